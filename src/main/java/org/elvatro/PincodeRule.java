package org.elvatro;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.elvatro.mss.msau.sdk.context.MsauMessage;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUExceptionType;
import org.elvatro.mss.msau.sdk.model.config.PincodePolicy;
import org.elvatro.mss.msau.sdk.model.config.RemoteConfiguration;

/**
 * enum PincodeRule مسئول اعتبارسنجی پین کد و تعیین عنوان و توضیحات UI بر اساس سیاست پین است.
 * <p>
 * این enum مجموعه‌ای از قوانین را تعریف می‌کند (با عبارت منظم یا Regular Expression)،
 * هر کدام برای نوعی از پین کد مثل عددی، حروف و اعداد، همراه با نمادهای خاص، یا پیچیده‌تر همراه با الزام وجود حروف بزرگ/کوچک و کاراکترهای ویژه.
 * همچنین عنوان و توضیحات UI برای هر حالت pin policy را فراهم می‌کند.
 * ================================================================
 *
 * PincodeRule is an enum responsible for validating PIN code strings and defining
 * UI hints based on the PIN enforcement policy.
 * <p>
 * Each constant defines a regex pattern scenario (numeric, alphanumeric, complex)
 * and corresponding UI resources for presenting messages to users.
 * <p>
 * Behavior:
 * - Provides validation logic based on the configured length limits
 * - Returns a list of applicable exception types if validation fails
 */
public enum PincodeRule {

    /**
     * Each pattern has two %d slots for the minimum and maximum length. With 4 and 8, NUMERIC
     * reads [0-9]{4,8}.
     */
    NUMERIC("[0-9]{%d,%d}", MsauMessage.msau_pin_policy_details_numeric, MsauMessage.msau_pin_policy_title_numeric,
            false, false),
    ALPHA_NUMERIC("[a-zA-Z0-9]{%d,%d}", MsauMessage.msau_pin_policy_details_alpha_numeric,
            MsauMessage.msau_pin_policy_title_alpha_numeric, false, false),
    ALPHA_NUMERIC_SYMBOL("[a-zA-Z0-9!@#$^&*:;,~^+=<>]{%d,%d}",
            MsauMessage.msau_pin_policy_details_alpha_numeric_symbol,
            MsauMessage.msau_pin_policy_title_alpha_numeric_symbol, false, false),
    /**
     * The last two flags drive validate(). Only the complex rules set requiresAlphanumeric, and
     * only ALPHA_NUMERIC_SYMBOL_COMPLEX sets requiresSymbol. validate() also applies pattern, so
     * the other constants are checked on length and character set.
     */
    ALPHA_NUMERIC_COMPLEX("^(?=.*[0-9])(?=.*[a-zA-Z]).{%d,%d}$",
            MsauMessage.msau_pin_policy_details_alpha_numeric_complex,
            MsauMessage.msau_pin_policy_title_alpha_numeric_complex, true, false),
    ALPHA_NUMERIC_SYMBOL_COMPLEX(
            "^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[!@#$^&*:;,~^+=<>]).{%d,%d}$",
            MsauMessage.msau_pin_policy_details_alpha_numeric_symbol_complex,
            MsauMessage.msau_pin_policy_title_alpha_numeric_symbol_complex, true, true);

    /**
     * الگوی عبارت منظم (Regex) برای اعتبارسنجی پین؛ حداقل و حداکثر طول با %d جایگذاری می‌شوند.
     */
    public final String pattern;
    /**
     * منبع متن جزئیات سیاست پین (برای نمایش در UI به کاربر).
     */
    public final MsauMessage detailsRes;
    /**
     * منبع متن عنوان سیاست پین.
     */
    public final MsauMessage titleRes;
    /**
     * آیا در این قانون هم حروف و هم اعداد لازم است.
     */
    public final boolean requiresAlphanumeric;
    /**
     * آیا وجود نماد خاص الزامی است.
     */
    public final boolean requiresSymbol;

    /**
     * @param pattern              Regex pattern for validating the PIN string
     * @param detailsRes           Message describing policy details for UI
     * @param titleRes             Title displayed in UI representing policy name
     * @param requiresAlphanumeric True if both letters and digits are required
     * @param requiresSymbol       True if a symbol is required
     */
    PincodeRule(String pattern, MsauMessage detailsRes, MsauMessage titleRes, boolean requiresAlphanumeric,
                boolean requiresSymbol) {
        this.pattern = pattern;
        this.detailsRes = detailsRes;
        this.titleRes = titleRes;
        this.requiresAlphanumeric = requiresAlphanumeric;
        this.requiresSymbol = requiresSymbol;
    }

    /**
     * اعتبارسنجی پین کد بر اساس حداقل و حداکثر طول سیاست پین و الزام حروف و عدد یا نماد خاص؛
     * لیستی از خطاهای رخ‌داده را برمی‌گرداند.
     * ================================================================
     * Validates the PIN against the configured length limits and this rule's
     * alphanumeric and symbol requirements.
     * @return a List of Exception types, empty if the PIN is valid
     */
    public List<MSAUExceptionType> validate(char[] pin) {
        // The configuration reference is taken under the store's lock, and it is read again on
        // every call. A changed policy therefore applies from the next validation on.
        RemoteConfigHolder store = RemoteConfigHolder.loadInstance();
        RemoteConfiguration configuration;
        synchronized (store) {
            configuration = store.configuration;
        }
        PincodePolicy pincodePolicy = configuration.getSdkConfig().getSecurityPolicy().getPincodePolicy();
        String pinString = new String(pin);

        ArrayList<MSAUExceptionType> errors = new ArrayList<>();

        // Both bounds are inclusive and count chars. With min 4 and max 6, lengths 4 to 6 pass,
        // while 3 or 7 add PINCODE_LEN_NOT_VALID.
        if (pin.length < pincodePolicy.getMinLen() || pin.length > pincodePolicy.getMaxLen()) {
            errors.add(MSAUExceptionType.PINCODE_LEN_NOT_VALID);
        }
        // The checks are independent, so one PIN can collect several errors. Under
        // ALPHA_NUMERIC_COMPLEX with min 4, "abc" returns both the length and the alphanumeric
        // error.
        if (requiresAlphanumeric && !pinString.matches("^(?=.*[0-9])(?=.*[a-zA-Z]).{1,}$")) {
            errors.add(MSAUExceptionType.PINCODE_ALPHANUMERIC_NOT_VALID);
        }

        // This check needs only one listed symbol somewhere in the PIN. Letters and digits are
        // covered by the check above.
        if (requiresSymbol && !pinString.matches("^(?=.*[!@#$^&*:;,~^+=<>]).{1,}$")) {
            errors.add(MSAUExceptionType.PINCODE_SYMBOL_NOT_VALID);
        }

        // The rule's own pattern covers what the checks above do not, such as letters in a
        // NUMERIC PIN or a missing uppercase letter.
        if (errors.isEmpty() && !pinString.matches(String.format(Locale.ROOT, pattern,
                pincodePolicy.getMinLen(), pincodePolicy.getMaxLen()))) {
            errors.add(MSAUExceptionType.PINCODE_ALPHANUMERIC_NOT_VALID);
        }

        // An empty list means the PIN passed. The result is never null.
        return errors;
    }
}
