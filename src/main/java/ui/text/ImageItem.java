/*
 * A shape item that holds a LayerSpec and integer start coordinates.
 */
package ui.text;

import spec.LayerSpec;

public final class ImageItem extends ShapeItemBase {

    public LayerSpec layer;
    public int startY;
    public int startX;
}
