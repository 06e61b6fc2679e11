/*
 * Loads the pendants for a live room in three steps: one API request for the list, a download of
 * the zip files for Lottie-state pendants, then the full list to the caller. The loading flag
 * blocks a second load while one runs. It is set before the request and cleared on failure, when
 * the downloads finish, or at once when no pendant needs downloading. The request callbacks are
 * inner classes, so they can clear that flag.
 */
package com.lorrenia.live.pendant;

import android.text.TextUtils;

import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.live.model.PendantInfoModel;
import com.lorrenia.live.model.response.PendantListResponse;
import com.lorrenia.live.network.LiveApi;
import com.lorrenia.live.network.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class PendantLoader {
    private boolean loading = false;

    private PendantDownloader downloader;

    public PendantLoader() {
        downloader = new PendantDownloader();
        String pendantDir = PendantFiles.pendantDir;
    }

    private void requestPendants(PendantRequestCallback callback, long liveUserId, String liveUserType, long hostUserId, String hostUserType) {
        loading = true;
        PendantRequestForwarder requester = new PendantRequestForwarder(this, callback);
        LiveApi.INSTANCE.getService().getPendantList(liveUserId, liveUserType, hostUserId, hostUserType)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(requester);
    }

    /**
     * The caller gets the whole list it passed in, not only the downloaded pendants, and only
     * after every download in the queue is over.
     */
    final void downloadLottiePendants(List<PendantInfoModel> pendants, String hostId, PendantListCallback callback) {
        try {
            final List<PendantInfoModel> rawPendants = pendants;
            List<PendantInfoModel> downloadPendants = new ArrayList<>();
            for (PendantInfoModel item : pendants) {
                if (item.isLottieStateType())
                    downloadPendants.add(item);
            }
            if (downloadPendants.size() > 0) {
                downloader.downloadPendants(downloadPendants, new PendantDownloader.DownloadCallback() {
                    @Override
                    public void onPendantReady(PendantInfoModel pendant) {
                    }

                    @Override
                    public void onDownloadFinished() {
                        loading = false;
                        callback.onPendantsLoaded(rawPendants);
                    }
                });
            } else {
                loading = false;
                callback.onPendantsLoaded(rawPendants);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadPendants(String anchorId, long userId, long hostId, String userType, PendantListCallback callback) {
        // An empty anchor id, or a load that is already running, drops the call without invoking
        // the callback.
        if (TextUtils.isEmpty(anchorId) || loading) {
            return;
        }
        PendantRequestCallback pendantRequestCallback = new PendantLoadCallback(this, anchorId, callback);
        requestPendants(pendantRequestCallback, userId, userType, hostId, anchorId);
    }

    /**
     * Stops only the current download queue.
     */
    public void cancel() {
        downloader.cancelDownloads();
    }

    /**
     * Non-static so that onFailure can reset this loader's loading flag; onPendantListResult does
     * nothing here and is overridden by subclasses.
     */
    abstract class PendantRequestCallback extends ResponseCallback<PendantListResponse> {
        @Override
        public void onFailure(int code, String msg) {
            loading = false;
        }

        public void onPendantListResult(PendantListResponse data) {

        }
    }

    public interface PendantListCallback {
        void onPendantsLoaded(List<PendantInfoModel> pendants);
    }
}
