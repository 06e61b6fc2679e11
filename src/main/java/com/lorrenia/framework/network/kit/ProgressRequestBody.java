/*
 * Wraps another OkHttp RequestBody to report upload progress, passing through its length and
 * content type unchanged. Each writeTo call wraps the outgoing sink in a ProgressSink. That sink
 * counts the bytes the wrapped body writes and turns them into a whole percentage of
 * contentLength. The listener hears only when that percentage changes. lastProgress lives on the
 * outer body, so it carries over between writeTo calls.
 */
package com.lorrenia.framework.network.kit;

import android.util.Log;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {
    private static final String TAG;
    private BufferedSink bufferedSink;
    private final RequestBody delegate;
    /**
     * Starts at -1, below any percentage of a known length, so the first write is reported.
     */
    private int lastProgress = -1;
    private final ProgressListener listener;

    static {
        AppMethodBeat.i(63608);
        TAG = ProgressRequestBody.class.getSimpleName();
        AppMethodBeat.o(63608);
    }

    public ProgressRequestBody(RequestBody delegate2, ProgressListener listener2) {
        this.delegate = delegate2;
        this.listener = listener2;
    }

    @Override
    public long contentLength() throws IOException {
        AppMethodBeat.i(63592);
        long c = this.delegate.contentLength();
        AppMethodBeat.o(63592);
        return c;
    }

    @Override
    public MediaType contentType() {
        AppMethodBeat.i(63596);
        MediaType d = this.delegate.contentType();
        AppMethodBeat.o(63596);
        return d;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        AppMethodBeat.i(63599);
        // The buffer sits above the counting sink, so the counts follow what the buffer passes
        // down, and flush pushes the last buffered bytes through the count.
        this.bufferedSink = Okio.buffer(new ProgressSink(sink));
        try {
            this.delegate.writeTo(this.bufferedSink);
            this.bufferedSink.flush();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            throw new IOException(e);
        }
        AppMethodBeat.o(63599);
    }

    public interface ProgressListener {
        void onProgress(int progress, long bytesWritten);
    }

    private final class ProgressSink extends ForwardingSink {
        private long bytesWritten = 0;
        private long totalLength = 0;

        ProgressSink(Sink delegate) throws IOException {
            super(delegate);
            AppMethodBeat.i(63581);
            // The length is read once per writeTo call, when the counting sink is created.
            this.totalLength = ProgressRequestBody.this.contentLength();
            AppMethodBeat.o(63581);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            AppMethodBeat.i(63585);
            try {
                super.write(source, byteCount);
            } catch (IllegalStateException e) {
                Log.e(ProgressRequestBody.TAG, "write error", e);
                e.printStackTrace();
                throw new IOException(e);
            }
            this.bytesWritten += byteCount;
            // For example, 512 of 2048 bytes gives 25; the cast to int truncates the float result
            // toward zero.
            int tmpLength = (int) (((float) this.bytesWritten) / ((float) this.totalLength) * 100.0f);
            if (ProgressRequestBody.this.lastProgress != tmpLength) {
                ProgressRequestBody.this.lastProgress = tmpLength;
                // The listener may be null; progress is then still tracked but not reported.
                if (ProgressRequestBody.this.listener != null) {
                    ProgressRequestBody.this.listener.onProgress(ProgressRequestBody.this.lastProgress, this.bytesWritten);
                }
            }
            AppMethodBeat.o(63585);
        }
    }
}
