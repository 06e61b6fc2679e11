/*
 * Builds OkHttp clients and Retrofit service proxies. ServiceCreator.create picks QUIC or HTTP/2
 * from isSupportQuic. createWithProtocol then takes builders from createOkHttpBuilder and
 * createRetrofitBuilder, passes them through the configure hooks, builds the client, registers it
 * with NetworkErrorController and returns the Retrofit proxy. All clients made here share the
 * static cookie jar, the IPv4-first resolver and one disk cache. The base URL is resolved each
 * time a Retrofit builder is made.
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
 * OkHttp + Retrofit Factory
 */

public class ApiClientFactory {
    /**
     * One jar instance goes to every builder made here and to each CronetInterceptor, so the
     * Cronet path sends cookies from the same jar OkHttp uses.
     */
    private static final CookieJar cookieJar = new MemoryCookieJar();
    private static final Ipv4FirstDns dns = new Ipv4FirstDns();
    private static Cache sharedCache;

    /**
     * Synchronized so concurrent first calls cannot create two Cache objects on one directory;
     * FallbackApiClientFactory uses it too. The limit is 100 * 1024 * 1024 = 104,857,600 bytes,
     * and once the cache exists a later caller's cacheDir is ignored.
     */
    static synchronized Cache sharedCache(File cacheDir) {
        if (sharedCache == null) {
            sharedCache = new Cache(cacheDir, 100 * 1024 * 1024);
        }
        return sharedCache;
    }

    /**
     * Returns the builder unbuilt. Application interceptors run in the order added, so a request
     * passes the placeholder, DDNS, CDN, header, retry, logging and error-compat interceptors
     * before it reaches CronetInterceptor. StethoInterceptor is a network interceptor, so it sees
     * only requests that OkHttp sends itself.
     */
    public static OkHttpClient.Builder createOkHttpBuilder(Context context, Protocol defaultProtocol) {
        File cacheDir = new File(context.getCacheDir(), "okhttpcache");
        Cache cache = sharedCache(cacheDir);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .dns(dns)
                .cache(cache)
                .protocols(Arrays.asList(Protocol.QUIC, Protocol.HTTP_2, Protocol.HTTP_1_1));
        // A failure here is printed and the partly configured builder is still returned, keeping
        // the timeouts, resolver, cache and protocol list set above.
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

            // Cronet is attached only when the caller asks for QUIC; with HTTP/2 all requests stay
            // on OkHttp.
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
     * Retrofit uses the first converter factory that accepts a type, so the empty-response and
     * byte converters are tried before Gson, which accepts any type and must stay last. The base
     * URL is fixed when this builder is made.
     */
    public static Retrofit.Builder createRetrofitBuilder(Context context) {
        return new Retrofit.Builder()
                .baseUrl(resolveBaseUrl())
                .addConverterFactory(EmptyResponseConverterFactory.create())
                .addConverterFactory(TypedBytesConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(Gsons.getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    }

    /**
     * Order: a non-empty custom URL from preferences, then the QUIC base URL if isSupportQuic is
     * true, else the app config base URL. For example, no custom URL and QUIC off gives the config
     * base URL.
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
     * A QUIC-disabled build always gives false; otherwise the remote is_support_quic flag or the
     * local preference is enough. For example, remote false with preference true gives true. Both
     * are read on every call.
     */
    public static boolean isSupportQuic() {
        return !AppConfig.isQuicDisabledBuild()
                && (RemoteConfigManager.INSTANCE.getConfig().getBoolean("is_support_quic")
                || AppPreferences.INSTANCE.isQuicEnabled());
    }

    /** The name callers use for {@link ServiceCreator}. */
    public static class Builder extends ServiceCreator {
        public Builder(Context context) {
            super(context);
        }
    }

    public static class ServiceCreator {
        private Context appContext;

        public ServiceCreator(Context context) {
            this.appContext = context.getApplicationContext();
        }

        private static Protocol defaultProtocol() {
            boolean isSupportQuic = isSupportQuic();
            return isSupportQuic ? Protocol.QUIC : Protocol.HTTP_2;
        }

        /**
         * createWithProtocol continues with the returned builder, so an override may return a
         * different builder than the one passed in.
         */
        public OkHttpClient.Builder configureOkHttp(OkHttpClient.Builder builder) {
            return builder;
        }

        public Retrofit.Builder configureRetrofit(Retrofit.Builder builder) {
            return builder;
        }

        /**
         * The protocol is recomputed on each call, so services created after a setting change pick
         * it up.
         */
        public <T> T create(Class<T> service) {
            return createWithProtocol(service, defaultProtocol());
        }

        /**
         * Each call builds a new OkHttpClient and Retrofit. The hooks run after the factory
         * defaults and can change them. The client is registered with NetworkErrorController
         * before Retrofit wraps it.
         */
        public <T> T createWithProtocol(Class<T> service, Protocol protocol) {
            OkHttpClient.Builder clientBuilder = ApiClientFactory.createOkHttpBuilder(appContext, protocol);
            clientBuilder = configureOkHttp(clientBuilder);

            Retrofit.Builder builder = createRetrofitBuilder(appContext);
            builder = configureRetrofit(builder);

            OkHttpClient client = clientBuilder.build();
            NetworkErrorController.INSTANCE.addControlledClient(client, 5);
            Retrofit client2 = builder
                    .client(client)
                    .build();
            return client2.create(service);
        }
    }

    /**
     * Returns only the system resolver's IPv4 addresses when there is at least one, else its IPv6
     * ones. For example, [v6a, v4a, v4b] yields [v4a, v4b] and [v6a] yields [v6a]. Dns.SYSTEM
     * throws UnknownHostException for a host it cannot resolve.
     */
    static class Ipv4FirstDns implements Dns {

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
