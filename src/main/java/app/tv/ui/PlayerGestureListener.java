/*
 * Turns flings on the player into channel actions. A mostly vertical fling steps the channel, and
 * a rightward, mostly horizontal one opens the channel panel. Leftward and short flings are not
 * consumed.
 */
package app.tv.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.obderio.tv.PlayerActivity;

/**
 * Dikey fling ile kanal değiştirir, sağa yatay fling ile kanal panelini açar.
 */
public final class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final PlayerActivity activity;

    public PlayerGestureListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float vY) {
        // A null start event leaves no distance to measure, so the fling is not consumed.
        if (e1 == null) {
            return false;
        }
        float dy = e2.getY() - e1.getY();
        float dx = e2.getX() - e1.getX();
        float FLING_MIN = 150f;
        if (Math.abs(dy) > FLING_MIN && Math.abs(dy) > Math.abs(dx)) {
            // Distance decides, not velocity: dy = -200, dx = 50 is an upward fling and gives
            // stepChannel(1).
            activity.stepChannel(dy < 0 ? 1 : -1);
            return true;
        }
        if (dx > FLING_MIN && Math.abs(dx) > Math.abs(dy)) {
            activity.showChannelPanel();
            return true;
        }
        return false;
    }
}
