/*
 * Immutable value for a titled row that holds a channel list and a list of platform shortcuts.
 * Equality and hash code both cover all three fields, so two rows built separately with equal
 * contents count as the same.
 */
package app.tv.ui;

import java.util.List;

public final class ChannelGroup {
    public final String title;
    public final List channels;
    public final List platforms;

    /**
     * Bit 2 of mask replaces the given channels with an empty list, and bit 4 does the same for
     * platforms. For example, mask 6 ignores both arguments and yields two empty lists. The null
     * checks run after this swap, so a null list is accepted only when its bit is set, and title
     * must never be null.
     */
    public ChannelGroup(int mask, String title, List channels, List platforms) {
        List pending = kotlin.collections.CollectionsKt.emptyList();
        if ((mask & 2) != 0) channels = pending;
        if ((mask & 4) != 0) platforms = pending;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(channels, "channels");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(platforms, "platforms");
        this.title = title;
        this.channels = channels;
        this.platforms = platforms;
    }

    /** The platform shortcuts, under the name the adapter reads. */
    public final List<Platform> getShortcuts() {
        return this.platforms;
    }

    @Override
    public final String toString() {
        return "Row(title=" + this.title + ", channels=" + this.channels + ", platforms=" + this.platforms + ')';
    }

    @Override
    public final int hashCode() {
        // Combines the three field hashes with the usual 31 multiplier: (h(title)*31 +
        // h(channels))*31 + h(platforms). It stays consistent with equals, which compares the same
        // three fields.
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
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.title, s2)) {
            return false;
        }
        // Lists compare element by element, so different list objects with equal contents still
        // match.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.channels, group.channels)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.platforms, group.platforms)) {
            return false;
        }
        return true;
    }
}
