package app.tv.ui;

import java.util.List;

public final class ChannelGroup {
    public final String title;
    public final List channels;
    public final List platforms;

    public ChannelGroup(int mask, String title, List channels, List platforms) {
        a4.q_2 pending = a4.q_2.p;
        if ((mask & 2) != 0) channels = pending;
        if ((mask & 4) != 0) platforms = pending;
        k4.g_2.e(title, "title");
        k4.g_2.e(channels, "channels");
        k4.g_2.e(platforms, "platforms");
        this.title = title;
        this.channels = channels;
        this.platforms = platforms;
    }

    @Override
    public final String toString() {
        return "Row(title=" + this.title + ", channels=" + this.channels + ", platforms=" + this.platforms + ')';
    }

    @Override
    public final int hashCode() {
        return ((this.title.hashCode() * 31 + this.channels.hashCode()) * 31) + this.platforms.hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChannelGroup)) {
            return false;
        }
        ChannelGroup group = (ChannelGroup) other;
        String s2 = group.title;
        if (!k4.g_2.a(this.title, s2)) {
            return false;
        }
        if (!k4.g_2.a(this.channels, group.channels)) {
            return false;
        }
        if (!k4.g_2.a(this.platforms, group.platforms)) {
            return false;
        }
        return true;
    }
}
