/*
 * Serializable plain holder of six integer box measurements: four edges, width and height.
 */
package org.elvatro;

import java.io.Serializable;

public class KeyStats implements Serializable {
     public int width;
     public int top;
     public int right;
     public int left;
    public int bottom;
    public int height;
}
