/*
 * Zero-argument Kotlin function object whose $mode selects one action on a PlayerActivity: looking
 * up a view, opening a named SharedPreferences file, calling an activity method, or building a
 * list dialog. The subtitle and sleep-timer modes build their item labels in a fixed order and
 * hand the source lists to the click listener, so a clicked position maps back to its entry.
 * Values outside 0–8 fall to the previous-channel action, and each action mode returns Unit.
 */
package app.tv.ui;

import android.app.AlertDialog;
import android.widget.TextView;

import androidx.media3.exoplayer.ExoPlayer;

import com.obderio.tv.PlayerActivity;
import com.obderio.tv.R;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.List;

public final class PlayerMenuAction extends Lambda implements Function0 {

    /** Languages of the translated live subtitles (the translation server's dil values), in menu order. */
    public static final List<String> TRANSLATIONS = CollectionsKt.listOf("tr", "en");

    /**
     * Fixed at construction; invoke switches on it on every call, so an instance repeats the same
     * action.
     */
    public final int $mode;
    public final PlayerActivity activity;

    public PlayerMenuAction(PlayerActivity playerActivity, int i) {
        super(0);
        this.$mode = i;
        this.activity = playerActivity;
    }

    @Override
    public final Object invoke() {
        return switch ($mode) {
            case 0 -> {
                yield (TextView) this.activity.findViewById(R.id.btn_player_settings);
            }
            case 1 -> {
                yield (TextView) this.activity.findViewById(R.id.screen_title);
            }
            case 2 -> {
                // The 0 passed to getSharedPreferences is Context.MODE_PRIVATE; modes 2–4 each
                // open a different file by name.
                yield this.activity.getSharedPreferences("player", 0);
            }
            case 3 -> {
                yield this.activity.getSharedPreferences("quality", 0);
            }
            case 4 -> {
                yield this.activity.getSharedPreferences("resume", 0);
            }
            case 5 -> {
                PlayerActivity playerActivity = this.activity;
                int i = PlayerActivity.NO_FLAGS;
                playerActivity.toggleFavorite();
                yield Unit.INSTANCE;
            }
            case 6 -> {
                PlayerActivity playerActivity2 = this.activity;
                int i2 = PlayerActivity.NO_FLAGS;
                playerActivity2.showQualityDialog();
                yield Unit.INSTANCE;
            }
            case 7 -> {
                PlayerActivity playerActivity = this.activity;
                ExoPlayer exoPlayer = playerActivity.player;
                // Without a player no dialog is shown, but Unit is still returned.
                if (exoPlayer != null) {
                    List tracks = playerActivity.getSubtitleTracks();
                    // After the sizes, for a live item, one entry per translated-subtitle language,
                    // labelled the way the settings menu names an active translation.
                    List translations = new ArrayList(TRANSLATIONS.size());
                    // Non-live items get no translation entries, so the list stays empty and adds
                    // nothing to the menu.
                    for (String code : exoPlayer.isCurrentMediaItemLive() ? TRANSLATIONS : CollectionsKt.<String>emptyList()) {
                        translations.add(Localizer.localize("Altyazı: çeviri ({0})", "Subtitles: translated ({0})", code.equals("tr") ? Localizer.localize("Türkçe", "Turkish") : Localizer.localize("İngilizce", "English")));
                    }
                    // Each text size pairs a label with a float value; the size labels below are
                    // built from this list in order, and the list itself goes to the listener, so
                    // both share positions.
                    List audios = CollectionsKt.listOf(new Pair[]{new Pair(Localizer.localize("Küçük", "Small"), Float.valueOf(0.045f)), new Pair(Localizer.localize("Orta", "Medium"), Float.valueOf(0.0533f)), new Pair(Localizer.localize("Büyük", "Large"), Float.valueOf(0.07f)), new Pair(Localizer.localize("Çok büyük", "Extra large"), Float.valueOf(0.09f))});
                    List subLabels = CollectionsKt.listOf(Localizer.localize("Kapalı", "Off"));
                    ArrayList options = new ArrayList(CollectionsKt.collectionSizeOrDefault(tracks, 10));
                    for (Object obj : tracks) {
                        // The third element of each subtitle track triple is its label.
                        options.add((String) ((Triple) obj).getThird());
                    }
                    List allLabels = CollectionsKt.plus(subLabels, options);
                    ArrayList sizes = new ArrayList(CollectionsKt.collectionSizeOrDefault(audios, 10));
                    for (Object obj2 : audios) {
                        sizes.add(Localizer.localize("Yazı boyutu: ", "Text size: ") + ((Pair) obj2).getFirst());
                    }
                    // Item order is Off, tracks, sizes, translations: for example, a live item
                    // with two tracks shows nine items, with 0 for Off, 1–2 for the tracks, 3–6
                    // for the sizes and 7–8 for the translations. The listener gets only the
                    // clicked position, so reordering here changes what each position means to it.
                    String[] strArr = (String[]) CollectionsKt.plus(CollectionsKt.plus(allLabels, sizes), translations).toArray(new String[0]);
                    new AlertDialog.Builder(playerActivity).setTitle(Localizer.localize("Altyazı", "Subtitles")).setItems((CharSequence[]) strArr, new MultiActionClickListener(tracks, audios, playerActivity, exoPlayer)).show();
                }
                yield Unit.INSTANCE;
            }
            case 8 -> {
                PlayerActivity playerActivity4 = this.activity;
                int i3 = PlayerActivity.NO_FLAGS;
                playerActivity4.getClass();
                // 0 is labelled Off; the same array goes to DialogClickListener2, so dialog item k
                // is built from minutesList[k], e.g. item 3 reads "In 60 minutes".
                int[] minutesList = {0, 15, 30, 60, 90, 120};
                List options2 = new ArrayList(6);
                for (int it : minutesList) {
                    options2.add(it == 0 ? Localizer.localize("Kapalı", "Off") : Localizer.localize("{0} dakika sonra", "In {0} minutes", Integer.valueOf(it)));
                }
                String[] allItems2 = (String[]) options2.toArray(new String[0]);
                new AlertDialog.Builder(this.activity).setTitle(Localizer.localize("Uyku zamanlayıcısı", "Sleep timer")).setItems((CharSequence[]) allItems2, new DialogClickListener2(this.activity, 4, minutesList)).show();
                yield Unit.INSTANCE;
            }
            // Any mode not matched above steps back to the previous channel.
            default -> {
                PlayerActivity playerActivity5 = this.activity;
                int i4 = PlayerActivity.NO_FLAGS;
                playerActivity5.goToPreviousChannel();
                yield Unit.INSTANCE;
            }
        };
    }
}
