/*
 * Downloads a URL to a file by streaming the body into a sibling ".tmp" file, then renaming it
 * onto the target once parsing finds a readable, non-empty temp file. readBody runs first and
 * writes the temp file while reporting progress. parseNetworkResponse then checks for cancellation
 * and does the rename, so the target is only replaced through that rename. If the target already
 * matches the server's Content-Length, the stream is skipped and the target is moved to the temp
 * path so the same rename succeeds.
 */
package com.mbridge.msdk.foundation.same.net.request;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.same.net.NetworkRequest2;
import com.mbridge.msdk.foundation.same.net.ProgressListener;
import com.mbridge.msdk.foundation.same.net.Response;
import com.mbridge.msdk.foundation.same.net.error.ErrorResponse;
import com.mbridge.msdk.foundation.same.net.response.HttpResponse;
import com.mbridge.msdk.foundation.same.net.response.NetworkResponse;
import com.mbridge.msdk.foundation.same.net.utils.HeaderUtils;
import com.mbridge.msdk.foundation.tools.MBLogger;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.zip.GZIPInputStream;

public class FileDownloadRequest extends NetworkRequest2<Void> {
    private static final String TAG;
    private File target;
    /**
     * The target path with ".tmp" appended, e.g. /cache/a.zip becomes /cache/a.zip.tmp; it is the
     * only file readBody writes to.
     */
    private File tempFile;

    static {
        AppMethodBeat.i(13597);
        TAG = FileDownloadRequest.class.getSimpleName();
        AppMethodBeat.o(13597);
    }

    public FileDownloadRequest(File target, String url) {
        super(0, url);
        AppMethodBeat.i(13591);
        this.target = target;
        this.tempFile = new File(target + ".tmp");
        AppMethodBeat.o(13591);
    }

    @Override
    protected final Response<Void> parseNetworkResponse(NetworkResponse response) {
        AppMethodBeat.i(13593);
        // Checked first so a cancelled download reports error code -2 even when a partial temp
        // file exists.
        if (isCanceled()) {
            Response<Void> error = Response.error(new ErrorResponse(-2, response));
            AppMethodBeat.o(13593);
            return error;
        } else if (!this.tempFile.canRead() || this.tempFile.length() <= 0) {
            Response<Void> error2 = Response.error(new ErrorResponse(4, response));
            AppMethodBeat.o(13593);
            return error2;
        } else if (this.tempFile.renameTo(this.target)) {
            Response<Void> success = Response.success(null, response);
            AppMethodBeat.o(13593);
            return success;
        } else {
            Response<Void> error3 = Response.error(new ErrorResponse(4, response));
            AppMethodBeat.o(13593);
            return error3;
        }
    }

    @Override
    public final byte[] readBody(HttpResponse response, ProgressListener progressListener) throws IOException {
        AppMethodBeat.i(13596);
        // A missing or empty header leaves total at 0; a non-numeric value makes Long.valueOf
        // throw NumberFormatException out of this method.
        String contentLength = HeaderUtils.getHeaderValue(response.getHeaders(), "Content-Length");
        long total = 0;
        if (!TextUtils.isEmpty(contentLength)) {
            total = Long.valueOf(contentLength).longValue();
        }
        if (total <= 0) {
            MBLogger.w(TAG, "Response doesn't present Content-Length!");
        }
        // Streams again unless the header gave a positive length equal to the target's current
        // size; e.g. total 5000 with a 5000-byte target skips, while total 0 or a 4000-byte target
        // streams.
        if (total <= 0 || this.target.length() != total) {
            RandomAccessFile file = new RandomAccessFile(this.tempFile.getAbsolutePath(), "rw");
            // Truncates any leftover temp file so a new stream never appends to an older partial
            // one.
            file.setLength(0);
            InputStream is = null;
            try {
                is = response.getStream();
                // Adds gzip decoding only when the headers say gzip and the stream is not already
                // a GZIPInputStream, so the body is never decoded twice.
                if (HeaderUtils.isGzip(response.getHeaders()) && !(is instanceof GZIPInputStream)) {
                    is = new GZIPInputStream(is);
                }
                byte[] buffer = new byte[6144];
                long current = 0;
                while (true) {
                    int len = is.read(buffer);
                    if (len == -1) {
                        break;
                    }
                    file.write(buffer, 0, len);
                    current += (long) len;
                    // total can be 0 here when the length was unknown, so listeners must not
                    // divide by it.
                    progressListener.onProgress(this, total, current);
                    // only a download stopped by cancellation reports here
                    if (isCanceled()) {
                        progressListener.onComplete(this);
                        break;
                    }
                }
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                        MBLogger.d(TAG, e.getMessage());
                    }
                }
                // The file is closed after the stream even when reading throws, and the
                // IOException then propagates to the caller.
                file.close();
                AppMethodBeat.o(13596);
            }
            // Returns null because the body lives on disk, not in memory.
            return null;
        } else {
            // a complete file is moved to the temporary path so that parsing moves it back
            this.target.renameTo(this.tempFile);
            // The skipped download reports one progress event with current equal to total.
            progressListener.onProgress(this, total, total);
            AppMethodBeat.o(13596);
            return null;
        }
    }

    public final int getPriority() {
        return 1;
    }
}
