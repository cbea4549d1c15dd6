// Stand-in for androidx.webkit's WebViewFeatureInternal ApiFeature (obfuscated J1.c_2): a feature
// with its name a, supported by the framework (a()) or by the WebView (b()). c holds every known
// feature; there is no WebView provider here, so none is known.
package J1;

import java.util.HashSet;
import java.util.Set;

public abstract class c_2 implements f {
    public static final Set c = new HashSet();
    public String a;

    public abstract boolean a();

    public abstract boolean b();
}
