/*
 * Runs a batch of FileDownloader tasks in parallel and reports on them to one DownloadListener.
 * start reuses or builds a FileDownloadQueueSet bound to a single internal FileDownloadListener
 * and downloads the tasks together. Each completed or failed task is removed from the list, and
 * when the list empties the caller gets onDownloadTaskOver and the queue state is dropped.
 * unregisterListener pauses everything bound to that internal listener, and resumeQueue restarts
 * the set while tasks remain.
 */
package com.lorrenia.live.download;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.lorrenia.framework.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class DownloadQueue {

    private static final String TAG = DownloadQueue.class.getSimpleName();
    /**
     * Tasks still outstanding. start stores the caller's own list here and removeTask removes from
     * it, so the list passed in must be mutable and it shrinks as tasks finish.
     */
    private List<BaseDownloadTask> tasks;
    private FileDownloadQueueSet queue;
    /**
     * The one listener given to the queue set, used both to filter callbacks and as the key for
     * FileDownloader's pause.
     */
    private FileDownloadListener taskListener;
    /**
     * The caller's listener, cleared right after onDownloadTaskOver so that callback fires once
     * per batch.
     */
    private DownloadListener listener;

    DownloadQueue() {
        tasks = new ArrayList<>();
    }

    /**
     * 创建队列
     *
     * @return 使用{@link FileDownloadQueueSet}通过调用{@link FileDownloadQueueSet#downloadTogether(List)} 方法加入队列
     */
    private FileDownloadQueueSet createQueue() {
        taskListener = createListener();
        FileDownloadQueueSet queue = new FileDownloadQueueSet(taskListener);
        queue.disableCallbackProgressTimes();
        // Each failing task is retried once automatically before error fires, and the retry hook
        // below only logs.
        queue.setAutoRetryTimes(1);
        return queue;
    }

    /**
     * 从队列中删除某个任务
     */
    private void removeTask(BaseDownloadTask task) {
        // With three tasks, two completions leave one, and the third completion or error empties
        // the list, fires onDownloadTaskOver and nulls the shared state. A later callback on the
        // already empty list finds listener null and fires nothing.
        if (tasks != null) {
            tasks.remove(task);
            if (tasks.isEmpty()) {
                if (listener != null) {
                    listener.onDownloadTaskOver();
                    listener = null;
                }
                tasks.clear();
                // With taskListener null, isOtherListener lets every later callback through, and
                // the null queue makes the next start build a fresh set.
                taskListener = null;
                queue = null;
            }
        }
    }

    /**
     * 检查是否其他任务的回调
     */
    private boolean isOtherListener(BaseDownloadTask task) {
        // True only when taskListener is set and the task's getListener() is a different object. Callbacks
        // for such tasks are ignored.
        return taskListener != null && task.getListener() != taskListener;
    }

    /**
     * 创建回调
     */
    private FileDownloadListener createListener() {
        // Only pending, progress, completed and error reach the caller, and only completed and
        // error shrink the task list. The other hooks just log.
        return new FileDownloadListener() {

            @Override
            protected void pending(final BaseDownloadTask task, int soFarBytes, int totalBytes) {
                Logger.verboseTagged(TAG, "FileDownload pending: " + task.getFilename());
                if (isOtherListener(task)) {
                    return;
                }

                if (listener != null) {
                    listener.onDownloadPending(task, soFarBytes, totalBytes);
                }
            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean fromBreakpoint, int soFarBytes, int totalBytes) {
                super.connected(task, etag, fromBreakpoint, soFarBytes, totalBytes);
                Logger.verboseTagged(TAG, "FileDownload connected: " + task.getFilename());
                if (isOtherListener(task)) {
                    return;
                }
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (isOtherListener(task)) {
                    return;
                }
                if (listener != null) {
                    listener.onDownloadProgress(task, soFarBytes, totalBytes);
                }
            }

            @Override
            protected void blockComplete(BaseDownloadTask task) {
                Logger.verboseTagged(TAG, "FileDownload blockComplete: " + task.getFilename());
                if (isOtherListener(task)) {
                    return;
                }
            }

            @Override
            protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
                super.retry(task, ex, retryingTimes, soFarBytes);
                Logger.verboseTagged(TAG, "FileDownload retry: " + task.getFilename());
                if (isOtherListener(task)) {
                    return;
                }
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                Logger.verboseTagged(TAG, "FileDownload completed: " + task.getFilename());
                if (isOtherListener(task)) {
                    return;
                }

                if (listener != null) {
                    listener.onDownloadComplete(task);
                }
                // The caller is notified before removal because removing the last task nulls
                // listener, so the other order would lose this onDownloadComplete.
                removeTask(task);
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                Logger.verboseTagged(TAG, "FileDownload error: " + task.getFilename());
                if (isOtherListener(task)) {
                    return;
                }
                if (listener != null) {
                    listener.onDownloadError(task, e);
                }
                // The error is forwarded before removal for the same reason as in completed, so a
                // failed task still ends the batch when it is the last.
                removeTask(task);
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                Logger.verboseTagged(TAG, "FileDownload paused: " + task.getFilename());
                // Paused tasks stay in the list, so isEmpty stays false and resumeQueue can
                // restart them.
                if (isOtherListener(task)) {
                }
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                Logger.verboseTagged(TAG, "FileDownload warn: " + task.getFilename());
                if (isOtherListener(task)) {
                    return;
                }
            }
        };
    }

    /**
     * 开始队列 如果重复队列的话会继续使用上一个队列
     */
    public void start(List<BaseDownloadTask> aTasks, DownloadListener aListener) {
        // Pauses whatever still runs under the previous listener before tasks and listener are
        // replaced, so the previous caller never gets onDownloadTaskOver.
        if (taskListener != null) {
            FileDownloader.getImpl().pause(taskListener);
        }
        // Reusing the set keeps taskListener unchanged, so old and new tasks share it and
        // isOtherListener cannot tell them apart.
        FileDownloadQueueSet queue = this.queue != null ? this.queue : createQueue();
        this.queue = queue;
        tasks = aTasks;
        listener = aListener;
        // Registers every task with the set's listener, then starts them in parallel.
        queue.downloadTogether(tasks);
        queue.start();
    }

    /**
     * 检查队列是否是空的
     */
    public boolean isEmpty() {
        // A null list counts as empty.
        if (tasks != null) {
            return tasks.isEmpty();
        }
        return true;
    }

    /**
     * 关闭队列的回调
     */
    public void unregisterListener() {
        // Once the queue has emptied, taskListener is already null and nothing is paused.
        if (taskListener != null && !isEmpty()) {
            FileDownloader.getImpl().pause(taskListener);
        }
    }

    /**
     * 重启暂停的队列
     */
    public void resumeQueue() {
        // After the last task finishes, queue is null, so this does nothing until start runs
        // again.
        if (queue != null && !isEmpty()) {
            queue.start();
        }
    }

}
