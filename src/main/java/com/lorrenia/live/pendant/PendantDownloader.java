/*
 * Downloads pendant zip archives through a DownloadManager queue and unpacks each one when it
 * lands. Each pendant whose isLottieStateType is true becomes a task that writes its zip under
 * PendantFiles.pendantDir and carries the pendant as its tag. The completion handler uses that tag
 * to find the pendant again, unzips it if its resource folder is not ready yet and reports it to
 * the callback. The callback is told once more when the whole queue is over.
 */
package com.lorrenia.live.pendant;

import com.lorrenia.live.download.DownloadListener;
import com.lorrenia.live.download.DownloadManager;
import com.lorrenia.live.download.DownloadQueue;
import com.lorrenia.live.model.PendantInfoModel;

import java.util.ArrayList;
import java.util.List;

class PendantDownloader {

    /**
     * Holds only the most recent queue, so cancelDownloads stops that one alone.
     */
    private DownloadQueue downloader;

    public PendantDownloader() {

    }

    public void downloadPendants(List<PendantInfoModel> pendants, DownloadCallback callback) {
        List<com.liulishuo.filedownloader.BaseDownloadTask> tasks = new ArrayList<>();
        for (int i = 0; i < pendants.size(); i++) {
            PendantInfoModel pendant = pendants.get(i);
            if (pendant.isLottieStateType()) {
                String localPath = PendantFiles.pendantDir + pendant.getZipFileName();
                // Force re-download fetches the zip again even when a file already exists at the
                // path.
                com.liulishuo.filedownloader.BaseDownloadTask task = com.liulishuo.filedownloader.FileDownloader.getImpl().create(pendant.image_url)
                        .setTag(pendant)
                        .setPath(localPath)
                        .setForceReDownload(true);
                tasks.add(task);
            }
        }
        downloader = DownloadManager.getInstance().newQueue(tasks, new DownloadListener() {
            @Override
            public void onDownloadComplete(com.liulishuo.filedownloader.BaseDownloadTask task) {
                super.onDownloadComplete(task);
                // The tag set when the task was built gives back the pendant, so no separate map
                // from tasks to pendants is needed.
                PendantInfoModel pendant = (PendantInfoModel) task.getTag();
                if (pendant.isLottieStateType() && !PendantFiles.isResourceReady(pendant)) {
                    PendantFiles.unzipPendant(pendant);
                }
                if (callback != null) {
                    callback.onPendantReady(pendant);
                }
            }

            @Override
            public void onDownloadTaskOver() {
                super.onDownloadTaskOver();
                if (callback != null) {
                    callback.onDownloadFinished();
                }
            }
        });
    }

    public void cancelDownloads() {
        if (downloader != null) {
            DownloadManager.getInstance().stopQueue(downloader);
        }
    }

    interface DownloadCallback {
        void onPendantReady(PendantInfoModel pendant);

        void onDownloadFinished();
    }
}
