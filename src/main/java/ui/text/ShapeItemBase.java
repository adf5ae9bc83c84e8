/*
 * Abstract base with no members of its own. ImageItem and ShapeItem extend it.
 */
package ui.text;

import attrs.BoolAttrReader;

public abstract class ShapeItemBase extends BoolAttrReader {

}
