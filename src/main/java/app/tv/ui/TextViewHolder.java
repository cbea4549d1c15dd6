package app.tv.ui;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The row view is itself the TextView, so no lookup is needed.
 * View holder whose whole item view is one TextView, kept for direct binding.
 */
public final class TextViewHolder extends RecyclerView.ViewHolder {
    public final TextView text;
    public final TextView textView;

    public TextViewHolder(TextView textView) {
        super(textView);
        this.text = textView;
        this.textView = textView;
    }

    /** The same view, under the name the adapter binds. */
    public final TextView getLabel() {
        return this.text;
    }
}
