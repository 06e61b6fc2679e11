/*
 * When the preference to ignore SSL certificates is on, trustAllCertificates sets up an
 * OkHttpClient builder in two ways. It installs a socket factory whose only trust manager is a
 * shared DelegatingTrustManager. It also installs a host name verifier that calls the platform
 * default. The delegating manager is created once, when the class loads, and passes every client
 * and server chain check to the platform's default X509 trust manager. The preference is read when
 * trustAllCertificates runs and again on each getAcceptedIssuers call, so only those two points
 * follow a later change.
 */
package com.lorrenia.framework.network.kit;

import androidx.annotation.Nullable;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.prefs.AppPreferences;

import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class TrustManagerHelper {
    /**
     * Created in the static block below, so an IllegalStateException from its constructor surfaces
     * as an ExceptionInInitializerError on first use of the class.
     */
    private static final X509TrustManager delegatingTrustManager;

    static {
        AppMethodBeat.i(63604);
        delegatingTrustManager = new DelegatingTrustManager();
        AppMethodBeat.o(63604);
    }

    // Checks client and server chains with the system trust manager; the preference to ignore
    // certificates turns no check off.
    private static class DelegatingTrustManager implements X509TrustManager {
        @Nullable
        private X509TrustManager systemTrustManager = null;

        public DelegatingTrustManager() {
            AppMethodBeat.i(63595);
            try {
                // Calling init with a null KeyStore makes the factory use the platform's default
                // trusted certificates.
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init((KeyStore) null);
                TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                // Only the first manager is taken, and it must be an X509TrustManager; any other
                // layout throws IllegalStateException after closing the AppMethodBeat pair.
                if (trustManagers.length >= 1 && (trustManagers[0] instanceof X509TrustManager)) {
                    this.systemTrustManager = (X509TrustManager) trustManagers[0];
                    AppMethodBeat.o(63595);
                    return;
                }
                IllegalStateException illegalStateException = new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
                AppMethodBeat.o(63595);
                throw illegalStateException;
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
                AppMethodBeat.o(63595);
            }
        }

        private boolean isVerificationEnabled() {
            AppMethodBeat.i(63605);
            // Read on every call, so toggling the preference changes the result without rebuilding
            // the manager.
            boolean enabled = !AppPreferences.INSTANCE.isIgnoreSslCertificate();
            AppMethodBeat.o(63605);
            return enabled;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            AppMethodBeat.i(63597);
            if (this.systemTrustManager != null) {
                this.systemTrustManager.checkClientTrusted(chain, authType);
            }
            AppMethodBeat.o(63597);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            AppMethodBeat.i(63601);
            if (this.systemTrustManager != null) {
                this.systemTrustManager.checkServerTrusted(chain, authType);
            }
            AppMethodBeat.o(63601);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            AppMethodBeat.i(63603);
            // With the preference on, an empty array is returned rather than null, since
            // X509TrustManager callers expect a non-null array.
            if (isVerificationEnabled() && this.systemTrustManager != null) {
                X509Certificate[] acceptedIssuers = this.systemTrustManager.getAcceptedIssuers();
                AppMethodBeat.o(63603);
                return acceptedIssuers;
            }
            X509Certificate[] x509CertificateArr = new X509Certificate[0];
            AppMethodBeat.o(63603);
            return x509CertificateArr;
        }
    }

    // Only takes effect when the preference to ignore SSL certificates is on; certificates and host
    // names are still checked by the system's trust manager and host name verifier.
    public static void trustAllCertificates(OkHttpClient.Builder builder) {
        SSLContext sslContext;
        AppMethodBeat.i(63600);
        // A null builder, or the preference being off, leaves the builder untouched.
        if (builder == null) {
            AppMethodBeat.o(63600);
            return;
        }
        if (!AppPreferences.INSTANCE.isIgnoreSslCertificate()) {
            AppMethodBeat.o(63600);
            return;
        }
        // Set before the SSL setup, so the verifier stays on the builder even if the context below
        // fails to build.
        builder.hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        });
        try {
            sslContext = SSLContext.getInstance("SSL");
            // The same delegating manager goes to the context and to OkHttp, which takes it
            // alongside the socket factory.
            sslContext.init((KeyManager[]) null, new TrustManager[]{delegatingTrustManager}, new SecureRandom());
            builder.sslSocketFactory(sslContext.getSocketFactory(), delegatingTrustManager);
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        AppMethodBeat.o(63600);
    }
}
