/*
 * No-argument action whose kind picks one of three jobs, with first and second typed by kind. Kind
 * 0 installs a channel list as the player list and opens PlayerActivity at index 0. Kind 1 shows a
 * single-choice dialog for startup behaviour, and any other kind shows a playback-speed dialog for
 * an ExoPlayer. Both dialogs hand their click handling to DialogClickListener2.
 */
package app.tv.ui;

import android.app.AlertDialog;
import android.content.Intent;

import androidx.media3.exoplayer.ExoPlayer;

import kotlin.collections.CollectionsKt;

import com.obderio.tv.MainActivity;
import com.obderio.tv.PlayerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OptionsDialogAction extends Lambda implements Function0 {
        public final int kind;
        public final Object first;
        public final Object second;

        public OptionsDialogAction(Object first, int kind, Object second) {
            super(0);
            this.kind = kind;
            this.first = first;
            this.second = second;
        }

        @Override // kotlin.jvm.functions.Function0
        public final Object invoke() {
            switch (this.kind) {
                case 0:
                    // The whole list becomes the shared player list, and playback starts at its
                    // first entry.
                    ChannelDefaults.DEFAULT_ITEMS = (List) this.first;
                    MainActivity context = (MainActivity) this.second;
                    context.startActivity((new Intent(context, PlayerActivity.class)).putExtra("index", 0));
                    return Unit.INSTANCE;
                case 1:
                    Map options = (Map) this.first;
                    // The keys are copied once, so the labels, the preselected index and the click
                    // listener all use the same order.
                    List keys = CollectionsKt.toList(options.keySet());
                    MainActivity context2 = (MainActivity) this.second;
                    AlertDialog.Builder builder = (new AlertDialog.Builder(context2)).setTitle(Localizer.localize("Uygulama açılınca", "When the app opens"));
                    ArrayList labels = new ArrayList(CollectionsKt.collectionSizeOrDefault(keys, 10));
                    for (Object item : keys) {
                        String key = (String) item;
                        labels.add(options.get(key));
                    }
                    CharSequence[] array = (CharSequence[]) labels.toArray(new String[0]);
                    AppSettings appSettings = context2.settings;
                    if (appSettings == null) {
                        // Reading settings before MainActivity has set it throws
                        // UninitializedPropertyAccessException.
                        Intrinsics.throwUninitializedPropertyAccessException("settings");
                        throw null;
                    }
                    // The stored startup key defaults to "last", and a null value is treated the
                    // same way.
                    String startup = appSettings.prefs.getString("startup", "last");
                    if (startup == null) {
                        startup = "last";
                    }
                    // A stored key that is not among the options gives -1, which leaves no item
                    // checked.
                    int selected = keys.indexOf(startup);
                    builder.setSingleChoiceItems(array, selected, new DialogClickListener2(context2, keys, 3)).show();
                    return Unit.INSTANCE;
                default:
                    float[] speeds = {0.75f, 1.0f, 1.25f, 1.5f, 2.0f};
                    PlayerActivity player = (PlayerActivity) this.first;
                    AlertDialog.Builder builder2 = (new AlertDialog.Builder(player)).setTitle(Localizer.localize("Oynatma hızı", "Playback speed"));
                    ArrayList labels2 = new ArrayList(5);
                    int i = 0;
                    while (i < 5) {
                        float it = speeds[i];
                        i++;
                        // Float concatenation yields the labels "0.75x", "1.0x", "1.25x", "1.5x"
                        // and "2.0x".
                        labels2.add(it + "x");
                    }
                    CharSequence[] array2 = (CharSequence[]) labels2.toArray(new String[0]);
                    ExoPlayer exoPlayer = (ExoPlayer) this.second;
                    // The listener receives the player and the same speeds array the labels were
                    // built from, in the same order.
                    builder2.setItems(array2, new DialogClickListener2(exoPlayer, 6, speeds)).show();
                    return Unit.INSTANCE;
            }
        }
    }
