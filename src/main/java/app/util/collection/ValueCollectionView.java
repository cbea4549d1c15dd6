/*
 * Presents an ArrayMap's values as a Collection backed by that map. Lookups use indexOfValue,
 * iteration uses a value-kind ContainerIterator, and removals delete whole mappings. add and
 * addAll throw UnsupportedOperationException. equals and hashCode are not overridden, so two views
 * compare by identity.
 */
package app.util.collection;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;

public final class ValueCollectionView implements Collection {
    public final ArrayMap map;

    public ValueCollectionView(ArrayMap arrayMap) {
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

    public final boolean contains(Object obj) {
        return this.map.indexOfValue(obj) >= 0;
    }

    public final boolean containsAll(Collection collection) {
        Iterator iterator = collection.iterator();
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            if (!this.contains(obj)) {
                return false;
            }
        }

        return true;
    }

    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    public final Iterator iterator() {
        return new ContainerIterator(this.map, 1);
    }

    /**
     * Removes the one mapping at the index indexOfValue returns, so with duplicate values one
     * mapping goes per call.
     */
    public final boolean remove(Object obj) {
        ArrayMapBase arrayMapBase = this.map;
        int index = arrayMapBase.indexOfValue(obj);
        if (index >= 0) {
            arrayMapBase.removeAt(index);
            return true;
        } else {
            return false;
        }
    }

    public final boolean removeAll(Collection collection) {
        boolean modified = false;
        ArrayMapBase arrayMapBase = this.map;
        int count = arrayMapBase.size;
        for (int i = 0; i < count; i++) {
            if (collection.contains(arrayMapBase.valueAt(i))) {
                arrayMapBase.removeAt(i);
                // After a removal, i and count both step back, so the same slot is checked again
                // and the loop stops at the shortened size. Example: with 3 values and the first
                // one removed, the loop looks at slot 0 again with count 2.
                i -= 1;
                count -= 1;
                modified = true;
            }
        }

        return modified;
    }

    public final boolean retainAll(Collection collection) {
        boolean modified = false;
        ArrayMapBase arrayMapBase = this.map;
        int count = arrayMapBase.size;
        for (int i = 0; i < count; i++) {
            // Steps back the same way as removeAll, with the test inverted: mappings whose value
            // the argument lacks are removed.
            if (!collection.contains(arrayMapBase.valueAt(i))) {
                arrayMapBase.removeAt(i);
                i -= 1;
                count -= 1;
                modified = true;
            }
        }

        return modified;
    }

    public final int size() {
        return this.map.size;
    }

    public final Object[] toArray() {
        ArrayMapBase arrayMapBase = this.map;
        int count = arrayMapBase.size;
        Object[] objArr = new Object[count];
        for (int i = 0; i < count; i++) {
            objArr[i] = arrayMapBase.valueAt(i);
        }

        return objArr;
    }

    public final Object[] toArray(Object[] objArr) {
        ArrayMapBase arrayMapBase = this.map;
        int i = arrayMapBase.size;
        // Fills the argument array when it is long enough, otherwise a new array of its component
        // type; a larger array gets null right after the last value.
        Object[] objArr2 = objArr.length >= i ? objArr : (Object[]) Array.newInstance(
                objArr.getClass().getComponentType(), i);

        for (int j = 0; j < i; j++) {
            objArr2[j] = arrayMapBase.valueAt(j);
        }

        if (objArr2.length > i) {
            objArr2[i] = null;
        }

        return objArr2;
    }
}
