package com.lorrenia.framework.network.kit;

import com.tencent.matrix.trace.core.AppMethodBeat;

import l.c0;

public class HttpException extends RuntimeException {
    private final int code;
    private final String message;
    private final c0 response;

    public HttpException(c0 response) {
        super(buildMessage(response));
        AppMethodBeat.i(63593);
        this.code = response.d();
        this.message = response.j();
        this.response = response;
        AppMethodBeat.o(63593);
    }

    private static String buildMessage(c0 response) {
        AppMethodBeat.i(63591);
        String sb = "HTTP " + response.d() + " " + response.j();
        AppMethodBeat.o(63591);
        return sb;
    }

    public c0 getResponse() {
        return this.response;
    }
}
