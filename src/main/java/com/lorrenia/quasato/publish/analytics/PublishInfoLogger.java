package com.lorrenia.quasato.publish.analytics;

import com.tencent.matrix.trace.core.AppMethodBeat;

import okhttp3.Request;

public class PublishInfoLogger {

    // Reads the request's parts; the results are discarded.
    public PublishInfoLogger(Request builder) {
        AppMethodBeat.i(58987);
        // A null argument is accepted, and then only the trace markers run.
        if (builder != null) {
            if (builder.k() != null) {
                builder.k().toString();
            }

            if (builder.e() != null) {
                builder.e().toString();
            }
            builder.g();

            if (builder.a() != null) {
                builder.a().toString();
            }
        }
        AppMethodBeat.o(58987);
    }
}
