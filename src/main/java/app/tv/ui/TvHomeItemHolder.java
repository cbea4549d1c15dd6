/*
 * View holder for one TV home item. It looks up its image, title, subtitle and badge views once at
 * construction, so binding does not search the view tree again.
 */
package app.tv.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

public final class TvHomeItemHolder extends RecyclerView.ViewHolder {
    public final ImageView image;
    public final TextView title;
    public final TextView subtitle;
    public final TextView badge;

    public TvHomeItemHolder(View view) {
        super(view);
        // Each lookup is cast directly, so the item layout must contain all four ids with these
        // view types or construction fails.
        View imageView = view.findViewById(2131362054);
        this.image = (ImageView) imageView;
        View titleView = view.findViewById(2131362121);
        this.title = (TextView) titleView;
        View subtitleView = view.findViewById(2131362026);
        this.subtitle = (TextView) subtitleView;
        View badgeView = view.findViewById(2131362018);
        this.badge = (TextView) badgeView;
    }

    /** The image view, under the name the adapter binds. */
    public final ImageView getLogo() {
        return this.image;
    }
}
