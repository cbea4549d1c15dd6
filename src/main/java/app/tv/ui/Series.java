/*
 * Value type for a series. It holds a name, a channel, a cover and an episode list, stored exactly
 * as passed in. Equality compares all four fields null-safely. The hash folds name, channel and
 * cover in turn through CountryNames.combineHash and adds the episode list's hash, so name and
 * episodes must not be null when it is hashed.
 */
package app.tv.ui;

import java.util.ArrayList;
import java.util.List;

import app.util.CountryNames;
import kotlin.jvm.internal.Intrinsics;

public final class Series {
    public final String name;
    public final String channel;
    public final String cover;
    public final List<Episode> episodes;

    /**
     * The caller's list is kept without copying, so later changes to it show up through episodes
     * and getVideos.
     */
    public Series(String name, String channel, String cover, ArrayList episodes) {
        this.name = name;
        this.channel = channel;
        this.cover = cover;
        this.episodes = episodes;
    }

    // The episodes and the series name, under the names the series opener reads.
    public final List<Episode> getVideos() {
        return this.episodes;
    }

    public final String getSeries() {
        return this.name;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Series)) {
            return false;
        }
        Series series = (Series) other;
        return Intrinsics.areEqual(this.name, series.name) && Intrinsics.areEqual(this.channel, series.channel) && Intrinsics.areEqual(this.cover, series.cover) && Intrinsics.areEqual(this.episodes, series.episodes);
    }

    @Override
    public final int hashCode() {
        // Starts from 31 times the name hash, folds in channel and then cover with a factor of 31,
        // and finally adds the episodes hash.
        return this.episodes.hashCode() + CountryNames.combineHash(this.cover, CountryNames.combineHash(this.channel, this.name.hashCode() * 31, 31), 31);
    }

    @Override
    public final String toString() {
        return "Dizi(ad=" + this.name + ", kanal=" + this.channel + ", kapak=" + this.cover + ", bolumler=" + this.episodes + ")";
    }
}
