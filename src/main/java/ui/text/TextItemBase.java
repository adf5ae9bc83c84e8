/*
 * Abstract base that stores an immutable label, set once by its constructor.
 */
package ui.text;

import attrs.BoolAttrReader;

public abstract class TextItemBase extends BoolAttrReader {

    public final String label;

    public TextItemBase(String label) {
        this.label = label;
    }
}
