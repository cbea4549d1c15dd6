/*
 * Turns a click in one of the main screen's dialogs into the next step. The add-list menu opens a
 * pairing-code dialog, a link form, a server form or the file picker. The help click opens a
 * browser, and the quality click stores a preference. Each form is built in code from single-line
 * fields stacked by column(), and its Save button hands the fields to another listener that reads
 * them only when pressed. For pairing, the code dialog and ChannelListLoader on activity.executor
 * share one BooleanRef, and dismissing the dialog clears it.
 */
package app.tv.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.InputType;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obderio.tv.MainActivity;

import java.security.SecureRandom;

import kotlin.jvm.internal.Ref;

/**
 * Main-screen dialog clicks, by kind. 0 is the add-list menu (0 send from phone, 1 paste a link,
 * 2 Xtream server, 3 list file), 1 opens the FAQ page named in the help text, 2 stores the video
 * quality choice (item 1 is data saver).
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    /** The FAQ page that the help text names. */
    public static final String FAQ_URL = "https://tv.brightwave.example/izle/yardim.html";
    /** Letters and digits of the pairing code, without the look-alikes 0/O and 1/I. */
    static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    public final MainActivity activity;
    /**
     * Selects the switch branch; any value other than 0 or 1 falls through to the quality branch.
     */
    public final int kind;

    public DialogClickListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                if (which == 0) {
                    sendFromPhone();
                } else if (which == 1) {
                    pasteLink();
                } else if (which == 2) {
                    xtreamServer();
                } else {
                    try {
                        activity.getFileLauncher().launch("*/*");
                    } catch (Exception e) {
                        Toast.makeText(activity, Localizer.localize("Dosya okunamadı", "Couldn't read the file"), Toast.LENGTH_LONG).show();
                    }
                }
                return;
            case 1:
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(FAQ_URL)));
                } catch (Exception e) {
                    // No browser: the address stays readable in a toast.
                    Toast.makeText(activity, FAQ_URL, Toast.LENGTH_LONG).show();
                }
                return;
            default:
                // Only item 1 stores true; choosing item 0 writes data_saver=false. apply() writes
                // in the background, so the dialog can close at once.
                activity.settings.prefs.edit().putBoolean("data_saver", which == 1).apply();
                dialog.dismiss();
        }
    }

    /** Shows a one-time code; the phone sends a list for it, and ChannelListLoader polls for it. */
    private void sendFromPhone() {
        // Eight uniform picks from the 32 characters give 32^8 = 2^40 possible codes.
        SecureRandom random = new SecureRandom();
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            code.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
        }
        TextView codeView = new TextView(activity);
        codeView.setText(code);
        codeView.setTextSize(40f);
        codeView.setGravity(Gravity.CENTER);
        int pad = padding();
        codeView.setPadding(pad, pad, pad, pad);
        // A mutable holder lets the dismiss lambda and the loader, on another thread, see the same
        // flag; ListResultTask returns early and queues no further poll once it is false.
        Ref.BooleanRef open = new Ref.BooleanRef();
        open.element = true;
        AlertDialog codeDialog = new AlertDialog.Builder(activity)
                .setTitle(Localizer.localize("📱 Telefondan gönder", "📱 Send from phone"))
                .setView(codeView)
                .setNegativeButton(Localizer.localize("Vazgeç", "Cancel"), null)
                .create();
        // Closing the dialog ends the polling.
        codeDialog.setOnDismissListener(d -> open.element = false);
        codeDialog.show();
        // The loader gets the dialog itself, so a received list can close it later.
        activity.executor.execute(new ChannelListLoader(code.toString(), activity, open, codeDialog));
    }

    private void pasteLink() {
        EditText url = field(Localizer.localize("Bağlantıyı yapıştırın", "Paste the link"), InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        EditText mac = field("MAC (00:1A:79:…)", InputType.TYPE_CLASS_TEXT);
        EditText name = field(Localizer.localize("Listem", "My list"), InputType.TYPE_CLASS_TEXT);
        // The EditTexts go to the Save listener unread; Cancel has a null listener and only closes
        // the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(Localizer.localize("🔗 Bağlantı yapıştır (her tür IPTV linki)", "🔗 Paste a link (any IPTV link)"))
                .setView(column(url, mac, name))
                .setPositiveButton(Localizer.localize("Kaydet", "Save"), new MultiActionClickListener(url, mac, activity, name))
                .setNegativeButton(Localizer.localize("Vazgeç", "Cancel"), null)
                .show();
    }

    private void xtreamServer() {
        EditText server = field(Localizer.localize("Sunucu", "Server"), InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        EditText user = field(Localizer.localize("Kullanıcı adı", "Username"), InputType.TYPE_CLASS_TEXT);
        // The password variation masks the typed characters.
        EditText pass = field(Localizer.localize("Şifre", "Password"), InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        EditText name = field(Localizer.localize("Listem", "My list"), InputType.TYPE_CLASS_TEXT);
        new AlertDialog.Builder(activity)
                .setTitle(Localizer.localize("👤 Sunucu + kullanıcı adı + şifre (Xtream)", "👤 Server + username + password (Xtream)"))
                .setView(column(server, user, pass, name))
                .setPositiveButton(Localizer.localize("Kaydet", "Save"), new ServerSaveListener(server, user, pass, activity, name))
                .setNegativeButton(Localizer.localize("Vazgeç", "Cancel"), null)
                .show();
    }

    private EditText field(String hint, int inputType) {
        EditText editText = new EditText(activity);
        editText.setHint(hint);
        editText.setInputType(inputType);
        // A single line keeps Enter from putting line breaks into a link, name or password.
        editText.setSingleLine(true);
        return editText;
    }

    private LinearLayout column(EditText... fields) {
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        int pad = padding();
        // Sides get the full padding, top half and bottom none; at density 2 that is 40 px, 20 px
        // and 0.
        box.setPadding(pad, pad / 2, pad, 0);
        for (EditText field : fields) {
            box.addView(field);
        }
        return box;
    }

    // 20 dp, as the app's other input dialogs use.
    private int padding() {
        // The cast truncates: density 1.5 gives 30 px, and density 2.625 gives 52.5, stored as 52.
        return (int) (20 * activity.getResources().getDisplayMetrics().density);
    }
}
