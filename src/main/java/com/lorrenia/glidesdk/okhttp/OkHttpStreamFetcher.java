/*
 * Downloads a GlideUrl asynchronously with OkHttp and hands the body to Glide as an InputStream.
 * loadData builds the request, stores Glide's callback and enqueues the call through the Firebase
 * Performance wrapper, with this object as the OkHttp Callback. OkHttp then calls onResponse or
 * onFailure on its own thread, and these forward a stream or an error to the stored callback.
 * cleanup closes the stream and body, and cancel aborts the in-flight call.
 */
package com.lorrenia.glidesdk.okhttp;

import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;
import com.bumptech.glide.util.Preconditions;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp implementation of a {@link DataFetcher} to retrieve data.
 */
public class OkHttpStreamFetcher implements DataFetcher<InputStream>, Callback {
    private final Call.Factory callFactory;
    private final GlideUrl glideUrl;

    private InputStream stream;
    private ResponseBody responseBody;
    /**
     * Volatile because cancel may run on a different thread from the one that called loadData.
     */
    private volatile Call call;
    private DataCallback<? super InputStream> callback;

    public OkHttpStreamFetcher(Call.Factory callFactory, GlideUrl glideUrl) {
        this.callFactory = callFactory;
        this.glideUrl = glideUrl;
    }

    @Override
    @NonNull
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public void cleanup() {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            // Ignored
        }
        if (responseBody != null) {
            responseBody.close();
        }
        callback = null;
    }

    @Override
    public void loadData(@NonNull final Priority priority, @NonNull final DataCallback<? super InputStream> callback) {
        Request.Builder requestBuilder = new Request.Builder().url(glideUrl.toStringUrl());
        // Each header of the GlideUrl is copied onto the request.
        for (Map.Entry<String, String> headerEntry : glideUrl.getHeaders().entrySet()) {
            requestBuilder.addHeader(headerEntry.getKey(), headerEntry.getValue());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Added with addHeader, so on API 21 and above this Accept value sits beside any
            // Accept header the GlideUrl already carries; other image types get quality 0.8.
            requestBuilder.addHeader("Accept", "image/webp, image/*;q=0.8");
        }

        Request request = requestBuilder.build();
        // Stored before the call is enqueued so that onResponse and onFailure find it set.
        this.callback = callback;
        call = callFactory.newCall(request);
        FirebasePerfOkHttpClient.enqueue(call, this);
    }

    @Override
    public void cancel() {
    // Reading the field once lets the null check and the cancel act on the same Call.
    Call local = call;
    if (local != null) {
      local.cancel();
    }
    }

    @Override
    @NonNull
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        if (Log.isLoggable("OkHttpFetcher", Log.DEBUG)) {
        }
        callback.onLoadFailed(e);
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        // The body is kept even for unsuccessful responses so that cleanup can close it.
        responseBody = response.body();
        if (response.isSuccessful()) {
            Preconditions.checkNotNull(responseBody);
            long contentLength = responseBody.contentLength();
            // OkHttp reports -1 when the length is unknown; ContentLengthInputStream wraps the
            // byte stream with the given length.
            stream = ContentLengthInputStream.obtain(responseBody.byteStream(), contentLength);
            callback.onDataReady(stream);
        } else {
            // A non-2xx response becomes an HttpException carrying the status message and code.
            callback.onLoadFailed(new HttpException(response.message(), response.code()));
        }
    }
}
