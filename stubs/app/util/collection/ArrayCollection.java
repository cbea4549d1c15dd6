// Stand-in for androidx.collection.ArraySet as ContainerIterator reads it: its elements array,
// its size and removal by index.
package app.util.collection;

public class ArrayCollection {
    public int size;
    public Object[] elements = new Object[0];

    public Object removeAt(int index) {
        Object old = elements[index];
        System.arraycopy(elements, index + 1, elements, index, size - index - 1);
        elements[--size] = null;
        return old;
    }
}
