/*
 * Presents an ArrayMap's keys as a Set that reads from and removes from that map; adding through
 * it throws UnsupportedOperationException. Lookups go through containsKey and indexOfKey, and
 * iteration uses a key-kind ContainerIterator. equals and hashCode follow the Set contract: equal
 * when sizes match and each element of the other set is present as a key, and hashed as the sum of
 * key hashes with null counting as 0.
 */
package app.util.collection;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class KeySetView implements Set {
    public final ArrayMap map;

    public KeySetView(ArrayMap arrayMap) {
        this.map = arrayMap;
    }

    public final boolean add(Object o) {
        throw new UnsupportedOperationException();
    }

    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    public final void clear() {
        this.map.clear();
    }

    public final boolean contains(Object o) {
        return this.map.containsKey(o);
    }

    public final boolean containsAll(Collection collection) {
        return this.map.containsAllKeys(collection);
    }

    public final boolean equals(Object object) {
        boolean z = true;
        if (this == object) {
            return true;
        } else {
            if (object instanceof Set) {
                Set set = (Set)object;
                try {
                    // Equal sizes plus containment is enough for sets. A NullPointerException or
                    // ClassCastException raised during the containment check makes the result
                    // false rather than propagating.
                    if (this.size() == set.size() && this.containsAll(set)) {
                        return z;
                    }
                    return false;
                } catch (NullPointerException unused) {
                } catch (ClassCastException unused2) {
                }
            }
            return false;
        }
    }

    public final int hashCode() {
        int hash = 0;
        ArrayMapBase arrayMapBase = this.map;
        for (int i = arrayMapBase.size - 1; i >= 0; i += -1) {
            Object key = arrayMapBase.keyAt(i);
            hash += key == null ? 0 : key.hashCode();
        }

        return hash;
    }

    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    public final Iterator iterator() {
        return new ContainerIterator(this.map, 0);
    }

    public final boolean remove(Object obj) {
        ArrayMapBase arrayMapBase = this.map;
        // indexOfKey gives a negative index for a missing key; that case leaves the map untouched
        // and returns false.
        int index = arrayMapBase.indexOfKey(obj);
        if (index >= 0) {
            arrayMapBase.removeAt(index);
            return true;
        } else {
            return false;
        }
    }

    public final boolean removeAll(Collection collection) {
        return this.map.removeAllKeys(collection);
    }

    public final boolean retainAll(Collection collection) {
        ArrayMapBase arrayMapBase = this.map;
        int i2 = arrayMapBase.size;
        // Walks from the last slot down and reports whether the size changed. Example: keys a, b,
        // c with retainAll(["b"]) remove c, then a, and return true.
        for (int i = i2 - 1; i >= 0; i += -1) {
            if (!collection.contains(arrayMapBase.keyAt(i))) {
                arrayMapBase.removeAt(i);
            }
        }

        return i2 != arrayMapBase.size;
    }

    public final int size() {
        return this.map.size;
    }

    public final Object[] toArray() {
        ArrayMapBase arrayMapBase = this.map;
        int i2 = arrayMapBase.size;
        Object[] objArr = new Object[i2];
        for (int i = 0; i < i2; i++) {
            objArr[i] = arrayMapBase.keyAt(i);
        }

        return objArr;
    }

    public final Object[] toArray(Object[] objArr) {
        ArrayMapBase arrayMapBase = this.map;
        int i = arrayMapBase.size;
        // An argument array that is long enough is filled in place; otherwise a new one of the
        // same component type and exact size is made. With a length-5 array and 3 keys, slots 0–2
        // get the keys and slot 3 is set to null.
        Object[] objArr2 = objArr.length >= i ? objArr : (Object[]) Array.newInstance(
                objArr.getClass().getComponentType(), i);
        for (int j = 0; j < i; j++) {
            objArr2[j] = arrayMapBase.keyAt(j);
        }

        if (objArr2.length > i) {
            objArr2[i] = null;
        }

        return objArr2;
    }
}
