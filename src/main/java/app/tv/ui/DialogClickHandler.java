/*
 * A dialog button listener whose kind picks one of two actions on three untyped arguments. Kind 0
 * checks an entered PIN against the salted hash held in the PinManager's store. It counts misses,
 * locks entry after five, and runs a callback on success. Any other kind applies the chosen
 * video-height limit to an ExoPlayer, refreshes the quality button label and closes the dialog.
 * Callers must pass the arguments in the order each branch casts them.
 */
package app.tv.ui;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import androidx.media3.exoplayer.ExoPlayer;

import security.PinManager;

import com.obderio.tv.MainActivity;
import com.obderio.tv.PlayerActivity;

import java.util.List;

import androidx.media3.common.TrackSelectionParameters;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    /**
     * For 0: arg1 is the MainActivity, arg2 the PIN EditText, arg3 the success callback. For
     * anything else: arg1 is the ExoPlayer, arg2 the list of heights, arg3 the PlayerActivity.
     */
    public final int kind;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public DialogClickHandler(Object obj, Object obj2, Object obj3, int kind) {
        this.kind = kind;
        this.arg1 = obj;
        this.arg2 = obj2;
        this.arg3 = obj3;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        Object obj = this.arg3;
        Object obj2 = this.arg2;
        Object obj3 = this.arg1;
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) obj3;
                EditText editText = (EditText) obj2;
                Function0 ok = (Function0) obj;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(editText, "$e");
                Intrinsics.checkNotNullParameter(ok, "$ok");
                AppSettings settings = mainActivity.settings;
                if (settings == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("settings");
                    throw null;
                }
                String string = editText.getText().toString();
                PinManager pinManager = settings.pinManager;
                pinManager.getClass();
                Intrinsics.checkNotNullParameter(string, "pin");
                // While a lockout is running the entry is not checked at all; it ends at the
                // wrong-PIN toast and the miss counter is not raised.
                if (pinManager.lockoutRemaining() <= 0L) {
                    Function1 store = (Function1) pinManager.store;
                    String str = (String) store.invoke("pin_salt");
                    // With no stored salt the entry cannot match, and the code falls through to
                    // the wrong-PIN toast.
                    if (str != null) {
                        // The hash of the stored salt and the typed PIN is compared with the
                        // stored pin_hash.
                        boolean matches = PinManager.hash(str, string).equals(store.invoke("pin_hash"));
                        Function2 writer = (Function2) pinManager.writer;
                        if (matches) {
                            // A correct PIN clears the miss counter before the callback runs, so
                            // earlier misses do not count toward a later lockout.
                            writer.invoke("pin_fails", "0");
                            ok.invoke();
                            return;
                        }
                        String str2 = (String) store.invoke("pin_fails");
                        Integer parsed;
                        int failCount;
                        // A missing or non-numeric counter counts as zero.
                        if (str2 != null && (parsed = kotlin.text.StringsKt.toIntOrNull(str2)) != null) {
                            failCount = parsed;
                        } else {
                            failCount = 0;
                        }
                        // five wrong attempts lock PIN entry for 30 seconds
                        if (++failCount >= 5) {
                            writer.invoke("pin_fails", "0");
                            // The deadline is the clock's now plus 30000 ms; for example, now=1000
                            // stores pin_until=31000. The counter was reset just before, so five
                            // fresh misses are needed for the next lockout.
                            writer.invoke("pin_until", String.valueOf(((Number) ((Function0) pinManager.clock).invoke()).longValue() + 30000L));
                        } else {
                            writer.invoke("pin_fails", String.valueOf(failCount));
                        }
                    }
                }
                Toast.makeText(mainActivity, Localizer.localize("PIN yanlış", "Wrong PIN"), 0).show();
                return;
            default:
                ExoPlayer exoPlayer = (ExoPlayer) obj3;
                Intrinsics.checkNotNullParameter(exoPlayer, "$p");
                List hs = (List) obj2;
                Intrinsics.checkNotNullParameter(hs, "$hs");
                PlayerActivity playerActivity = (PlayerActivity) obj;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                ExoPlayer player = exoPlayer;
                TrackSelectionParameters current = player.getTrackSelectionParameters();
                current.getClass();
                TrackSelectionParameters.Builder builder = current.buildUpon();
                // Row 0 removes every size limit. Row n maps to hs[n-1]; for example,
                // hs=[1080,720] and which=2 set both minimum and maximum height to 720.
                if (which == 0) {
                    builder.clearVideoSizeConstraints();
                    builder.setMinVideoSize(0, 0);
                } else {
                    int i = which - 1;
                    // The maximum width is left unbounded so that only height constrains the track
                    // choice.
                    builder.setMaxVideoSize(Integer.MAX_VALUE, ((Number) hs.get(i)).intValue());
                    builder.setMinVideoSize(0, ((Number) hs.get(i)).intValue());
                }
                player.setTrackSelectionParameters(builder.build());
                // Runs after the new parameters are set, so the label reflects the choice just
                // made.
                playerActivity.getLazyButton().setText(playerActivity.getQualityLabel());
                dialog.dismiss();
                return;
        }
    }
}
