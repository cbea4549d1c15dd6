/*
 * Opens a clicked home-row item. It reads the holder's adapter position at click time and passes
 * it, together with the adapter's data cast to ChannelGroup, to openChannel.
 */
package app.tv.ui;

import android.view.View;

import com.obderio.tv.TvHomeActivity;

public final class TvHomeItemClickListener implements View.OnClickListener {
    public final TvHomeActivity activity;
    public final ContentAdapter adapter;
    public final TvHomeItemHolder holder;

    public TvHomeItemClickListener(TvHomeActivity activity, ContentAdapter adapter, TvHomeItemHolder holder) {
        this.activity = activity;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        TvHomeActivity tvHomeActivity = this.activity;
        ContentAdapter contentAdapter = this.adapter;
        TvHomeItemHolder channelViewHolder = this.holder;
        // Reading the position on click rather than at bind time keeps it correct after items
        // move. It can be RecyclerView.NO_POSITION, which is -1, while a layout is pending.
        int position = channelViewHolder.getAdapterPosition();
        tvHomeActivity.openChannel((ChannelGroup) contentAdapter.data, position);
    }
}
