// Stand-in for androidx.webkit's WebView start-up check holder (obfuscated J1.b_2).
package J1;

public final class b_2 {
}
