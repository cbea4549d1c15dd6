/*
 * Holds one movie or series entry as a value. Equality, hash code and text form cover all nine
 * fields, so two items built from the same data are equal and hash alike.
 */
package app.tv.ui;

import java.util.List;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class VodItem {
    public final String id;
    public final String name;
    public final String poster;
    public final String category;
    public final String ext;
    public final boolean series;
    public final String year;
    public final String rating;
    public final List tags;

    public VodItem(String id, String name, String poster, String category, String ext, boolean series, String year, String rating, List tags) {
        // name and ext are the only reference fields not checked, so they may be null. A null for
        // any other checked argument throws here.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(poster, "poster");
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(year, "year");
        Intrinsics.checkNotNullParameter(rating, "rating");
        Intrinsics.checkNotNullParameter(tags, "tags");
        this.id = id;
        this.name = name;
        this.poster = poster;
        this.category = category;
        this.ext = ext;
        this.series = series;
        this.year = year;
        this.rating = rating;
        this.tags = tags;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VodItem)) {
            return false;
        }
        VodItem other = (VodItem) obj;
        // Fields are compared one by one with areEqual, which treats two nulls as equal, so items
        // whose name or ext are both null still match.
        if (!Intrinsics.areEqual(this.id, other.id) || !Intrinsics.areEqual(this.name, other.name) || !Intrinsics.areEqual(this.poster, other.poster) || !Intrinsics.areEqual(this.category, other.category) || !Intrinsics.areEqual(this.ext, other.ext) || this.series != other.series || !Intrinsics.areEqual(this.year, other.year) || !Intrinsics.areEqual(this.rating, other.rating) || !Intrinsics.areEqual(this.tags, other.tags)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Starts from the hash of id, then for each later field multiplies by 31 and adds that
        // field's hash, in declaration order through tags. Objects.hashCode makes a null name or
        // ext add 0.
        return this.tags.hashCode() + (this.rating.hashCode() + (this.year.hashCode() + (Boolean.hashCode(this.series) + (Objects.hashCode(this.ext) + (this.category.hashCode() + (this.poster.hashCode() + (Objects.hashCode(this.name) + this.id.hashCode() * 31) * 31) * 31) * 31) * 31) * 31) * 31) * 31;
    }

    public final String toString() {
        return "VodItem(id=" + this.id + ", name=" + this.name + ", poster=" + this.poster + ", category=" + this.category + ", ext=" + this.ext + ", series=" + this.series + ", year=" + this.year + ", rating=" + this.rating + ", tags=" + this.tags + ")";
    }

    /**
     * Shorter constructor. Bit 128 of defaults replaces rating with an empty string, and tags
     * always become an empty list. For example, defaults 0x80 or 0x81 drop the rating, while 0x7F keeps
     * it.
     */
    public VodItem(String id, String name, String poster, String category, String ext, boolean series, String year, String rating, int defaults) {
        this(id, name, poster, category, ext, series, year, (defaults & 128) != 0 ? "" : rating, CollectionsKt.emptyList());
    }
}
