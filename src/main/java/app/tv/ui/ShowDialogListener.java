/*
 * Wires the auth dialog's positive button once the dialog is shown. The button is handed to a
 * SubmitClickListener along with the fields, mode, activity and callback.
 */
package app.tv.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;
import kotlin.jvm.functions.Function0;

public final class ShowDialogListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final EditText emailField;
    public final EditText passwordField;
    public final boolean signUp;
    public final Activity activity;
    public final Function0 callback;

    public ShowDialogListener(AlertDialog dialog, EditText emailField, EditText passwordField,
                       boolean signUp, Activity activity, Function0 callback) {
        this.dialog = dialog;
        this.emailField = emailField;
        this.passwordField = passwordField;
        this.signUp = signUp;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // AlertDialog creates its buttons only when shown, so getButton is called here rather than
        // earlier.
        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Setting the button's own click listener replaces the dialog's default handling, so the
        // dialog does not dismiss itself on click while the request runs.
        button.setOnClickListener(new SubmitClickListener(button, emailField, passwordField,
                signUp, activity, dialog, callback));
    }
}
