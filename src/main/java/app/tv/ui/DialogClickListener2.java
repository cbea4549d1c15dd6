/*
 * Dialog choice handler that routes a tapped item to one of nine actions picked by kind: opening
 * the player on a chosen episode, sharing a series link, sending a problem-report email, saving
 * the startup screen, setting or clearing a sleep timer in either player, switching the audio
 * track, changing playback speed, or starting account deletion. The two fields hold the objects
 * captured for that kind, and onClick casts them by kind, so a listener built with the wrong
 * objects throws ClassCastException on the first tap. In kinds that use it, the item index i
 * selects from the captured list or array.
 */
package app.tv.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;
import android.widget.Toast;

import androidx.media3.exoplayer.ExoPlayer;

import com.obderio.tv.ArchiveActivity;
import com.obderio.tv.MainActivity;
import com.obderio.tv.PlayerActivity;
import com.obderio.tv.YtPlayerActivity;

import java.util.List;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Stores the activity as first and the extra object as second, which is the layout kinds 0 to
     * 3 read.
     */
    public DialogClickListener2(AppCompatActivity activity, Object obj, int i) {
        this.kind = i;
        this.first = activity;
        this.second = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Field roles by kind: kinds 4, 6 and default take the player activity or ExoPlayer from
        // second and the choice array from first; kind 5 has the track list in second and the
        // player in first; kind 7 has the password field in second and the activity in first.
        Object obj = this.second;
        Object obj2 = this.first;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter((List) obj, "$chs");
                Intrinsics.checkNotNullParameter((ArchiveActivity) obj2, "this$0");
                // The episode list in PlayerActivity reads ChannelDefaults.DEFAULT_ITEMS, so it is set before
                // the start. The clicked position becomes the index extra.
                ChannelDefaults.DEFAULT_ITEMS = (List) obj;
                ((ArchiveActivity) obj2).startActivity(new Intent((ArchiveActivity) obj2, PlayerActivity.class).putExtra("index", i));
                return;
            case 1:
                Intrinsics.checkNotNullParameter((ArchiveActivity) obj2, "this$0");
                Intrinsics.checkNotNullParameter((Series) obj, "$d");
                String str = ((Series) obj).name;
                Intrinsics.checkNotNullParameter(str, "dizi");
                // Kind 1 ignores i and shares a link built from the slug of the series name.
                MediaTitles.shareLink((ArchiveActivity) obj2, str, "https://nimbus.example/dizi/" + MediaTitles.slugify(str) + "/");
                return;
            case 2:
                Intrinsics.checkNotNullParameter((String) obj, "$info");
                Intrinsics.checkNotNullParameter((MainActivity) obj2, "this$0");
                MainActivity mainActivity = (MainActivity) obj2;
                String localize = Localizer.localize("Nimbus Player sorun bildirimi", "Nimbus Player problem report");
                StringBuilder sb = new StringBuilder("\n\n---\n");
                sb.append((String) obj);
                // The body opens with blank lines and a separator, so the captured device info
                // sits below the space left for the user's own message.
                Intent putExtra = new Intent("android.intent.action.SENDTO", Uri.parse("mailto:destek@nimbus.example")).putExtra("android.intent.extra.SUBJECT", localize).putExtra("android.intent.extra.TEXT", sb.toString());
                Intrinsics.checkNotNullExpressionValue(putExtra, "putExtra(...)");
                // startActivity throws when no app handles the mailto intent; the catch turns that
                // into a long toast instead of a crash.
                try {
                    mainActivity.startActivity(putExtra);
                    return;
                } catch (Exception e) {
                    Toast.makeText((Context) obj2, Localizer.localize("Bu cihazda e-posta uygulaması yok. destek@nimbus.example adresine yazabilirsiniz.", "No email app on this device. You can write to destek@nimbus.example."), 1).show();
                    return;
                }
            case 3:
                Intrinsics.checkNotNullParameter((MainActivity) obj2, "this$0");
                Intrinsics.checkNotNullParameter((List) obj, "$keys");
                AppSettings settings = ((MainActivity) obj2).settings;
                if (settings != null) {
                    // i indexes keys, so keys has to be in the same order as the labels shown in
                    // the dialog.
                    String str2 = (String) ((List) obj).get(i);
                    Intrinsics.checkNotNullParameter(str2, "v");
                    settings.prefs.edit().putString("startup", str2).apply();
                    dialogInterface.dismiss();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("settings");
                throw null;
            case 4:
                Intrinsics.checkNotNullParameter((PlayerActivity) obj, "this$0");
                Intrinsics.checkNotNullParameter((int[]) obj2, "$mins");
                Handler handler = ((PlayerActivity) obj).handler;
                Runnable runnable = ((PlayerActivity) obj).sleepTask;
                // Any pending sleep task is removed first, so choosing a new time replaces the old
                // timer instead of adding a second one.
                handler.removeCallbacks(runnable);
                // A choice of 0 minutes means off: the stored deadline resets to 0 and nothing is
                // posted.
                if (((int[]) obj2)[i] == 0) {
                    ((PlayerActivity) obj).savedPosition = 0L;
                    ((PlayerActivity) obj).showOsd(Localizer.localize("Uyku zamanlayıcısı kapalı", "Sleep timer off"), 2500L);
                    return;
                }
                long currentTimeMillis = System.currentTimeMillis();
                // Minutes become milliseconds as a long. For 30 the delay is 1,800,000 ms, and
                // savedPosition holds the wall-clock deadline, now plus that delay.
                long delay = ((int[]) obj2)[i] * 60000L;
                ((PlayerActivity) obj).savedPosition = currentTimeMillis + delay;
                handler.postDelayed(runnable, delay);
                ((PlayerActivity) obj).showOsd(Localizer.localize("😴 {0} dakika sonra kapanacak", "😴 Will turn off in {0} minutes", Integer.valueOf(((int[]) obj2)[i])), 3000L);
                return;
            case 5:
                Intrinsics.checkNotNullParameter((List) obj, "$au");
                Intrinsics.checkNotNullParameter((ExoPlayer) obj2, "$p");
                // selects the chosen audio track by overriding the track selection parameters
                kotlin.Triple pair = (kotlin.Triple) ((List) obj).get(i);
                Tracks.Group group = (Tracks.Group) pair.getFirst();
                int trackIndex = ((Number) pair.getSecond()).intValue();
                ExoPlayer player = (ExoPlayer) obj2;
                TrackSelectionParameters.Builder builder = player.getTrackSelectionParameters().buildUpon();
                // setOverrideForType replaces any earlier override for the same track type, so
                // picking again switches the track instead of stacking overrides.
                builder.setOverrideForType(new TrackSelectionOverride(group.mediaTrackGroup, trackIndex));
                player.setTrackSelectionParameters(builder.build());
                return;
            case 6:
                Intrinsics.checkNotNullParameter((ExoPlayer) obj, "$p");
                Intrinsics.checkNotNullParameter((float[]) obj2, "$sp");
                float speed = ((float[]) obj2)[i];
                ExoPlayer w = (ExoPlayer) obj;
                // Only the speed changes and the current pitch is carried over: for sp[i] = 1.5
                // playback runs at 1.5x with the previous pitch.
                PlaybackParameters current = w.getPlaybackParameters();
                w.setPlaybackParameters(new PlaybackParameters(speed, current.pitch));
                return;
            case 7:
                Intrinsics.checkNotNullParameter((EditText) obj, "$sifre");
                Intrinsics.checkNotNullParameter((Activity) obj2, "$this_deleteAccount");
                String password = ((EditText) obj).getText().toString();
                // The text is read here on the UI thread, then ActivityTask kind 1 runs on a new
                // thread, so the dialog click returns at once.
                new Thread(new ActivityTask((Activity) obj2, password, 1)).start();
                return;
            default:
                Intrinsics.checkNotNullParameter((YtPlayerActivity) obj, "this$0");
                Intrinsics.checkNotNullParameter((int[]) obj2, "$dk");
                Handler handler2 = ((YtPlayerActivity) obj).handler;
                Runnable runnable2 = ((YtPlayerActivity) obj).sleepTask;
                // Same timer logic as kind 4, but for YtPlayerActivity, whose deadline field is
                // sleepUntil and whose message goes through showInfo.
                handler2.removeCallbacks(runnable2);
                if (((int[]) obj2)[i] == 0) {
                    ((YtPlayerActivity) obj).sleepUntil = 0L;
                    ((YtPlayerActivity) obj).showInfo(Localizer.localize("Uyku zamanlayıcısı kapalı", "Sleep timer off"), 2500L);
                    return;
                }
                long currentTimeMillis2 = System.currentTimeMillis();
                long delay2 = ((int[]) obj2)[i] * 60000L;
                ((YtPlayerActivity) obj).sleepUntil = currentTimeMillis2 + delay2;
                handler2.postDelayed(runnable2, delay2);
                ((YtPlayerActivity) obj).showInfo(Localizer.localize("😴 {0} dakika sonra kapanacak", "😴 Will turn off in {0} minutes", Integer.valueOf(((int[]) obj2)[i])), 3000L);
                return;
        }
    }

    /**
     * The argument order is reversed from the other constructor: the first argument is stored as
     * second and the last as first.
     */
    public DialogClickListener2(Object obj, int i, Object obj2) {
        this.kind = i;
        this.second = obj;
        this.first = obj2;
    }
}
