/*
 * Wraps a failed OkHttp Response as an unchecked exception and keeps the response, so callers such
 * as ApiSubscriber can read its body.
 */
package com.lorrenia.framework.network.kit;

import com.tencent.matrix.trace.core.AppMethodBeat;

import okhttp3.Response;

public class HttpException extends RuntimeException {
    private final int code;
    private final String message;
    private final Response response;

    public HttpException(Response response) {
        // The Throwable message is built before any field is set: code 404 with message "Not
        // Found" gives "HTTP 404 Not Found".
        super(buildMessage(response));
        AppMethodBeat.i(63593);
        this.code = response.code();
        this.message = response.message();
        this.response = response;
        AppMethodBeat.o(63593);
    }

    private static String buildMessage(Response response) {
        AppMethodBeat.i(63591);
        String sb = "HTTP " + response.code() + " " + response.message();
        AppMethodBeat.o(63591);
        return sb;
    }

    public Response getResponse() {
        return this.response;
    }
}
