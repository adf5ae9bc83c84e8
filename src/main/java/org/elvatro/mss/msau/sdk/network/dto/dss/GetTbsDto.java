/*
 * Request body built only through setters: a Base64 PNG, a square given by an X/Y position and a
 * height and width, plus the width and height of the PDF view. All six numbers are plain ints with
 * no range check, and any left unset go out as 0.
 */
package org.elvatro.mss.msau.sdk.network.dto.dss;

/**
 * Request body asking the DSS wrapper for a new TBS with the handwritten signature placed on the PDF.
 */
public class GetTbsDto {
    /**
     * The Base64 text and its PNG format are not checked here.
     */
    private String humanSignaturePngBase64;
    /**
     * These ints hold whole numbers, unlike the fractional doubles of PhysicalSignImageLocation. A
     * fractional location has to be turned into whole units before it is set.
     */
    private int humanSignatureSquarePositionX;
    private int humanSignatureSquarePositionY;
    private int humanSignatureSquareHeight;
    private int humanSignatureSquareWidth;
    /**
     * The view size travels with the square values and is set the same way. Leaving either one
     * unset sends 0.
     */
    private int pdfViewWidth;
    private int pdfViewHeight;

    public GetTbsDto() {
    }

    public void setHumanSignaturePngBase64(final String aHumanSignaturePngBase64) {
        humanSignaturePngBase64 = aHumanSignaturePngBase64;
    }

    public void setHumanSignatureSquareHeight(final int aHumanSignatureSquareHeight) {
        humanSignatureSquareHeight = aHumanSignatureSquareHeight;
    }

    public void setHumanSignatureSquarePositionX(final int aHumanSignatureSquarePositionX) {
        humanSignatureSquarePositionX = aHumanSignatureSquarePositionX;
    }

    public void setHumanSignatureSquarePositionY(final int aHumanSignatureSquarePositionY) {
        humanSignatureSquarePositionY = aHumanSignatureSquarePositionY;
    }

    public void setHumanSignatureSquareWidth(final int aHumanSignatureSquareWidth) {
        humanSignatureSquareWidth = aHumanSignatureSquareWidth;
    }

    public void setPdfViewHeight(final int aPdfViewHeight) {
        pdfViewHeight = aPdfViewHeight;
    }

    public void setPdfViewWidth(final int aPdfViewWidth) {
        pdfViewWidth = aPdfViewWidth;
    }
}
