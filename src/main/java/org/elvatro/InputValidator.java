/*
 * Static checks for user input. They cover a coarse date range, accepted mobile number formats,
 * the national code check digit, and a PIN checked against a pattern and length limits from the
 * remote configuration. Null input fails every string and array check.
 */
package org.elvatro;

import java.util.Locale;

import org.elvatro.mss.msau.sdk.model.config.PincodePolicy;
import org.elvatro.mss.msau.sdk.model.config.RemoteConfiguration;

public class InputValidator {

    public static boolean isValidDate(int year, int month, int day) {
        // Only coarse ranges are checked: any year from 1250 up, months 1 to 12 and days 1 to 31.
        // Day 31 therefore passes for every month.
        return year >= 1250 && month >= 1 && month <= 12 && day >= 1 && day <= 31;
    }

    public static boolean isValidMobileNumber(String mobileNumber) {
        // Accepts ten digits starting with 9, or the same number with a 0, 0098 or 98 prefix. For
        // example, 9123456789 and 09123456789 pass, but 8123456789 fails.
        return mobileNumber != null && mobileNumber.matches("9[0-9]{9}|09[0-9]{9}|00989[0-9]{9}|989[0-9]{9}");
    }

    public static boolean isValidNationalCode(String inputNationalCode) {
        if (inputNationalCode != null && inputNationalCode.matches("[0-9]{10}")) {
            String nationalCode = inputNationalCode;
            int sb = 0;
            // Weights the first nine digits by 10 down to 2 (length minus index) and sums them.
            for (int i = 0; i < nationalCode.length() - 1; i++) {
                int length = nationalCode.length() - i;
                int inputDigit = nationalCode.charAt(i) - '0';
                sb += inputDigit * length;
            }
            int mod = sb % 11;
            // A remainder of 0 or 1 is itself the check digit; otherwise the check digit is 11
            // minus the remainder. For example, a weighted sum of 123 gives 123 % 11 = 2, so the
            // last digit must be 9.
            int checksum = mod < 2 ? mod : 11 - mod;
            return checksum == (nationalCode.charAt(nationalCode.length() - 1) - '0');
        }
        return false;
    }

    public static boolean isValidPincode(char[] pincode) {
        if (pincode != null) {
            RemoteConfigHolder ruleConfigHolder = RemoteConfigHolder.loadInstance();
            RemoteConfiguration ruleConfig;
            synchronized (ruleConfigHolder) {
                ruleConfig = ruleConfigHolder.configuration;
            }
            PincodeRule pincodeRule = ruleConfig.getSdkConfig().getSecurityPolicy().getPincodePolicy().getPincodePolicyType();
            RemoteConfigHolder policyConfigHolder = RemoteConfigHolder.loadInstance();
            RemoteConfiguration policyConfig;
            synchronized (policyConfigHolder) {
                policyConfig = policyConfigHolder.configuration;
            }
            PincodePolicy pincodePolicy = policyConfig.getSdkConfig().getSecurityPolicy().getPincodePolicy();
            // The rule's pattern is a format string that receives the minimum and maximum length.
            // Locale.ENGLISH keeps the formatted numbers in ASCII digits whatever the device
            // locale.
            String pattern = String.format(Locale.ENGLISH, pincodeRule.pattern,
                    pincodePolicy.getMinLen(),
                    pincodePolicy.getMaxLen());
            String pincodeString = new String(pincode);
            return pincodeString.matches(pattern);
        }
        return false;
    }

}
