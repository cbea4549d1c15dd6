// Stand-in for androidx.collection ArrayMap's entry-set view: a live set over the map's entries,
// iterated by EntryIterator. kind is the merged view class's selector (2: entries).
package app.util.common;

import app.util.collection.ArrayMap;
import app.util.collection.EntryIterator;

import java.util.AbstractSet;
import java.util.Iterator;

public final class EntrySetView extends AbstractSet {
    public final ArrayMap map;

    public EntrySetView(int kind, ArrayMap map) {
        this.map = map;
    }

    @Override
    public Iterator iterator() {
        return new EntryIterator(map);
    }

    @Override
    public int size() {
        return map.size;
    }
}
