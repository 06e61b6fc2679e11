/*
 * Base callback for the download code in which every hook only writes a verbose log line, mostly
 * with the task URL, so callers override just the hooks they need. DownloadQueue calls the
 * pending, progress, complete and error hooks per task and calls onDownloadTaskOver once its task
 * list empties.
 */
package com.lorrenia.live.download;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.lorrenia.framework.utils.Logger;

public class DownloadListener {

    public void onDownloadComplete(BaseDownloadTask task) {
        Logger.verboseTagged("SMFileDownloadListener", "onDownloadComplete: " + task.getUrl());
    }

    /**
     * DownloadQueue never invokes this hook or onDownloadStarted, and the ended flag is not read
     * here.
     */
    public void onDownloadTimeout(BaseDownloadTask task, boolean ended) {
        Logger.verboseTagged("SMFileDownloadListener", "onDownloadComplete:timeout " + task.getUrl());
    }

    public void onDownloadPending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        Logger.verboseTagged("SMFileDownloadListener", "onDownloadPending: " + task.getUrl());
    }

    public void onDownloadProgress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        Logger.verboseTagged("SMFileDownloadListener", "onDownloadProgress: " + task.getUrl());
    }

    public void onDownloadError(BaseDownloadTask task, Throwable e) {
        Logger.verboseTagged("SMFileDownloadListener", "onDownloadTaskError: " + task.getUrl());
    }

    /**
     * 当队列或者单个任务下载完毕时调用 如果是队列任务只有所有任务完成才会调用
     */
    public void onDownloadTaskOver() {
        Logger.verboseTagged("SMFileDownloadListener", "onDownloadTaskOver");
    }

    public void onDownloadStarted(BaseDownloadTask task) {
        Logger.verboseTagged("SMFileDownloadListener", "onDownloadStarted: " + task.getUrl());
    }
}
