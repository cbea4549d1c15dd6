package app.tv.ui

import android.view.View
import androidx.media3.ui.PlayerView
import com.obderio.tv.PlayerActivity

/**
 * Shows the overlay buttons together with the player controls and hides them with it. The cast
 * button shows only when a cast context exists, the channel button not while the panel is open,
 * and the zoom button only where applyZoomMode offers it.
 */
class ControllerOverlayListener(val activity: PlayerActivity) : PlayerView.ControllerVisibilityListener {
    override fun onVisibilityChanged(visibility: Int) {
        val shown = visibility == View.VISIBLE && !activity.isInPictureInPictureMode
        val state = if (shown) View.VISIBLE else View.GONE
        activity.btnShare.visibility = state
        activity.btnFav.visibility = state
        activity.lazyButtonView().visibility = state
        activity.btnChannels.visibility = if (activity.isPanelVisible()) View.GONE else state
        activity.castButton.visibility = if (activity.castContext == null) View.GONE else state
        activity.btnZoom.visibility = if (activity.isTvMode() || !activity.isLandscape()) View.GONE else state
    }
}
