package org.elvatro.mss.msau.sdk.network.dto.ekyc;

/**
 * The eKYC provider chosen by the RA: its parameter name and Persian display name.
 */
public class RAAutoEkycProvider {
    private String parameterName;
    private String nameFa;

    public String getNameFa() {
        return nameFa;
    }

    public String getParameterName() {
        return parameterName;
    }
}
