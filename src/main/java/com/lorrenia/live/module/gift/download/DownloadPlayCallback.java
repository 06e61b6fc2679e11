/*
 * Download listener bound to one queued gift. When the gift's file download ends without a
 * timeout, it schedules the gift's dispatch on the main thread. On any outcome, including an
 * error, it clears the manager's playing flag. It then starts the next queued download, or, when
 * the queue is empty, restarts the background downloads that playNext paused.
 */
package com.lorrenia.live.module.gift.download;

import com.lorrenia.live.download.DownloadListener;
import com.lorrenia.live.model.GiftPlayModel;

class DownloadPlayCallback extends DownloadListener {
    final GiftPlayManager manager;
    final GiftPlayModel model;

    DownloadPlayCallback(GiftPlayManager manager, GiftPlayModel model) {
        super();
        this.manager = manager;
        this.model = model;
    }

    @Override
    public void onDownloadTimeout(com.liulishuo.filedownloader.BaseDownloadTask task, boolean isTimeout) {
        super.onDownloadComplete(task);

        if (!isTimeout) {
            // play the downloaded gift on the main thread
            io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(new DelayedDispatchTask(this));
        }
        // This must be cleared first, because playNext returns at once while the flag is still
        // set.
        manager.playing = false;
        if (!manager.queue.isEmpty()) {
            manager.playNext();
        } else {
            GiftDownloader.startDownloads();
        }
    }


    @Override
    public void onDownloadError(com.liulishuo.filedownloader.BaseDownloadTask task, Throwable e) {
        super.onDownloadError(task, e);
        manager.playing = false;
        if (manager.queue.isEmpty()) {
            GiftDownloader.startDownloads();
        } else {
            manager.playNext();
        }
    }

}
