/*
 * Carries one subtitle-text result for a language to the activity and writes it into the subtitle
 * status view, but only if that language is still selected and pendingSources is empty. Empty text
 * becomes a "preparing" placeholder unless translating is set, in which case the line is blanked.
 */
package app.tv.ui;

import android.widget.TextView;

import com.obderio.tv.PlayerActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SubtitleUpdater implements Runnable {

    public final PlayerActivity activity;

    public SubtitleUpdater(PlayerActivity playerActivity, String str, String str2, boolean z) {
        this.activity = playerActivity;
        this.language = str;
        this.text = str2;
        this.translating = z;
    }

    public final String language;
    public final String text;
    public final boolean translating;

    @Override
    public final void run() {
        PlayerActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        String dil = this.language;
        Intrinsics.checkNotNullParameter(dil, "$dil");
        // A result for a language the user has switched away from is dropped.
        if (Intrinsics.areEqual(this$0.translateLang, dil) && this$0.pendingSources.isEmpty()) {
            TextView subtitleStatus = this$0.getSubtitleStatus();
            String str = this.text;
            // text must be non-null here; checkNotNull throws otherwise.
            Intrinsics.checkNotNull(str);
            if (str.length() <= 0) {
                str = !this.translating ? Localizer.localize("Çeviri altyazı hazırlanıyor…", "Preparing translated subtitles…") : "";
            }
            subtitleStatus.setText(str);
        }
    }
}
