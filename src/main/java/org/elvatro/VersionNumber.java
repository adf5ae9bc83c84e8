/*
 * Numeric dotted version that checks its format on construction and orders versions part by part,
 * treating missing parts as 0. equals and hashCode follow that order.
 */
package org.elvatro;

public class VersionNumber implements Comparable<VersionNumber> {

    public String version;

    public VersionNumber(final String version) {

        if (version == null) {
            throw new IllegalArgumentException("Version can not be null");
        }

        // Only digits separated by single dots pass: "1.2" and "007" are accepted, while "1..2",
        // ".1" and "v1" throw.
        if (!version.matches("[0-9]+(\\.[0-9]+)*")) {
            throw new IllegalArgumentException("Invalid version format");
        }

        this.version = version;

    }

    @Override
    public int compareTo(final VersionNumber that) {

        // Any version sorts above null.
        if (that == null) {
            return 1;
        }

        String[] thisParts = this.version.split("\\.");

        String[] thatParts = that.version.split("\\.");

        int length = Math.max(thisParts.length, thatParts.length);

        for (int i = 0; i < length; i++) {
            // Parts compare as integers, so 1.10 is above 1.9 and 1.2 equals 1.2.0. A part too big
            // for int makes parseInt throw NumberFormatException.
            int thisPart = i < thisParts.length ? Integer.parseInt(thisParts[i]) : 0;

            int thatPart = i < thatParts.length ? Integer.parseInt(thatParts[i]) : 0;

            if (thisPart < thatPart) {
                return -1;
            }

            if (thisPart > thatPart) {
                return 1;
            }
        }
        return 0;
    }

    @Override
    public boolean equals(Object that) {
        boolean result = true ;

        if (this == that) {
            return true ;
        }

        if (that == null) {
            return false ;
        }

        if (VersionNumber.class != that.getClass()) {
            return false ;
        }

        result = this.compareTo((VersionNumber) that) != 0 ? false : true ;

        return result ;
    }

    @Override
    public int hashCode() {
        String[] parts = this.version.split("\\.");

        // Trailing zero parts and leading zeros are ignored, matching equals.
        int end = parts.length;
        while (end > 0 && parts[end - 1].matches("0+")) {
            end--;
        }

        int hash = 1;
        for (int i = 0; i < end; i++) {
            // For example, 01.2.0 hashes from the parts 1 and 2, the same as 1.2.
            hash = 31 * hash + parts[i].replaceFirst("^0+(?=.)", "").hashCode();
        }
        return hash;
    }

}
