package com.lorrenia.framework.network;

import android.app.Application;

import com.liulishuo.filedownloader.k0.f_2;
import com.liulishuo.filedownloader.s;
import com.liulishuo.filedownloader.services.i_2;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.interceptor.CdnSwitchInterceptor;
import com.lorrenia.framework.ddns.DdnsInterceptor;

import com.lorrenia.framework.recorder.AppRouter;
import com.lorrenia.framework.utils.DeviceUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import l.a0;
import l.c0;
import l.u;
import l.x;

public class NetworkInitializer {

    public static void initNetwork(Application application) {
        AppMethodBeat.i(63344);
        x.b clientBuilder = new x.b();

        // Interceptors run in the order they are added: DDNS first, then CDN switch, then headers.
        clientBuilder.a(new DdnsInterceptor());
        clientBuilder.a(new CdnSwitchInterceptor());
        // header
        clientBuilder.a(new HeaderInterceptor());
        // 5 * 60 = 300 seconds.
        clientBuilder.p(5 * 60, TimeUnit.SECONDS);
        clientBuilder.r(5 * 60, TimeUnit.SECONDS);
        // 30 seconds.
        clientBuilder.g(30, TimeUnit.SECONDS);

        // the file downloader shares the configured HTTP client
        i_2 serviceConfig = new i_2.b().c(true).b(false).a();
        com.liulishuo.filedownloader.services.c.a downloaderBuilder = s.n(application);
        // The builder itself is passed, not a built client; ConnectionCreator builds the client
        // from it on the first connection.
        downloaderBuilder.c(new FileDownloadConnection.ConnectionCreator(clientBuilder));
        downloaderBuilder.b(new ConnectionCountAdapter());
        downloaderBuilder.d(serviceConfig);
        downloaderBuilder.a();
        s.m(50);
        AppMethodBeat.o(63344);
    }

    // Adds user agent, device id and user id headers to every request
    static class HeaderInterceptor implements u {
        @Override
        public c0 intercept(u.a chain) throws IOException {
            AppMethodBeat.i(63343);
            String userAgent = f_2.d();
            AppConfig appConfig = AppConfig.INSTANCE;
            // Appends app name and API version with slashes: a base "B", name "N" and version "2"
            // give "B/N/2".
            userAgent += "/" + appConfig.getAppName() + "/" + appConfig.getApiVersionName();
            String deviceId = DeviceUtils.getDeviceId();
            // Null ids become empty strings, so these headers are always sent, even when empty.
            if (deviceId == null) {
                deviceId = "";
            }
            String userId = AppRouter.getUserId();
            if (userId == null) {
                userId = "";
            }
            a0.a requestBuilder = chain.request().h();
            requestBuilder.e("User-Agent", userAgent);
            requestBuilder.e("x-device-id", deviceId);
            requestBuilder.e("x-user-id", userId);
            c0 response = chain.a(requestBuilder.b());
            AppMethodBeat.o(63343);
            return response;
        }
    }


}
