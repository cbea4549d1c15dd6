// Stand-in for an internal of AndroidX core's ActivityRecreator.LifecycleCheckCallbacks: a holds the token of the
// activity being recreated; the lifecycle callbacks do nothing here.
package t;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class c_2 implements Application.ActivityLifecycleCallbacks {
    public Object a;

    public c_2(Activity activity) {}

    @Override public void onActivityCreated(Activity activity, Bundle bundle) {}
    @Override public void onActivityStarted(Activity activity) {}
    @Override public void onActivityResumed(Activity activity) {}
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}
    @Override public void onActivityDestroyed(Activity activity) {}
}
