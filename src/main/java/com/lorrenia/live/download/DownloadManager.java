/*
 * Lazily created process-wide entry point that builds and starts downloads. createTask hands one
 * task to a new Downloader's startDownload, and newQueue builds a DownloadQueue and starts it
 * before returning it. stopQueue and resumeQueue pause and restart a queue that newQueue returned.
 * The manager keeps no state besides its singleton.
 */
package com.lorrenia.live.download;

import com.liulishuo.filedownloader.BaseDownloadTask;

import java.util.List;

/**
 * 下载管理
 */
public class DownloadManager {

    /**
     * Kept volatile so the double-checked lock in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile DownloadManager instance;

    private DownloadManager() {

    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * 开始下载单个任务
     */
    public Downloader createTask(BaseDownloadTask target, DownloadListener aListener) {
        Downloader downloader = new Downloader();
        downloader.startDownload(target, aListener);
        return downloader;
    }

    /**
     * 新建队列下载
     */
    public DownloadQueue newQueue(List<BaseDownloadTask> targets, DownloadListener aListener) {
        DownloadQueue queue = new DownloadQueue();
        queue.start(targets, aListener);
        return queue;
    }

    /**
     * 停止队列下载
     */
    public void stopQueue(DownloadQueue queue) {
        // Pauses the queue's tasks by their shared listener instead of dropping them, so
        // resumeQueue can start them again.
        queue.unregisterListener();
    }

    /**
     * 重启队列下载
     */
    public void resumeQueue(DownloadQueue queue) {
        queue.resumeQueue();
    }

}
