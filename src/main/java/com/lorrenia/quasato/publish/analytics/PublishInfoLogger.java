/*
 * Receives an OkHttp request at construction and reads its URL, headers, method and body, checking
 * each for null except the method. It stores and returns nothing. A null request skips all the
 * reads.
 */
package com.lorrenia.quasato.publish.analytics;

import com.tencent.matrix.trace.core.AppMethodBeat;

import okhttp3.Request;

public class PublishInfoLogger {

    // Reads the request's parts; the results are discarded.
    public PublishInfoLogger(Request builder) {
        AppMethodBeat.i(58987);
        if (builder != null) {
            if (builder.url() != null) {
                builder.url().toString();
            }

            if (builder.headers() != null) {
                builder.headers().toString();
            }
            builder.method();

            if (builder.body() != null) {
                builder.body().toString();
            }
        }
        AppMethodBeat.o(58987);
    }
}
