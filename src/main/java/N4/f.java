package N4;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Type of the action that the sign-in dialogs carry and run once signed in, under the name their
 * declarations use (AppUtils.showAuthDialog, DialogChoiceListener, ShowDialogListener,
 * SubmitClickListener, LoginTask). SignedInAction is the action.
 */
public interface f extends Function0<Unit> {
}
