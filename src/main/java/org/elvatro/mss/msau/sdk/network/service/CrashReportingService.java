package org.elvatro.mss.msau.sdk.network.service;

import org.elvatro.mss.msau.sdk.network.dto.crash.CrashReport;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit interface of the reporting server: crash reports.
 */
public interface CrashReportingService {

    @POST("reporting/crash")
    Call<Void> reportCrash(@Body CrashReport report);
}
