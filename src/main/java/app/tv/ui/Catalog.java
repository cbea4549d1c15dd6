/*
 * Holds a catalog as two lists, series and movies, stored exactly as passed in. Equality compares
 * both lists by content with null-safe checks, and getClassics returns the movies list typed as
 * VodItem entries.
 */
package app.tv.ui;

import java.util.ArrayList;
import java.util.List;

public final class Catalog {
    public final List series;
    public final List movies;

    public Catalog(ArrayList series, ArrayList movies) {
        this.series = series;
        this.movies = movies;
    }

    /** The classic films (MainActivity's search counts read them as classics). */
    public final List<VodItem> getClassics() {
        return this.movies;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Catalog)) {
            return false;
        }
        Catalog catalog = (Catalog) other;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.series, catalog.series) && kotlin.jvm.internal.Intrinsics.areEqual(this.movies, catalog.movies);
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the series hash plus the movies hash, so series must not be null;
        // swapping the two lists usually gives a different hash.
        return this.movies.hashCode() + (this.series.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Katalog(diziler=" + this.series + ", filmler=" + this.movies + ")";
    }
}
