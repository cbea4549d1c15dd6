/*
 * Value type for one episode. It holds an id, a title and a number, and its url is set to the same
 * string as the id. Equality and hashing use only id, title and number, because url always follows
 * from id.
 */
package app.tv.ui;

import app.util.CountryNames;

public final class Episode {
    public final String id;
    public final String title;
    public final int number;
    /** The video id, which is what the player is handed to open. */
    public final String url;

    public Episode(String id, String title, int number) {
        this.id = id;
        this.title = title;
        this.number = number;
        // url is never set separately, so two episodes with equal ids also have equal urls.
        this.url = id;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Episode)) {
            return false;
        }
        Episode episode = (Episode) other;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.id, episode.id) && kotlin.jvm.internal.Intrinsics.areEqual(this.title, episode.title) && this.number == episode.number;
    }

    @Override
    public final int hashCode() {
        // The hash folds the title into 31 times the id hash through CountryNames.combineHash,
        // then adds the number's hash. id must not be null here because its hashCode is called
        // directly.
        return Integer.hashCode(this.number) + CountryNames.combineHash(this.title, this.id.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Bolum(id=");
        builder.append(this.id);
        builder.append(", baslik=");
        builder.append(this.title);
        builder.append(", sn=");
        return CountryNames.appendEnd(builder, this.number, ")");
    }
}
