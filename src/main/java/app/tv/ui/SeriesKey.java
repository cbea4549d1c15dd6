/*
 * Value key for a series episode: a required slug plus an optional episode number, compared and
 * hashed on both fields.
 */
package app.tv.ui;

import app.platform.Prefs;
import kotlin.jvm.internal.Intrinsics;

public final class SeriesKey extends Prefs {
        public final String slug;
        public final Integer episode;

        public SeriesKey(String slug, Integer episode) {
            // A null slug is rejected here, so hashCode can call slug.hashCode without a check.
            Intrinsics.checkNotNullParameter(slug, "slug");
            this.slug = slug;
            this.episode = episode;
        }

        /** The episode position, under the name the series opener reads. */
        public final Integer getPosition() {
            return this.episode;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SeriesKey)) {
                return false;
            }
            SeriesKey other = (SeriesKey) obj;
            return Intrinsics.areEqual(this.slug, other.slug) && Intrinsics.areEqual(this.episode, other.episode);
        }

        @Override
        public final int hashCode() {
            int i = this.slug.hashCode() * 31;
            Integer num = this.episode;
            // A null episode counts as 0, so the hash is 31 times the slug hash plus the episode
            // value.
            return i + (num == null ? 0 : num.hashCode());
        }

        @Override
        public final String toString() {
            // Example output: Dizi(slug=abc, bolum=3), or bolum=null when there is no episode.
            return "Dizi(slug=" + slug + ", bolum=" + episode + ")";
        }
    }
