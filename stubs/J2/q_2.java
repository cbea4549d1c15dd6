// Stand-in for a Mobile Ads SDK internal (obfuscated J2.q_2): the SDK's shared singleton d and its
// flag store c. With no ad server to send flag values, every flag reads as its default.
package J2;

import com.google.android.gms.internal.ads.j7;

public final class q_2 {
    public static final q_2 d = new q_2();
    public final Flags c = new Flags();

    public static final class Flags {
        public Object a(j7 flag) {
            return flag.a;
        }
    }
}
