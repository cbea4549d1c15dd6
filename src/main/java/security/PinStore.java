package security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Where the parental PIN lives: the "tv" preference strings pin_salt, pin_hash, pin_fails and
 * pin_until, read through store (key -> value or null) and written through writer (key, value;
 * null removes the key). The PIN itself is never stored, only hashPin(salt, pin).
 */
public class PinStore {
    public Function1 store;
    public Function2 writer;
    public Function0 clock;

    /** SHA-256 of salt followed by the PIN, as lower-case hex. */
    public static String hashPin(String salt, String pin) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((salt + pin).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
