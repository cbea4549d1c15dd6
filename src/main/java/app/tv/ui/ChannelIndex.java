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
public final class ChannelIndex {
    public final long createdAt;
    public final Map channelsById;
    public final LinkedHashMap indexById;

    public ChannelIndex(long createdAt, List channels, HashMap channelsById) {
        this.createdAt = createdAt;
        this.channelsById = channelsById;
        // Liste öğeleri sıra numaralarıyla birlikte dolaşılır.
        a4.v_2 entries = new a4.v_2(new N4.f(channels, 1), 0);
        // Capacity comes from the entry count, with a floor of 16.
        int capacity = a4.x_2.Q(a4.j_2.d0(entries));
        if (capacity < 16) {
            capacity = 16;
        }
        LinkedHashMap map = new LinkedHashMap(capacity);
        Iterator iterator = entries.iterator();
        while (true) {
            a4.w_2 indexedIterator = (a4.w_2)iterator;
            if (!indexedIterator.q.hasNext()) {
                break;
            }
            a4.u_2 entry = (a4.u_2)indexedIterator.next();
            // If a key repeats, the later entry overwrites the earlier one, so the last occurrence
            // wins.
            map.put(entry.b, entry.a);
        }
        this.indexById = map;
    }

    public int indexOf(String id) {
        Integer integer = (Integer)indexById.get(id);
        // Ordering by this value puts ids missing from the list after every listed channel.
        return integer != null ? integer.intValue() : Integer.MAX_VALUE;
    }
}
