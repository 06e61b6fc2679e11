/*
 * Adapts a string-typed Request into two callbacks: a delivered response hands its result text to
 * onData, and an error hands a message built from its cause to onError.
 */
package com.mbridge.msdk.foundation.same.report.handler;

import com.mbridge.msdk.foundation.same.net.Request;
import com.mbridge.msdk.foundation.same.net.Response;
import com.mbridge.msdk.foundation.same.net.error.ErrorResponse;
import com.mbridge.msdk.foundation.same.net.utils.ErrorMessageUtils;

public abstract class ReportResultHandler extends Request<String> {
    private static final String TAG = "b";

    @Override
    public final void deliverResult(Response<String> response) {
        // A null response produces no callback at all.
        if (response != null) {
            onData(response.result);
        }
    }

    @Override
    public final void deliverError(ErrorResponse errorResponse) {
        onError(ErrorMessageUtils.getMessage(errorResponse.cause));
    }

    public abstract void onData(String str);

    public abstract void onError(String str);
}
