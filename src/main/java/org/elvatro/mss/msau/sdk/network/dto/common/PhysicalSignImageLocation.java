package org.elvatro.mss.msau.sdk.network.dto.common;

import java.io.Serializable;

/**
 * Where the handwritten signature image goes on the page, as fractions of the page width and height.
 */
public class PhysicalSignImageLocation implements Serializable {
    private double centerX;
    private double centerY;
    private double maxWidth;
    private double maxHeight;

    public double getCenterX() {
        return centerX;
    }

    public double getCenterY() {
        return centerY;
    }

    public double getMaxHeight() {
        return maxHeight;
    }

    public double getMaxWidth() {
        return maxWidth;
    }
}
