/*
 * Presents an ArrayMap's keys as a Set that reads and changes the map directly. Membership tests,
 * bulk checks and removals go to the map's key methods, and iteration uses ArrayCollectionIterator
 * in key mode. The add methods throw UnsupportedOperationException. equals treats this set as
 * equal to any Set of the same size whose elements are all keys, and hashCode sums the key hashes.
 */
package collection;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class MapKeySetView implements Set
{
    public final ArrayMap map;

    public MapKeySetView(final ArrayMap aMap) {
        map = aMap;
    }

    @Override
    public final boolean add(final Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(final Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        map.clear();
    }

    @Override
    public final boolean contains(final Object o) {
        return map.containsKey(o);
    }

    @Override
    public final boolean containsAll(final Collection collection) {
        return map.containsAllKeys(collection);
    }

    @Override
    public final boolean equals(final Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof Set) {
            final Set set = (Set) object;
            try {
                // Because keys are unique, equal sizes plus containment of every element is
                // enough. For example, {a,b} against {b,a} has sizes 2 and 2, and both elements
                // are keys.
                if (map.count == set.size() && map.containsAllKeys(set)) {
                    return true;
                }
            } catch (NullPointerException | ClassCastException e) {
                // incomparable elements: the sets are not equal
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        final ArrayMapBase merged2 = map;

        // Sums the key hashes, with a null key counting as 0, so key order does not change the
        // result.
        int result = 0;
        for (int i = merged2.count - 1; i >= 0; i--) {
            Object value = merged2.keyAt(i);
            result += value == null ? 0 : value.hashCode();
        }
        return result;
    }

    @Override
    public final boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new ArrayCollectionIterator(map, 0);
    }

    @Override
    public final boolean remove(final Object o) {
        final ArrayMap m = map;
        // A negative index means the key is absent, and the map is left unchanged.
        int i = m.indexOfKey(o);
        if (i >= 0) {
            m.removeAt(i);
            return true;
        }
        return false;
    }

    @Override
    public final boolean removeAll(final Collection collection) {
        return map.removeAllKeys(collection);
    }

    @Override
    public final boolean retainAll(final Collection collection) {
        return map.retainAllKeys(collection);
    }

    @Override
    public final int size() {
        return map.count;
    }

    @Override
    public final Object[] toArray() {
        final ArrayMapBase arrayMapBase = map;
        final int n = arrayMapBase.count;

        Object[] result;

        result = new Object[n];
        for (int i = 0; i < n; i++) {
            result[i] = arrayMapBase.keyAt(i);
        }

        return result;
    }

    @Override
    public final Object[] toArray(final Object[] oArray) {
        final ArrayMapBase staticC = map;
        final int n = staticC.count;
        final Object[] result;
        // Reuses the caller's array when it has room; otherwise it allocates an array of the same
        // component type sized exactly to count.
        if (oArray.length >= n) {
            result = oArray;
        } else {
            result = (Object[]) Array.newInstance(oArray.getClass().getComponentType(), n);
        }

        for (int i = 0; i < n; i++) {
            result[i] = staticC.keyAt(i);
        }

        // When the array is larger than needed, the slot right after the last key is set to null.
        // For example, 2 keys in a 5-slot array null index 2 and leave indices 3 and 4 untouched.
        if (result.length > n) {
            result[n] = null;
        }

        return result;
    }
}
