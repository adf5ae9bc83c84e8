/*
 * Completes a socket sign request after authentication. onSuccess prepares a CryptoCallback that
 * answers the peer with the Base64 signature or an error. When the authentication result is a
 * KeyStats placement, it first fetches a new TBS from the DSS wrapper over a freshly built OkHttp
 * and Retrofit client and stores it in signInfo. The protector chosen by the stored key-store type
 * then signs signInfo. handleDelayedSign is called on the request after a success, a sign error,
 * an I/O failure, any other exception, and every failed authentication except POSTPONE.
 */
package org.elvatro.mss.msau.sdk.core.provider;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.elvatro.CryptoCallback;
import org.elvatro.KeyStats;
import org.elvatro.AuthResult;
import org.elvatro.ApiCaller;
import org.elvatro.SignCallback;
import org.elvatro.SocketErrorResponder;
import org.elvatro.SocketResponseMarker;
import org.elvatro.mss.msau.sdk.android.AndroidDeviceContext;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.context.SdkContext;
import org.elvatro.mss.msau.sdk.core.util.exception.MsauCrashReporter;
import org.elvatro.mss.msau.sdk.extra.IUserCryptoCreator;
import org.elvatro.mss.msau.sdk.model.config.ConfigPathInfo;
import org.elvatro.mss.msau.sdk.model.crypto.SignInfo;
import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;
import org.elvatro.mss.msau.sdk.network.dto.dss.GetTbsDto;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketErrorRes;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketSignReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketSignRes;
import org.elvatro.mss.msau.sdk.network.service.DssWrapperService;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import codec.Base64Utils;

public class SignRequestHandler implements SocketRequestHandler.ResultCallback {
    public final SocketRequestHandler manager;
    public final SocketSignReq request;
    public final SocketResponseMarker callback;
    /**
     * Holds the key and data to sign; its TBS is replaced when a signature placement is present.
     */
    public final SignInfo signInfo;
    /**
     * Read only in onFailure, where it decides the expired-case flag.
     */
    public final SocketRequestHandler.ConnectionMode networkState;

    public SignRequestHandler(SocketRequestHandler manager, SocketResponseMarker callback, SocketSignReq socketSignReq,
                       SignInfo signInfo, SocketRequestHandler.ConnectionMode connectionMode) {
        this.manager = manager;
        this.callback = callback;
        this.request = socketSignReq;
        this.signInfo = signInfo;
        this.networkState = connectionMode;
    }

    @Override
    public void onSuccess(final IUserCryptoCreator provider, Object result) {
        try {

            CryptoCallback callback1 = new CryptoCallback() {

                @Override
                public void onError(ErrorCode errorCode, String errorMessage) {
                    // Listeners get an empty reason on sign errors, while onFailure passes the
                    // AuthResult name.
                    for (SignCallback l : manager.listeners) {
                        l.onSignFailed("");
                    }
                    SocketErrorResponder responder = (SocketErrorResponder) callback;
                    // The protector's error code is kept in the reply, and handleDelayedSign runs
                    // only after the peer has been answered.
                    SocketErrorRes res = SocketRequestHandler.buildErrorResponse(errorCode, errorMessage, responder.request);
                    responder.responder.sendResponse(responder.request, res);
                    manager.handleDelayedSign(request);
                }

                @Override
                public void onBytesReceived(byte[] bytes) {
                    SocketSignRes res = new SocketSignRes(request.getMessageId(),
                            Base64Utils.encode(bytes));
                    SocketErrorResponder responder = (SocketErrorResponder) callback;
                    responder.responder.sendResponse(responder.request, res);

                    for (SignCallback l : manager.listeners) {
                        l.onSignSucceed();
                    }
                    manager.handleDelayedSign(request);
                }
            };
            // With a placed handwritten signature, a fresh TBS is fetched from the DSS wrapper before signing
            if (result != null && result instanceof KeyStats) {
                KeyStats keyStats = (KeyStats) result;
                GetTbsDto tbsDto = new GetTbsDto();
                // The square fields are filled from the KeyStats rectangle as stored: left and top
                // as the position, bottom as the height and right as the width, plus the view's
                // width and height.
                tbsDto.setHumanSignaturePngBase64(manager.userPreference.getPhysicalSignatureBase64BmpImage());
                tbsDto.setHumanSignatureSquarePositionX(keyStats.left);
                tbsDto.setHumanSignatureSquarePositionY(keyStats.top);
                tbsDto.setHumanSignatureSquareHeight(keyStats.bottom);
                tbsDto.setHumanSignatureSquareWidth(keyStats.right);
                tbsDto.setPdfViewWidth(keyStats.width);
                tbsDto.setPdfViewHeight(keyStats.height);

                ApiCaller.ServiceType dssType = ApiCaller.ServiceType.DSS_WRAPPER;
                String serviceUrl = dssType.getBaseUrl();
                // The base URL and TLS certificates come from the DSS_WRAPPER service type, and
                // prepare runs before the certificates are read.
                dssType.prepare();
                String[] tlsCert = dssType.getTlsCerts();

                Gson gson = new GsonBuilder().setLenient().create();


                // Each sign with a placement builds its own client with 15-second connect, read
                // and write timeouts.
                OkHttpClient.Builder builder = new OkHttpClient.Builder()
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .readTimeout(15, TimeUnit.SECONDS)
                        .writeTimeout(15, TimeUnit.SECONDS);
                ConfigPathInfo info = ((AndroidDeviceContext) ((AndroidSdkContext) SdkContext.instance).deviceContext).configPath;
                // TLS setup applies only to https URLs. With pinning enabled, a missing or empty
                // certificate list throws, and the Throwable handler answers that as
                // INTERNAL_ERROR with the message tlsCert is empty!.
                if (serviceUrl.startsWith("https")) {
                    if (info.isSslPinningEnabled()) {
                        if (tlsCert == null || tlsCert.length <= 0) {
                            throw new RuntimeException("tlsCert is empty!");
                        }
                        ApiCaller.configurePinnedSsl(builder, tlsCert);
                    } else {
                        ApiCaller.configureSsl(builder);
                    }
                }
                OkHttpClient client = builder.build();

                // The scalars converter is registered before Gson, so the String reply body is
                // read as plain text rather than parsed as JSON.
                Retrofit retrofit = new Retrofit.Builder()
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .client(client)
                        .baseUrl(serviceUrl)
                        .build();
                DssWrapperService api = retrofit.create(DssWrapperService.class);
                // The path is basePath plus the display message with every "download" replaced by
                // "tbs". For example, doc/download/7 becomes basePath followed by doc/tbs/7.
                Call<String> call = api.getNewTbs(dssType.basePath
                                + request.getDisplayMessage().replace("download", "tbs")
                        , tbsDto);
                // A transport failure throws IOException and is answered as BAD_INPUT. A non-2xx
                // reply is turned into an IOException and answered the same way.
                Response<String> response = call.execute();
                if (!response.isSuccessful()) {
                    throw new IOException("DSS wrapper returned status " + response.code());
                }
                String tbsBase64 = response.body();
                // The wrapper's body replaces the TBS in signInfo, so the protector signs the
                // newly fetched data rather than the original.
                signInfo.setTbsBase64(tbsBase64);
            }
            manager.userRepo.createKeyProtector(signInfo.getKeyInfo().getKeyStoreType())
                    .signInfo(signInfo, provider, callback1);
        } catch (IOException e) {
            // I/O failures get BAD_INPUT with a fixed message and, unlike the exceptions caught
            // below, no crash report.
            Log.e(manager.logTag, "Error ", e);
            ((SocketErrorResponder) callback).sendError(ErrorCode.BAD_INPUT, "IOException communicate with dss wrapper");
            manager.handleDelayedSign(request);
        } catch (Throwable e) {
            Log.e(manager.logTag, "Error ", e);
            ((SocketErrorResponder) callback).sendError(ErrorCode.INTERNAL_ERROR, e.getMessage());
            manager.handleDelayedSign(request);
            new MsauCrashReporter().report(e, false);
        }
    }

    @Override
    public void onFailure(AuthResult outcome) {
        // This is true only when the stored connection mode is NETWORK_ONLINE and the request is
        // DELAYED. An immediate request while online passes false.
        boolean sendErrorIfExpired = SocketRequestHandler.ConnectionMode.NETWORK_ONLINE.equals(networkState)
                && SocketSignReq.RequestMode.DELAYED.equals(request.getRequestMode());
        manager.reportPincodeError(outcome, callback, sendErrorIfExpired);
        // A POSTPONE outcome skips handleDelayedSign; every other outcome calls it after the error
        // has been reported.
        if (!AuthResult.POSTPONE.equals(outcome)) {
            manager.handleDelayedSign(request);
        }

        // Listeners get the name of the AuthResult constant, for example POSTPONE, as the failure
        // reason.
        final String result = outcome.name();

        for (SignCallback l : manager.listeners) {
            l.onSignFailed(result);
        }
    }
}
