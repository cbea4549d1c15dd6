package app.tv.ui;

import android.widget.TextView;

/**
 * View holder whose whole item view is one TextView, kept for direct binding.
 */
public final class TextViewHolder extends w1.T_2 {
    public final TextView textView;

    public TextViewHolder(TextView textView) {
        super(textView);
        this.textView = textView;
    }
}
