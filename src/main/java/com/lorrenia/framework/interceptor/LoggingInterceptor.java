/*
 * Times each request through the chain and reports its outcome to the event logger when reporting
 * is enabled. Before proceeding, it reads the OpAutoRetry, OpApiName and OpResSize headers from
 * the request. After the response, it reads the status, protocol, a server report flag, the server
 * request time and a retry count. The finally block times the call and, via shouldReport and the
 * API logging switch, decides whether to log and track it. Failures are recorded with the
 * exception class name as the response code and then rethrown.
 */
package com.lorrenia.framework.interceptor;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.prefs.RemoteConfigManager;
import com.lorrenia.framework.recorder.AppRouter;
import com.lorrenia.framework.utils.Gsons;
import com.lorrenia.framework.utils.Logger;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求日志处理
 */

public class LoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        AppMethodBeat.i(63550);
        long beginTime = System.currentTimeMillis();
        Request request = chain.request();
        HttpUrl url = null;
        // Boolean.valueOf yields false for a missing header, so autoRetry is true only when
        // OpAutoRetry reads "true" in any letter case.
        boolean autoRetry = false;
        if (request != null) {
            url = request.url();
            try {
                autoRetry = Boolean.valueOf(request.header("OpAutoRetry"));
            } catch (Exception e) {
            }
        }

        String domain = "";
        String uri = "";
        String apiAlias = "";
        // Stays -1 when OpResSize is absent or not a whole number.
        long resourceSize = -1;
        if (url != null) {
            domain = url.host();
            uri = url.encodedPath();
            apiAlias = request.header("OpApiName");
            String resSizeStr = request.header("OpResSize");
            if (!TextUtils.isEmpty(resSizeStr)) {
                try {

                    resourceSize = Long.parseLong(resSizeStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        String responseCode = "deadbeaf";
        chain.connection();
        String additional = "";
        Response response = null;
        String network = "";
        boolean needReport = false;
        boolean supportQuic = false;
        long quicRtt = -1;
        int retryCount = 0;
        try {
            response = chain.proceed(request);
            if (response != null) {
                responseCode = response.code() + "";
                // broken or missing response headers leave the defaults in place
                try {
                    network = response.protocol().name();
                    String protocolLog = "LogProtocol: " + network;
                    supportQuic = Boolean.parseBoolean(response.header("X-Allow-Report-Api-Log"));
                    String supportQuicLog = "LogSupportQuic: " + supportQuic;
                    needReport = Boolean.parseBoolean(response.header("X-Allow-Report-Api-Log"));
                    String needReportLog = "LogNeedReport: " + needReport;
                    try {
                        // The header is read as seconds and converted to milliseconds, so "0.125"
                        // becomes 125. A missing or malformed value leaves -1.
                        quicRtt = (long) (Float.parseFloat(response.header("x-request-time")) * 1000.0F);
                    } catch (Exception rttIgnore) {
                    }
                    String rttLog = request.url().host() + " " + response.protocol().name() + " LogRTT: " + quicRtt;
                    // Defaults to "0" when the header is absent. A non-numeric value throws into
                    // the surrounding catch, leaving retryCount at 0.
                    String retryCountStr = response.header("OpAutoRetry", "0");
                    retryCount = Integer.parseInt(retryCountStr);
                } catch (Exception ignore) {
                }
            }
        } catch (Exception e) {
            // On failure, the retry count is taken as 3 when the request opted into auto retry.
            // The exception class name and message become the reported code and extra detail. The
            // finally block still logs and tracks the call before the exception propagates.
            if (autoRetry) {
                retryCount = 3;
            } else {
                retryCount = 0;
            }
            responseCode = e.getClass().getName();
            additional = e.getMessage();

            AppMethodBeat.o(63550);
            throw e;
        } finally {
            long costTime = System.currentTimeMillis() - beginTime;
            if (response != null) {
                String costLog = "LogTotalCost: " + costTime;
                String responseLog = "response:::" + Gsons.get().toJson(response.headers());
            }
            // A call is tracked when both the server flag and remote config allow it, or when API
            // logging is on and the request named its API.
            if (shouldReport(needReport) || (AppRouter.isApiLoggingEnabled() && !TextUtils.isEmpty(apiAlias))) {
                if (AppConfig.INSTANCE.isDebug()) {
                    // Locking on the interceptor keeps the debug lines of concurrent requests from
                    // interleaving.
                    synchronized (this) {
                        if (!TextUtils.isEmpty(apiAlias)) {
                            Logger.log("LoggingInterceptor", "Start request ...");
                            Logger.log("LoggingInterceptor", "  " + url);
                            Logger.log("LoggingInterceptor", "  api name:" + apiAlias);
                            Logger.log("LoggingInterceptor", "  host:" + domain);
                            Logger.log("LoggingInterceptor", "  params:" + uri);
                            Logger.log("LoggingInterceptor", "  response total time:" + costTime);
                            Logger.log("LoggingInterceptor", "  Response cod:" + responseCode);
                            Logger.log("LoggingInterceptor", "  Resource size:" + resourceSize);
                            Logger.log("LoggingInterceptor", "  Retry count:" + retryCount);
                        }
                    }
                }
                // Start time is passed in whole seconds and cost in milliseconds.
                AppEventLogger.getInstance().trackNetworkRequest(apiAlias, domain, uri, beginTime / 1000,
                        costTime, responseCode, resourceSize, retryCount, additional, network, supportQuic, quicRtt);
            }
            AppMethodBeat.o(63550);
        }
        return response;
    }

    /**
     * 判断是否需要上报（开关+服务器下发配置）
     */
    private boolean shouldReport(boolean serverReport) {
        // Both the server's response flag and the allow_report_api_log remote key must be true;
        // the remote key is only read when the flag is true.
        AppMethodBeat.i(63553);
        boolean should = serverReport && RemoteConfigManager.INSTANCE.getBoolean("allow_report_api_log");
        AppMethodBeat.o(63553);
        return should;
    }
}
