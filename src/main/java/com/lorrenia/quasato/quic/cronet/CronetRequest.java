/*
 * Runs one HTTP request through the shared Cronet engine and collects the whole response body in
 * memory. requestWithHeaders stores the callback, applies an optional method and headers, records
 * the start time and starts the request. Cronet then calls back on this instance's single-thread
 * executor. onResponseStarted issues the first 32 KB read, and each onReadCompleted appends that
 * chunk to an in-memory buffer and asks for the next. Then onSucceeded or onFailed shuts the
 * executor down and reports to the callback; onSucceeded also records the latency. The buffer,
 * timestamps and callback are per-instance fields that are never reset.
 */
package com.lorrenia.quasato.quic.cronet;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.quic.stats.LatencyStats;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.WritableByteChannel;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.chromium.net.CronetEngine;
import org.chromium.net.CronetException;
import org.chromium.net.UrlRequest;
import org.chromium.net.UrlResponseInfo;

public class CronetRequest extends UrlRequest.Callback {
    private static String TAG = CronetRequest.class.getSimpleName();

    private static boolean DEBUG = false;

    private Context appContext;
    private CronetCallback callback;
    private Executor executor;

    /**
     * responseChannel wraps responseBuffer, so every chunk written to the channel piles up in the
     * buffer that onSucceeded turns into the final byte array.
     */
    private ByteArrayOutputStream responseBuffer;
    private WritableByteChannel responseChannel;

    /**
     * startNanos is set just before the request is built and started, and endNanos when it
     * succeeds; their difference is the latency passed on in nanoseconds.
     */
    private long startNanos;
    private long endNanos;

    public CronetRequest(Context context) {
        AppMethodBeat.i(62484);
        this.responseBuffer = new ByteArrayOutputStream();
        this.responseChannel = Channels.newChannel(responseBuffer);
        this.appContext = context.getApplicationContext();
        // Cronet runs every callback of requests built with this executor on its one thread, so
        // reads and buffer writes happen strictly in order.
        this.executor = Executors.newSingleThreadExecutor();
        AppMethodBeat.o(62484);
    }

    public void request(String url, CronetCallback callback) {
        AppMethodBeat.i(62486);
        // Null method and headers leave the builder defaults in place: Cronet uses GET when no
        // method or upload is set, and adds no extra headers.
        requestWithHeaders(url, callback, null, null);
        AppMethodBeat.o(62486);
    }

    public void requestWithHeaders(String url, CronetCallback callback, String method, Map headers) {
        AppMethodBeat.i(62496);
        // A null or empty url throws IllegalArgumentException before any engine is built or the
        // callback is stored.
        if(TextUtils.isEmpty(url)) {
            IllegalArgumentException e = new IllegalArgumentException("the param url is null.");
            // The exit trace mark is written before the throw, so the entry and exit marks for
            // this method stay paired.
            AppMethodBeat.o(62496);
            throw e;
        }
        this.callback = callback;
        CronetEngine cronetEngine = CronetEngineHolder.getEngine(appContext);
        if (DEBUG) {
            StringBuilder builder = new StringBuilder(256);
            builder.append(TAG).append(" quic cronet version:::").append(cronetEngine.getVersionString());
        }
        UrlRequest.Builder requestBuilder = cronetEngine.newUrlRequestBuilder(url, this, executor);
        // 设置HTTP Method
        if(!TextUtils.isEmpty(method)) {
            requestBuilder.setHttpMethod(method);
        }
        // 添加HTTP Headers
        if(headers != null && headers.size() > 0) {
            try {
                Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();
                while(iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    requestBuilder.addHeader(entry.getKey(), entry.getValue());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The timer starts before build and start, so the latency covers request setup, network
        // time and every read until success.
        startNanos = System.nanoTime();
        UrlRequest request = requestBuilder.build();
        request.start();
        AppMethodBeat.o(62496);
    }

    @Override
    public void onRedirectReceived(UrlRequest request, UrlResponseInfo responseInfo, String newLocationUrl) throws Exception {
        AppMethodBeat.i(62499);
        // Redirects are always followed, so the body handed to the callback comes from the last
        // location.
        request.followRedirect();
        AppMethodBeat.o(62499);
    }

    @Override
    public void onResponseStarted(UrlRequest request, UrlResponseInfo info) throws Exception {
        AppMethodBeat.i(62501);
        if (DEBUG) {
            String message = "*** Headers Are *** " + info.getAllHeaders();
        }
        // One 32 KB direct buffer is allocated per response; onReadCompleted clears and reuses it
        // for every later read.
        request.read(ByteBuffer.allocateDirect(32 * 1024));
        AppMethodBeat.o(62501);
    }

    @Override
    public void onReadCompleted(UrlRequest request, UrlResponseInfo info, ByteBuffer buffer) throws Exception {
        AppMethodBeat.i(62507);
        if (DEBUG) {
            String message = "****** onReadCompleted ******" + buffer;
        }
        // flip makes the bytes Cronet just wrote readable from position 0; for example, after a
        // 10000-byte read the limit becomes 10000. clear then resets the buffer for the next read.
        buffer.flip();
        try {
            responseChannel.write(buffer);
        } catch (IOException e) {
            // a chunk that cannot be written is dropped
        }
        buffer.clear();
        // Once the body is used up, Cronet calls onSucceeded instead of this method, which ends
        // the read chain.
        request.read(buffer);
        AppMethodBeat.o(62507);
    }

    @Override
    public void onSucceeded(UrlRequest request, UrlResponseInfo info) {
        AppMethodBeat.i(62511);
        ((ExecutorService) executor).shutdown();
        endNanos = System.nanoTime();
        long latency = endNanos - startNanos;
        if (DEBUG) {
            String message = "****** Cronet Request Completed, the latency is " + latency;
        }
        // The shared stats object keeps only the newest value, so this overwrites the latency of
        // any earlier request.
        LatencyStats.getInstance().recordLatency(latency);
        byte[] byteArray = responseBuffer.toByteArray();
        if (DEBUG) {
            String message = "NormalUrlRequestHandler onSucceeded byteArray:" + byteArray;
        }
        // An empty body counts as a failure: the callback gets code 1003 instead of onSuccess.
        if (byteArray == null || byteArray.length <= 0) {
            if (callback != null) {
                callback.onError(1003, "byteArray is null or byteArray.length == 0.");
            }
        } else {
            if (callback != null) {
                // The raw-typed callback receives a byte array holding the complete body.
                callback.onSuccess(byteArray);
            }
        }
        AppMethodBeat.o(62511);
    }

    @Override
    public void onFailed(UrlRequest request, UrlResponseInfo responseInfo, CronetException exception) {
        AppMethodBeat.i(62514);
        ((ExecutorService) executor).shutdown();
        if(DEBUG) {
            String message = "****** onFailed, error is: " + exception.getMessage();
        }
        if(callback != null) {
            // Failures report code 1001 with Cronet's message, and no latency is recorded.
            callback.onError(1001, "onFailure:" + exception.getMessage());
        }
        AppMethodBeat.o(62514);
    }
}
