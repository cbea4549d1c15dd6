package app.tv.ui;

import java.util.List;

/**
 * Value type for a movie or series entry. equals and hashCode cover all nine fields.
 */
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
        k4.g_2.e(id, "id");
        k4.g_2.e(poster, "poster");
        k4.g_2.e(category, "category");
        k4.g_2.e(year, "year");
        k4.g_2.e(rating, "rating");
        k4.g_2.e(tags, "tags");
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
        if (!k4.g_2.a(this.id, other.id) || !k4.g_2.a(this.name, other.name) || !k4.g_2.a(this.poster, other.poster) || !k4.g_2.a(this.category, other.category) || !k4.g_2.a(this.ext, other.ext) || this.series != other.series || !k4.g_2.a(this.year, other.year) || !k4.g_2.a(this.rating, other.rating) || !k4.g_2.a(this.tags, other.tags)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds each field with multiplier 31 in the same order as equals, so equal items always
        // hash equally.
        return this.tags.hashCode() + (this.rating.hashCode() + (this.year.hashCode() + (Boolean.hashCode(this.series) + (this.ext.hashCode() + (this.category.hashCode() + (this.poster.hashCode() + (this.name.hashCode() + this.id.hashCode() * 31) * 31) * 31) * 31) * 31) * 31) * 31) * 31;
    }

    public final String toString() {
        return "VodItem(id=" + this.id + ", name=" + this.name + ", poster=" + this.poster + ", category=" + this.category + ", ext=" + this.ext + ", series=" + this.series + ", year=" + this.year + ", rating=" + this.rating + ", tags=" + this.tags + ")";
    }

    /**
     * Shorter constructor. Bit 128 of defaults replaces rating with an empty string, and tags
     * always become a4.q_2.p. For example, defaults 0x80 or 0x81 drop the rating, while 0x7F keeps
     * it.
     */
    public VodItem(String id, String name, String poster, String category, String ext, boolean series, String year, String rating, int defaults) {
        this(id, name, poster, category, ext, series, year, (defaults & 128) != 0 ? "" : rating, a4.q_2.p);
    }
}
