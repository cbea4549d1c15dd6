// Stand-in for Coil 2's Coil singleton holder, which no registry here serves: hands out the one
// ImageLoader of the running Application.
package coil;

import android.content.Context;

public final class Coil {
    private static ImageLoader imageLoader;

    private Coil() {
    }

    public static synchronized ImageLoader imageLoader(Context context) {
        Context app = context.getApplicationContext();
        if (imageLoader == null || imageLoader.context != app) {
            imageLoader = new ImageLoader(app);
        }
        return imageLoader;
    }
}
