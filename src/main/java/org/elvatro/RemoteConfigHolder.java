/*
 * Process-wide cache of the remote configuration. loadInstance returns the existing instance when
 * it already holds a configuration. Otherwise it makes a new one, first reads the cached
 * msau_conf.json if it parses, and then always fetches from the server. The timeout argument is 15
 * when there was no cached copy and 3 when there was. The fetched configuration replaces the
 * cached one and is written back to a file. validateConfiguration turns any failure, including a
 * missing SdkContext, into CONFIGURATION_NOT_AVAILABLE.
 */
package org.elvatro;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import io.IoUtils;
import org.elvatro.mss.msau.sdk.android.AndroidDeviceContext;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.context.SdkContext;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUExceptionType;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.model.config.ConfigPathInfo;
import org.elvatro.mss.msau.sdk.model.config.RemoteConfiguration;
import org.elvatro.mss.msau.sdk.network.service.ConfigService;

public class RemoteConfigHolder {

    /**
     * Shared by all callers; guarded by the class lock inside loadInstance.
     */
    public static RemoteConfigHolder instance;

    public final ConfigPathInfo configPathInfo;
    /**
     * Null until a file read or a fetch succeeds. A non-null value makes later loadInstance calls
     * return early.
     */
    public RemoteConfiguration configuration;

    public RemoteConfigHolder(ConfigPathInfo configPathInfo) {
        this.configPathInfo = configPathInfo;
    }

    /**
     * Locks the instance, the same monitor loadInstance holds while filling it.
     */
    public synchronized RemoteConfiguration getConfiguration() {
        return configuration;
    }

    public static synchronized RemoteConfigHolder loadInstance() {
        SdkContext sdkContext = SdkContext.instance;
        // Returns null when the SDK is not initialized, and validateConfiguration reports that
        // case as unavailable.
        if (sdkContext == null) return null;
        // An instance whose configuration is still null is thrown away and rebuilt, so a failed
        // earlier load is tried again.
        if(instance != null && instance.configuration != null) return instance;
        ConfigPathInfo configPathInfo = ((AndroidDeviceContext) ((AndroidSdkContext) sdkContext).deviceContext).configPath;
        instance = new RemoteConfigHolder(configPathInfo);
        // Locks the new instance, inside the class lock, so getConfiguration on it waits until
        // loading finishes.
        synchronized(instance) {
            try {
                // Any failure to read or parse the cached file is swallowed, and configuration
                // then stays null. If the file parses but updateServerList throws, configuration
                // stays set.
                String inputFileContents = IoUtils.readToString(((AndroidDeviceContext) ((AndroidSdkContext) SdkContext.instance).deviceContext).openFile("msau_conf.json"));
                instance.configuration = new Gson().fromJson(inputFileContents, RemoteConfiguration.class);
                instance.configuration.updateServerList(configPathInfo);
            } catch (Throwable ex) {
            }
            // True only when nothing was cached. It selects the longer timeout for the fetch
            // below.
            boolean forceFetching;
            if (instance.configuration == null) {
                forceFetching = true;
            } else {
                forceFetching = false;
            }
            // When a full config URL is set, it is split at the last '/': "x/y/z" gives base
            // "x/y/" here and path "z" on the next line. Otherwise separate base and path fields
            // are used.
            String url = instance.configPathInfo.getConfigUrl() == null ? instance.configPathInfo.getConfigBaseUrl() : instance.configPathInfo.getConfigUrl().substring(0, instance.configPathInfo.getConfigUrl().lastIndexOf("/") + 1);
            String path = instance.configPathInfo.getConfigUrl() == null ? instance.configPathInfo.getConfigPathUrl() : instance.configPathInfo.getConfigUrl().substring(instance.configPathInfo.getConfigUrl().lastIndexOf("/") + 1);
            ApiCaller client = new ApiCaller(url, "", forceFetching ? 15 : 3, instance.configPathInfo.getTlsCerts());
            // Any exception thrown by the fetch escapes loadInstance. The instance stays assigned,
            // so if the file had loaded, the next call returns that cached configuration without
            // fetching.
            RemoteConfiguration loadedConfiguration = client.execute(client.createService(ConfigService.class).getConfiguration(path));
            // The TLS certificates from the path info are copied onto the fetched provider config.
            loadedConfiguration.getApplicationProviderConfig().setTlsCerts(instance.configPathInfo.getTlsCerts());
            instance.configuration = loadedConfiguration;
            instance.configuration.updateServerList(instance.configPathInfo);
            try {
                // A failed write is ignored, and the fetched configuration is still returned from
                // memory.
                instance.saveConfiguration();
            } catch (IOException e) {
            }
        }
        return instance;
    }

    public final void saveConfiguration() throws IOException {
        if (configuration != null) {
            // A private internal directory named "msau" under the app's data.
            File outputDir = ((AndroidDeviceContext) ((AndroidSdkContext) SdkContext.instance).deviceContext).context.getDir("msau", Context.MODE_PRIVATE); //Creating an internal dir;
            File outputFile = new File(outputDir, "msau_conf.json");
            // FileOutputStream truncates an existing file, so each save replaces the whole file.
            FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
            try {
                // serializeNulls keeps null fields in the output, and pretty printing makes the
                // JSON multi-line.
                String mobileCaConfigurationRepresentationJson = new GsonBuilder()
                        .setPrettyPrinting()
                        .serializeNulls()
                        .create().toJson(configuration);
                IoUtils.writeString(mobileCaConfigurationRepresentationJson, fileOutputStream);
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }
        }
    }

    /**
     * <p>
     * This method will throw an exception if there was any problem
     * loading the configuration.
     * <p>
     * Otherwise, it does nothing!<br><br>
     */
    public static void validateConfiguration() throws MSAUSDKException {
        // The catch below also catches the MSAUSDKExceptions thrown in this block, and they are
        // rethrown as a new exception of the same type.
        try {
            RemoteConfigHolder remoteConfiguration = loadInstance();
            if (remoteConfiguration == null) {
                throw new MSAUSDKException(MSAUExceptionType.CONFIGURATION_NOT_AVAILABLE);
            }
            RemoteConfiguration remoteConfiguration2;
            // Read under the instance lock, the same monitor used by getConfiguration and by
            // loadInstance while filling it.
            synchronized (remoteConfiguration) {
                remoteConfiguration2 = remoteConfiguration.configuration;
            }
            if (remoteConfiguration2 == null) {
                throw new MSAUSDKException(MSAUExceptionType.CONFIGURATION_NOT_AVAILABLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new MSAUSDKException(MSAUExceptionType.CONFIGURATION_NOT_AVAILABLE);
        }
    }
}
