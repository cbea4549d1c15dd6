// Stand-in for the Google Cast framework's CastContext: like the real one it builds the app's
// OptionsProvider named in the manifest meta-data and asks it for its CastOptions; device discovery
// is not rebuilt, so no device is found and no session ever starts.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.pm.PackageManager;

public final class CastContext {
    private static final String OPTIONS_PROVIDER_CLASS_NAME_KEY = "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";

    private static CastContext sharedInstance;

    private CastContext() {}

    public static CastContext getSharedInstance(Context context) {
        if (sharedInstance == null) {
            Context app = context.getApplicationContext();
            try {
                String className = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString(OPTIONS_PROVIDER_CLASS_NAME_KEY);
                ((OptionsProvider) Class.forName(className).getDeclaredConstructor().newInstance()).getCastOptions(app);
            } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
                throw new IllegalStateException("Failed to initialize CastContext.", e);
            }
            sharedInstance = new CastContext();
        }
        return sharedInstance;
    }
}
