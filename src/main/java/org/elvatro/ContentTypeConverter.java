/*
 * Maps a string to the ContentType constant of the same name. Null stays null, and a name with no
 * matching constant makes valueOf throw.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.network.dto.common.ContentType;

public class ContentTypeConverter {

    public ContentType toContentType(String value) {
        return value == null ? null : ContentType.valueOf(value);
    }

}
