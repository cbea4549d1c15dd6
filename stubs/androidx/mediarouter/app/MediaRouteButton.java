// Stand-in for AndroidX MediaRouter's MediaRouteButton: a plain view. The stand-in Cast framework finds
// no routes, so there is nothing for it to show or open.
package androidx.mediarouter.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaRouteButton extends View {
    public MediaRouteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
