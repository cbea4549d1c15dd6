/*
 * Holds one shared instance whose getVersion returns the value of D_2.a().
 */
package app.platform;

import m1.D_2;

public final class PlatformInfo {
    public static final PlatformInfo instance = new PlatformInfo();

    public final int getVersion() {
        return D_2.a();
    }
}
