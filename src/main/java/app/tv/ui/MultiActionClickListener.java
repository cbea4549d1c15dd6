/*
 * Handles clicks for three different dialogs, chosen by which constructor was used. Kind 0 adds a
 * playlist from a link and a MAC address. Kind 1 saves a new PIN. Kind 2 handles the player's
 * subtitle menu. The four Object fields hold each constructor's inputs in a different order, so
 * each branch of onClick casts them back to the right types for its kind.
 */
package app.tv.ui;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;

import com.obderio.tv.MainActivity;
import com.obderio.tv.PlayerActivity;

import java.security.SecureRandom;
import java.util.List;

import security.PinStore;
import validation.PinUtils;
import kotlin.Pair;
import kotlin.Triple;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class MultiActionClickListener implements DialogInterface.OnClickListener {
    /**
     * Picks the branch in onClick and is fixed by the constructor that ran.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    /**
     * host holds the MainActivity for kinds 0 and 1 but the ExoPlayer for kind 2. For kind 2,
     * third holds the PlayerActivity instead.
     */
    public final Object host;
    public final Object third;

    public MultiActionClickListener(EditText urlInput, EditText macInput, MainActivity activity, EditText nameInput) {
        kind = 0;
        this.first = urlInput;
        this.second = macInput;
        this.host = activity;
        this.third = nameInput;
    }

    /**
     * The done callback runs only after a PIN has been checked and stored.
     */
    public MultiActionClickListener(EditText pinInput, MainActivity activity, EditText confirmInput, Function0 done) {
        kind = 1;
        this.first = pinInput;
        this.host = activity;
        this.second = confirmInput;
        this.third = done;
    }

    /**
     * subtitles holds triples of track group, track index and label. sizes holds pairs whose
     * second item is the subtitle size as a number.
     */
    public MultiActionClickListener(List subtitles, List sizes, PlayerActivity activity, ExoPlayer player) {
        kind = 2;
        this.first = subtitles;
        this.second = sizes;
        this.third = activity;
        this.host = player;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                EditText urlInput = (EditText) this.first;
                EditText macInput = (EditText) this.second;
                MainActivity mainActivity = (MainActivity) this.host;
                EditText nameInput = (EditText) this.third;
                // resolveLink returns the URL first and an error message second. A null URL means
                // the input was rejected, and the message is shown as a long toast.
                Pair resolved = PortalResolver.resolveLink(urlInput.getText().toString(), macInput.getText().toString());
                String url = (String) resolved.getFirst();
                String error = (String) resolved.getSecond();
                if (url == null) {
                    Toast.makeText(mainActivity, error, 1).show();
                    return;
                }
                // If the name is blank after trimming, the localized default name is used.
                String listName = StringsKt.trim(nameInput.getText().toString()).toString();
                if (listName.length() == 0) {
                    listName = Localizer.localize("Listem", "My list");
                }
                ChannelRepository channelRepository = mainActivity.repo;
                // The playlist is saved first, then made the current source under the key u: plus
                // the URL, which the long-press menu treats as a removable user list.
                channelRepository.addCustomPlaylist(listName, url);
                mainActivity.setSource(new Source("u:" + url, "🔗 " + listName, url));
                return;
            case 1:
                EditText pinInput = (EditText) this.first;
                MainActivity pinActivity = (MainActivity) this.host;
                EditText confirmInput = (EditText) this.second;
                Function0 doneCallback = (Function0) this.third;
                String pin = pinInput.getText().toString();
                // The PIN must pass PinUtils.isDigits and must then match the confirmation text
                // exactly. Either failure shows a short toast and skips the done callback.
                if (!PinUtils.isDigits(pin)) {
                    Toast.makeText(pinActivity, Localizer.localize("PIN 4 rakam olmalı", "PIN must be 4 digits"), 0).show();
                    return;
                }
                if (!pin.equals(confirmInput.getText().toString())) {
                    Toast.makeText(pinActivity, Localizer.localize("PIN'ler eşleşmedi", "PINs don't match"), 0).show();
                    return;
                }
                AppSettings appSettings = pinActivity.settings;
                PinStore pinStore = appSettings.pinManager;
                if (PinUtils.isDigits(pin)) {
                    // A fresh random salt is stored next to the salted hash; the lockout state is reset
                    byte[] saltBytes = new byte[16];
                    new SecureRandom().nextBytes(saltBytes);
                    // The 16 random bytes are joined with no separator into the salt string, each
                    // byte rendered by ValueMapper.episodeTitle.
                    String salt = ArraysKt.joinToString(saltBytes, "", "", "", -1, "...", ValueMapper.episodeTitle);
                    // The store's writer is a two-argument callback that takes a key and a value.
                    Function2 put = (Function2) pinStore.writer;
                    put.invoke("pin_salt", salt);
                    put.invoke("pin_hash", PinStore.hashPin(salt, pin));
                    put.invoke("pin_fails", "0");
                    put.invoke("pin_until", "0");
                }
                Toast.makeText(pinActivity, Localizer.localize("PIN kaydedildi", "PIN saved"), 0).show();
                doneCallback.invoke();
                return;
            default:
                List subtitles = (List) this.first;
                List sizes = (List) this.second;
                PlayerActivity playerActivity = (PlayerActivity) this.third;
                ExoPlayer exoPlayer = (ExoPlayer) this.host;
                // Item 0 turns subtitles off, then one item per subtitle track, then the size options
                int optionCount = subtitles.size() + 1;
                // After the sizes come the translated-subtitle languages (PlayerMenuAction.TRANSLATIONS).
                int translation = which - optionCount - sizes.size();
                // Example with 2 subtitle tracks and 3 sizes: optionCount is 3, so which 6 gives
                // translation 0, the first translated language. which 4 gives -2 and falls through
                // to the size handling below.
                if (translation >= 0 && translation < PlayerMenuAction.TRANSLATIONS.size()) {
                    playerActivity.setSubtitleLanguage(PlayerMenuAction.TRANSLATIONS.get(translation), true);
                    return;
                }
                // A position past the sizes that did not match a translation throws instead of
                // being ignored.
                if (which >= sizes.size() + optionCount) {
                    int index = which - 1 - subtitles.size() - sizes.size();
                    throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + ".");
                }
                // Every remaining choice, including a size, first clears the translated-subtitle
                // language.
                playerActivity.setSubtitleLanguage("", true);
                ExoPlayer player = exoPlayer;
                TrackSelectionParameters parameters = player.getTrackSelectionParameters();
                TrackSelectionParameters.Builder builder = parameters.buildUpon();
                if (which == 0) {
                    // Type 3 is the text track type in Media3, so choosing off disables all
                    // subtitle tracks.
                    builder.setTrackTypeDisabled(3, true);
                } else {
                    if (which > subtitles.size()) {
                        // A size choice is stored as subSize in the player preferences and applied
                        // at once. It returns before the track parameters or the on-screen message
                        // change. With 2 tracks, which 4 picks sizes[1].
                        float subtitleSize = ((Number) ((Pair) sizes.get(which - 1 - subtitles.size())).getSecond()).floatValue();
                        playerActivity.getSharedPreferences("player", 0).edit().putFloat("subSize", subtitleSize).apply();
                        playerActivity.applySubtitleSize();
                        return;
                    }
                    // which minus 1 turns a list position into a subtitle index, because position
                    // 0 is the off item.
                    Triple subtitle = (Triple) subtitles.get(which - 1);
                    Tracks.Group group = (Tracks.Group) subtitle.getFirst();
                    int trackIndex = ((Number) subtitle.getSecond()).intValue();
                    builder.setTrackTypeDisabled(3, false);
                    // Re-enables text tracks and forces the chosen track inside its group.
                    builder.setOverrideForType(new TrackSelectionOverride(group.getMediaTrackGroup(), trackIndex));
                }
                player.setTrackSelectionParameters(builder.build());
                Object[] noArgs = new Object[0];
                // The on-screen message shows the off text for 2 s, or the chosen track's label,
                // the triple's third item, for 2.5 s.
                String message = which == 0 ? Localizer.localize("Altyazı kapalı", "Subtitles off", noArgs) : Localizer.localize("Altyazı: ", "Subtitles: ", noArgs) + ((Triple) subtitles.get(which - 1)).getThird();
                long duration = which == 0 ? 2000L : 2500L;
                playerActivity.showOsd(message, duration);
                return;
        }
    }
}
