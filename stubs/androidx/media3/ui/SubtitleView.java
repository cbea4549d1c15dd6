// Stand-in for Media3's SubtitleView: an empty overlay (the stand-in player decodes no cues), so the
// caption text size it is given has nothing to apply to.
package androidx.media3.ui;

import android.content.Context;
import android.widget.FrameLayout;

public final class SubtitleView extends FrameLayout {
    public SubtitleView(Context context) {
        super(context);
    }

    public void setFractionalTextSize(float fractionOfHeight) {}
}
