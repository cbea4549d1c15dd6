package app.tv.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class TvHomeItemHolder extends w1.T_2 {
    public final ImageView image;
    public final TextView title;
    public final TextView subtitle;
    public final TextView badge;

    /**
     * Looks up the four child views once per holder. The layout must contain these ids with these
     * view types, or the casts throw.
     */
    public TvHomeItemHolder(View view) {
        super(view);
        View imageView = view.findViewById(2131362054);
        this.image = (ImageView) imageView;
        View titleView = view.findViewById(2131362121);
        this.title = (TextView) titleView;
        View subtitleView = view.findViewById(2131362026);
        this.subtitle = (TextView) subtitleView;
        View badgeView = view.findViewById(2131362018);
        this.badge = (TextView) badgeView;
    }
}
