// Stand-in for Media3's PlayerView: a black FrameLayout holding the video frame, a SubtitleView and a
// controller bar (previous, rewind, play/pause, fast forward, next; the app's layout puts its own
// settings control inside the PlayerView). The bar shows on tap or showController() and hides after
// the timeout; the buttons call the player.
package androidx.media3.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.common.Player;

/**
 * Wires a plain button bar to the player's callbacks and to taps, unlike Media3's PlayerView,
 * whose controller also has a time bar and a position display.
 */
public class PlayerView extends FrameLayout {
    public interface ControllerVisibilityListener {
        void onVisibilityChanged(int visibility);
    }

    private static final int SHOW_TIMEOUT_MS = 5000;

    private final AspectRatioFrameLayout contentFrame;
    private final SubtitleView subtitleView;
    private final LinearLayout controller;
    private final TextView previousButton;
    private final TextView rewindButton;
    private final TextView playPauseButton;
    private final TextView fastForwardButton;
    private final TextView nextButton;
    private final Runnable hideAction = this::hideController;
    private final Player.Listener listener = new Player.Listener() {
        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            updatePlayPauseButton();
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            updatePlayPauseButton();
            // The bar shown here still hides after the timeout, while Media3 keeps the controller
            // shown indefinitely in idle and ended when auto-show is on.
            if (controllerAutoShow && (playbackState == Player.STATE_IDLE || playbackState == Player.STATE_ENDED)) showController();
        }
    };
    private Player player;
    private boolean useController = true;
    private boolean controllerAutoShow = true;
    private ControllerVisibilityListener controllerVisibilityListener;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        contentFrame = new AspectRatioFrameLayout(context);
        addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        subtitleView = new SubtitleView(context);
        addView(subtitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller = new LinearLayout(context);
        controller.setGravity(Gravity.CENTER);
        controller.setBackgroundColor(0x98000000);
        previousButton = addButton("⏮", v -> { if (player != null) player.seekToPrevious(); });
        rewindButton = addButton("⏪", v -> seekBy(-5000));
        playPauseButton = addButton("▶", v -> togglePlayPause());
        fastForwardButton = addButton("⏩", v -> seekBy(15000));
        nextButton = addButton("⏭", v -> { if (player != null) player.seekToNext(); });
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        controller.setVisibility(GONE);
    }

    private TextView addButton(String label, OnClickListener onClick) {
        TextView button = new TextView(getContext());
        button.setText(label);
        button.setTextColor(Color.WHITE);
        button.setTextSize(22);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setFocusable(true);
        button.setOnClickListener(onClick);
        controller.addView(button);
        return button;
    }

    public void setPlayer(Player player) {
        if (this.player == player) return;
        if (this.player != null) this.player.removeListener(listener);
        this.player = player;
        if (player != null) player.addListener(listener);
        updatePlayPauseButton();
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
        if (!useController) hideController();
    }

    public void setControllerAutoShow(boolean controllerAutoShow) {
        this.controllerAutoShow = controllerAutoShow;
    }

    public void setControllerVisibilityListener(ControllerVisibilityListener listener) {
        this.controllerVisibilityListener = listener;
    }

    public void showController() {
        if (useController) setControllerVisible(true);
    }

    public void hideController() {
        setControllerVisible(false);
    }

    public boolean isControllerFullyVisible() {
        return controller.getVisibility() == VISIBLE;
    }

    public void setResizeMode(int resizeMode) {
        contentFrame.setResizeMode(resizeMode);
    }

    public SubtitleView getSubtitleView() {
        return subtitleView;
    }

    public void setShowPreviousButton(boolean show) { previousButton.setVisibility(show ? VISIBLE : GONE); }
    public void setShowRewindButton(boolean show) { rewindButton.setVisibility(show ? VISIBLE : GONE); }
    public void setShowFastForwardButton(boolean show) { fastForwardButton.setVisibility(show ? VISIBLE : GONE); }
    public void setShowNextButton(boolean show) { nextButton.setVisibility(show ? VISIBLE : GONE); }

    /** The stand-in controller has no subtitle button: track choice goes through the app's own menus. */
    public void setShowSubtitleButton(boolean show) {}

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!useController || player == null) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_UP) performClick();
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (isControllerFullyVisible()) hideController();
        else showController();
        return true;
    }

    private void setControllerVisible(boolean show) {
        removeCallbacks(hideAction);
        int visibility = show ? VISIBLE : GONE;
        boolean changed = controller.getVisibility() != visibility;
        controller.setVisibility(visibility);
        if (show) {
            postDelayed(hideAction, SHOW_TIMEOUT_MS);
            if (changed) playPauseButton.requestFocus();
        }
        if (changed && controllerVisibilityListener != null) controllerVisibilityListener.onVisibilityChanged(visibility);
    }

    private void togglePlayPause() {
        if (player == null) return;
        int state = player.getPlaybackState();
        if (player.getPlayWhenReady() && state != Player.STATE_IDLE && state != Player.STATE_ENDED) {
            player.pause();
            return;
        }
        // On ended this seeks to position 0, where Media3 seeks to the current item's default
        // position.
        if (state == Player.STATE_IDLE) player.prepare();
        else if (state == Player.STATE_ENDED) player.seekTo(0);
        player.play();
    }

    private void seekBy(long offsetMs) {
        // The 5 s back and 15 s forward steps are fixed and applied through seekTo, so the
        // player's own seek increments are ignored, unlike Media3, which calls seekBack and
        // seekForward.
        if (player != null && player.isCurrentMediaItemSeekable()) player.seekTo(Math.max(0, player.getCurrentPosition() + offsetMs));
    }

    private void updatePlayPauseButton() {
        // While buffering with playWhenReady set, this shows play because isPlaying is false;
        // Media3 shows pause then, and shows play only when playWhenReady is off or the state is
        // idle or ended.
        playPauseButton.setText(player != null && player.isPlaying() ? "⏸" : "▶");
    }
}
