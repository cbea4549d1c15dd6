/*
 * RecyclerView holder that looks up a card's title and subtitle TextViews once, in its
 * constructor, and fails right away if the view lacks either id.
 */
package app.tv.ui;

import android.view.View;
import android.widget.TextView;

import com.obderio.tv.R;

import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.RecyclerView;

public final class TitleViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView subtitleView;

    public TitleViewHolder(View view) {
        super(view);
        View viewById = view.findViewById(R.id.card_title);
        Intrinsics.checkNotNullExpressionValue(viewById, "findViewById(...)");
        this.titleView = (TextView) viewById;
        View viewById2 = view.findViewById(R.id.card_subtitle);
        Intrinsics.checkNotNullExpressionValue(viewById2, "findViewById(...)");
        this.subtitleView = (TextView) viewById2;
    }
}
