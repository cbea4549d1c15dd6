package menu;

import android.app.AlertDialog;

import androidx.media3.exoplayer.ExoPlayer;

import app.tv.ui.DialogClickListener2;
import app.tv.ui.Localizer;

import com.obderio.tv.PlayerActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Player menu entry "Audio language": lists the audio tracks (group, track index, label) by label;
 * DialogClickListener2 5 selects the picked one on the player.
 */
public final class AudioLanguageListener implements Function0<Unit> {
    public final PlayerActivity activity;
    public final List<Triple> tracks;
    public final ExoPlayer player;

    // kind is 1, the audio-language menu, the only one the player menu adds.
    public AudioLanguageListener(PlayerActivity activity, List tracks, ExoPlayer player, int kind) {
        this.activity = activity;
        this.tracks = tracks;
        this.player = player;
    }

    @Override
    public Unit invoke() {
        List<String> labels = new ArrayList<>(tracks.size());
        for (Triple track : tracks) {
            labels.add((String) track.getThird());
        }
        new AlertDialog.Builder(activity)
                .setTitle(Localizer.localize("Ses dili", "Audio language"))
                .setItems(labels.toArray(new String[0]), new DialogClickListener2(tracks, 5, player))
                .show();
        return Unit.INSTANCE;
    }
}
