/*
 * Positive-button handler of the auth dialog. It disables the button, reads the two fields and
 * starts a new thread that runs LoginTask with them together with the button, dialog and callback,
 * so the result can be shown later.
 */
package app.tv.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class SubmitClickListener implements View.OnClickListener {
    public final Button button;
    public final EditText emailField;
    public final EditText passwordField;
    public final boolean signUp;
    public final Activity activity;
    public final AlertDialog dialog;
    public final Function0 callback;

    public SubmitClickListener(Button button, EditText emailField, EditText passwordField,
                        boolean signUp, Activity activity, AlertDialog dialog, Function0 callback) {
        this.button = button;
        this.emailField = emailField;
        this.passwordField = passwordField;
        this.signUp = signUp;
        this.activity = activity;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        EditText emailField = this.emailField;
        EditText passwordField = this.passwordField;
        Activity activity = this.activity;
        Function0 callback = this.callback;
        Button button = this.button;
        // Disabled first so that further taps while the request runs do not start extra threads;
        // nothing in this class re-enables it.
        button.setEnabled(false);

        // The email is trimmed. The password is taken exactly as typed.
        String email = StringsKt.trim(emailField.getText().toString()).toString();
        // Leading and trailing spaces in the password are kept and are part of the credential.
        String password = passwordField.getText().toString();

        // A separate thread per click keeps the request off the UI thread; LoginTask posts back
        // through runOnUiThread.
        Thread thread = new Thread(new LoginTask(signUp, activity, email, password,
                button, dialog, callback));
        thread.start();
    }
}
