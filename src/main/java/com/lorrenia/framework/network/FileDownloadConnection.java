/*
 * Adapts an OkHttp request to the file downloader's connection interface. Headers must be added
 * before the Request is first built, which happens lazily in execute() or
 * getRequestHeaderFields(). execute() runs the call synchronously, and getResponseCode(), the
 * header getters and getInputStream() then read the stored Response. ending() resets both so the
 * object can execute again. The nested ConnectionCreator gives every connection it makes one
 * shared OkHttpClient, built on first use.
 */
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

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Wraps one request for the file downloader. The request is built from requestBuilder on first use
 * and cached until ending() clears it.
 */
public class FileDownloadConnection implements com.liulishuo.filedownloader.connection.FileDownloadConnection {
    /**
     * Shared client from ConnectionCreator. It stays null if the constructor failed, and then
     * execute() sends nothing.
     */
    private OkHttpClient client;

    private Request.Builder requestBuilder;
    private Request request;
    private Response response;

    /**
     * If the URL is rejected, Request.Builder.url throws before either field is set, so
     * requestBuilder and client both stay null. addHeader then does nothing,
     * getRequestHeaderFields returns an empty map, and execute leaves response null.
     */
    public FileDownloadConnection(String url, OkHttpClient client) {
        AppMethodBeat.i(63350);
        try {
            requestBuilder = new Request.Builder().url(url);
            this.client = client;
        } catch (Exception e) {
            Logger.debug(e.getMessage());
        }
        AppMethodBeat.o(63350);
    }

    @Override
    public void ending() {
        // The next getRequestHeaderFields() or execute() rebuilds the request from requestBuilder, including headers
        // added since.
        request = null;
        response = null;
    }

    @Override
    public void addHeader(String name, String value) {
        AppMethodBeat.i(63352);
        if (requestBuilder != null) {
            requestBuilder.addHeader(name, value);
        }
        AppMethodBeat.o(63352);
    }

    /**
     * Returns false, so no range is applied here; a resume offset can reach the request only as a
     * header added through addHeader.
     */
    @Override
    public boolean dispatchAddResumeOffset(String name, long smallerThan) {
        return false;
    }

    /**
     * The method is ignored and true is returned. The builder's method is never set, so OkHttp's
     * default of GET applies to every request.
     */
    @Override
    public boolean setRequestMethod(String method) throws ProtocolException {
        return true;
    }

    @Override
    public Map<String, List<String>> getRequestHeaderFields() {
        AppMethodBeat.i(63358);
        // The request is built once; headers added through addHeader after this point are not in
        // it until ending() clears it.
        if (request == null && requestBuilder != null) {
            request = requestBuilder.build();
        }
        if (request != null) {
            Map<String, List<String>> resultMap = request.headers().toMultimap();
            AppMethodBeat.o(63358);
            return resultMap;
        } else {
            // Without a builder there is no request, so an empty map is returned whose keys
            // compare case-insensitively.
            Map<String, List<String>> treeMap = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            AppMethodBeat.o(63358);
            return treeMap;
        }
    }

    @Override
    public Map<String, List<String>> getResponseHeaderFields() {
        AppMethodBeat.i(63359);
        // Null until execute() has stored a response, and null again after ending().
        Map<String, List<String>> headerMap = response == null ? null : response.headers().toMultimap();
        AppMethodBeat.o(63359);
        return headerMap;
    }

    @Override
    public int getResponseCode() throws IOException {
        AppMethodBeat.i(63364);
        // This throws IOException, while getInputStream() throws IllegalStateException in the same
        // state.
        if (response == null) {
            IOException e = new IOException("Please invoke #execute first!");
            AppMethodBeat.o(63364);
            throw e;
        }
        int responseCode = response.code();
        AppMethodBeat.o(63364);
        return responseCode;
    }

    @Override
    public void execute() throws IOException {
        AppMethodBeat.i(63362);
        // Same lazy build as getRequestHeaderFields(). With a null client the response stays null, and getResponseCode() and
        // getInputStream() then throw.
        if (request == null && requestBuilder != null) {
            request = requestBuilder.build();
        }
        if (client != null) {
            // Blocks the calling thread while Firebase Performance's OkHttp wrapper runs the call
            // and records its metrics. Network failures surface as IOException.
            response = FirebasePerfOkHttpClient.execute(client.newCall(request));
        }
        AppMethodBeat.o(63362);
    }

    @Override
    public String getResponseHeaderField(String name) {
        AppMethodBeat.i(63360);
        String header = response == null ? null : response.header(name);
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
        InputStream inputStream = response.body().byteStream();
        AppMethodBeat.o(63356);
        return inputStream;
    }

    /**
     * Every connection from one creator shares the same client. The no-argument constructor leaves
     * builder null, so a default OkHttpClient is used.
     */
    public static class ConnectionCreator implements com.liulishuo.filedownloader.util.FileDownloadHelper.ConnectionCreator {
        private OkHttpClient.Builder builder;
        private OkHttpClient client;

        public ConnectionCreator() {
        }

        public ConnectionCreator(OkHttpClient.Builder builder) {
            this.builder = builder;
        }

        @Override
        public com.liulishuo.filedownloader.connection.FileDownloadConnection create(String url) throws IOException {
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
                // Checked again under a lock on the class, so threads that passed the first check
                // together do not each build a client.
                synchronized (ConnectionCreator.class) {
                    if (client == null) {
                        client = builder != null ? builder.build() : new OkHttpClient();
                        // The builder is released once the client exists. Later changes to it no
                        // longer reach this creator.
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
