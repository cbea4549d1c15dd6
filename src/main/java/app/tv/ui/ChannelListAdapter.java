package app.tv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obderio.tv.MainActivity;
import com.obderio.tv.PlayerActivity;
import com.obderio.tv.R;
import com.google.android.gms.internal.ads.Dt;

/**
 * One adapter serves two lists, chosen by kind. Kind 0 shows MainActivity's visibleChannels as
 * channel rows, and any other kind shows ChannelList.items as numbered episodes for
 * PlayerActivity. The activity passed in must match the kind, or the casts fail.
 */
public final class ChannelListAdapter extends w1.x_2 {
    public final int kind;
    public final h.j_2 activity;

    public ChannelListAdapter(h.j_2 activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final int a() {
        switch (this.kind) {
            case 0:
                // The count must come from the same list that d reads, or positions run past its
                // end.
                return ((MainActivity) this.activity).visibleChannels.size();
            default:
                return ChannelList.items.size();
        }
    }

    @Override
    public final void d(w1.T_2 viewHolder, int i) {
        String str;
        switch (this.kind) {
            case 0:
                ChannelRowHolder channelRowHolder = (ChannelRowHolder) viewHolder;
                MainActivity mainActivity = (MainActivity) this.activity;
                Channel channel = (Channel) mainActivity.visibleChannels.get(i);
                Settings settings = mainActivity.settings;
                // A missing settings or repo ends binding with an exception rather than showing a
                // half-filled row.
                if (settings == null) {
                    k4.g_2.h("settings");
                    throw null;
                }
                if (settings.isChannelLocked(channel)) {
                    str = "🔒 ";
                } else {
                    str = "";
                }
                channelRowHolder.title.setText(Dt.g(str, MediaTitles.stripQualityTags(channel.name)));
                String subtitle = ChannelNames.customName(channel);
                if (subtitle == null) {
                    subtitle = CategoryLabels.translate(channel.group);
                }
                ChannelRepository channelRepository = mainActivity.repo;
                if (channelRepository == null) {
                    k4.g_2.h("repo");
                    throw null;
                }
                // The YouTube live label takes precedence. A channel that is both live from
                // YouTube and non-working shows only the YouTube label.
                if (ChannelFilter.isYouTubeLive(channelRepository.status(), channel)) {
                    subtitle = Localizer.localize("📡 YouTube canlı yayınından · {0}", "📡 via YouTube live · {0}", subtitle);
                } else {
                    ChannelRepository channelRepository2 = mainActivity.repo;
                    if (channelRepository2 == null) {
                        k4.g_2.h("repo");
                        throw null;
                    }
                    if (channelRepository2.status().isNonWorking(channel.url)) {
                        subtitle = Localizer.localize("⚠ çalışmıyor olabilir · {0}", "⚠ may not be working · {0}", subtitle);
                    }
                }
                channelRowHolder.subtitle.setText(subtitle);
                ChannelRepository channelRepository3 = mainActivity.repo;
                if (channelRepository3 != null) {
                    channelRowHolder.badge.setVisibility(channelRepository3.isFavorite(channel) ? View.VISIBLE : View.GONE);
                    ImageView imageView = channelRowHolder.image;
                    Y1.k_2 imageLoader = Y1.a_2.a(imageView.getContext());
                    i2.i request = new i2.i(imageView.getContext());
                    String logo = channel.logo;
                    // An empty logo is sent as null so no image address is requested. ic_tv fills
                    // both fallback slots below.
                    request.c = logo.length() == 0 ? null : logo;
                    request.c(imageView);
                    request.b();
                    request.D = Integer.valueOf(R.drawable.ic_tv);
                    request.E = null;
                    request.F = Integer.valueOf(R.drawable.ic_tv);
                    request.G = null;
                    imageLoader.b(request.a());
                    // Listeners are set on every bind because holders are reused for other
                    // positions and would otherwise keep a previous channel.
                    ItemClickListener itemClickListener = new ItemClickListener(mainActivity, 4, channelRowHolder);
                    View view = channelRowHolder.a;
                    view.setOnClickListener(itemClickListener);
                    view.setOnLongClickListener(new ItemLongClickListener(mainActivity, channel));
                    return;
                }
                k4.g_2.h("repo");
                throw null;
            default:
                EpisodeViewHolder episodeViewHolder = (EpisodeViewHolder) viewHolder;
                PlayerActivity playerActivity = (PlayerActivity) this.activity;
                Channel channel2 = (Channel) ChannelList.items.get(i);
                int current = playerActivity.currentIndex;
                // The current episode gets a ▶ prefix and the selected state. Numbering is
                // 1-based, so position 0 shows "1. ".
                String prefix = i == current ? "▶ " : "";
                episodeViewHolder.titleView.setText(prefix + (i + 1) + ". " + MediaTitles.stripQualityTags(channel2.name));
                View itemView = episodeViewHolder.a;
                itemView.setSelected(i == current);
                String customName = ChannelNames.customName(channel2);
                if (customName == null) {
                    // Unlike channel rows, the episode subtitle falls back to the raw group
                    // without CategoryLabels.translate.
                    customName = channel2.group;
                }
                ChannelRepository channelRepository4 = playerActivity.repo;
                if (channelRepository4 != null) {
                    if (channelRepository4.status().isNonWorking(channel2.url)) {
                        customName = Localizer.localize("⚠ çalışmıyor olabilir · {0}", "⚠ may not be working · {0}", customName);
                    }
                    episodeViewHolder.subtitleView.setText(customName);
                    itemView.setOnClickListener(new ItemClickListener(episodeViewHolder, 5, playerActivity));
                    return;
                }
                k4.g_2.h("repo");
                throw null;
        }
    }

    @Override
    public final w1.T_2 e(ViewGroup viewGroup, int i) {
        switch (this.kind) {
            case 0:
                k4.g_2.e(viewGroup, "p");
                // attachToRoot is false because RecyclerView attaches the row itself.
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_channel_row, viewGroup, false);
                k4.g_2.d(inflate, "inflate(...)");
                return new ChannelRowHolder(inflate);
            default:
                k4.g_2.e(viewGroup, "p");
                View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_episode, viewGroup, false);
                k4.g_2.d(inflate2, "inflate(...)");
                return new EpisodeViewHolder(inflate2);
        }
    }
}
