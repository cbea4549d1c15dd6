package t;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

// Stand-in for an internal of AndroidX core's ActivityRecreator.LifecycleCheckCallbacks: watches the recreated activity.
public final class c_2 implements Application.ActivityLifecycleCallbacks {
    public Object a;
    public final Activity b;

    public c_2(Activity activity) { this.b = activity; }

    @Override public void onActivityCreated(Activity activity, Bundle bundle) {}
    @Override public void onActivityStarted(Activity activity) {}
    @Override public void onActivityResumed(Activity activity) {}
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}
    @Override public void onActivityDestroyed(Activity activity) {}
}
