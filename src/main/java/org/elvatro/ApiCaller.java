package org.elvatro;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import org.elvatro.mss.msau.sdk.android.AndroidMessageProvider;
import org.elvatro.mss.msau.sdk.context.MsauMessage;
import org.elvatro.mss.msau.sdk.context.SdkContext;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUExceptionType;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.model.config.ConfigPathInfo;
import org.elvatro.mss.msau.sdk.model.config.RemoteConfiguration;
import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The SDK's REST client: a Retrofit/OkHttp client for one server, with TLS pinning and error mapping.
 */
public class ApiCaller {

    /**
     * Used by the one-argument constructor. Callers that need longer pass 45 (RA payment) or 75
     * (eKYC video).
     */
    public static final int DEFAULT_TIMEOUT_SECONDS = 30;

    /**
     * The server this client talks to, or null when it was built from a plain URL.
     */
    public final ServiceType serviceType;
    public final String baseUrl;
    public final String basePath;
    public final int timeoutSeconds;
    public final String[] tlsCerts;
    /**
     * The server title put into connection error messages.
     */
    public final MsauMessage serverTitle;
    private Retrofit retrofit;

    public ApiCaller(ServiceType serviceType) {
        this(serviceType, DEFAULT_TIMEOUT_SECONDS);
    }

    /**
     * The URL and certificates are read from the remote configuration now; a later configuration
     * change needs a new ApiCaller.
     */
    public ApiCaller(ServiceType serviceType, int timeoutSeconds) {
        serviceType.prepare();
        this.serviceType = serviceType;
        this.baseUrl = serviceType.baseUrl;
        this.basePath = serviceType.basePath;
        this.timeoutSeconds = timeoutSeconds;
        this.tlsCerts = serviceType.tlsCerts;
        this.serverTitle = serviceType.title;
    }

    /**
     * A client for a URL outside the server list. RemoteConfigHolder uses it to fetch the
     * configuration itself, with basePath "", so errors carry the config server's title.
     */
    public ApiCaller(String baseUrl, String basePath, int timeoutSeconds, String[] tlsCerts) {
        this.serviceType = null;
        this.baseUrl = ServiceType.withSlash(baseUrl);
        this.basePath = basePath;
        this.timeoutSeconds = timeoutSeconds;
        this.tlsCerts = tlsCerts;
        this.serverTitle = MsauMessage.msau_config_server;
    }

    /**
     * Built on first use, so a client for an unconfigured server can exist until it is used.
     */
    public synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            if (baseUrl == null) {
                throw new IllegalStateException("No base URL configured for " + serverTitle.name());
            }
            Gson gson = new GsonBuilder().setLenient().create();
            // Scalars comes first, so String bodies are sent and read raw; everything else is JSON.
            // Callbacks run on the main thread, as Retrofit does by default on Android (the
            // callers touch their screens).
            retrofit = new Retrofit.Builder()
                    .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(buildClient())
                    .baseUrl(baseUrl)
                    .build();
        }
        return retrofit;
    }

    /**
     * Pinning applies only to https and wss URLs. With pinning on, an empty certificate list throws.
     */
    private OkHttpClient buildClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS);
        if (baseUrl.startsWith("https") || baseUrl.startsWith("wss")) {
            if (isSslPinningEnabled(tlsCerts)) {
                if (tlsCerts == null || tlsCerts.length == 0) {
                    throw new RuntimeException("tlsCert is empty!");
                }
                configurePinnedSsl(builder, tlsCerts);
            } else {
                configureSsl(builder);
            }
        }
        return builder.build();
    }

    /**
     * The flag comes from the config asset. Without a loaded asset, pinning is on whenever
     * certificates are given.
     */
    private static boolean isSslPinningEnabled(String[] tlsCerts) {
        RemoteConfigHolder holder = RemoteConfigHolder.instance;
        ConfigPathInfo info = holder == null ? null : holder.configPathInfo;
        if (info == null) {
            return tlsCerts != null && tlsCerts.length > 0;
        }
        return info.isSslPinningEnabled();
    }

    public <S> S createService(Class<S> service) {
        return getRetrofit().create(service);
    }

    /**
     * Asynchronous. A 2xx reply goes to onCallSuccessful with the converted body; any other status
     * to onCallHttpError with the error body text (the status message when there is none);
     * transport and conversion failures to onCallFailed.
     */
    public <T> void enqueue(Call<T> call, final ApiCallback<? super T> callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.isSuccessful()) {
                    callback.onCallSuccessful(response.body());
                } else {
                    callback.onCallHttpError(response.code(), readErrorBody(response));
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                callback.onCallFailed(t);
            }
        });
    }

    /**
     * Synchronous; returns the body of a 2xx reply. A transport failure throws
     * UncheckedIOException and any other status throws retrofit2.HttpException.
     */
    public <T> T execute(Call<T> call) {
        Response<T> response;
        try {
            response = call.execute();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (!response.isSuccessful()) {
            throw new HttpException(response);
        }
        return response.body();
    }

    public static String readErrorBody(Response<?> response) {
        ResponseBody errorBody = response.errorBody();
        if (errorBody != null) {
            try {
                return errorBody.string();
            } catch (IOException ignored) {
            }
        }
        return response.message();
    }

    /**
     * The server title in the current language, for the connection error messages.
     */
    public String getServerName() {
        try {
            return ((AndroidMessageProvider) SdkContext.getInstance().getCryptoProvider()).getMessage(serverTitle);
        } catch (RuntimeException e) {
            return serverTitle.name();
        }
    }

    /**
     * Timeouts become CONNECTION_TIMEOUT, other I/O failures CONNECTION_FAILED, both with the
     * server title; anything else GENRAL_ERROR. An MSAUSDKException is returned as it is.
     */
    public MSAUSDKException toException(Throwable t) {
        if (t instanceof MSAUSDKException) {
            return (MSAUSDKException) t;
        }
        if (t instanceof InterruptedIOException) {
            return new MSAUSDKException(t, MSAUExceptionType.CONNECTION_TIMEOUT, getServerName());
        }
        if (t instanceof IOException) {
            return new MSAUSDKException(t, MSAUExceptionType.CONNECTION_FAILED, getServerName());
        }
        return new MSAUSDKException(t, MSAUExceptionType.GENRAL_ERROR);
    }

    /**
     * The 4xx statuses with their own CONNECTION_* type; null for any other status.
     */
    public MSAUSDKException mapStatusCode(int statusCode) {
        switch (statusCode) {
            case 400:
                return new MSAUSDKException(MSAUExceptionType.CONNECTION_BAD_REQUEST, getServerName());
            case 401:
                return new MSAUSDKException(MSAUExceptionType.CONNECTION_UNAUTHORIZED, getServerName());
            case 403:
                return new MSAUSDKException(MSAUExceptionType.CONNECTION_FORBIDDEN, getServerName());
            case 408:
                return new MSAUSDKException(MSAUExceptionType.CONNECTION_TIMEOUT, getServerName());
            default:
                return null;
        }
    }

    /**
     * An errorCode in the body wins for the codes the SDK acts on (LOCKED, USER_UNAUTHORIZED,
     * INTERNAL_ERROR); then mapStatusCode; then 5xx is SERVER_INTERNAL_ERROR and the rest
     * CONNECTION_FAILED.
     */
    public MSAUSDKException httpErrorToException(int statusCode, String errorBody) {
        ErrorCode errorCode = parseErrorCode(errorBody);
        if (errorCode == ErrorCode.LOCKED) {
            return new MSAUSDKException(MSAUExceptionType.PINCODE_LOCKED);
        }
        if (errorCode == ErrorCode.USER_UNAUTHORIZED) {
            return new MSAUSDKException(MSAUExceptionType.PINCODE_INCORRECT);
        }
        if (errorCode == ErrorCode.INTERNAL_ERROR) {
            return new MSAUSDKException(MSAUExceptionType.SERVER_INTERNAL_ERROR);
        }
        MSAUSDKException byStatus = mapStatusCode(statusCode);
        if (byStatus != null) {
            return byStatus;
        }
        if (statusCode >= 500) {
            return new MSAUSDKException(MSAUExceptionType.SERVER_INTERNAL_ERROR);
        }
        return new MSAUSDKException(MSAUExceptionType.CONNECTION_FAILED, getServerName());
    }

    /**
     * Reads "errorCode" from a JSON error body, as a number or a constant name. Returns null when
     * the body is not JSON or carries no known code.
     */
    public static ErrorCode parseErrorCode(String errorBody) {
        if (errorBody == null) {
            return null;
        }
        try {
            JsonElement body = JsonParser.parseString(errorBody);
            if (!body.isJsonObject()) {
                return null;
            }
            JsonElement code = body.getAsJsonObject().get("errorCode");
            if (code == null || !code.isJsonPrimitive()) {
                return null;
            }
            JsonPrimitive value = code.getAsJsonPrimitive();
            if (value.isNumber()) {
                return ErrorCode.findByCodeValue(value.getAsInt());
            }
            String text = value.getAsString().trim();
            try {
                return ErrorCode.findByCodeValue(Integer.parseInt(text));
            } catch (NumberFormatException e) {
                return ErrorCode.valueOf(text);
            }
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Trusts only chains that end in one of tlsCerts (Base64 DER or PEM X.509 certificates), or
     * whose leaf is itself one of them.
     */
    public static void configurePinnedSsl(OkHttpClient.Builder builder, String[] tlsCerts) {
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            List<X509Certificate> pinned = new ArrayList<>();
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            for (String tlsCert : tlsCerts) {
                byte[] encoded = tlsCert.contains("-----BEGIN")
                        ? tlsCert.getBytes(StandardCharsets.US_ASCII)
                        : Base64.decode(tlsCert, Base64.DEFAULT);
                X509Certificate certificate = (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(encoded));
                keyStore.setCertificateEntry("pinned-" + pinned.size(), certificate);
                pinned.add(certificate);
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            X509TrustManager anchored = null;
            for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    anchored = (X509TrustManager) trustManager;
                }
            }
            X509TrustManager trustManager = new PinnedTrustManager(anchored, pinned);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
        } catch (GeneralSecurityException | IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Without pinning: the device's trusted certificates plus the bundled ones
     * (BundledCertTrustManager).
     */
    public static void configureSsl(OkHttpClient.Builder builder) {
        try {
            X509TrustManager trustManager = new BundledCertTrustManager();
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Accepts what the pinned anchors validate, or a chain whose leaf is a pinned certificate
     * within its validity period. A pinned certificate elsewhere in the chain is not enough,
     * since any server can send it.
     */
    static final class PinnedTrustManager implements X509TrustManager {
        private final X509TrustManager anchored;
        private final List<X509Certificate> pinned;

        PinnedTrustManager(X509TrustManager anchored, List<X509Certificate> pinned) {
            this.anchored = anchored;
            this.pinned = pinned;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            throw new CertificateException("Client certificates are not accepted");
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            if (chain == null || chain.length == 0) {
                throw new CertificateException("Empty server certificate chain");
            }
            try {
                anchored.checkServerTrusted(chain, authType);
            } catch (CertificateException e) {
                if (!pinned.contains(chain[0])) {
                    throw e;
                }
                chain[0].checkValidity();
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return pinned.toArray(new X509Certificate[0]);
        }
    }

    /**
     * Result of an asynchronous call (enqueue or execute with a callback).
     */
    public interface ApiCallback<T> {
        void onCallSuccessful(T result);

        void onCallFailed(Throwable t);

        /**
         * errorBody is the reply body as text, or the HTTP status message when there is none.
         */
        void onCallHttpError(int statusCode, String errorBody);
    }

    /**
     * The SDK's servers. baseUrl (always ending in "/" for http and https), basePath (the path part
     * of baseUrl) and tlsCerts are read from the remote configuration by prepare(); they are null
     * until a configuration is loaded or when the server is not configured.
     */
    public enum ServiceType {
        AUTH(MsauMessage.msau_auth_server),
        RA(MsauMessage.msau_ra_server),
        VA(MsauMessage.msau_va_server),
        KEY_ARCH(MsauMessage.msau_karch_server),
        REPORTING_SERVER(MsauMessage.msau_reporting_server),
        DSS_WRAPPER(MsauMessage.msau_dss_wrapper_server),
        EKYC_WRAPPER(MsauMessage.msau_ekyc_wrapper_server),
        DISPATCHER(MsauMessage.msau_dispatcher_server),
        CONFIG(MsauMessage.msau_config_server);

        /**
         * Resolved from an already loaded configuration when the class is first used; this never
         * starts a fetch.
         */
        static {
            resolve(RemoteConfigHolder.instance);
        }

        public final MsauMessage title;
        public volatile String baseUrl;
        public volatile String basePath;
        public volatile String[] tlsCerts;

        ServiceType(MsauMessage title) {
            this.title = title;
        }

        /**
         * Loads the configuration if needed and re-reads every server's URL and certificates.
         */
        public void prepare() {
            RemoteConfigHolder holder;
            try {
                holder = RemoteConfigHolder.loadInstance();
            } catch (RuntimeException e) {
                // A failed fetch leaves the holder in place with whatever it had cached.
                holder = RemoteConfigHolder.instance;
            }
            resolve(holder);
        }

        public String getBaseUrl() {
            prepare();
            return baseUrl;
        }

        public String[] getTlsCerts() {
            prepare();
            return tlsCerts;
        }

        /**
         * Server URLs come from the remote configuration's serverList (which
         * RemoteConfiguration.updateServerList fills from the config asset when it has configUrl);
         * the config server from the asset (configUrl up to its last "/", else configBaseUrl).
         * Certificates come from applicationProviderConfig.tlsCerts (the asset's, copied there on
         * load), else from the asset.
         */
        static synchronized void resolve(RemoteConfigHolder holder) {
            if (holder == null) {
                return;
            }
            RemoteConfiguration config = holder.getConfiguration();
            ConfigPathInfo info = holder.configPathInfo;
            String[] certs = info == null ? null : info.getTlsCerts();
            if (config != null && config.getApplicationProviderConfig() != null
                    && config.getApplicationProviderConfig().getTlsCerts() != null) {
                certs = config.getApplicationProviderConfig().getTlsCerts();
            }
            if (config != null && config.getServerList() != null) {
                AUTH.set(config.getAuthServer(), certs);
                RA.set(config.getRAServer(), certs);
                VA.set(config.getVAServer(), certs);
                KEY_ARCH.set(config.getKeyArchive(), certs);
                REPORTING_SERVER.set(config.getReportingServer(), certs);
                DSS_WRAPPER.set(config.getDssWrapper(), certs);
                EKYC_WRAPPER.set(config.getEkycWrapper(), certs);
                DISPATCHER.set(config.getWebGateway(), certs);
            }
            if (info != null) {
                String configUrl = info.getConfigUrl();
                CONFIG.set(configUrl == null ? info.getConfigBaseUrl()
                        : configUrl.substring(0, configUrl.lastIndexOf('/') + 1), certs);
            }
        }

        private void set(String url, String[] certs) {
            baseUrl = withSlash(url);
            basePath = pathOf(baseUrl);
            tlsCerts = certs;
        }

        /**
         * Retrofit needs a base URL ending in "/"; websocket URLs are left as they are.
         */
        static String withSlash(String url) {
            if (url == null || url.isEmpty()) {
                return null;
            }
            if (url.startsWith("http") && !url.endsWith("/")) {
                return url + "/";
            }
            return url;
        }

        private static String pathOf(String url) {
            if (url == null) {
                return null;
            }
            try {
                String path = URI.create(url).getRawPath();
                return path == null || path.isEmpty() ? "/" : path;
            } catch (IllegalArgumentException e) {
                return "/";
            }
        }
    }
}
