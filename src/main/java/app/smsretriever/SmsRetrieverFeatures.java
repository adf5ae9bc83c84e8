/*
 * Feature name and version pairs that the SMS retriever client reports; sms_retrieve is also
 * exposed on its own and appears in the array.
 */
package app.smsretriever;

import com.google.android.gms.common.Feature;

public abstract class SmsRetrieverFeatures {

    public static final Feature smsRetrieveFeature = new Feature("sms_retrieve", 1L);

    public static final Feature[] features = new Feature[]{new Feature("sms_code_autofill", 2L), new Feature("sms_code_browser", 2L), smsRetrieveFeature, new Feature("user_consent", 3L)};
}
