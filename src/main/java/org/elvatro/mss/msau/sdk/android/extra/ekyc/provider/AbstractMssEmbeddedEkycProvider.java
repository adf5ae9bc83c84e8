/*
 * Runs the two network steps of an embedded eKYC check through one EkycService built from the
 * server location. prepareEkycSettings clears that service's request token, asks the eKYC wrapper
 * for a captcha and turns the reply into EkycSettings for the observer. onVideoCaptured then
 * uploads the recorded video with the service's current request token and reports the match
 * outcome as an EkycResult. Both calls are queued asynchronously through ApiCaller and take the
 * bearer token from UserManagerImpl's preferences.
 */
package org.elvatro.mss.msau.sdk.android.extra.ekyc.provider;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.elvatro.ApiCaller;
import org.elvatro.CaptchaCallback;
import org.elvatro.EkycCallHandler;
import org.elvatro.EkycService;
import org.elvatro.RemoteConfigHolder;
import org.elvatro.mss.msau.sdk.android.extra.ekyc.EkycResult;
import org.elvatro.mss.msau.sdk.android.extra.ekyc.EkycSettings;
import org.elvatro.mss.msau.sdk.android.extra.ekyc.EkycUserInfo;
import org.elvatro.mss.msau.sdk.android.extra.ekyc.IMssEmbeddedEkycProvider;
import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl;
import org.elvatro.mss.msau.sdk.model.config.RemoteConfiguration;
import org.elvatro.mss.msau.sdk.network.dto.ekyc.EkycErrorType;
import org.elvatro.mss.msau.sdk.network.dto.ekyc.EkycResultDto;
import org.elvatro.mss.msau.sdk.network.dto.ekyc.RAGetCaptchaReq;
import org.elvatro.mss.msau.sdk.network.dto.ekyc.RAGetCaptchaRes;
import org.elvatro.mss.msau.sdk.network.service.EkycRAService;

import java.io.ByteArrayOutputStream;

public abstract class AbstractMssEmbeddedEkycProvider implements IMssEmbeddedEkycProvider {

    /**
     * Shared by both steps: prepareEkycSettings clears its requestToken and onVideoCaptured sends
     * it, and its serverUrl goes into both requests.
     */
    private EkycService raEkycProvider;

    public AbstractMssEmbeddedEkycProvider(String serverLocation) {
        raEkycProvider = new EkycService(serverLocation);
    }

    /**
     * Keeps the RA base URL up to and including the slash before "RA/", e.g. "x/api/RA/v1" has
     * "/RA/" at index 5, so substring(0, 6) gives "x/api/".
     */
    private String getEkycBaseUrl() {
        final String ekycUrl = ApiCaller.ServiceType.RA.baseUrl;
        int beginIndex = ekycUrl.indexOf("/RA/");
        return ekycUrl.substring(0, beginIndex + 1);
    }

    @Override
    public void prepareEkycSettings(Context context, EkycUserInfo userInfo, EkycSettingsObserver settingsObserver) {
        EkycService raEkycProvider = this.raEkycProvider;
        String nationalId = userInfo.getNationalId();
        String nationalCardSerial = userInfo.getNationalCardSerial();
        int birthYear = userInfo.getBirthYear();
        int birthMonth = userInfo.getBirthMonth();
        int birthDayOfMonth = userInfo.getBirthDayOfMonth();
        // Only the captcha callbacks are used here, because match results come back through the
        // separate callback built in onVideoCaptured.
        EkycService.EkycCallback callback = new EkycService.EkycCallback() {
            @Override
            public void onGetCaptchaFailed(String reason) {
                settingsObserver.onGetCaptchaFailed(reason);
            }

            @Override
            public void onCaptchaReceived(RAGetCaptchaRes raGetCaptchaRes) {
                EkycSettings ekycSettings = new EkycSettings();
                ekycSettings.setCaptureQuality(EkycSettings.CaptureQuality.LOW);
                ekycSettings.setLivenessVoiceCaptchaText(raGetCaptchaRes.getSpeakingCaptcha());
                // The duration arrives in seconds and becomes milliseconds, e.g. 8 gives 8000;
                // quality is set to LOW and the gesture text to null for every captcha reply.
                ekycSettings.setVideoLengthMillis(raGetCaptchaRes.getDuration() * 1000);
                ekycSettings.setLivenessGestureCaptchaText(null);
                settingsObserver.onSettingsPrepared(ekycSettings);
            }

            @Override
            public void onEkycResult(EkycResultDto ekycResultDto) {
                // Do nothing
            }
        };
        // Cleared before each captcha request; onVideoCaptured later sends whatever this field
        // holds as the uniqueKey form part.
        raEkycProvider.requestToken = null;
        RAGetCaptchaReq captchaReq = new RAGetCaptchaReq();
        captchaReq.setNationalId(nationalId);
        captchaReq.setCardSerialNum(nationalCardSerial);
        captchaReq.setBirthYear(birthYear);
        captchaReq.setBirthMonth(birthMonth);
        captchaReq.setBirthDayOfMonth(birthDayOfMonth);
        // A new caller is made for each request, and the same caller is handed to CaptchaCallback
        // along with the service, auth header and callback.
        ApiCaller caller = new ApiCaller(ApiCaller.ServiceType.EKYC_WRAPPER, 75);
        EkycRAService ekycRAService = caller.createService(EkycRAService.class);
        // The return value is dropped; the call comes before reading the static
        // UserManagerImpl.instance field.
        UserManagerImpl.getInstance();
        String authHeader = UserManagerImpl.instance.preference.getApiBearerToken();
        RemoteConfigHolder configHolder = RemoteConfigHolder.loadInstance();
        RemoteConfiguration remoteConfiguration;
        synchronized (configHolder) {
            remoteConfiguration = configHolder.configuration;
        }
        String ekycCaptchaVersion = remoteConfiguration.getSdkConfig().getEkycCaptchaVersion();
        // Falls back to the first captcha version when none is configured
        caller.enqueue(ekycRAService.getCaptcha(ekycCaptchaVersion == null ? "V1" : ekycCaptchaVersion,
                raEkycProvider.serverUrl, captchaReq, authHeader),
                new CaptchaCallback(raEkycProvider, caller, authHeader, callback));
    }

    /**
     * Sends the request token that the captcha step left in the shared service, so it follows
     * prepareEkycSettings on the same provider.
     */
    @Override
    public void onVideoCaptured(Context context, EkycUserInfo userInfo, File videoFile, EkycResultObserver observer) {
        EkycService raEkycProvider = this.raEkycProvider;
        // Only onEkycResult is used; it copies the error type and tracking receipt into an
        // EkycResult, both for server replies and for the local read failures below.
        EkycService.EkycCallback callback = new EkycService.EkycCallback() {
            @Override
            public void onCaptchaReceived(RAGetCaptchaRes captcha) {
                //No capture here
            }

            @Override
            public void onGetCaptchaFailed(String reason) {
                //No capture here
            }

            @Override
            public void onEkycResult(EkycResultDto ekycResultDto) {
                EkycResult ekycResult = new EkycResult(ekycResultDto.getEkycAuthErrorType(), ekycResultDto.getTrackingReceipt());
                observer.onEkycResult(ekycResult);
            }
        };
        try {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            builder.addFormDataPart("uniqueKey", raEkycProvider.requestToken);
            String fileName = videoFile.getName();
            MediaType mediaType = MediaType.parse("video/mp4");
            // The whole file is read into memory in 4096-byte chunks until read returns -1, so a
            // 10 MB video becomes a 10 MB byte array before the request is built.
            InputStream inputStream = new FileInputStream(videoFile);
            ByteArrayOutputStream videoBytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            while (true) {
                int read = inputStream.read(buffer);
                if (-1 == read) {
                    break;
                }
                videoBytes.write(buffer, 0, read);
            }
            // Sent as the testVideo part with the file's own name and a fixed video/mp4 type.
            builder.addFormDataPart("testVideo", fileName, RequestBody.create(mediaType, videoBytes.toByteArray()));
            MultipartBody body = builder.build();
            ApiCaller caller = new ApiCaller(ApiCaller.ServiceType.EKYC_WRAPPER, 75);
            EkycRAService ekycRAService = caller.createService(EkycRAService.class);
            String providerName = raEkycProvider.serverUrl;
            UserManagerImpl.getInstance();
            caller.enqueue(ekycRAService.matchVideo(providerName, body,
                    UserManagerImpl.instance.preference.getApiBearerToken()),
                    new EkycCallHandler(raEkycProvider, callback));
        } catch (FileNotFoundException e) {
            // A missing file reports EKYC_TEST_VIDEO_PARSE_PROBLEM with no receipt, on the calling
            // thread and without a network call.
            callback.onEkycResult(new EkycResultDto(EkycErrorType.EKYC_TEST_VIDEO_PARSE_PROBLEM, null));
        } catch (IOException e) {
            // Other read errors are reported the same way; this catch must come after
            // FileNotFoundException, since Java rejects a subclass caught after its superclass.
            callback.onEkycResult(new EkycResultDto(EkycErrorType.EKYC_TEST_VIDEO_PARSE_PROBLEM, null));
        }

    }
}
