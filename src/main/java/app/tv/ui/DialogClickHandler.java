package app.tv.ui;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import androidx.media3.exoplayer.ExoPlayer;

import security.PinManager;

import com.obderio.tv.MainActivity;
import com.obderio.tv.PlayerActivity;

import java.util.List;

/**
 * Dialog button handler. Kind 0 checks an entered PIN. Other kinds apply a chosen video height to
 * the player.
 */
public final class DialogClickHandler implements DialogInterface.OnClickListener {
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
                j4.a_2 ok = (j4.a_2) obj;
                k4.g_2.e(mainActivity, "this$0");
                k4.g_2.e(editText, "$e");
                k4.g_2.e(ok, "$ok");
                AppSettings settings = mainActivity.settings;
                if (settings == null) {
                    k4.g_2.h("settings");
                    throw null;
                }
                String string = editText.getText().toString();
                PinManager pinManager = settings.pinManager;
                pinManager.getClass();
                k4.g_2.e(string, "pin");
                // While locked out, no hash is compared and no failure is counted, yet the user
                // still sees "Wrong PIN".
                if (pinManager.lockoutRemaining() <= 0L) {
                    j4.l_2 store = (j4.l_2) pinManager.store;
                    String str = (String) store.b("pin_salt");
                    // With no salt stored, any entry is reported as wrong and is not counted.
                    if (str != null) {
                        boolean matches = PinManager.hash(str, string).equals(store.b("pin_hash"));
                        j4.p_2 writer = (j4.p_2) pinManager.writer;
                        if (matches) {
                            // A match resets the failure counter before the success callback runs.
                            writer.e("pin_fails", "0");
                            ok.a();
                            return;
                        }
                        String str2 = (String) store.b("pin_fails");
                        Integer parsed;
                        int failCount;
                        // A missing or unparsable counter counts as zero.
                        if (str2 != null && (parsed = q4.q_2.R(str2)) != null) {
                            failCount = parsed;
                        } else {
                            failCount = 0;
                        }
                        // five wrong attempts lock PIN entry for 30 seconds
                        if (++failCount >= 5) {
                            // The counter resets when the lock starts, so five more tries follow
                            // it. The lock ends at the current time plus 30000 ms.
                            writer.e("pin_fails", "0");
                            writer.e("pin_until", String.valueOf(((Number) ((j4.a_2) pinManager.clock).a()).longValue() + 30000L));
                        } else {
                            writer.e("pin_fails", String.valueOf(failCount));
                        }
                    }
                }
                Toast.makeText(mainActivity, Localizer.localize("PIN yanlış", "Wrong PIN"), 0).show();
                return;
            default:
                ExoPlayer exoPlayer = (ExoPlayer) obj3;
                k4.g_2.e(exoPlayer, "$p");
                List hs = (List) obj2;
                k4.g_2.e(hs, "$hs");
                PlayerActivity playerActivity = (PlayerActivity) obj;
                k4.g_2.e(playerActivity, "this$0");
                f0.B_2 player = (f0.B_2) exoPlayer;
                w0.k_2 current = (w0.k_2) player.c1();
                current.getClass();
                w0.j_2 builder = new w0.j_2(current);
                // Item 0 clears the height limits. Any other item fixes both the maximum and
                // minimum height to one entry of hs.
                if (which == 0) {
                    builder.l();
                    builder.e = 0;
                    builder.f = 0;
                } else {
                    // Dialog items are offset by one from hs because item 0 is the unrestricted
                    // entry. For example, which=2 uses hs.get(1).
                    int i = which - 1;
                    builder.a = Integer.MAX_VALUE;
                    builder.b = ((Number) hs.get(i)).intValue();
                    builder.e = 0;
                    builder.f = ((Number) hs.get(i)).intValue();
                }
                player.w0(new w0.k_2(builder));
                playerActivity.getLazyButton().setText(playerActivity.getQualityLabel());
                dialog.dismiss();
                return;
        }
    }
}
