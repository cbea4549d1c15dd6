/*
 * One click listener class serves several screens: kind selects the action, and first and second
 * carry that action's context objects, whose types depend on kind. Kinds 0 to 4 open an archive
 * item, play a recommendation list, start a background task, launch voice search and play a home
 * channel, and any other kind plays from the player's own list. Several actions hand data to
 * PlayerActivity by replacing ChannelDefaults.DEFAULT_ITEMS before starting it at index 0.
 */
package app.tv.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.tasks.BackgroundTask;
import java.util.Collections;
import app.work.QueuedTask;

import com.obderio.tv.ArchiveActivity;
import com.obderio.tv.MainActivity;
import com.obderio.tv.PlayerActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import kotlin.jvm.internal.Intrinsics;

public final class ClickHandler implements View.OnClickListener {
        public final int kind;

        /**
         * Its meaning depends on kind: the MainActivity for kinds 1, 2 and 4, the ArchiveActivity
         * for 0, the Intent for 3 and the TitleViewHolder otherwise. A mismatched type fails with
         * ClassCastException on click.
         */
        public final Object first;

        /**
         * Holds the VodItem for kind 0, the recommendation list for 1, a String for 2, the
         * MainActivity for 3, the TvHomeItemHolder for 4 and the PlayerActivity otherwise.
         */
        public final Object second;

        public ClickHandler(Object first, int kind, Object second) {
            this.kind = kind;
            this.first = first;
            this.second = second;
        }

        @Override
        public final void onClick(View view) {
            switch (this.kind) {
                case 0:
                    try {
                        openVodItem(view);
                    } catch (UnsupportedEncodingException e) {
                        throw sneakyThrow(e);
                    }
                    return;
                case 1:
                    playRecommended(view);
                    return;
                case 2:
                    startBackgroundThread(view);
                    return;
                case 3:
                    startVoiceSearch(view);
                    return;
                case 4:
                    playChannelAt(view);
                    return;
                default:
                    playFromPlayerList(view);
                    return;
            }
        }

        private final void playRecommended(View view) {
            MainActivity activity = (MainActivity) this.first;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            List rec = (List) this.second;
            Intrinsics.checkNotNullParameter(rec, "$rec");
            // Delegates to OptionsDialogAction kind 0, which installs rec as the player list and
            // starts PlayerActivity at index 0.
            new OptionsDialogAction(rec, 0, activity).invoke();
        }

        private final void startBackgroundThread(View view) {
            MainActivity activity = (MainActivity) this.first;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            String ad = (String) this.second;
            Intrinsics.checkNotNullParameter(ad, "$ad");
            // ActivityTask runs on a new plain thread started for each click, off the main thread.
            ActivityTask runnable = new ActivityTask(activity, ad, 0);
            new Thread(runnable).start();
        }

        private final void startVoiceSearch(View view) {
            Intent intent = (Intent) this.first;
            Intrinsics.checkNotNullParameter(intent, "$i");
            MainActivity activity = (MainActivity) this.second;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            // The recognizer gets free-form mode, tr-TR when the app language is Turkish and the
            // device locale tag otherwise, plus a localized prompt.
            intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form")
                    .putExtra("android.speech.extra.LANGUAGE",
                            AppLanguage.isTurkish ? "tr-TR" : Locale.getDefault().toLanguageTag())
                    .putExtra("android.speech.extra.PROMPT",
                            Localizer.localize("Kanal ya da film adını söyleyin", "Say a channel or movie name"));
            try {
                activity.voiceSearchLauncher.launch(intent);
            } catch (Exception e) {
                Toast.makeText(activity,
                        Localizer.localize("Sesli arama bu cihazda açılamadı",
                                "Voice search is not available on this device"), 1).show();
            }
        }

        private final void playChannelAt(View view) {
            MainActivity activity = (MainActivity) this.first;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            TvHomeItemHolder holder = (TvHomeItemHolder) this.second;
            Intrinsics.checkNotNullParameter(holder, "$h");
            // The position is read at click time, so it reflects the holder's current place in the
            // list rather than where it was bound.
            int position = holder.getAdapterPosition();
            activity.playChannel(position);
        }

        private final void playFromPlayerList(View view) {
            TitleViewHolder holder = (TitleViewHolder) this.first;
            Intrinsics.checkNotNullParameter(holder, "$h");
            PlayerActivity activity = (PlayerActivity) this.second;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            int position = holder.getAdapterPosition();
            AppSettings settings = new AppSettings(activity);
            // The same position indexes ChannelDefaults.DEFAULT_ITEMS for the lock check and is
            // passed to playAt, so the player's rows must follow that list's order.
            if (settings.isChannelLocked(ChannelDefaults.DEFAULT_ITEMS.get(position))) {
                activity.showMessage(Localizer.localize("\ud83d\udd12 Kilitli kanal: ana listeden PIN ile açın.",
                        "\ud83d\udd12 Locked channel: unlock it with the PIN from the main list."), 4000L);
            } else {
                activity.playAt(position);
            }
        }

        private final void openVodItem(View view) throws UnsupportedEncodingException {
            Intent intent;
            ArchiveActivity activity = (ArchiveActivity) this.first;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            VodItem v = (VodItem) this.second;
            Intrinsics.checkNotNullParameter(v, "$v");
            // In series mode, a series item opens its episode menu, which needs a numeric id
            // because Integer.parseInt throws otherwise. A non-series item goes straight to the
            // player as a one-item list.
            if (activity.showSeries) {
                if (v.series) {
                    activity.showEpisodeMenu(Integer.parseInt(v.id));
                    return;
                } else {
                    activity.openPlayer(0, null, Collections.singletonList(v.id), Collections.singletonList(v.name));
                    return;
                }
            }
            // In free mode, the status line shows the item opening and a QueuedTask with code 11
            // then resolves it on the executor.
            if (activity.free) {
                TextView textView = activity.status;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("status");
                    throw null;
                }
                textView.setText(Localizer.localize("{0}: açılıyor…", "{0}: opening…", v.name));
                Executor executor = activity.executor;
                executor.execute(new QueuedTask(v, 11, activity));
                return;
            }
            ServerCredentials serverCredentials = activity.archive;
            // Without server credentials, a click outside series and free mode does nothing.
            if (serverCredentials == null) {
                return;
            }
            ServerCredentials creds = serverCredentials;
            if (!v.series) {
                String id = v.id;
                String ext = v.ext;
                Intrinsics.checkNotNullParameter(id, "id");
                Intrinsics.checkNotNullParameter(ext, "ext");
                String eu = URLEncoder.encode(creds.user, "UTF-8");
                String ep = URLEncoder.encode(creds.pass, "UTF-8");
                String extension = ext.length() == 0 ? "mp4" : ext;
                // Example: user "a b", pass "pw", id 42 and an empty ext give server +
                // "/movie/a+b/pw/42.mp4", since URLEncoder turns spaces into +.
                IptvChannel encode = new IptvChannel(v.name, creds.server + "/movie/" + eu + "/" + ep + "/" + id + "." + extension, v.poster, v.category);
                IptvChannel defs = encode;
                // The movie replaces the shared player list as its only entry, and PlayerActivity
                // is started at index 0.
                ChannelDefaults.DEFAULT_ITEMS = Collections.singletonList(defs);
                intent = new Intent(activity, PlayerActivity.class);
                activity.startActivity(intent.putExtra("index", 0));
                return;
            }
            TextView textView2 = activity.status;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("status");
                throw null;
            }
            textView2.setText(Localizer.localize("{0}: bölümler yükleniyor…", "{0}: loading episodes…", v.name));
            Executor executor2 = activity.executor;
            // Series episodes load on the executor through a BackgroundTask with code 6, which
            // receives the credentials, the item and the activity.
            executor2.execute(new BackgroundTask(creds, v, activity, 6));
        }

        // Rethrows a checked exception unchanged, without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
