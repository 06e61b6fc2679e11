/*
 * Builds the app's OkHttp configuration and installs it into FileDownloader at application start.
 * The builder gets three interceptors and the timeouts. It is passed unbuilt to
 * FileDownloadConnection.ConnectionCreator, which builds the download client on the first
 * connection. The downloader also gets one connection per task and a foreground service config
 * that recreates its channel id.
 */
package com.lorrenia.framework.network;

import android.app.Application;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.DownloadMgrInitialParams;
import com.liulishuo.filedownloader.services.ForegroundServiceConfig;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.interceptor.CdnSwitchInterceptor;
import com.lorrenia.framework.ddns.DdnsInterceptor;

import com.lorrenia.framework.recorder.AppRouter;
import com.lorrenia.framework.utils.DeviceUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkInitializer {

    /**
     * Calls setupOnApplicationOnCreate, so it belongs in Application.onCreate. The settings below
     * take effect through commit().
     */
    public static void initNetwork(Application application) {
        AppMethodBeat.i(63344);
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        // Application interceptors run in the order added: DdnsInterceptor sees each request first
        // and HeaderInterceptor last.
        clientBuilder.addInterceptor(new DdnsInterceptor());
        clientBuilder.addInterceptor(new CdnSwitchInterceptor());
        // header
        clientBuilder.addInterceptor(new HeaderInterceptor());
        // Reads and writes may each wait up to 300 seconds, while connecting gives up after 30.
        clientBuilder.readTimeout(5 * 60, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(5 * 60, TimeUnit.SECONDS);
        clientBuilder.connectTimeout(30, TimeUnit.SECONDS);

        // the file downloader shares the configured HTTP client
        ForegroundServiceConfig serviceConfig = new ForegroundServiceConfig.Builder().needRecreateChannelId(true).build();
        DownloadMgrInitialParams.InitCustomMaker downloaderBuilder = FileDownloader.setupOnApplicationOnCreate(application);
        downloaderBuilder.connectionCreator(new FileDownloadConnection.ConnectionCreator(clientBuilder));
        downloaderBuilder.connectionCountAdapter(new ConnectionCountAdapter());
        downloaderBuilder.foregroundServiceConfig(serviceConfig);
        downloaderBuilder.commit();
        // Sets FileDownloader's interval, in milliseconds, for posting callbacks to the UI thread
        // to 50.
        FileDownloader.setGlobalPost2UIInterval(50);
        AppMethodBeat.o(63344);
    }

    // Adds user agent, device id and user id headers to every request
    static class HeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            // The headers are rebuilt for each request. The user agent is the downloader's default
            // agent followed by "/", the app name, "/" and the API version name.
            AppMethodBeat.i(63343);
            String userAgent = FileDownloadUtils.defaultUserAgent();
            AppConfig appConfig = AppConfig.INSTANCE;
            userAgent += "/" + appConfig.getAppName() + "/" + appConfig.getApiVersionName();
            String deviceId = DeviceUtils.getDeviceId();
            // OkHttp rejects a null header value, so a missing device or user id is sent as an
            // empty string.
            if (deviceId == null) {
                deviceId = "";
            }
            String userId = AppRouter.getUserId();
            if (userId == null) {
                userId = "";
            }
            Request.Builder requestBuilder = chain.request().newBuilder();
            // header() replaces any existing value of the same name rather than adding a second
            // one.
            requestBuilder.header("User-Agent", userAgent);
            requestBuilder.header("x-device-id", deviceId);
            requestBuilder.header("x-user-id", userId);
            Response response = chain.proceed(requestBuilder.build());
            AppMethodBeat.o(63343);
            return response;
        }
    }


}
