// Stand-in for the library flag (obfuscated app.util.e_2) that AppUtils.isDebug reads: d is off.
package app.util;

public final class e_2 {
    public static boolean d;
}
