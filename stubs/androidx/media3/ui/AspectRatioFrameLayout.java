// Stand-in for Media3's AspectRatioFrameLayout: the video frame of PlayerView. The stand-in player
// renders no video into it, so the resize mode has nothing to apply to.
package androidx.media3.ui;

import android.content.Context;
import android.widget.FrameLayout;

public final class AspectRatioFrameLayout extends FrameLayout {
    public static final int RESIZE_MODE_FIT = 0;
    public static final int RESIZE_MODE_ZOOM = 4;

    public AspectRatioFrameLayout(Context context) {
        super(context);
    }

    public void setResizeMode(int resizeMode) {}
}
