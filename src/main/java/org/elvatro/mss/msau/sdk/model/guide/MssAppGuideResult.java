/*
 * Wraps an array of guide sections, exposed through a single getter.
 */
package org.elvatro.mss.msau.sdk.model.guide;

public class MssAppGuideResult {

    private MssAppGuide[] mssAppGuide;

    public MssAppGuideResult() {
    }

    public MssAppGuide[] getMssAppGuide() {
        return mssAppGuide;
    }
}
