/*
 * Adapter for two RecyclerView lists that reads its rows from shared state instead of holding its
 * own copy: MainActivity's visibleChannels with its settings and repo, or the global
 * ChannelDefaults.DEFAULT_ITEMS with PlayerActivity's currentIndex and repo. onCreateViewHolder
 * inflates the layout for the kind, and onBindViewHolder fills the row's text, badge and image and
 * sets fresh click listeners on each bind. Because the count is read live, the owning activity has
 * to notify the adapter after those lists change.
 */
package app.tv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import coil.Coil;
import coil.request.ImageRequest;

import com.obderio.tv.MainActivity;
import com.obderio.tv.PlayerActivity;
import com.obderio.tv.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * One adapter serves two lists, chosen by kind. Kind 0 shows MainActivity's visibleChannels as
 * channel rows, and any other kind shows ChannelDefaults.DEFAULT_ITEMS as numbered episodes for
 * PlayerActivity. The activity passed in must match the kind, or the casts fail.
 */
public final class ChannelListAdapter extends RecyclerView.Adapter {
    public final int kind;
    public final AppCompatActivity activity;

    public ChannelListAdapter(AppCompatActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        switch (this.kind) {
            case 0:
                // Read from the activity on each call, so the count tracks whatever
                // visibleChannels holds now; a kind that does not match the activity type makes
                // this cast throw.
                return ((MainActivity) this.activity).visibleChannels.size();
            default:
                // DEFAULT_ITEMS is a shared static list that other code can replace, so the
                // episode count follows its latest value.
                return ChannelDefaults.DEFAULT_ITEMS.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        String str;
        switch (this.kind) {
            case 0:
                TvHomeItemHolder channelRowHolder = (TvHomeItemHolder) viewHolder;
                MainActivity mainActivity = (MainActivity) this.activity;
                IptvChannel channel = (IptvChannel) mainActivity.visibleChannels.get(i);
                AppSettings settings = mainActivity.settings;
                // settings and repo behave like late-initialized properties: reading either before
                // the activity sets it throws UninitializedPropertyAccessException instead of
                // binding the row.
                if (settings == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("settings");
                    throw null;
                }
                // A locked channel gets a padlock prefix ahead of its cleaned name; unlocked rows
                // get an empty prefix, so the title is the name alone.
                if (settings.isChannelLocked(channel)) {
                    str = "🔒 ";
                } else {
                    str = "";
                }
                channelRowHolder.title.setText(str + MediaTitles.stripQualityTags(channel.name));
                // The subtitle starts as ForecastCache's text for the channel when there is one,
                // else the translated group name.
                String subtitle = ForecastCache.describeNow(channel);
                if (subtitle == null) {
                    subtitle = CategoryLabels.translate(channel.group);
                }
                ChannelRepository channelRepository = mainActivity.repo;
                if (channelRepository == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("repo");
                    throw null;
                }
                // The blocked-stream check wins over the not-working check: a channel that matches
                // it never reaches the status lookup, so a row shows at most one of the two marked
                // prefixes.
                if (LiveCatalog.isBlockedStream(channelRepository.getCategorySource(), channel)) {
                    subtitle = Localizer.localize("📡 YouTube canlı yayınından · {0}", "📡 via YouTube live · {0}", subtitle);
                } else {
                    ChannelRepository channelRepository2 = mainActivity.repo;
                    if (channelRepository2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("repo");
                        throw null;
                    }
                    if (channelRepository2.status().isNonWorking(channel.url)) {
                        subtitle = Localizer.localize("⚠ çalışmıyor olabilir · {0}", "⚠ may not be working · {0}", subtitle);
                    }
                }
                channelRowHolder.subtitle.setText(subtitle);
                ChannelRepository channelRepository3 = mainActivity.repo;
                // Badge visibility is set both ways on every bind because recycled holders keep
                // the state from their previous channel.
                if (channelRepository3 != null) {
                    channelRowHolder.badge.setVisibility(channelRepository3.isFavorite(channel) ? View.VISIBLE : View.GONE);
                    ImageView imageView = channelRowHolder.image;
                    coil.ImageLoader imageLoader = Coil.imageLoader(imageView.getContext());
                    ImageRequest.Builder request = new ImageRequest.Builder(imageView.getContext());
                    String logo = channel.logo;
                    // An empty logo string becomes null data, so no load is attempted from an
                    // empty string and the ic_tv drawable stands in.
                    request.data(logo.length() == 0 ? null : logo);
                    request.target(imageView);
                    request.placeholder(R.drawable.ic_tv);
                    request.error(R.drawable.ic_tv);
                    imageLoader.enqueue(request.build());
                    // Listeners are set again on each bind, replacing those from the holder's
                    // earlier position; the click handler gets the holder and the long-click
                    // listener gets this channel.
                    ClickHandler itemClickListener = new ClickHandler(mainActivity, 4, channelRowHolder);
                    View view = channelRowHolder.itemView;
                    view.setOnClickListener(itemClickListener);
                    view.setOnLongClickListener(new ItemLongClickListener(mainActivity, channel));
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("repo");
                throw null;
            default:
                TitleViewHolder episodeViewHolder = (TitleViewHolder) viewHolder;
                PlayerActivity playerActivity = (PlayerActivity) this.activity;
                IptvChannel channel2 = ChannelDefaults.DEFAULT_ITEMS.get(i);
                // currentIndex marks the playing episode. For i = 2 and currentIndex 2 the title
                // reads "▶ 3. " plus the cleaned name, since numbering is 1-based.
                int current = playerActivity.currentIndex;
                String prefix = i == current ? "▶ " : "";
                episodeViewHolder.titleView.setText(prefix + (i + 1) + ". " + MediaTitles.stripQualityTags(channel2.name));
                View itemView = episodeViewHolder.itemView;
                // Selected is also cleared on every other row, so a recycled view does not keep
                // the marker.
                itemView.setSelected(i == current);
                String customName = ForecastCache.describeNow(channel2);
                if (customName == null) {
                    // Episode rows fall back to the raw group without translation, unlike channel
                    // rows.
                    customName = channel2.group;
                }
                ChannelRepository channelRepository4 = playerActivity.repo;
                if (channelRepository4 != null) {
                    if (channelRepository4.status().isNonWorking(channel2.url)) {
                        customName = Localizer.localize("⚠ çalışmıyor olabilir · {0}", "⚠ may not be working · {0}", customName);
                    }
                    episodeViewHolder.subtitleView.setText(customName);
                    itemView.setOnClickListener(new ClickHandler(episodeViewHolder, 5, playerActivity));
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("repo");
                throw null;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(viewGroup, "p");
                // attachToRoot is false because RecyclerView attaches the row itself.
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_channel_row, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
                return new TvHomeItemHolder(inflate);
            default:
                Intrinsics.checkNotNullParameter(viewGroup, "p");
                View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_episode, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(inflate2, "inflate(...)");
                return new TitleViewHolder(inflate2);
        }
    }
}
