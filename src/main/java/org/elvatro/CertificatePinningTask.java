/*
 * Checks that the configuration server presents one of the certificates listed in the
 * configuration. run builds a TLS context around a BundledCertTrustManager and opens an HTTPS
 * connection to the config location with ".cer" appended. It then compares each configured Base64
 * certificate against the server's chain. No match, or any failure along the way, leaves run as a
 * RuntimeException, and the stream and connection are closed in every path.
 */
package org.elvatro;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.bouncycastle.util.encoders.Base64;
import org.elvatro.mss.msau.sdk.android.AndroidDeviceContext;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.context.SdkContext;
import org.elvatro.mss.msau.sdk.model.config.ConfigPathInfo;

public class CertificatePinningTask implements Runnable {

    public CertificatePinningTask(ApiCaller apiCaller) {
    }

    @Override
    public void run() {
        boolean r = false;
        HttpsURLConnection connection = null;
        InputStream in = null;
        try {
            final AndroidDeviceContext deviceContext = (AndroidDeviceContext) ((AndroidSdkContext) SdkContext.instance).deviceContext;
            final ConfigPathInfo configPathInfo = deviceContext.configPath;

            final String baseUrl = configPathInfo.getConfigUrl() == null ? configPathInfo.getConfigBaseUrl() : configPathInfo.getConfigUrl().substring(0, configPathInfo.getConfigUrl().lastIndexOf("/") + 1);
            final String pathName = configPathInfo.getConfigUrl() == null ? configPathInfo.getConfigPathUrl() : configPathInfo.getConfigUrl().substring(configPathInfo.getConfigUrl().lastIndexOf("/") + 1);

            final TrustManager[] certs = new TrustManager[]{new BundledCertTrustManager()};

            final SSLContext ctx;

            ctx = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered; the custom trust manager
            // decides which server chains the handshake accepts.
            ctx.init(null, certs, new SecureRandom());
            final SSLSocketFactory sslSocketFactory = ctx.getSocketFactory();

            final URL url = new URL(baseUrl + pathName + ".cer");
            connection = (HttpsURLConnection) url.openConnection();
            connection.setSSLSocketFactory(sslSocketFactory);
            in = connection.getInputStream();

            // The server must present one of the configured certificates
            for (final String tlsCert : configPathInfo.getTlsCerts()) {
                // Each entry is decoded and parsed as X.509; a malformed entry throws and ends the
                // whole check through the catch below.
                final byte[] cert = Base64.decode(tlsCert);
                final ByteArrayInputStream inputStream = new ByteArrayInputStream(cert);
                final CertificateFactory cf = CertificateFactory.getInstance("x509");
                final X509Certificate x509Certificate = (X509Certificate) cf.generateCertificate(inputStream);
                // getServerCertificates needs an established connection, which the earlier
                // getInputStream call guarantees by completing the handshake.
                final Certificate[] certificates = ((HttpsURLConnection) connection).getServerCertificates();
                for (Certificate certificate : certificates) {

                    // Certificate.equals compares the encoded forms, so a match means
                    // byte-identical certificates.
                    if (x509Certificate.equals(certificate)) {
                        r = true;
                        break;
                    }
                }
                // Stops at the first matching configured certificate; an empty list leaves r false
                // and fails the check.
                if (r) {
                    break;
                }
            }

            if (!r) {

                // This throw is itself caught below, so callers see a RuntimeException whose cause
                // is this one.
                throw new RuntimeException("C Error");
            }
        } catch (Exception e) {
            // run cannot declare checked exceptions, so IO and security errors are wrapped here.
            throw new RuntimeException(e);
        } finally {
            // Close errors are ignored so they cannot replace the result or exception already
            // produced.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

    }
}
