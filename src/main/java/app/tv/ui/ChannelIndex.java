/*
 * Builds a map from each entry of the channel list to its position, once, in the constructor, so
 * indexOf and rankOf answer with one hash lookup. Ids missing from the list get Integer.MAX_VALUE,
 * which places them after every listed channel when ranked. createdAt and channelsById are kept as
 * given.
 */
package app.tv.ui;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Kanal kimliğinden listedeki sırasına O(1) eşleme. Listede olmayan kimlik
 * için Integer.MAX_VALUE döner.
 */
public final class ChannelIndex implements ChannelLookup {
    public final long createdAt;
    public final Map channelsById;
    public final LinkedHashMap indexById;

    public ChannelIndex(long createdAt, List channels, HashMap channelsById) {
        this.createdAt = createdAt;
        this.channelsById = channelsById;
        // Liste öğeleri sıra numaralarıyla birlikte dolaşılır.
        Iterable entries = kotlin.collections.CollectionsKt.withIndex(channels);
        int capacity = kotlin.collections.MapsKt.mapCapacity(kotlin.collections.CollectionsKt.collectionSizeOrDefault(entries, 10));
        // The capacity hint is raised to at least 16; it only sizes the table, and the map still
        // grows if more entries arrive.
        if (capacity < 16) {
            capacity = 16;
        }
        LinkedHashMap map = new LinkedHashMap(capacity);
        Iterator iterator = entries.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            kotlin.collections.IndexedValue entry = (kotlin.collections.IndexedValue) iterator.next();
            // The list elements themselves are the keys, so a duplicate keeps its last position:
            // for ["a", "b", "a"] the map is a→2, b→1.
            map.put(entry.getValue(), entry.getIndex());
        }
        this.indexById = map;
    }

    public int indexOf(String id) {
        Integer integer = (Integer)indexById.get(id);
        return integer != null ? integer.intValue() : Integer.MAX_VALUE;
    }

    /** Same as indexOf, under the name the list ranking passes. */
    public int rankOf(String id) {
        return indexOf(id);
    }
}
