/*
 * Passes every touch on a view to a GestureDetector and turns an up event (action 1) that the
 * detector did not handle into performClick.
 */
package app.tv.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.obderio.tv.PlayerActivity;

public final class GestureTouchListener implements View.OnTouchListener {
    public final GestureDetector gestureDetector;

    public GestureTouchListener(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = PlayerActivity.NO_FLAGS;
        // Unhandled taps are forwarded as clicks
        if (!this.gestureDetector.onTouchEvent(motionEvent) && motionEvent.getAction() == 1) {
            view.performClick();
        }
        // Returning true consumes every event, so the view's own touch handling never runs;
        // performClick above stands in for it.
        return true;
    }
}
