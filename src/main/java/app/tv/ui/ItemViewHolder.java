/*
 * Holds the poster image, title and subtitle views of one archive card, looked up once from the
 * inflated item layout so binding does not search the view tree again.
 */
package app.tv.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obderio.tv.R;

import kotlin.jvm.internal.Intrinsics;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final TextView title;
        public final TextView subtitle;

        public ItemViewHolder(View view) {
            super(view);
            // Each lookup is checked, so a layout missing the poster, name or meta view fails when
            // the holder is created rather than at bind time.
            View findViewById = view.findViewById(R.id.poster);
            Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
            this.thumbnail = (ImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.name);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
            this.title = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.meta);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
            this.subtitle = (TextView) findViewById3;
        }
    }
