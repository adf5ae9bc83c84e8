/*
 * Two note states, whose declaration order gives the ordinals that NoteStatusMapping indexes by.
 */
package app.promissory.list;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum PromissoryItemType {
    FINALIZED,
    IN_PROGRESS;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
