// Stand-in for Play Billing's shaded protobuf ByteString (obfuscated s_2): g() is the size and
// e(i) the byte at i. Nothing here makes one.
package com.google.android.gms.internal.play_billing;

public abstract class s_2 {
    public abstract int g();

    public abstract byte e(int index);
}
