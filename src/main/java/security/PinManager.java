package security;

import kotlin.text.StringsKt;

/**
 * The parental PIN's state as the app checks it (AppSettings.pinManager). DialogClickHandler
 * counts wrong entries in pin_fails and, at five, sets pin_until 30 s ahead; entry is refused
 * until then.
 */
public final class PinManager extends PinStore {

    public boolean isPinSet() {
        return store.invoke("pin_hash") != null;
    }

    public boolean hasPin() {
        return isPinSet();
    }

    /** Milliseconds until PIN entry is allowed again; 0 when it is not locked. */
    public long lockoutRemaining() {
        String until = (String) store.invoke("pin_until");
        Long end = until == null ? null : StringsKt.toLongOrNull(until);
        long now = ((Number) clock.invoke()).longValue();
        return end == null ? 0L : Math.max(0L, end - now);
    }

    public long lockoutRemainingMs() {
        return lockoutRemaining();
    }

    public static String hash(String salt, String pin) {
        return hashPin(salt, pin);
    }
}
