/*
 * A shape item that holds font, text and layer specs, two color specs, and integer start
 * coordinates.
 */
package ui.text;

import spec.ColorSpec;
import spec.FontSpec;
import spec.LayerSpec;
import spec.TextSpec;

public final class ShapeItem extends ShapeItemBase {

    public FontSpec fontSpec;
    public TextSpec textSpec;
    public LayerSpec layer;
    public ColorSpec firstColorSpec;
    public ColorSpec secondColorSpec;
    public int startY;
    public int startX;
}
