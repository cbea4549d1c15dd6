package playback;

import android.widget.Toast;

import app.tv.ui.Localizer;
import com.obderio.tv.YtPlayerActivity;

/**
 * A YouTube player error, posted by YtPlayerBridge.hata: tells what went wrong, then moves on to
 * the next video, or closes the player when there is none.
 */
public final class PlayerErrorRunnable implements Runnable {
    public final int code;
    public final YtPlayerActivity activity;

    public PlayerErrorRunnable(int code, YtPlayerActivity activity) {
        this.code = code;
        this.activity = activity;
    }

    @Override
    public final void run() {
        YtPlayerActivity a = this.activity;
        if (a.isFinishing()) {
            return;
        }
        String message;
        switch (code) {
            case 2:
                message = Localizer.localize("Geçersiz video bağlantısı", "Invalid video link");
                break;
            case 5:
                message = Localizer.localize("Video bu cihazda oynatılamıyor", "The video can't be played on this device");
                break;
            case 100:
                message = Localizer.localize("Video bulunamadı ya da kaldırılmış", "The video was not found or has been removed");
                break;
            case 101:
            case 150:
                message = Localizer.localize("Video sahibi uygulamalarda oynatılmasına izin vermiyor", "The owner doesn't allow this video to play in apps");
                break;
            default:
                message = Localizer.localize("YouTube hatası {0}", "YouTube error {0}", code);
                break;
        }
        // Live streams have nothing to move on to.
        if (!a.live && a.index + 1 < a.ids.size()) {
            // After the skip, so that the next title does not replace the message.
            a.skipEpisode(1);
            a.showInfo(message, 5000L);
            return;
        }
        Toast.makeText(a, message, Toast.LENGTH_LONG).show();
        a.finish();
    }
}
