/*
 * Builds, once at class load, a lookup array indexed by PromissoryItemType ordinal.
 */
package app.promissory.list;

// Maps PromissoryItemType ordinals to switch case numbers.
public abstract class NoteStatusMapping {
    public static final int[] $SwitchMap$app$promissory$list$PromissoryItemType;

    static {
        // Slots that are never set stay 0, and each NoSuchFieldError catch leaves its slot at 0
        // when a constant is missing; with FINALIZED at ordinal 0 and IN_PROGRESS at 1, the array
        // is {2, 1}.
        int[] ordinals = new int[PromissoryItemType.values().length];
        try {
            ordinals[PromissoryItemType.IN_PROGRESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[PromissoryItemType.FINALIZED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$promissory$list$PromissoryItemType = ordinals;
    }
}
