/*
 * Supplies Android-specific services to the SDK. The constructor builds a SecureStore, a request
 * logger on top of that store and a PendingRequestLoader, then reads the configuration path JSON
 * from the app's assets. File operations resolve names inside the app-private "msau" directory.
 * getTrustedCertificates builds a process-wide certificate list on its first call and returns that
 * same list afterwards. getPlatformSpec gathers device, OS and package data and takes the app hash
 * from getAppHashes, which calls computeHash once per signing signature.
 */
package org.elvatro.mss.msau.sdk.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import io.IoUtils;
import org.elvatro.DialogEventListener;
import org.elvatro.PendingRequestLoader;
import org.elvatro.SecureStore;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUExceptionType;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.model.config.ConfigPathInfo;
import org.elvatro.mss.msau.sdk.model.domain.OSType;
import org.elvatro.mss.msau.sdk.model.domain.OperatingSystem;
import org.elvatro.mss.msau.sdk.model.domain.PlatformSpec;
import org.elvatro.mss.msau.sdk.network.dto.crash.BuildType;
import org.elvatro.mss.msau.sdk.network.dto.crash.PlatformType;

/**
 * One instance is created for each AndroidSdkContext, which returns it from getStorage.
 */
public class AndroidDeviceContext implements DialogEventListener {
    /**
     * Static, so the list built by the first getTrustedCertificates call on any instance is shared
     * by all instances. This class does not rebuild it while it is non-null.
     */
    public static List<Certificate> trustedCertificates;
    public final SecureStore secureStore;
    /**
     * Built from secureStore in the constructor, so the logger and the store share one backing
     * store.
     */
    public final org.elvatro.RequestLogger requestLogger;
    public final PendingRequestLoader prefsHelper;
    public final Context context;
    public final ConfigPathInfo configPath;


    /**
     * Throws MSAUSDKException with CONFIGURATION_NOT_AVAILABLE when the config asset is missing,
     * cannot be read or is not valid JSON.
     */
    public AndroidDeviceContext(Context context) throws MSAUSDKException {

        this.context = context;
        this.secureStore = new SecureStore(context);
        this.requestLogger = new org.elvatro.RequestLogger(secureStore);

        this.prefsHelper = new PendingRequestLoader(context);

        try (InputStream is = context.getAssets().open("MSAU_CONFIG_FILE_PATH.json")) {
            int len = is.available();
            byte[] buf = IoUtils.readFully(is, len);
            String json = new String(buf, StandardCharsets.UTF_8);
            Gson gson = new Gson();
            // Gson maps the JSON fields onto ConfigPathInfo. fromJson returns null for empty text,
            // and in that case configPath is null and no exception is thrown.
            this.configPath = gson.fromJson(json, ConfigPathInfo.class);
        } catch (IOException e) {
            // Read failures, including a missing asset, and the parse failures below share one
            // exception type. They differ only in the message text.
            throw new MSAUSDKException("مشکل یافتن فایل آدرس پیکربندی",
                    MSAUExceptionType.CONFIGURATION_NOT_AVAILABLE);
        } catch (JsonParseException e) {
            throw new MSAUSDKException("مشکل تجزیه فایل آدرس پیکربندی",
                    MSAUExceptionType.CONFIGURATION_NOT_AVAILABLE);
        }
    }

    /**
     * Deletes the named file inside the app-private "msau" directory, which getDir creates if it
     * is missing. The boolean result of delete is ignored, so a file that does not exist is
     * skipped without an error.
     */
    @Override
    public void deleteFile(String filePath) {
        File dir = context.getDir("msau", Context.MODE_PRIVATE);
        File crlFile = new File(dir, filePath);
        crlFile.delete();
    }

    /**
     * Uses the same "msau" directory as deleteFile. A missing file surfaces as
     * FileNotFoundException, and the caller must close the returned stream.
     */
    @Override
    public InputStream openFile(String filePath) throws IOException {
        File dir = context.getDir("msau", Context.MODE_PRIVATE);
        File crlFile = new File(dir, filePath);
        return new FileInputStream(crlFile);
    }

    @Override
    public OperatingSystem getOperatingSystem() {
        OperatingSystem operatingSystem = new OperatingSystem();
        operatingSystem.setOsType(OSType.ANDROID);
        // The version is the API level as text, so API level 33 becomes "33", not the release
        // name.
        operatingSystem.setVersion(Build.VERSION.SDK_INT + "");

        return operatingSystem;
    }

    // system CA certificates plus the certificates bundled under assets/trusted_certs
    @Override
    public List<Certificate> getTrustedCertificates() {
        // The list is assigned before loading. If an exception is thrown below, a later call
        // returns whatever was added so far instead of loading again.
        if (trustedCertificates == null) {
            trustedCertificates = new ArrayList<>();
            KeyStore cert = null;
            try {
                cert = KeyStore.getInstance("AndroidCAStore");
                if (cert != null) {
                    // load(null, null) opens the Android CA store without a stream or password.
                    // Only aliases starting with "system" are added, so user-installed CAs are
                    // left out.
                    cert.load(null, null);
                    for (Enumeration<String> e = cert.aliases(); e.hasMoreElements(); ) {
                        final String alias = e.nextElement();
                        X509Certificate c = (X509Certificate) cert.getCertificate(alias);
                        if (alias.startsWith("system"))
                            trustedCertificates.add(c);
                        if (c.getIssuerDN().getName().contains("user")) {
                            System.out.println(c.getIssuerDN().getName());
                        }
                    }
                }
            } catch (IOException | KeyStoreException | NoSuchAlgorithmException | CertificateException e) {
                // A key store failure only prints the stack trace, and loading continues with the
                // bundled asset certificates.
                e.printStackTrace();
            }
            try {
                // Each file under assets/trusted_certs must hold one X.509 certificate. The first
                // file that is unreadable or cannot be parsed ends the loop with a
                // RuntimeException.
                final String[] assets = context.getAssets().list("trusted_certs");
                for (String asset : assets) {
                    try (InputStream certStream = context.getAssets().open("trusted_certs" + "/" + asset)) {
                        Certificate certificate = CertificateFactory.getInstance("x509").generateCertificate(certStream);
                        trustedCertificates.add(certificate);
                    }
                }
            } catch (CertificateException e) {
                throw new RuntimeException(e);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return trustedCertificates;
    }


    /**
     * Returns one hash per signing signature of this package, in signature order. The list is
     * empty if the package lookup fails.
     */
    public ArrayList<String> getAppHashes() {
        ArrayList<String> result = new ArrayList<>();

        try {
            @SuppressLint("PackageManagerGetSignatures")
            String packageName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;

            for (Signature signature : signatures) {
                // toCharsString gives the signature as hex text, which computeHash joins with the
                // package name.
                String hash = computeHash(packageName, signature.toCharsString());
                // add to the array if the hash is not null
                if (hash != null)
                    result.add("" + hash);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AndroidDeviceContext", "Unable to find package to obtain hash.", e);
        }
        return result;
    }

    @SuppressLint("ApplySharedPref")
    public void putSecureValue(String key, String value) {
        // Mode 0 is MODE_PRIVATE. A null value removes the key instead of storing null.
        SharedPreferences.Editor editor = context.getSharedPreferences("MSAU_SECURE_PREFS", 0).edit();
        if (value == null)
            editor.remove(key);
        else
            editor.putString(key, value);
        editor.apply();
        // apply queues the write, then commit writes synchronously, so the value is on disk when
        // this method returns. The boolean result of commit is ignored.
        editor.commit();
    }

    @SuppressLint("HardwareIds")
    @Override
    public org.elvatro.mss.msau.sdk.model.domain.PlatformSpec getPlatformSpec() {

        org.elvatro.mss.msau.sdk.model.domain.PlatformSpec platformSpec = new org.elvatro.mss.msau.sdk.model.domain.PlatformSpec();

        platformSpec.setDeviceId(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;

       // Manufacturer and model are joined with one space, so "abc" and "x1" give "abc x1".
       platformSpec.setDeviceInfo(manufacturer + " " + model);
        platformSpec.setApplicationId(context.getPackageName());
        platformSpec.setPlatformType(PlatformType.ANDROID);

        // Uses the hash of the first signature. If getAppHashes returns an empty list, get(0)
        // throws IndexOutOfBoundsException.
        platformSpec.setAppHashCode(getAppHashes().get(0));

        platformSpec.setOsArch(System.getProperty("os.arch"));

        platformSpec.setDeviceManufacture(manufacturer);
        platformSpec.setDeviceModel(model);
        platformSpec.setOsVersion(Build.VERSION.RELEASE);
        // The SDK version code, version name and build type are constants written here and are not
        // read from the build.
        platformSpec.setSdkVersionCode(218);
        platformSpec.setSdkVersionName("3.80.5");
        platformSpec.setSdkBuildType(BuildType.RELEASE);

        return platformSpec;
    }


    // 11-character hash of the package name and the signing certificate
    public static String computeHash(String packageName, String signature) {

        // The package name and signature are joined by one space before hashing, so the same
        // signature under another package gives a different hash.
        String text = packageName + " " + signature;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(text.getBytes(StandardCharsets.UTF_8));
            // SHA-256 yields 32 bytes and the first 9 (72 bits) are kept. Because 9 is a multiple
            // of 3, they encode to exactly 12 Base64 characters with no padding, and substring
            // keeps 11 of them (66 bits). NO_WRAP keeps line breaks out.
            String hash = Base64.encodeToString(
                    Arrays.copyOfRange(md.digest(), 0, 9), Base64.NO_PADDING | Base64.NO_WRAP)
                    .substring(0, 11);
            // Logs the package name and hash at debug level on every call.
            Log.d("AndroidDeviceContext", "pkg: " + packageName + " -- hash: " + hash);

            return hash;
        } catch (NoSuchAlgorithmException e) {
            Log.e("AndroidDeviceContext", "hash:NoSuchAlgorithm", e);
        }
        // Reached only when SHA-256 is unavailable, and getAppHashes skips the resulting null.
        return null;
    }
}
