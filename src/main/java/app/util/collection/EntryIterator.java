/*
 * Iterates over an ArrayMap's mappings and serves itself as the Map.Entry for the current slot.
 * next moves index forward and returns this same object, so an entry taken at one step shows the
 * next slot's key and value after the following step. valid is false before the first next and
 * after remove; in that state the entry methods throw instead of reading a stale slot.
 */
package app.util.collection;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class EntryIterator implements Iterator, java.util.Map.Entry {
    public final ArrayMap map;
    public int index;
    public int end;
    public boolean valid;

    public EntryIterator(ArrayMap arrayMap) {
        this.map = arrayMap;
        // index starts one before the first slot and end is the last slot, so hasNext is index <
        // end. For size 3, next() can run three times (index 0, 1, 2). For an empty map end is -1,
        // so hasNext is false at once.
        this.index = -1;
        this.end = arrayMap.size - 1;
    }

    public final boolean equals(Object object) {
        boolean z = true;
        if (!this.valid) {
            throw new IllegalStateException(
                    "This container does not support retaining Map.Entry objects");
        } else if (!(object instanceof java.util.Map.Entry)) {
            return false;
        } else {
            java.util.Map.Entry entry = (java.util.Map.Entry) object;
            Object key = entry.getKey();
            int i = this.index;
            ArrayMap arrayMap = this.map;
            // Keys and values are compared with null-safe equality, so a null key equals only
            // another null key.
            if (kotlin.jvm.internal.Intrinsics.areEqual(key, arrayMap.keyAt(i))
                    && kotlin.jvm.internal.Intrinsics.areEqual(entry.getValue(), arrayMap.valueAt(this.index))) {
                return z;
            }

            return false;
        }
    }

    public final Object getKey() {
        if (!this.valid) {
            throw new IllegalStateException(
                    "This container does not support retaining Map.Entry objects");
        } else {
            return this.map.keyAt(this.index);
        }
    }

    public final Object getValue() {
        if (!this.valid) {
            throw new IllegalStateException(
                    "This container does not support retaining Map.Entry objects");
        } else {
            return this.map.valueAt(this.index);
        }
    }

    public final boolean hasNext() {
        return this.index < this.end;
    }

    public final int hashCode() {
        if (!this.valid) {
            throw new IllegalStateException(
                    "This container does not support retaining Map.Entry objects");
        } else {
            int i = this.index;
            ArrayMap arrayMap = this.map;
            Object key = arrayMap.keyAt(i);
            Object value = arrayMap.valueAt(this.index);
            int valueHash = 0;
            int hashCode = key == null ? 0 : key.hashCode();
            if (value != null) {
                valueHash = value.hashCode();
            }

            // Returns the XOR of the key and value hashes, with null counting as 0, which is the
            // combination the Map.Entry contract prescribes.
            return hashCode ^ valueHash;
        }
    }

    public final Object next() {
        if (!this.hasNext()) {
            throw new NoSuchElementException();
        } else {
            this.index = this.index + 1;
            this.valid = true;
            return this;
        }
    }

    public final void remove() {
        if (!this.valid) {
            throw new IllegalStateException();
        } else {
            this.map.removeAt(this.index);
            // index and end both drop by one, so the following next() returns to the removed
            // position.
            this.index = this.index - 1;
            this.end = this.end - 1;
            this.valid = false;
        }
    }

    public final Object setValue(Object obj) {
        if (!this.valid) {
            throw new IllegalStateException(
                    "This container does not support retaining Map.Entry objects");
        } else {
            return this.map.setValueAt(this.index, obj);
        }
    }

    public final String toString() {
        return this.getKey() + "=" + this.getValue();
    }
}
