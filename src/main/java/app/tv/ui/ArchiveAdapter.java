/*
 * Grid adapter that shows ArchiveActivity.results as poster cards. onCreateViewHolder records the
 * column width from the parent RecyclerView, and onBindViewHolder uses it to size YouTube-hosted
 * thumbnails at 16:9 while other posters get a fixed height. Binding then loads the poster with
 * Coil, builds a year and rating subtitle, and wires the card click to ClickHandler kind 0, which
 * opens the item.
 */
package app.tv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import coil.Coil;
import coil.request.ImageRequest;
import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;

import com.obderio.tv.ArchiveActivity;
import com.obderio.tv.R;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class ArchiveAdapter extends RecyclerView.Adapter {
        /**
         * Width in pixels of one grid column, set on each onCreateViewHolder call. It stays 0
         * until then, which makes every poster use the fixed height.
         */
        public int columnWidth;
        public final ArchiveActivity activity;

        public ArchiveAdapter(ArchiveActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public final int getItemCount() {
            return activity.results.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder item = (ItemViewHolder) holder;
            ArchiveActivity archiveActivity = activity;
            VodItem v = (VodItem) archiveActivity.results.get(position);
            boolean isYouTube = StringsKt.contains(v.poster, "i.ytimg.com/", false);
            float density = archiveActivity.getResources().getDisplayMetrics().density;
            ImageView thumbnail = item.thumbnail;

            ViewGroup.LayoutParams layoutParams = thumbnail.getLayoutParams();
            // Example: columnWidth 960 and density 2 give (960 - 48) * 9 / 16 = 513 px, while any
            // other poster gets 170 * 2 = 340 px.
            float height = isYouTube && columnWidth > 0
                    // YouTube küçük resimleri 16:9 oranında; sütun genişliğinden 24dp düşülerek hesaplanır.
                    ? (columnWidth - 24 * density) * 9 / 16
                    : 170 * density;
            layoutParams.height = (int) height;
            thumbnail.setLayoutParams(layoutParams);
            String rawPoster = v.poster;

            // YouTube küçük resimlerinde hqdefault yerine mqdefault kullanılır.
            String posterUrl = isYouTube ? rawPoster.replace("/hqdefault.jpg", "/mqdefault.jpg")
                    : rawPoster;
            // Boş URL yerine null model verilir.
            String imgModel = posterUrl.length() == 0 ? null : posterUrl;
            coil.ImageLoader imgLoader = Coil.imageLoader(thumbnail.getContext());
            ImageRequest.Builder request = new ImageRequest.Builder(thumbnail.getContext());
            request.data(imgModel);
            request.target(thumbnail);
            request.placeholder(R.drawable.ic_placeholder);
            request.error(R.drawable.ic_placeholder);
            imgLoader.enqueue(request.build());

            item.title.setText(v.name);
            String rating = v.rating;

            // A rating of "" or "0" is hidden; otherwise it is shown as "★ " plus the rating.
            String shownRating = (((CharSequence) rating).length() <= 0 || Intrinsics.areEqual(rating, "0")) ? null : rating;
            String ratingText = shownRating == null ? null : "★ ".concat(shownRating);
            Iterable parts = ArraysKt.asList(new String[]{v.year, ratingText != null ? ratingText : ""});

            ArrayList nonEmptyParts = new ArrayList();
            for (Object element : parts) {
                String it = (String) element;
                if (((CharSequence) it).length() > 0) {
                    nonEmptyParts.add(element);
                }
            }
            // Only non-empty parts are joined. For example, year "2020" and rating "7.5" give
            // "2020 · ★ 7.5", while an empty year leaves just "★ 7.5".
            String join = String.join(" · ", nonEmptyParts);

            // When both year and rating are missing, the subtitle falls back to the item's
            // category.
            join = join.length() == 0 ? v.category : join;
            item.subtitle.setText(join);
            item.itemView.setOnClickListener(new ClickHandler(archiveActivity, 0, v));
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int i) {
            Intrinsics.checkNotNullParameter(p, "p");
            // The parent may not be laid out yet, in which case its width is 0 and so is
            // columnWidth.
            int parentWidth = p.getWidth();

            RecyclerView recyclerView = (RecyclerView) p;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            GridLayoutManager manager = layoutManager instanceof GridLayoutManager ? (GridLayoutManager) layoutManager : null;
            // A non-grid layout manager is treated as two columns. For example, width 1920 with
            // span count 4 gives 480.
            columnWidth = parentWidth / (manager == null ? 2 : manager.getSpanCount());
            View view = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_card_vod, p, false);
            Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
            return new ItemViewHolder(view);
        }
    }
