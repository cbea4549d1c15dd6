// Stand-in for AndroidX Activity's ActivityResult (androidx.activity 1.8), which no registry here
// serves: what a started activity handed back; its callers read only the data Intent.
package androidx.activity.result;

import android.content.Intent;

public final class ActivityResult {
    private final Intent data;

    public ActivityResult(int resultCode, Intent data) {
        this.data = data;
    }

    public Intent getData() {
        return data;
    }
}
