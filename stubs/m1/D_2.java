// Stand-in for the library version probe (obfuscated m1.D_2) behind PlatformInfo, most likely
// androidx.window's WindowSdkExtensions: a() is the vendor extension level, 0 where a device
// ships no window extensions, as here.
package m1;

public final class D_2 {
    public static int a() {
        return 0;
    }
}
