/*
 * Sends crash reports for throwables whose stack traces involve org.elvatro classes. report checks
 * the trace and its causes through isMsauException and stops when the reporting server has no base
 * URL. It then renders the full stack trace, wraps it with platform details in a CrashReport and
 * enqueues an upload whose callback only prints the outcome. The one-argument report waits ten
 * seconds after enqueueing, and any throwable raised while reporting is printed, not rethrown.
 */
package org.elvatro.mss.msau.sdk.core.util.exception;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.elvatro.ApiCaller;
import org.elvatro.mss.msau.sdk.android.AndroidDeviceContext;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.context.SdkContext;
import org.elvatro.mss.msau.sdk.model.domain.PlatformSpec;
import org.elvatro.mss.msau.sdk.network.dto.crash.CrashReport;
import org.elvatro.mss.msau.sdk.network.service.CrashReportingService;

public class MsauCrashReporter {

    private CrashReport createCrashReport(String errorLog) {
        // Requires SdkContext.instance to be an AndroidSdkContext whose deviceContext is an
        // AndroidDeviceContext; a failed cast here is caught in report.
        AndroidDeviceContext alloContext = (AndroidDeviceContext) ((AndroidSdkContext) SdkContext.instance).deviceContext;
        PlatformSpec spec = alloContext.getPlatformSpec();
        CrashReport result = new CrashReport();
        result.setErrorLog(errorLog);
        // The log date is the epoch-millisecond time the report is built, not when the throwable
        // was raised.
        result.setLogDate(System.currentTimeMillis());
        result.setPlatformType(spec.getPlatformType());
        result.setOsArch(spec.getOsArch());
        result.setDeviceManufacture(spec.getDeviceManufacture());
        result.setDeviceModel(spec.getDeviceModel());
        result.setDeviceId(spec.getDeviceId());
        result.setOsVersion(spec.getOsVersion());
        result.setVersionCode(spec.getSdkVersionCode());
        result.setVersionName(spec.getSdkVersionName());
        result.setBuildType(spec.getSdkBuildType());
        result.setApplicationId(spec.getApplicationId());
        return result;
    }

    private String getDetailsMessage(Throwable t) {
        StringWriter errors = new StringWriter();
        // printStackTrace writes the trace with its cause chain, so the log includes every "Caused
        // by" section.
        t.printStackTrace(new PrintWriter(errors, true));
        return errors.getBuffer().toString();
    }

    /**
     * Returns true if any frame of t, or of any cause down the getCause chain, belongs to a class
     * under org.elvatro.
     */
    public boolean isMsauException(Throwable face) {
        StackTraceElement[] stackTraceElements = face.getStackTrace();
        for (StackTraceElement stackTraceElement : stackTraceElements) {
            String cName = stackTraceElement.getClassName();
            if (cName.startsWith("org.elvatro")) {
                return true;
            }
        }
        // With A caused by B caused by C, where only C has an org.elvatro frame, A and B are
        // scanned and the recursion returns true at C. A throwable with no matching frame and no
        // cause returns false.
        if (face.getCause() != null) {
            return isMsauException(face.getCause());
        }
        return false;
    }

    public void report(Throwable t) {
        report(t, true);

    }

    /**
     * Only traces touching org.elvatro are sent, and only when REPORTING_SERVER has a baseUrl. Any
     * other throwable returns without sending anything.
     */
    public void report(Throwable t, boolean isSynchronous) {
        try {
            if (isMsauException(t)) {
                if (ApiCaller.ServiceType.REPORTING_SERVER.baseUrl == null) {
                    return;
                }
                String errorLog = getDetailsMessage(t);
                CrashReport report = createCrashReport(errorLog);

                ApiCaller caller = new ApiCaller(ApiCaller.ServiceType.REPORTING_SERVER);
                CrashReportingService api = caller.createService(CrashReportingService.class);
                caller.enqueue(api.reportCrash(report), new ApiCaller.ApiCallback() {
                    @Override
                    public void onCallFailed(Throwable throwable) {
                        System.err.println(throwable.getMessage());
                    }

                    @Override
                    public void onCallHttpError(int code, String errorBody) {
                        System.err.println(errorBody);
                    }

                    @Override
                    public void onCallSuccessful(Object data) {
                        System.out.println("crash reported");
                    }
                });
                if (isSynchronous) {
                    try {
                        // When isSynchronous, blocks the calling thread for 10000 ms (10 s),
                        // whether or not the upload finishes sooner.
                        Thread.sleep(10000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // The interrupt flag is restored so code further up the thread can still
                        // see the interruption.
                        Thread.currentThread().interrupt();
                    }
                }
            }

        } catch (Throwable th) {
            // Catching Throwable keeps every failure in building or sending the report, Errors
            // included, from escaping report.
            th.printStackTrace();
        }
    }
}
