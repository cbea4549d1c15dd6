package contracts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContract;

/**
 * The two activity-result contracts MainActivity registers, picked by kind. Kind 1 starts the given
 * Intent (voice search) and answers the ActivityResult. Kind 3 opens the system file picker for
 * the given MIME type and answers the picked Uri, or null when nothing was picked.
 */
public final class ActivityContract extends ActivityResultContract<Object, Object> {
    public final int kind;

    public ActivityContract(int kind) {
        this.kind = kind;
    }

    @Override
    public Intent createIntent(Context context, Object input) {
        if (kind == 1) {
            return (Intent) input;
        }
        return new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType((String) input);
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        if (kind == 1) {
            return new ActivityResult(resultCode, intent);
        }
        return intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
    }
}
