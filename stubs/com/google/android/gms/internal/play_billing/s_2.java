// Stand-in for Play Billing's shaded protobuf ByteString (obfuscated s_2): g() is the size and
// e(i) the byte at i.
package com.google.android.gms.internal.play_billing;

public final class s_2 {
    private final byte[] bytes;

    public s_2(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public int g() {
        return bytes.length;
    }

    public byte e(int index) {
        return bytes[index];
    }
}
