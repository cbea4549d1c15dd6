/*
 * Walks an ArrayMap's keys or values, or an ArrayCollection's elements, by position. kind selects
 * which; get reads slot index and removeAt deletes that slot from the container. The element count
 * is taken once at construction and lowered by this iterator's remove, so changes made to the
 * container by other code are not seen by hasNext.
 */
package app.util.collection;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class ContainerIterator implements Iterator<Object>, KMappedMarker {
    public int index;
    public boolean canRemove;
    public int size;
    // 0: ArrayMap anahtarları, 1: ArrayMap değerleri, diğer: ArrayCollection öğeleri
    public int kind;
    public Object container;

    public ContainerIterator(int size) {
        this.size = size;
    }

    public ContainerIterator(ArrayMap arrayMap, int kind) {
        this(arrayMap.size);
        this.kind = kind;
        this.container = arrayMap;
    }

    public ContainerIterator(ArrayCollection collection) {
        this(collection.size);
        this.kind = 2;
        this.container = collection;
    }

    public Object get(int i) {
        switch (this.kind) {
            case 0:
                return ((ArrayMap) this.container).keyAt(i);
            case 1:
                return ((ArrayMap) this.container).valueAt(i);
            default:
                return ((ArrayCollection) this.container).elements[i];
        }
    }

    /**
     * Removing through a key iterator or a value iterator deletes the whole mapping at that slot.
     */
    public void removeAt(int i) {
        switch (this.kind) {
            case 0:
                ((ArrayMap) this.container).removeAt(i);
                return;
            case 1:
                ((ArrayMap) this.container).removeAt(i);
                return;
            default:
                ((ArrayCollection) this.container).removeAt(i);
                return;
        }
    }

    public Object next() {
        if (!this.hasNext()) {
            throw new NoSuchElementException();
        } else {
            Object object = this.get(this.index);
            ++this.index;
            this.canRemove = true;
            return object;
        }
    }

    public boolean hasNext() {
        return this.index < this.size;
    }

    public void remove() {
        if (!this.canRemove) {
            StringBuilder stringBuilder = new StringBuilder("Call next() before removing an element.");
            throw new IllegalStateException(stringBuilder.toString());
        } else {
            // index steps back to the slot just returned, then size drops. Example: with size 3,
            // after two next() calls index is 2; remove() deletes slot 1 and leaves index 1 and
            // size 2, so one more next() is possible.
            this.removeAt(--this.index);
            --this.size;
            this.canRemove = false;
        }
    }
}
