/*
 * Walks an ArrayMap's keys or values, or an ObjectArrayStore's elements, by index from position up
 * to limit, and removes entries through the owner's removeAt. The mode set by the constructor
 * decides what next() reads: 0 reads keyAt, 1 reads valueAt, and any other value reads the store's
 * elements array directly. remove() steps position back one and lowers limit, so the following
 * next() reads the index just vacated. remove() is allowed once per next().
 */
package collection;

import java.util.Iterator;
import java.util.NoSuchElementException;

import markers.CollectionMarker;

/**
 * Iterator over an {@link ArrayMap} (mode 0: keys, mode 1: values)
 * or over an {@link ObjectArrayStore} (mode 2: elements).
 */
public final class ArrayCollectionIterator implements Iterator, CollectionMarker
{
    /**
     * Selects the source: 0 reads keys, 1 reads values, and anything else reads the store's
     * elements array; the ObjectArrayStore constructor sets 2.
     */
    public int mode;
    public int position;
    /**
     * The owner's count taken at construction; only remove() through this iterator lowers it, so
     * hasNext() does not see changes made directly to the owner.
     */
    public int limit;
    /**
     * Set by next() and cleared by remove(), which allows at most one removal per returned
     * element.
     */
    public boolean removable;
    public Object owner;

    /**
     * Leaves mode and position at 0 and owner null; the public constructors fill in the owner.
     */
    public ArrayCollectionIterator(final int aLimit) {
        limit = aLimit;
    }

    @Override
    public final boolean hasNext() {
        return position < limit;
    }

    @Override
    public final Object next() {
        Object result;

        if (hasNext()) {
            final int id = position;
            switch (mode) {
                case 0:
                    result = ((ArrayMap) owner).keyAt(id);
                    break;
                case 1:
                    result = ((ArrayMap) owner).valueAt(id);
                    break;
                default:
                    result = ((ObjectArrayStore) owner).elements[id];
                    break;
            }
            position++;
            removable = true;
        } else {
            throw new NoSuchElementException();
        }

        return result;
    }

    @Override
    public final void remove() {
        if (!removable) {
            throw new IllegalStateException("Call next() before removing an element.");

        } else {
            // Steps back to the index of the element just returned. For example, after next()
            // returned index 3, position is 4 and becomes 3 again.
            position--;
            switch (mode) {
                case 0:
                    ((ArrayMap) owner).removeAt(position);
                    break;
                case 1:
                    ((ArrayMap) owner).removeAt(position);
                    break;
                default:
                    ((ObjectArrayStore) owner).removeAt(position);
                    break;
            }
            limit--;
            removable = false;
        }
    }

    /**
     * Mode 2 reads the store's elements array, and the limit is the store's count at this moment.
     */
    public ArrayCollectionIterator(final ObjectArrayStore c) {
        this(c.count);
        mode = 2;
        owner = c;
    }

    public ArrayCollectionIterator(final ArrayMap map, final int aMode) {
        this(map.count);
        mode = aMode;
        switch (aMode) {
            case 1:
                owner = map;
                break;
            default:
                owner = map;
                break;
        }
    }
}
