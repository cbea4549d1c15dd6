package helpers;

import java.util.List;
import java.util.Set;

import app.tv.ui.Channel2;
import filters.KidsFilter;
import kotlin.collections.CollectionsKt;

/** TvHomeActivity's names for KidsFilter.filter and a one-item list. */
public final class Lists {
    private Lists() {
    }

    public static List<Channel2> filterAllowed(List<Channel2> list, Set<?> allowed) {
        return KidsFilter.filter(list, allowed);
    }

    public static <T> List<T> single(T item) {
        return CollectionsKt.listOf(item);
    }
}
