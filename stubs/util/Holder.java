// Stand-in for media3's Assertions as BackgroundTask's inlined media3 code names it (util.Holder):
// check is checkState.
package util;

public final class Holder {
    public static void check(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
