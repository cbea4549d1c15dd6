// Stand-in for androidx.webkit's WebViewFeatureInternal (obfuscated J1.l_2): its shared holder a.
package J1;

public final class l_2 {
    public static final b_2 a = new b_2();
}
