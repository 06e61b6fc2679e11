/*
 * Sends one report payload on whichever thread runs it. run builds a request body from the stored
 * URL, the SDK context and the payload, then posts it through a ReportHttpClient to the URL from
 * UrlConfig. Error and data replies are both only logged, so the caller gets no result back.
 */
package com.mbridge.msdk.foundation.same.threadpool;

import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.same.net.http.HttpClient;
import com.mbridge.msdk.foundation.same.net.http.RequestBody;
import com.mbridge.msdk.foundation.same.net.utils.UrlConfig;
import com.mbridge.msdk.foundation.same.report.ReportRequests;
import com.mbridge.msdk.foundation.same.report.http.ReportHttpClient;
import com.mbridge.msdk.foundation.same.report.handler.ReportResultHandler;
import com.mbridge.msdk.foundation.tools.MBLogger;
import com.tencent.matrix.trace.core.AppMethodBeat;

public final class ReportTask implements Runnable {
    private String payload;
    private String url;

    public ReportTask(String url, String payload) {
        this.url = url;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AppMethodBeat.i(13573);
        try {
            // Everything sits inside one catch of Throwable, so a failure anywhere, even an Error,
            // is logged and never escapes the thread running this task.
            HttpClient mbHttpClient = new ReportHttpClient(SdkController.getInstance().getContext());
            RequestBody build = ReportRequests.build(this.url, SdkController.getInstance().getContext(), this.payload);
            // The stored url only goes into the request body; the request itself is sent to
            // UrlConfig's url.
            String domain = UrlConfig.get().url;
            mbHttpClient.send(0, domain, build, new ReportResultHandler() {
                @Override // com.mbridge.msdk.foundation.same.report.handler.ReportResultHandler
                public final void onError(String responseString) {
                    AppMethodBeat.i(13571);
                    MBLogger.d("ReportTask", responseString);
                    AppMethodBeat.o(13571);
                }

                @Override // com.mbridge.msdk.foundation.same.report.handler.ReportResultHandler
                public final void onData(String responseString) {
                    AppMethodBeat.i(13569);
                    MBLogger.d("ReportTask", responseString);
                    AppMethodBeat.o(13569);
                }
            });
        } catch (Throwable th) {
            MBLogger.d("ReportTask", th.getMessage());
        }
        AppMethodBeat.o(13573);
    }
}
