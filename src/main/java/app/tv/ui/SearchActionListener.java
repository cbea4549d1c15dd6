package app.tv.ui;

import android.text.Editable;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.obderio.tv.MainActivity;
import kotlin.text.StringsKt;

public final class SearchActionListener implements TextView.OnEditorActionListener {
    public final MainActivity activity;

    public SearchActionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        MainActivity mainActivity = this.activity;
        EditText editText = mainActivity.search;
        Editable text = editText.getText();
        // Returns false when the search text is blank or nothing is visible. Otherwise
        // it plays the first visible channel and consumes the action.
        if (StringsKt.isBlank(text) || mainActivity.visibleChannels.isEmpty()) {
            return false;
        }
        mainActivity.playChannel(0);
        return true;
    }
}
