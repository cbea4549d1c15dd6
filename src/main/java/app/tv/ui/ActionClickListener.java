/*
 * Handles clicks from the account, onboarding and purchase dialogs. The mode fixed at construction
 * picks the action, and for list dialogs q is the clicked index. Modes 0 and 1 record onboarding
 * in the "tv" preferences, 2 opens the sign-out dialog, and 3 and 4 show a long toast. Mode 5
 * opens a two-item menu whose clicks return to a new instance in mode 6. Any higher mode either
 * runs an account action or asks for the password before deletion.
 */
package app.tv.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.tasks.UiFlagRunnable;
import app.util.AppUtils;

public final class ActionClickListener implements DialogInterface.OnClickListener {
	public final int mode;
	public final Activity activity;
	public ActionClickListener(Activity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}
	@Override public final void onClick(DialogInterface d, int q) {
		Activity activity = this.activity;
		switch (mode) {
			case 0: {
				// apply() writes the flag asynchronously, so the click returns without waiting on
				// storage.
				activity.getSharedPreferences("tv", Context.MODE_PRIVATE).edit().putBoolean("onboarded", true).apply();
				break;
			}
			case 1: {
				activity.getSharedPreferences("tv", Context.MODE_PRIVATE).edit().putBoolean("onboarded", true).apply();
				break;
			}
			case 2: {
				AppUtils.showSignOutDialog(activity);
				break;
			}
			case 3: {
				Context context = AppState.app;
				Toast.makeText(activity, Localizer.localize("Google Play'e şu an ulaşılamıyor. Biraz sonra tekrar deneyin.", "Can't reach Google Play right now. Please try again shortly."), 1).show();
				break;
			}
			case 4: {
				Context app = AppState.app;
				Toast.makeText(activity, Localizer.localize("Google Play'e şu an ulaşılamıyor. Biraz sonra tekrar deneyin.", "Can't reach Google Play right now. Please try again shortly."), 1).show();
				break;
			}
			case 5: {
				// The item order matters: mode 6 treats index 1 as the account entry and any other
				// index as restore.
				new AlertDialog.Builder(activity).setItems((CharSequence[]) new String[]{Localizer.localize("Satın almamı geri yükle", "Restore my purchase"), Localizer.localize("Hesap (çıkış / silme)", "Account (sign out / delete)")}, new ActionClickListener(activity, 6)).show();
				break;
			}
			case 6:
			{
				if (q == 1) {
					AppUtils.showSignOutDialog(activity);
				} else {
					Context app = AppState.app;
					boolean premium = AppState.isPremium();
					// The premium flag is read once here and passed with mode 2 into the runnable
					// posted to the UI thread.
					activity.runOnUiThread(new UiFlagRunnable(activity, premium, 2));
				}
				break;
			}
			default: {
				if (q == 0) {
					// Index 0 runs the account action on a new thread in mode 0; any other index
					// leads to the deletion prompt below.
					new Thread(new AccountAction(activity, 0)).start();
				} else {
					// Padding is 20 dp in pixels, for example 40 px at density 2.0, with half of
					// that above the field.
					int p = (int) (20 * activity.getResources().getDisplayMetrics().density); EditText pw = new EditText(activity);
					// Input type 129 is the text class with the password variation, so typed
					// characters are hidden.
					pw.setHint(Localizer.localize("Şifreniz", "Your password")); pw.setInputType(129);
					LinearLayout box = new LinearLayout(activity); box.setPadding(p, p / 2, p, 0); box.addView(pw, new LinearLayout.LayoutParams(-1, -2));
					new AlertDialog.Builder(activity).setTitle(Localizer.localize("Hesabı sil", "Delete account"))
						.setMessage(Localizer.localize("Hesabınız ve tüm bilgileriniz kalıcı olarak silinir, geri alınamaz. Aylık aboneliğiniz varsa ayrıca Google Play'den iptal edin.", "Your account and all your data will be permanently deleted. This can't be undone. If you have a monthly subscription, also cancel it on Google Play."))
						.setView(box)
						.setPositiveButton(Localizer.localize("Kalıcı olarak sil", "Delete permanently"), new DialogClickListener2(pw, 7, activity))
						.setNegativeButton(Localizer.localize("Vazgeç", "Cancel"), null).show();
				} break;
			}
		}
	}
}
