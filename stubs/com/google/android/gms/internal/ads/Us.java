// Stand-in for an internal of AndroidX core's ActivityRecreator, merged into this class name: case 18 records the
// token being recreated, case 19 unregisters the lifecycle callbacks.
package com.google.android.gms.internal.ads;

import android.app.Application;

public final class Us implements Runnable {
    private final Object first;
    private final int kind;
    private final Object second;

    public Us(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public void run() {
        if (kind == 18) {
            ((t.c_2) first).a = second;
        } else {
            ((Application) first).unregisterActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) second);
        }
    }
}
