/*
 * Wraps the platform's default X.509 trust manager in an SSL context and installs it on OkHttp
 * client builders. The static block looks up the manager once per process; applyTrustManager
 * builds a fresh SSLContext on each call.
 */
package com.jalbetec.util;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class SslUtil {
    /**
     * First X509TrustManager from the default factory; it stays null if the lookup fails, which
     * makes applyTrustManager a no-op.
     */
    private static X509TrustManager trustManager;

    static {
        AppMethodBeat.i(25829);
        try {
            // platform default certificate validation
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) manager;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(25829);
    }

    public static void applyTrustManager(OkHttpClient.Builder builder) {
        AppMethodBeat.i(25827);
        // Without a builder or trust manager, nothing changes, and OkHttp keeps its own default
        // TLS settings.
        if (builder == null || trustManager == null) {
            AppMethodBeat.o(25827);
            return;
        }
        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            // OkHttp takes the trust manager together with the socket factory. If any earlier step
            // throws, this line is skipped and the builder stays unchanged.
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e2) {
            e2.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        AppMethodBeat.o(25827);
    }
}
