/*
 * Lazily builds one shared Dropbox client that sends requests through OkHttp, using the SDK's
 * default timeouts and the SDK's SSL socket factory and trust manager. init only builds when no
 * client exists, so a later call with a different token is ignored while sDbxClient is set.
 * getClient returns null until init has succeeded.
 */
package com.bridabex.inventoryapp.utilities;

import com.dropbox.core.http.SSLConfig;

import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.http.HttpRequestor;
import com.dropbox.core.http.OkHttp3Requestor;
import com.dropbox.core.http.StandardHttpRequestor;
import com.dropbox.core.v2.DbxClientV2;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class DropboxClientFactory {

    public static DbxClientV2 sDbxClient;

    public static DbxClientV2 getClient() {
        return sDbxClient;
    }

    public static void init(String accessToken) {
        if (sDbxClient == null) {
            StandardHttpRequestor type = StandardHttpRequestor.INSTANCE;
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(HttpRequestor.DEFAULT_CONNECT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
            builder.readTimeout(HttpRequestor.DEFAULT_READ_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
            // The write timeout uses the SDK's default read timeout, since there is no separate
            // write default here.
            builder.writeTimeout(HttpRequestor.DEFAULT_READ_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
            SSLSocketFactory sslSocketFactory = SSLConfig.getSSLSocketFactory();
            X509TrustManager trustManager = SSLConfig.getTrustManager();
            // Either check failing throws before any client is built, leaving sDbxClient null so a
            // later init can retry.
            if (sslSocketFactory == null) {
                throw new NullPointerException("sslSocketFactory == null");
            }
            if (trustManager == null) {
                throw new NullPointerException("trustManager == null");
            }
            builder.sslSocketFactory(sslSocketFactory, trustManager);
            OkHttpClient client = builder.build();
            OkHttp3Requestor requestor = new OkHttp3Requestor(client);

            // Arguments are the client identifier, a null user locale and the OkHttp-backed
            // requestor.
            DbxRequestConfig dbxConfig = new DbxRequestConfig("Subventory-v6-Android", null,
                    requestor);
            sDbxClient = new DbxClientV2(dbxConfig, accessToken);
        }
    }
}
