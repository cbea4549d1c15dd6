/*
 * Adds the java.util.Map interface to the array storage kept by ArrayMapBase. The entry, key and
 * value views are created on first request and cached in their fields, so repeated calls return
 * the same object. The key and value views act on this map directly. Bulk key checks and removals
 * loop over single-key calls of the base class.
 */
package app.util.collection;

import app.util.common.EntrySetView;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * ArrayMapBase üzerine Map arayüzü; giriş, anahtar ve değer görünümleri
 * ilk istendiklerinde oluşturulur.
 */
public final class ArrayMap extends ArrayMapBase implements Map {
    public EntrySetView entrySetView;
    public KeySetView keySetView;
    public ValueCollectionView valuesView;

    @Override
    public final Set entrySet() {
        EntrySetView entrySetView = this.entrySetView;
        if (entrySetView == null) {
            entrySetView = new EntrySetView(2, this);
            this.entrySetView = entrySetView;
        }
        return entrySetView;
    }

    public final boolean containsAllKeys(Collection collection) {
        for (Object o : collection) {
            if (!super.containsKey(o)) {
                return false;
            }
        }
        return true;
    }

    public final boolean removeAllKeys(Collection collection) {
        int size = this.size;
        for (Object o : collection) {
            super.remove(o);
        }
        // Reports a change by comparing sizes: with keys a, b, c, removing ["a", "x"] drops size
        // from 3 to 2 and returns true.
        return size != this.size;
    }

    @Override
    public final Set keySet() {
        KeySetView keySetView = this.keySetView;
        if (keySetView == null) {
            keySetView = new KeySetView(this);
            this.keySetView = keySetView;
        }
        return keySetView;
    }

    @Override
    public final void putAll(Map map) {
        int size = this.size;
        // Capacity is reserved before any put runs, sized for the case where no incoming key is
        // already present.
        ensureCapacity(map.size() + size);
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public final Collection values() {
        ValueCollectionView valuesView = this.valuesView;
        if (valuesView == null) {
            valuesView = new ValueCollectionView(this);
            this.valuesView = valuesView;
        }
        return valuesView;
    }

    public ArrayMap() {}

    public ArrayMap(int capacity) {
        super(capacity);
    }
}
