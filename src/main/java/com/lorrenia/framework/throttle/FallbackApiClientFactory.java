/*
 * Builds OkHttp clients and Retrofit builders the same way as ApiClientFactory, with three
 * differences. The cookie jar and resolver are this class's own instances, while the disk cache is
 * ApiClientFactory's shared one. The Retrofit builder adds a string converter and no RxJava call
 * adapter. FallbackServiceCreator picks QUIC or HTTP/2 from this class's isSupportQuic and passes
 * both builders through its configure hooks before building.
 */
package com.lorrenia.framework.throttle;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.nicaiya.stethohelper.StethoInterceptor;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.network.kit.MemoryCookieJar;
import com.lorrenia.framework.network.kit.TrustManagerHelper;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.prefs.RemoteConfigManager;
import com.lorrenia.framework.ddns.DdnsInterceptor;
import com.lorrenia.framework.interceptor.CdnSwitchInterceptor;
import com.lorrenia.framework.interceptor.ErrorCompatInterceptor;
import com.lorrenia.framework.interceptor.HeaderInterceptor;
import com.lorrenia.framework.interceptor.LoggingInterceptor;
import com.lorrenia.framework.interceptor.RetryInterceptor;
import com.lorrenia.framework.interceptor.UrlPlaceholderInterceptor;
import com.lorrenia.framework.network2.EmptyResponseConverterFactory;
import com.lorrenia.framework.network2.StringResponseConverterFactory;
import com.lorrenia.framework.network2.TypedBytesConverterFactory;
import com.lorrenia.framework.utils.DeviceInfoUtils;
import com.lorrenia.framework.utils.Gsons;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CookieJar;
import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Variant of {@link ApiClientFactory} whose Retrofit builder adds a string converter and no call adapter.
 */

public class FallbackApiClientFactory {
    /**
     * This jar is separate from ApiClientFactory's, so cookies stored by clients from one factory
     * are not sent by clients from the other.
     */
    private static final CookieJar cookieJar = new MemoryCookieJar();
    private static final FallbackIpv4Dns dns = new FallbackIpv4Dns();

    /**
     * Uses the same interceptor order as ApiClientFactory.createOkHttpBuilder. CronetInterceptor,
     * when added for QUIC, runs last among the application interceptors, and StethoInterceptor
     * sees only requests that OkHttp sends itself.
     */
    public static OkHttpClient.Builder createOkHttpBuilder(Context context, Protocol defaultProtocol) {
        File cacheDir = new File(context.getCacheDir(), "okhttpcache");
        // Shares ApiClientFactory's one cache on the okhttpcache directory (100 MiB).
        Cache cache = ApiClientFactory.sharedCache(cacheDir);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .dns(dns)
                .cache(cache)
                .protocols(Arrays.asList(Protocol.QUIC, Protocol.HTTP_2, Protocol.HTTP_1_1));
        // A failure here is printed and the partly configured builder is still returned.
        try {
            NetworkErrorController controller = NetworkErrorController.INSTANCE;
            controller.configureHttpClient(builder);
            builder
                    .addInterceptor(new UrlPlaceholderInterceptor())
                    .addInterceptor(new DdnsInterceptor())
                    .addInterceptor(new CdnSwitchInterceptor())
                    .addInterceptor(new HeaderInterceptor())
                    .cookieJar(cookieJar);
            RetryInterceptor retryInterceptor = new RetryInterceptor(1, true);
            retryInterceptor.setRetryListener(controller.getNetworkMonitor());
            builder
                    .addInterceptor(retryInterceptor)
                    .addInterceptor(new LoggingInterceptor())
                    .addInterceptor(new ErrorCompatInterceptor());

            builder.addNetworkInterceptor(new StethoInterceptor());

            if (defaultProtocol == Protocol.QUIC) {
                CronetInterceptor cronetInterceptor = new CronetInterceptor();
                cronetInterceptor.setCookieJar(cookieJar);
                builder.addInterceptor(cronetInterceptor); // should placed at last.
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder;
    }

    /**
     * The string converter sits before Gson, so it is asked first, and Gson, which accepts any
     * type, stays last. With no call adapter added, service methods rely on Retrofit's built-in
     * adapters such as Call rather than RxJava types.
     */
    public static Retrofit.Builder createRetrofitBuilder(Context context) {
        return new Retrofit.Builder()
                .baseUrl(resolveBaseUrl())
                .addConverterFactory(EmptyResponseConverterFactory.create())
                .addConverterFactory(TypedBytesConverterFactory.create())
                .addConverterFactory(StringResponseConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(Gsons.getGson()));
    }

    /**
     * Same order as ApiClientFactory.resolveBaseUrl: the custom preference URL, then the QUIC URL
     * when this class's isSupportQuic is true, else the config base URL.
     */
    public static String resolveBaseUrl() {
        String baseUrl = AppPreferences.INSTANCE.getCustomBaseUrl();
        if (!TextUtils.isEmpty(baseUrl)) {
            return baseUrl;
        }
        String quicLog = "isSupportQUIC:" + isSupportQuic();
        if (isSupportQuic())
            return getQuicBaseUrl();
        else
            return AppConfig.INSTANCE.getAppConfigData().getBaseUrl();
    }

    /**
     * 从config中获取quic的base url
     */
    public static String getQuicBaseUrl() {
        // A null or empty remote quic_base_url falls back to the app config's QUIC URL.
        String quicBaseUrl = RemoteConfigManager.INSTANCE.getConfig().getString("quic_base_url");
        if (quicBaseUrl == null || quicBaseUrl.isEmpty()) {
            quicBaseUrl = AppConfig.INSTANCE.getAppConfigData().getBaseQuicUrl();
        }
        String quicLog = "quicBaseUrl:" + quicBaseUrl;
        return quicBaseUrl;
    }

    /**
     * A QUIC-disabled build gives false whatever the settings; otherwise either the remote
     * is_support_quic flag or the local preference makes it true.
     */
    public static boolean isSupportQuic() {
        return !AppConfig.isQuicDisabledBuild()
                && (RemoteConfigManager.INSTANCE.getConfig().getBoolean("is_support_quic")
                || AppPreferences.INSTANCE.isQuicEnabled());
    }

    /**
     * Not a subclass of ApiClientFactory.ServiceCreator, so overrides written for that class do
     * not apply here. Only the application context is kept.
     */
    public static class FallbackServiceCreator {
        private Context appContext;

        public FallbackServiceCreator(Context context) {
            this.appContext = context.getApplicationContext();
        }

        /**
         * Recomputed on each call from this class's isSupportQuic.
         */
        private static Protocol defaultProtocol() {
            boolean isSupportQuic = isSupportQuic();
            return isSupportQuic ? Protocol.QUIC : Protocol.HTTP_2;
        }

        public OkHttpClient.Builder configureOkHttp(OkHttpClient.Builder builder) {
            throw null;
        }

        public Retrofit.Builder configureRetrofit(Retrofit.Builder builder) {
            return builder;
        }

        public <T> T create(Class<T> service) {
            return createWithProtocol(service, defaultProtocol());
        }

        /**
         * The hook results are not assigned back, so an override can act only by changing the
         * builder it is passed.
         */
        public <T> T createWithProtocol(Class<T> service, Protocol protocol) {
            OkHttpClient.Builder clientBuilder = FallbackApiClientFactory.createOkHttpBuilder(appContext, protocol);
            configureOkHttp(clientBuilder);

            Retrofit.Builder builder = FallbackApiClientFactory.createRetrofitBuilder(appContext);
            configureRetrofit(builder);

            OkHttpClient client = clientBuilder.build();
            NetworkErrorController.INSTANCE.addControlledClient(client, 5);
            Retrofit client2 = builder
                    .client(client)
                    .build();
            return client2.create(service);
        }
    }

    /**
     * Returns the system resolver's IPv4 addresses when any exist, else its IPv6 ones; for example
     * [v6a, v4a] yields [v4a]. It is a separate instance from ApiClientFactory's resolver, with
     * the same behaviour.
     */
    static class FallbackIpv4Dns implements Dns {

        @Override
        public List<InetAddress> lookup(@NonNull String hostname) throws UnknownHostException {
            List<InetAddress> ipv4Addresses = new ArrayList<>();
            List<InetAddress> ipv6Addresses = new ArrayList<>();
            List<InetAddress> lookup = Dns.SYSTEM.lookup(hostname);
            for (InetAddress address : lookup) {
                if (address instanceof Inet4Address) {
                    ipv4Addresses.add(address);
                } else {
                    ipv6Addresses.add(address);
                }
            }
            return ipv4Addresses.isEmpty() ? ipv6Addresses : ipv4Addresses;
        }
    }
}
