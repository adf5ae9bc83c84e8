/*
 * Holds shared static int tables: sixteen empty arrays built in the static initializer and
 * twenty-two filled arrays set by their declarations, all created when the class first loads.
 * Nothing is computed later, callers read the fields directly, and some values recur across
 * several arrays.
 */
package app.ui.styleable;

// Attribute id arrays for styleable resources.
public abstract class StyleableAttrs {
    /**
     * Length 0: a loop over it runs no times, and reading any index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] emptyAttrsA;
    public static final int[] emptyAttrsB;
    public static final int[] emptyAttrsC;
    public static final int[] emptyAttrsD;
    public static final int[] emptyAttrsE;
    public static final int[] emptyAttrsG;
    public static final int[] emptyAttrsG2;
    public static final int[] emptyAttrsH;
    public static final int[] emptyAttrsI;
    public static final int[] emptyAttrsK;
    public static final int[] emptyAttrsL;
    public static final int[] emptyAttrsQ;
    public static final int[] emptyAttrsS;
    public static final int[] emptyAttrsT;
    public static final int[] emptyAttrsU;
    public static final int[] emptyAttrsV;
    /**
     * Every filled array lists its values in ascending order. A value's index is its position in
     * the declaration, so inserting one shifts every later index.
     */
    public static final int[] baseAttrs = {16843072, 2130968908, 2130969226, 2130969656, 2130969664};
    /**
     * Eleven consecutive values, 2130968763 through 2130968773.
     */
    public static final int[] sizeAttrs = {2130968763, 2130968764, 2130968765, 2130968766, 2130968767, 2130968768, 2130968769, 2130968770, 2130968771, 2130968772, 2130968773};
    public static final int[] paddingAttrs = {2130969210, 2130969212, 2130969214};
    public static final int[] marginAttrs = {2130968822, 2130968825};
    public static final int[] colorAttrs = {2130968823, 2130969429, 2130969654};
    public static final int[] shapeAttrs = {2130968698, 2130968699};
    /**
     * Holds the same single value as shapeAttrs[0].
     */
    public static final int[] iconAttrs = {2130968698};
    public static final int[] textAttrs = {16843017, 16843264, 2130969149};
    public static final int[] gravityAttrs = {2130969207, 2130969211, 2130969950};
    public static final int[] layoutAttrs = {16843296, 16843916, 2130969021, 2130969704, 2130969705, 2130969706, 2130969707};
    public static final int[] borderAttrs = {16842766, 2130968780, 2130969653, 2130969710};
    public static final int[] scrollAttrs = {2130968748, 2130969968};
    /**
     * Equals the last two values of baseAttrs.
     */
    public static final int[] strokeAttrs = {2130969656, 2130969664};
    public static final int[] dialogAttrs = {16843958, 16844159, 2130969351};
    /**
     * Shares its last two values with dialogAttrs and its first with switchAttrs.
     */
    public static final int[] listAttrs = {16842804, 16844159, 2130969351};
    public static final int[] tabAttrs = {2130969370, 2130969372, 2130969529, 2130969764, 2130969912};
    public static final int[] fontAttrs = {16843093, 16843097, 16843173, 2130969397, 2130969656};
    public static final int[] badgeAttrs = {2130969429};
    public static final int[] chipAttrs = {2130968705};
    /**
     * Ten values from 2130968936 to 2130968946, skipping 2130968941.
     */
    public static final int[] cardAttrs = {2130968936, 2130968937, 2130968938, 2130968939, 2130968940, 2130968942, 2130968943, 2130968944, 2130968945, 2130968946};
    public static final int[] toolbarAttrs = {2130969863};
    public static final int[] switchAttrs = {16842804, 2130969047, 2130969048};

    static {
        // Each new int[0] is its own object, so no two of these sixteen fields compare equal with
        // ==, though all are empty.
        emptyAttrsA = new int[0];
        emptyAttrsB = new int[0];
        emptyAttrsC = new int[0];
        emptyAttrsD = new int[0];
        emptyAttrsE = new int[0];
        emptyAttrsG = new int[0];
        emptyAttrsG2 = new int[0];
        emptyAttrsH = new int[0];
        emptyAttrsI = new int[0];
        emptyAttrsK = new int[0];
        emptyAttrsL = new int[0];
        emptyAttrsQ = new int[0];
        emptyAttrsS = new int[0];
        emptyAttrsT = new int[0];
        emptyAttrsU = new int[0];
        emptyAttrsV = new int[0];
    }
}
