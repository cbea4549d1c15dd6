/*
 * Static forwarders: channel filtering goes straight to KidsFilter, and one-item lists come from
 * Kotlin's listOf.
 */
package helpers;

import java.util.List;
import java.util.Set;

import app.tv.ui.IptvChannel;
import filters.KidsFilter;
import kotlin.collections.CollectionsKt;

/** TvHomeActivity's names for KidsFilter.filter and a one-item list. */
public final class Lists {
    private Lists() {
    }

    /**
     * A null allowed set yields an empty list, not the whole list.
     */
    public static List<IptvChannel> filterAllowed(List<IptvChannel> list, Set<?> allowed) {
        return KidsFilter.filter(list, allowed);
    }

    public static <T> List<T> single(T item) {
        return CollectionsKt.listOf(item);
    }
}
