/*
 * Presents an array of byte strings as a read-only random-access list, kept together with an int
 * lookup table. getSize and get read the array directly. The membership and index lookups return
 * false or -1 for any argument that is not a ByteString, and otherwise defer to the inherited list
 * search.
 */
package app.alrilin;

import kotlin.collections.AbstractList;
import okio.ByteString;

import java.util.RandomAccess;

/**
 * An indexed set of values that may be read with [BufferedSource.select].
 */
public final class Options extends AbstractList implements RandomAccess {

    /** The byte strings of this set. */
    public final ByteString[] byteStrings;
    /** Lookup table that goes with [byteStrings]. */
    public final int[] trie;

    /**
     * Both arrays are stored as given, with no copy and no check.
     */
    public Options(ByteString[] byteStrings, int[] trie) {
        this.byteStrings = byteStrings;
        this.trie = trie;
    }

    @Override public int getSize() {
        return byteStrings.length;
    }

    @Override public ByteString get(int index) {
        return byteStrings[index];
    }

    /**
     * The instanceof test also rejects null, so the inherited search only ever compares byte
     * strings.
     */
    @Override public boolean contains(Object element) {
        if (!(element instanceof ByteString)) {
            return false;
        }
        return super.contains((ByteString) element);
    }

    @Override public int indexOf(Object element) {
        if (!(element instanceof ByteString)) {
            return -1;
        }
        return super.indexOf((ByteString) element);
    }

    @Override public int lastIndexOf(Object element) {
        if (!(element instanceof ByteString)) {
            return -1;
        }
        return super.lastIndexOf((ByteString) element);
    }
}
