package app.promissory.list;

import app.runtime.enums.EnumEntryList;

import app.runtime.support.EnumSupport;

public enum PromissoryItemType {
    FINALIZED,
    IN_PROGRESS;

    /**
     * Built once from values(), so entries follow declaration order: FINALIZED, then IN_PROGRESS.
     */
    private static final EnumEntryList $ENTRIES = EnumSupport.entriesOf(values());
}
