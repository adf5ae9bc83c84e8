package org.elvatro.mss.msau.sdk.network.service;

import org.elvatro.mss.msau.sdk.model.guide.MssAppGuideResult;
import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Retrofit interface of the RA server's app guide: the FAQ sections shown by
 * FrequentlyQuestionsActivity.
 */
public interface GuideService {

    @GET("ra/app-guide")
    Call<MssAppGuideResult> getGuide();
}
