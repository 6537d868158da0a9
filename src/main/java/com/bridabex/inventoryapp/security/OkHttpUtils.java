/*
 * Builds and caches a single OkHttp client with fixed timeouts, a 50 MiB disk cache, the caller's
 * authentication interceptor and basic request logging. The first createHttpClient call stores the
 * client in a static field. Later calls, and getSharedOkHttpClient, return that same instance,
 * which is null until the first build. Below API 22 the builder is also switched to
 * Tls12SocketFactory with a TLS 1.1/1.2 connection spec.
 */
package com.bridabex.inventoryapp.security;

import android.os.Build;

import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.ConnectionSpec;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;
import okhttp3.logging.HttpLoggingInterceptor;

public class OkHttpUtils {
    public static OkHttpClient sharedOkHttpClient = null;

    public static OkHttpClient createHttpClient(Interceptor authenticationInterceptor) {

        // Once a client exists the interceptor argument is ignored, so only the interceptor passed
        // on the first call is ever used.
        if (sharedOkHttpClient != null) {
            return sharedOkHttpClient;
        }

        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();

        httpClientBuilder.readTimeout(45, TimeUnit.SECONDS);
        httpClientBuilder.connectTimeout(45, TimeUnit.SECONDS);
        httpClientBuilder.writeTimeout(240, TimeUnit.SECONDS);

        httpClientBuilder.cache(makeOkHttpCache());

        // Application interceptors run in the order added, so the logger sees requests after the
        // authentication interceptor has changed them.
        httpClientBuilder.addInterceptor(authenticationInterceptor);

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        httpClientBuilder.addInterceptor(httpLoggingInterceptor);
        httpClientBuilder = enableTls12OnPreLollipop(httpClientBuilder);

        sharedOkHttpClient = httpClientBuilder.build();

        ZYLog.log("OkHttpClient, The only instance!");

        return sharedOkHttpClient;
    }

    /**
     * Forces TLS 1.1/1.2 on devices below API level 22.
     */
    public static OkHttpClient.Builder enableTls12OnPreLollipop(OkHttpClient.Builder client) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                client.sslSocketFactory(new Tls12SocketFactory());

                ConnectionSpec.Builder specBuilder = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS);
                specBuilder.tlsVersions(TlsVersion.TLS_1_1, TlsVersion.TLS_1_2);
                ConnectionSpec cs = specBuilder.build();

                List<ConnectionSpec> specs = new ArrayList<>();
                specs.add(cs);

                client.connectionSpecs(specs);

            } catch (Exception error) {
                // On failure the error is only recorded and the builder is returned as it stood;
                // if the socket factory was already set it stays set while the default connection
                // specs remain.
                String msg = String.format("OkHttpTLSCompat, Error while setting TLS 1.1/1.2: %s", error.getMessage());
                Diagnostics.leaveBreadcrumbWithoutLogging(msg);
            }
        }

        return client;
    }

    public static OkHttpClient getSharedOkHttpClient() {
        return sharedOkHttpClient;
    }

    public static Cache makeOkHttpCache() {
        // 50 * 1024 * 1024 = 52,428,800 bytes, held in an "http" folder under the app's cache
        // directory.
        long maximumSize = 50 * 1024 * 1024;

        File dir = new File(SubWayApplication.Companion.getAppContext().getCacheDir(), "http");

        return new Cache(dir, maximumSize);
    }
}
