/*
 * Checks that a PIN is exactly four ASCII digits; any null input, other length or non-digit
 * character gives false.
 */
package validation;

/** The PIN's form: exactly four ASCII digits. */
public final class PinUtils {
    private PinUtils() {
    }

    public static boolean isDigits(String pin) {
        if (pin == null || pin.length() != 4) {
            return false;
        }
        for (int i = 0; i < 4; i++) {
            char c = pin.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }
}
