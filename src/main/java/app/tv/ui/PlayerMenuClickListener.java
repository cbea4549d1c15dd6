/*
 * Handles clicks on player-screen controls, choosing by action among showing or hiding the channel
 * panel, the quality dialog, a settings menu, the zoom toggle, rotation, favorites and sharing.
 * Most cases call a PlayerActivity method. The settings case builds a list of label and action
 * pairs from the activity's channel, track, subtitle, speed, sleep-timer and history state, then
 * shows the labels in an AlertDialog. The share case builds a web link for the current channel
 * from its id and name. Channel positions are indexes into ChannelDefaults.DEFAULT_ITEMS, which is
 * shared with the activity.
 */
package app.tv.ui;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;

import androidx.media3.common.Format;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;

import com.obderio.tv.PlayerActivity;
import com.google.common.collect.ImmutableSet;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.text.StringsKt;

import menu.AudioLanguageListener;

public final class PlayerMenuClickListener implements View.OnClickListener {
    public final int action;
    public final PlayerActivity activity;

    public PlayerMenuClickListener(PlayerActivity playerActivity, int i) {
        this.action = i;
        this.activity = playerActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                int i = PlayerActivity.NO_FLAGS;
                this.activity.hideChannelPanel();
                return;
            case 1:
                int i2 = PlayerActivity.NO_FLAGS;
                this.activity.showChannelPanel();
                return;
            case 2:
                int i3 = PlayerActivity.NO_FLAGS;
                this.activity.showQualityDialog();
                return;
            case 3:
                int i4 = PlayerActivity.NO_FLAGS;
                PlayerActivity playerActivity = this.activity;
                ExoPlayer player = playerActivity.player;
                // The whole settings menu depends on a player; without one the click does nothing.
                if (player != null) {
                    ArrayList<Pair<String, Object>> arrayList = new ArrayList<>();
                    List<IptvChannel> list = ChannelDefaults.DEFAULT_ITEMS;
                    int i5 = playerActivity.currentIndex;
                    // An out-of-range currentIndex yields no channel. Channels for which
                    // isDirectStream is false get no favorite entry either.
                    IptvChannel current = (i5 < 0 || i5 >= list.size()) ? null : list.get(i5);
                    if (current != null) {
                        if (!PlayerActivity.isDirectStream(current)) {
                            current = null;
                        }
                        if (current != null) {
                            ChannelRepository channelRepository = playerActivity.repo;
                            String str;
                            String str2;
                            // The entry offers the opposite of the current state, with a filled
                            // star when the channel is already a favorite.
                            if (channelRepository.isFavorite(current)) {
                                str2 = Localizer.localize("Favorilerden çıkar", "Remove from favorites");
                                str = "★ ";
                            } else {
                                str2 = Localizer.localize("Favorilere ekle", "Add to favorites");
                                str = "☆ ";
                            }
                            arrayList.add(new Pair<>(str + str2, new PlayerMenuAction(playerActivity, 5)));
                        }
                    }
                    List<?> qualityOptions = playerActivity.getQualityOptions();
                    // The localized "Quality: " prefix is removed from the quality status text
                    // before it is appended. " (only option)" is added when getQualityOptions has
                    // at most one entry.
                    arrayList.add(new Pair<>(Localizer.localize("Görüntü kalitesi: ", "Video quality: ") + StringsKt.removePrefix(playerActivity.qualityStatusText(), Localizer.localize("Kalite: ", "Quality: ")) + (qualityOptions.size() <= 1 ? Localizer.localize(" (tek seçenek)", " (only option)") : ""), new PlayerMenuAction(playerActivity, 6)));
                    // Collect the supported tracks of every audio group (track type 1)
                    ExoPlayer player1 = playerActivity.player;
                    Tracks tracks;
                    List<Tracks.Group> groups;
                    List<Triple<Tracks.Group, Integer, String>> audioTracks;
                    if (player1 != null && (tracks = player1.getCurrentTracks()) != null && (groups = tracks.getGroups()) != null) {
                        audioTracks = new ArrayList<>();
                        for (Tracks.Group group : groups) {
                            if (group.getType() != 1) {
                                continue;
                            }
                            List<Integer> supported = new ArrayList<>();
                            // Only tracks the player reports as supported are offered. The index
                            // kept is the track's position within its own group.
                            for (int trackIndex = 0; trackIndex < group.length; trackIndex++) {
                                if (group.isTrackSupported(trackIndex)) {
                                    supported.add(trackIndex);
                                }
                            }
                            List<Triple<Tracks.Group, Integer, String>> options = new ArrayList<>(supported.size());
                            for (Integer index : supported) {
                                int intValue = index;
                                Format format = group.getTrackFormat(intValue);
                                String label = format.label;
                                // The label is the format's own label when it has one. Otherwise
                                // it is the display name of the language code, in Turkish when
                                // AppLanguage.turkish is set and in the default locale otherwise.
                                // With no language it is "Audio n", where n is the 1-based index
                                // in the group, so index 0 gives "Audio 1".
                                if (label == null) {
                                    String language = format.language;
                                    if (language != null) {
                                        label = new Locale(language).getDisplayLanguage(AppLanguage.turkish ? new Locale("tr") : Locale.getDefault());
                                    } else {
                                        label = null;
                                    }
                                    if (label == null) {
                                        label = Localizer.localize("Ses {0}", "Audio {0}", intValue + 1);
                                    }
                                }
                                options.add(new Triple<>(group, index, label));
                            }
                            audioTracks.addAll(options);
                        }
                    } else {
                        audioTracks = Collections.emptyList();
                    }
                    // The audio language entry appears only when at least two supported audio
                    // tracks are counted across all groups.
                    if (audioTracks.size() > 1) {
                        String strLocalize = Localizer.localize("Ses dili", "Audio language");
                        arrayList.add(new Pair<>(strLocalize, new AudioLanguageListener(playerActivity, audioTracks, player, 1)));
                    }
                    int size = playerActivity.getSubtitleTracks().size();
                    String str3;
                    // A non-empty translateLang takes precedence over the stream's own tracks.
                    // "tr" is shown as Turkish and any other value as English.
                    if (playerActivity.translateLang.length() > 0) {
                        str3 = Localizer.localize("Altyazı: çeviri ({0})", "Subtitles: translated ({0})", playerActivity.translateLang.equals("tr") ? Localizer.localize("Türkçe", "Turkish") : Localizer.localize("İngilizce", "English"));
                    } else if (size == 0) {
                        str3 = Localizer.localize("Altyazı: bu yayında yok", "Subtitles: none in this stream");
                    } else {
                        // Text tracks (type 3) disabled means subtitles are off
                        ExoPlayer player2 = playerActivity.player;
                        TrackSelectionParameters trackSelectionParameters = player2 != null ? player2.getTrackSelectionParameters() : null;
                        ImmutableSet<Integer> disabledTrackTypes = trackSelectionParameters != null ? trackSelectionParameters.disabledTrackTypes : null;
                        if (disabledTrackTypes != null && disabledTrackTypes.contains(3)) {
                            // With tracks present, the label reports off with the track count when
                            // text is disabled, and on otherwise.
                            str3 = Localizer.localize("Altyazı: kapalı ({0} seçenek)", "Subtitles: off ({0} available)", size);
                        } else {
                            str3 = Localizer.localize("Altyazı: açık", "Subtitles: on");
                        }
                    }
                    arrayList.add(new Pair<>(str3, new PlayerMenuAction(playerActivity, 7)));
                    // Speed is offered only for media that is seekable and not live, and its label
                    // shows the current speed.
                    if (player.isCurrentMediaItemSeekable() && !player.isCurrentMediaItemLive()) {
                        String speedLabel = Localizer.localize("Oynatma hızı: {0}x", "Playback speed: {0}x", player.getPlaybackParameters().speed);
                        arrayList.add(new Pair<>(speedLabel, new OptionsDialogAction(playerActivity, 2, player)));
                    }
                    String str4;
                    // savedPosition is read as the sleep deadline in epoch milliseconds. Adding 1
                    // after integer division rounds the minutes left up: 90,000 ms left gives 1 +
                    // 1 = 2, 30,000 ms gives 1, and exactly 120,000 ms gives 3.
                    if (playerActivity.savedPosition > System.currentTimeMillis()) {
                        str4 = Localizer.localize("Uyku zamanlayıcısı: {0} dk kaldı", "Sleep timer: {0} min left", Long.valueOf((playerActivity.savedPosition - System.currentTimeMillis()) / 60000 + 1L));
                    } else {
                        str4 = Localizer.localize("Uyku zamanlayıcısı", "Sleep timer");
                    }
                    arrayList.add(new Pair<>(str4, new PlayerMenuAction(playerActivity, 8)));
                    int size1 = ChannelDefaults.DEFAULT_ITEMS.size();
                    int i6 = playerActivity.previousIndex;
                    // The previous-channel entry needs previousIndex inside DEFAULT_ITEMS. Its
                    // label uses the channel name with quality tags stripped.
                    if (i6 >= 0 && i6 < size1) {
                        arrayList.add(new Pair<>(Localizer.localize("↩ Önceki kanal: {0}", "↩ Previous channel: {0}", MediaTitles.stripQualityTags(((IptvChannel) ChannelDefaults.DEFAULT_ITEMS.get(i6)).name)), new PlayerMenuAction(playerActivity, 9)));
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(playerActivity).setTitle(Localizer.localize("Ayarlar", "Settings"));
                    // Labels are copied from arrayList in order, so the item at position k in the
                    // dialog is the k-th pair, and ItemSelectListener receives the full pair list.
                    List<String> arrayList3 = new ArrayList<>(arrayList.size());
                    for (Pair<String, Object> entry : arrayList) {
                        arrayList3.add(entry.getFirst());
                    }
                    builder.setItems((CharSequence[]) arrayList3.toArray(new String[0]), new ItemSelectListener(2, arrayList)).show();
                }
                return;
            case 4:
                int i7 = PlayerActivity.NO_FLAGS;
                ((SharedPreferences) this.activity.displayPrefs.getValue()).edit().putBoolean("fill", !((SharedPreferences) this.activity.displayPrefs.getValue()).getBoolean("fill", true)).apply();
                this.activity.applyZoomMode();
                return;
            case 5:
                int i8 = PlayerActivity.NO_FLAGS;
                // Cancels any pending deferredTask on uiHandler before hiding the rotate button.
                // Orientation 1 is SCREEN_ORIENTATION_PORTRAIT and 6 is
                // SCREEN_ORIENTATION_SENSOR_LANDSCAPE, so a landscape screen turns to portrait and
                // any other turns to landscape.
                this.activity.uiHandler.removeCallbacks(this.activity.deferredTask);
                View view = this.activity.btnRotate;
                view.setVisibility(8);
                this.activity.setRequestedOrientation(this.activity.isLandscape() ? 1 : 6);
                return;
            case 6:
                int i9 = PlayerActivity.NO_FLAGS;
                this.activity.toggleFavorite();
                return;
            default:
                int i10 = PlayerActivity.NO_FLAGS;
                List<IptvChannel> list4 = ChannelDefaults.DEFAULT_ITEMS;
                PlayerActivity playerActivity2 = this.activity;
                // Sharing needs a current channel; an out-of-range currentIndex ends the click.
                IptvChannel channel = (playerActivity2.currentIndex < 0 || playerActivity2.currentIndex >= list4.size()) ? null : list4.get(playerActivity2.currentIndex);
                if (channel != null) {
                    PlayerActivity playerActivity3 = this.activity;
                    try {
                        // The link takes one of three forms. It is the channel page by slug when
                        // the id ends in ".tr", compared case-insensitively, and the slug of the
                        // name without parentheses is non-empty. Otherwise it is the watch page
                        // with the URL-encoded id in the fragment, or the bare watch page when the
                        // id is empty. For ids shorter than three characters, regionMatches gets a
                        // negative offset and returns false.
                        MediaTitles.shareLink(playerActivity3, MediaTitles.stripParentheses(channel.name), channel.id.regionMatches(true, channel.id.length() - 3, ".tr", 0, 3) && MediaTitles.slugify(MediaTitles.stripParentheses(channel.name)).length() > 0 ? "https://player.example/kanal/" + MediaTitles.slugify(MediaTitles.stripParentheses(channel.name)) + "/" : channel.id.length() > 0 ? "https://player.example/izle/#k=" + URLEncoder.encode(channel.id, "UTF-8") : "https://player.example/izle/");
                    } catch (Exception e) {
                        // URLEncoder.encode with a charset name declares a checked exception,
                        // which is rethrown here unwrapped.
                        throw sneakyThrow(e);
                    }
                }
                return;
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
