/*
 * Room table archived_request_entity: rows keyed by a string id that hold request content text.
 */
package org.elvatro;

import androidx.room.ColumnInfo;
import androidx.room.Entity;

@Entity(tableName = "archived_request_entity", primaryKeys = "id")
public class ArchivedRequest2 {

    public String id;

    @ColumnInfo(name = "request_content")
    public String requestContent;
}
