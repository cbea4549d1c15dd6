package app.tv.ui;

import android.widget.TextView;

/**
 * The row view is itself the TextView, so no lookup is needed.
 */
public final class TextViewHolder extends w1.T_2 {
    public final TextView text;

    public TextViewHolder(TextView textView) {
        super(textView);
        this.text = textView;
    }
}
