// Stand-in for the library class that BackgroundTask's inlined media3 code reads as util.Flags
// only to have it loaded; version is never used.
package util;

public final class Flags {
    public static int version;
}
