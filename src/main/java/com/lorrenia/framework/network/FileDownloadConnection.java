package com.lorrenia.framework.network;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import l.a0;
import l.c0;
import l.x;

/**
 * Wraps one request for the file downloader. The request is built from requestBuilder on first use
 * and cached until a() clears it.
 */
public class FileDownloadConnection implements com.liulishuo.filedownloader.e0.b {
    private x client;

    private a0.a requestBuilder;
    private a0 request;
    private c0 response;

    /**
     * If the URL is rejected the error is only logged and requestBuilder and client stay null, so
     * headers are ignored and no request runs.
     */
    public FileDownloadConnection(String url, x client) {
        AppMethodBeat.i(63350);
        try {
            requestBuilder = new a0.a().n(url);
            this.client = client;
        } catch (Exception e) {
            Logger.debug(e.getMessage());
        }
        AppMethodBeat.o(63350);
    }

    @Override
    public void a() {
        // The next b() or execute() rebuilds the request from requestBuilder, including headers
        // added since.
        request = null;
        response = null;
    }

    @Override
    public void addHeader(String name, String value) {
        AppMethodBeat.i(63352);
        if (requestBuilder != null) {
            requestBuilder.a(name, value);
        }
        AppMethodBeat.o(63352);
    }

    @Override
    public boolean e(String name, long smallerThan) {
        return false;
    }

    @Override
    public boolean g(String method) throws ProtocolException {
        return true;
    }

    @Override
    public Map<String, List<String>> b() {
        AppMethodBeat.i(63358);
        // The request is built once; headers added through addHeader after this point are not in
        // it until a() clears it.
        if (request == null && requestBuilder != null) {
            request = requestBuilder.b();
        }
        if (request != null) {
            Map<String, List<String>> resultMap = request.e().k();
            AppMethodBeat.o(63358);
            return resultMap;
        } else {
            // Case-insensitive like HTTP header names; returned when no request could be built.
            Map<String, List<String>> treeMap = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            AppMethodBeat.o(63358);
            return treeMap;
        }
    }

    @Override
    public Map<String, List<String>> c() {
        AppMethodBeat.i(63359);
        // null until execute() has produced a response.
        Map<String, List<String>> headerMap = response == null ? null : response.h().k();
        AppMethodBeat.o(63359);
        return headerMap;
    }

    @Override
    public int d() throws IOException {
        AppMethodBeat.i(63364);
        if (response == null) {
            // AppMethodBeat.o runs before each throw, so every i() with an id is matched by an o()
            // with the same id.
            IOException e = new IOException("Please invoke #execute first!");
            AppMethodBeat.o(63364);
            throw e;
        }
        int responseCode = response.d();
        AppMethodBeat.o(63364);
        return responseCode;
    }

    @Override
    public void execute() throws IOException {
        AppMethodBeat.i(63362);
        // Same lazy build as b(). With a null client the response stays null, and d() and
        // getInputStream() then throw.
        if (request == null && requestBuilder != null) {
            request = requestBuilder.b();
        }
        if (client != null) {
            // Firebase Performance's wrapper records the call; the body is read later through
            // getInputStream.
            response = FirebasePerfOkHttpClient.execute(client.a(request));
        }
        AppMethodBeat.o(63362);
    }

    @Override
    public String f(String name) {
        AppMethodBeat.i(63360);
        String header = response == null ? null : response.f(name);
        AppMethodBeat.o(63360);
        return header;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        AppMethodBeat.i(63356);
        if (response == null) {
            IllegalStateException e = new IllegalStateException("Please invoke #execute first!");
            AppMethodBeat.o(63356);
            throw e;
        }
        InputStream inputStream = response.a().a();
        AppMethodBeat.o(63356);
        return inputStream;
    }

    /**
     * Each creator builds one client on first use and reuses it for every connection it creates.
     */
    public static class ConnectionCreator implements com.liulishuo.filedownloader.k0.c.b {
        private x.b builder;
        private x client;

        public ConnectionCreator() {
        }

        public ConnectionCreator(x.b builder) {
            this.builder = builder;
        }

        @Override
        public com.liulishuo.filedownloader.e0.b a(String url) throws IOException {
            AppMethodBeat.i(63357);
            FileDownloadConnection connection = createConnection(url);
            AppMethodBeat.o(63357);
            return connection;
        }

        public FileDownloadConnection createConnection(String url) throws IOException {
            FileDownloadConnection connection;
            AppMethodBeat.i(63355);
            // build the shared client lazily, only once
            if (client == null) {
                // Locks on the class, so all creators share one lock even though each keeps its
                // own client.
                synchronized (ConnectionCreator.class) {
                    if (client == null) {
                        // Without a builder a default client is used. The builder reference is
                        // then cleared and never read again.
                        client = builder != null ? builder.d() : new x();
                        this.builder = null;
                    }
                }
            }
            connection = new FileDownloadConnection(url, client);
            AppMethodBeat.o(63355);
            return connection;
        }
    }


}
