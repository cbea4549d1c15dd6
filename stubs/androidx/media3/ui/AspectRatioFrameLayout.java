// Stand-in for Media3's AspectRatioFrameLayout: the video frame of PlayerView and its resize mode
// (the stand-in player renders no video into it).
package androidx.media3.ui;

import android.content.Context;
import android.widget.FrameLayout;

public final class AspectRatioFrameLayout extends FrameLayout {
    public static final int RESIZE_MODE_FIT = 0;
    public static final int RESIZE_MODE_ZOOM = 4;

    private int resizeMode = RESIZE_MODE_FIT;

    public AspectRatioFrameLayout(Context context) {
        super(context);
    }

    public void setResizeMode(int resizeMode) {
        if (this.resizeMode == resizeMode) return;
        this.resizeMode = resizeMode;
        requestLayout();
    }
}
