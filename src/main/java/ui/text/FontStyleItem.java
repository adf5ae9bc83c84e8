/*
 * A labelled text item that holds font, text, color and layer specs along with integer left and
 * top margins. All of them are public and mutable.
 */
package ui.text;

import spec.ColorSpec;
import spec.FontSpec;
import spec.LayerSpec;
import spec.TextSpec;

public final class FontStyleItem extends TextItemBase {

    public FontSpec fontSpec;
    public TextSpec textSpec;
    public ColorSpec colorSpec;
    public LayerSpec layer;
    public int leftMargin;
    public int topMargin;

    public FontStyleItem(String label) {
        super(label);
    }
}
