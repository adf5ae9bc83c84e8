/*
 * Yields the int values of an IndexedList in index order: it reads valueAt at the current index
 * and then advances the index. hasNext() checks the list's size again on every call.
 */
package collection;

import util.IntValueIterator;

public final class IndexedIterator extends IntValueIterator {
    public int index;
    public final IndexedList source;

    public IndexedIterator(final IndexedList aSource) {
        source = aSource;
    }

    @Override
    public final int nextInt() {
        final int i = index++;
        return source.valueAt(i);
    }

    @Override
    public final boolean hasNext() {
        return index < source.size();
    }
}
