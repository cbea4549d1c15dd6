/*
 * Row holder that looks up the logo, title, status and badge views once when it is created, so
 * binding code can set them without repeating findViewById for each row.
 */
package app.tv.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obderio.tv.R;

public final class ChannelViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final TextView badge;
    public final ImageView logo;
    public final TextView status;
    public final TextView title;

    public ChannelViewHolder(View view) {
        super(view);
        // Each lookup is checked for null before the cast, so a layout without one of these four
        // ids fails here rather than at bind time; a view of the wrong type fails the cast.
        View findViewById = view.findViewById(R.id.logo);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.logo = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.title);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.title = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.status);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.status = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.badge);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.badge = (TextView) findViewById4;
    }
}
