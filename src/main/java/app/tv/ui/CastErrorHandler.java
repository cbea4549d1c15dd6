/*
 * Listens for player errors and, whatever their cause, shows one fixed message on the activity's
 * on-screen display. The Turkish and English texts go to Localizer.localize, and the result is
 * passed to showOsd with 6000L.
 */
package app.tv.ui;

import com.obderio.tv.PlayerActivity;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

/**
 * Oynatma hatası geldiğinde kanalın TV'ye gönderilemediğini 6 saniyelik
 * bir mesajla bildirir.
 */
public final class CastErrorHandler implements Player.Listener {
    public final PlayerActivity activity;

    public CastErrorHandler(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        String msg = Localizer.localize(
            "Bu kanal TV'ye gönderilemiyor. Başka kanal seçin.",
            "This channel can't be cast to the TV. Choose another channel.");
        activity.showOsd(msg, 6000L);
    }
}
