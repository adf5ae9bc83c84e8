/*
 * A Map over ArrayMapBase's index-addressed storage that adds bulk key operations and lazily
 * created views. keySet(), entrySet() and values() each build their view on the first call and
 * return that cached instance afterwards; the view works on this map directly. removeAllKeys and
 * retainAllKeys report whether the entry count changed. The copy constructor copies the source's
 * hashes and keysAndValues arrays in bulk when this map starts empty, and otherwise puts the
 * entries one by one.
 */
package collection;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public final class ArrayMap extends ArrayMapBase implements Map
{
    public EntrySetView entrySetView;
    public MapKeySetView keySetView;
    public ValuesView valuesView;

    public final boolean containsAllKeys(final Collection keys) {
        for (Object o : keys) {
            if (!super.containsKey(o)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Set entrySet() {
        EntrySetView view = entrySetView;
        if (view == null) {
            view = new EntrySetView(this);
            entrySetView = view;
        }
        return view;
    }

    @Override
    public final Set keySet() {
        MapKeySetView view = keySetView;
        if (view == null) {
            view = new MapKeySetView(this);
            keySetView = view;
        }
        return view;
    }

    public final boolean removeAllKeys(final Collection keys) {
        final int oldSize = count;
        for (Object o : keys) {
            super.remove(o);
        }
        // Compares counts instead of tracking each remove, so keys that are absent or listed twice
        // do not affect the result.
        return oldSize != count;
    }

    public final boolean retainAllKeys(final Collection keys) {
        final int oldSize = count;

        // Walks indices from high to low, so removing index i leaves the lower indices still to be
        // checked in place.
        for (int i = oldSize - 1; i >= 0; i--) {
            if (!keys.contains(keyAt(i))) {
                removeAt(i);
            }
        }

        return oldSize != count;
    }

    @Override
    public final void putAll(final Map map) {
        // Reserves room for every incoming entry up front; keys already present only make the
        // reservation larger than needed.
        ensureCapacity(count + map.size());

        for (Object o : map.entrySet()) {
            final Map.Entry entry = (Map.Entry) o;
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public final Collection values() {
        ValuesView view = valuesView;
        if (view == null) {
            view = new ValuesView(this);
            valuesView = view;
        }
        return view;
    }

    public ArrayMap(int aCapacity) {
        super(aCapacity);
    }

    public ArrayMap(ArrayMapBase src) {
        super(0);

        final int size = src.count;
        ensureCapacity(count + size);

        if (count == 0) {
            // empty map: copy the backing arrays in bulk
            if (size > 0) {
                util.ArrayUtils.copyIntRange(0, 0, size, src.hashes, hashes);
                // keysAndValues holds two slots per entry, so size << 1 slots are copied. For
                // example, 3 entries copy 6 slots.
                util.ArrayUtils.copyObjectRange(src.keysAndValues, keysAndValues, 0, 0, size << 1);
                count = size;
            }

        } else {
            for (int i = 0; i < size; i++) put(src.keyAt(i), src.valueAt(i));
        }
    }
}
