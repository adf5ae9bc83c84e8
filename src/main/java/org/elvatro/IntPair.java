package org.elvatro;

/**
 * کلاس کمکی IntPair جهت نگهداری یک جفت مقدار از نوع عدد صحیح.
 * ================================================================
 *
 * Utility class representing a simple mutable pair of two integers.
 */
public class IntPair {
    /**
     * first مقدار اول جفت
     */
    public int first;

    /**
     * second مقدار دوم جفت
     */
    public int second;

    /**
     * سازندهٔ IntPair
     *
     * @param first  The first integer value of the pair
     * @param second The second integer value of the pair
     */
    public IntPair(int first, int second) {
        // Both fields stay public and mutable after construction. No order or range between first
        // and second is enforced.
        this.first = first;
        this.second = second;
    }
}
