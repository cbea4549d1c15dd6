/*
 * Value object for one series episode: season, number within the season, an optional title and a
 * required stream url, with equals, hashCode and toString over all four fields.
 */
package app.tv.ui;

import kotlin.jvm.internal.Intrinsics;

import app.util.CountryNames;

public final class SeriesEpisode {
    public final int season;
    public final int number;
    public final String title;
    public final String url;

    public SeriesEpisode(int season, int number, String title, String url) {
        // Only url is checked for null; title may be null, which equals and toString tolerate.
        Intrinsics.checkNotNullParameter(url, "url");
        this.season = season;
        this.number = number;
        this.title = title;
        this.url = url;
    }

    /** Kotlin callers read the number as episode. */
    public final int getEpisode() {
        return this.number;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SeriesEpisode)) {
            return false;
        }
        SeriesEpisode episode2 = (SeriesEpisode) other;
        if (this.season != episode2.season) {
            return false;
        }
        if (this.number != episode2.number) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, episode2.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, episode2.url)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Season and number are folded first, e.g. season 2, episode 5 gives ((2*31)+5)*31 = 2077,
        // which CountryNames.hashWith combines with the title before the url's hash is added.
        int result = CountryNames.hashWith(this.title, ((this.season * 31) + this.number) * 31, 31);
        return result + this.url.hashCode();
    }

    @Override
    public final String toString() {
        // The number field is labelled "num" here.
        StringBuilder sb = new StringBuilder("Episode(season=");
        sb.append(this.season);
        sb.append(", num=");
        sb.append(this.number);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", url=");
        return CountryNames.appendAndClose(sb, this.url, ")");
    }
}
