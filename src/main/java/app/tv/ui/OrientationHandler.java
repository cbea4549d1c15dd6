package app.tv.ui;

import android.view.OrientationEventListener;

import com.obderio.tv.PlayerActivity;

/**
 * Cihaz açısından yatay/dikey konumu çıkarır. Konum ekranın yönünden farklıysa
 * döndürme düğmesini gösterir; aynıysa ve kontrol paneli tam görünür değilse
 * düğmeyi gizler.
 */
public final class OrientationHandler extends OrientationEventListener {
    public final PlayerActivity activity;

    public OrientationHandler(PlayerActivity activity) {
        super((android.content.Context)activity);
        this.activity = activity;
    }

    @Override
    public void onOrientationChanged(int angle) {
        PlayerActivity A = activity;
        Boolean OrientationUtils;
        // Negative angles mean the orientation is unknown. Landscape is 60–120 and 240–300,
        // portrait is within 30 of 0. Angles in the gaps (31–59, 121–239, 301–329) are ignored, so
        // the current state holds near the diagonals.
        if (angle < 0) {
            OrientationUtils = null;
        } else if ((angle >= 60 && angle < 121) || (angle >= 240 && angle < 301)) {
            OrientationUtils = Boolean.TRUE;
        } else if (angle <= 30 || angle >= 330) {
            OrientationUtils = Boolean.FALSE;
        } else {
            OrientationUtils = null;
        }
        if (OrientationUtils == null) return;
        boolean nextLandscape = OrientationUtils.booleanValue();
        // The button shows only when the device and screen disagree and neither picture-in-picture
        // nor the panel is active.
        if (nextLandscape != A.isLandscape()
            && !A.isInPictureInPictureMode()
            && !A.isPanelVisible()) {
            // 0 is View.VISIBLE; re-showing is skipped so the 5 s timer is not restarted on every
            // sensor event.
            if (A.btnRotate.getVisibility() != 0) {
                A.btnRotate.setVisibility(0);
                A.uiHandler.removeCallbacks(A.deferredTask);
                A.uiHandler.postDelayed(A.deferredTask, 5000L);
            }
        } else if (A.btnRotate.getVisibility() == 0) {
            // The button is hidden only when there is no controller or its h() is false.
            if (!A.playerView.isControllerFullyVisible()) {
                A.uiHandler.removeCallbacks(A.deferredTask);
                // 8 is View.GONE; the pending deferredTask is cancelled first so it cannot run after
                // hiding.
                A.btnRotate.setVisibility(8);
            }
        }
    }
}
