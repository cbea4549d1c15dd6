// Stand-in for an internal of AndroidX core's ActivityRecreator (no registry serves AndroidX): the reflective handles
// it looks up for API 27 and lower. None is found here, so callers take the plain recreate() path.
package t;

import android.os.Handler;
import android.os.Looper;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class d_2 {
    public static Class a;
    public static Field b;
    public static Field c;
    public static Method d;
    public static Method e;
    public static Method f;
    public static final Handler g = new Handler(Looper.getMainLooper());

    private d_2() {}
}
