/*
 * Holds the base URL and the path segments that ApiService joins into the MSSP signing endpoint
 * path.
 */
package ir.elvatro.quick_sign.data.remote.api;

public final class ApiConstants {

    private ApiConstants() {}

    public static final ApiConstants INSTANCE = new ApiConstants();

    public static final String BASE_URL = "https://api.example";
    public static final String QUICK_SIGN = "quick-sign";
    public static final String MSSP_SIGN = "mssp-sign";
}
