package com.bridabex.inventoryapp.utilities;

import com.dropbox.core.http.SSLConfig;

import i.i.b.g.b;
import i.i.b.g.e;
import i.i.b.k.a;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.internal.tls.CertificateChainCleaner;

public class DropboxClientFactory {

    public static a sDbxClient;

    /**
     * Null until init has run.
     */
    public static a getClient() {
        return sDbxClient;
    }

    /**
     * Builds the client only once. Later calls are ignored, even with a different token. The check
     * is not synchronized.
     */
    public static void init(String accessToken) {
        if (sDbxClient == null) {
            e type = e.e_3;
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // OkHttp timeouts here are given in milliseconds.
            builder.connectTimeout(i.i.b.g.a.a_4, TimeUnit.MILLISECONDS);
            builder.readTimeout(i.i.b.g.a.b_3, TimeUnit.MILLISECONDS);
            builder.writeTimeout(i.i.b.g.a.b_3, TimeUnit.MILLISECONDS);
            SSLSocketFactory sslSocketFactory = SSLConfig.b_3;
            X509TrustManager trustManager = SSLConfig.a_4;
            // A missing SSL setting aborts with a NullPointerException before anything is
            // assigned, so sDbxClient stays null.
            if (sslSocketFactory == null) {
                throw new NullPointerException("sslSocketFactory == null");
            }
            if (trustManager == null) {
                throw new NullPointerException("trustManager == null");
            }
            builder.m = sslSocketFactory;
            builder.n = CertificateChainCleaner.get(trustManager);
            OkHttpClient client = new OkHttpClient(builder);
            b requestor = new b(client);

            i.i.b.c dbxConfig = new i.i.b.c("Subventory-v6-Android", null,
                    requestor, 0, null);
            sDbxClient = new a(dbxConfig, accessToken);
        }
    }
}
