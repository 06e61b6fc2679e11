package com.lorrenia.quasato.online.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lorrenia.config.AppConfig;

import java.io.IOException;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * Upload speed test for the developer screen: posts a block of random bytes to the backend and
 * reports progress and the time the upload took. Callbacks arrive on the main thread.
 */
public class UploadTestManager {

    public interface UploadTestListener {
        void onProgressChanged(int progress);

        /** neededTime in milliseconds, fileSize in bytes. */
        void onSuccess(float neededTime, float fileSize);

        void onFailed(float neededTime, float fileSize);
    }

    private static final int TEST_SIZE = 2 * 1024 * 1024;
    private static final int CHUNK = 16 * 1024;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();

    public UploadTestManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public void startTest(final UploadTestListener listener) {
        final byte[] data = new byte[TEST_SIZE];
        new Random().nextBytes(data);
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/octet-stream");
            }

            @Override
            public long contentLength() {
                return data.length;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                int lastProgress = -1;
                for (int offset = 0; offset < data.length; offset += CHUNK) {
                    sink.write(data, offset, Math.min(CHUNK, data.length - offset));
                    final int progress = (int) ((offset + CHUNK) * 100L / data.length);
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        mainHandler.post(() -> listener.onProgressChanged(Math.min(progress, 100)));
                    }
                }
            }
        };
        Request request = new Request.Builder()
                .url(AppConfig.INSTANCE.getAppConfigData().getBaseUrl())
                .post(body)
                .build();
        final long start = System.currentTimeMillis();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final float elapsed = System.currentTimeMillis() - start;
                mainHandler.post(() -> listener.onFailed(elapsed, TEST_SIZE));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Any answer means the whole body was sent; its status does not change the rate.
                response.close();
                final float elapsed = System.currentTimeMillis() - start;
                mainHandler.post(() -> listener.onSuccess(elapsed, TEST_SIZE));
            }
        });
    }
}
