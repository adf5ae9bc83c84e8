/*
 * A labelled text item with a LayerSpec and integer left and top margins.
 */
package ui.text;

import spec.LayerSpec;

public final class FontItem extends TextItemBase {

    public LayerSpec layer;
    public int leftMargin;
    public int topMargin;

    public FontItem(String label) {
        super(label);
    }
}
