/*
 * Adapts a Request's lifecycle callbacks to the listener of a DownloadRequester.Download,
 * forwarding start, progress, response, error and cancellation. A cancel sets a flag that silences
 * later finish, response and error callbacks, while start and progress are always forwarded. On a
 * finish that was not cancelled, it sets the download's state to 3 and hands the download and its
 * owner to DownloadRequester.finish.
 */
package com.mbridge.msdk.foundation.same.net.request;

import com.mbridge.msdk.foundation.same.net.Request;
import com.mbridge.msdk.foundation.same.net.Response;
import com.mbridge.msdk.foundation.same.net.error.ErrorResponse;
import com.tencent.matrix.trace.core.AppMethodBeat;

final class DownloadCallback extends Request<Void> {
    /**
     * Set only by onCancel and never cleared; onFinish, onResponse and onErrorResponse read it.
     */
    boolean canceled;
    final DownloadRequester.Download download;

    DownloadCallback(DownloadRequester.Download download2) {
        this.download = download2;
    }

    @Override // com.mbridge.msdk.foundation.same.net.Request
    public final void onStart() {
        AppMethodBeat.i(13578);
        this.download.listener.onStart();
        AppMethodBeat.o(13578);
    }

    @Override // com.mbridge.msdk.foundation.same.net.Request
    public final void onFinish() {
        AppMethodBeat.i(13580);
        // A cancelled download skips both the finish notification and DownloadRequester.finish, so
        // its state keeps whatever value it had.
        if (!this.canceled) {
            this.download.state = 3;
            this.download.listener.onFinish();
            DownloadRequester.finish(this.download.owner, this.download);
        }
        AppMethodBeat.o(13580);
    }

    @Override // com.mbridge.msdk.foundation.same.net.Request
    public final void onCancel() {
        AppMethodBeat.i(13585);
        // The listener is told before the flag is set and without checking it, so a second cancel
        // notifies it again.
        this.download.listener.onCancel();
        this.canceled = true;
        AppMethodBeat.o(13585);
    }

    @Override // com.mbridge.msdk.foundation.same.net.Request
    public final void onResponse(Response<Void> response) {
        AppMethodBeat.i(13583);
        if (!this.canceled) {
            this.download.listener.onResponse(response);
        }
        AppMethodBeat.o(13583);
    }

    @Override // com.mbridge.msdk.foundation.same.net.Request
    public final void onErrorResponse(ErrorResponse error) {
        AppMethodBeat.i(13584);
        if (!this.canceled) {
            this.download.listener.onErrorResponse(error);
        }
        AppMethodBeat.o(13584);
    }

    @Override // com.mbridge.msdk.foundation.same.net.Request
    public final void onProgress(long total, long current) {
        AppMethodBeat.i(13586);
        // Not gated on the cancel flag, so progress can still reach the listener after a cancel.
        this.download.listener.onProgress(total, current);
        AppMethodBeat.o(13586);
    }
}
