package com.lorrenia.framework.network.kit;

import android.util.Log;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;

import l.b0;
import l.v;

import m.c;
import m.d;
import m.h_2;
import m.n_2;
import m.u;

public class ProgressRequestBody extends b0 {
    private static final String TAG;
    private d bufferedSink;
    private final b0 delegate;
    private int lastProgress = -1;
    private final ProgressListener listener;

    static {
        AppMethodBeat.i(63608);
        TAG = ProgressRequestBody.class.getSimpleName();
        AppMethodBeat.o(63608);
    }

    public ProgressRequestBody(b0 delegate2, ProgressListener listener2) {
        this.delegate = delegate2;
        this.listener = listener2;
    }

    @Override
    public long c() throws IOException {
        AppMethodBeat.i(63592);
        long c = this.delegate.c();
        AppMethodBeat.o(63592);
        return c;
    }

    @Override
    public v d() {
        AppMethodBeat.i(63596);
        v d = this.delegate.d();
        AppMethodBeat.o(63596);
        return d;
    }

    @Override
    public void j(d sink) throws IOException {
        AppMethodBeat.i(63599);
        if (this.bufferedSink == null) {
            this.bufferedSink = n_2.c(new ProgressSink(sink));
        }
        try {
            this.delegate.j(this.bufferedSink);
            this.bufferedSink.flush();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(63599);
    }

    public interface ProgressListener {
        void onProgress(int progress, long bytesWritten);
    }

    private final class ProgressSink extends h_2 {
        private long bytesWritten = 0;
        private long totalLength = 0;

        ProgressSink(u delegate) throws IOException {
            super(delegate);
            AppMethodBeat.i(63581);
            this.totalLength = ProgressRequestBody.this.c();
            AppMethodBeat.o(63581);
        }

        @Override
        public void w0(c source, long byteCount) throws IOException {
            AppMethodBeat.i(63585);
            try {
                super.w0(source, byteCount);
            } catch (IllegalStateException e) {
                Log.e(ProgressRequestBody.TAG, "write error", e);
                e.printStackTrace();
            }
            this.bytesWritten += byteCount;
            int tmpLength = (int) (((float) this.bytesWritten) / ((float) this.totalLength) * 100.0f);
            if (ProgressRequestBody.this.lastProgress != tmpLength) {
                ProgressRequestBody.this.lastProgress = tmpLength;
                if (ProgressRequestBody.this.listener != null) {
                    ProgressRequestBody.this.listener.onProgress(ProgressRequestBody.this.lastProgress, this.bytesWritten);
                }
            }
            AppMethodBeat.o(63585);
        }
    }
}
