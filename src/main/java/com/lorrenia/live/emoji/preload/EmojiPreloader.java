package com.lorrenia.live.emoji.preload;

import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.live.GiftManager;
import com.lorrenia.live.module.emoji.bean.EmojiInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Gets the animated emojis ready for the emoji panel: the emoji list first (through
 * EmojiManager, which calls preload again once it has it), then each emoji's SVGA file into
 * EmojiGiftCache. The listener hears when every file is there, or that one failed.
 */
public class EmojiPreloader {

    /** The emoji panel waiting for its emojis. */
    public interface PreloadListener {
        void onEmojisReady();

        void onEmojisFailed();
    }

    private static final String TAG = "CaptureController";
    private static EmojiPreloader instance;

    private PreloadListener listener;
    private final List<BaseDownloadTask> runningTasks = new ArrayList<>();
    private int pending;
    private boolean failed;

    private EmojiPreloader() {
    }

    public static synchronized EmojiPreloader getInstance() {
        if (instance == null) {
            instance = new EmojiPreloader();
        }
        return instance;
    }

    public void setListener(PreloadListener listener) {
        this.listener = listener;
    }

    /** File name of an emoji's animation in the cache: the last segment of its url. */
    public static String getFileName(EmojiInfoEntity emoji) {
        String url = emoji.getImageSvga();
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * Starts what is missing. Without the list, the list is fetched first; with it, missing
     * files are downloaded. Files already cached count as ready at once.
     */
    public synchronized void preload() {
        List<EmojiInfoEntity> emojis = GiftManager.emojis;
        if (emojis == null) {
            EmojiManager.getInstance().preloadEmojiList();
            return;
        }
        if (pending > 0) {
            return;
        }
        failed = false;
        String folder = EmojiGiftCache.getInstance().getFolderPath();
        List<EmojiInfoEntity> missing = new ArrayList<>();
        for (EmojiInfoEntity emoji : emojis) {
            String fileName = getFileName(emoji);
            if (!TextUtils.isEmpty(fileName) && !EmojiGiftCache.getInstance().isZipExists(fileName)) {
                missing.add(emoji);
            }
        }
        if (missing.isEmpty()) {
            notifyReady();
            return;
        }
        pending = missing.size();
        for (EmojiInfoEntity emoji : missing) {
            BaseDownloadTask task = FileDownloader.getImpl()
                    .create(emoji.getImageSvga())
                    .setPath(folder + getFileName(emoji))
                    .setListener(downloadListener);
            runningTasks.add(task);
            task.start();
        }
    }

    /** Stops the running downloads; the panel no longer waits. */
    public synchronized void cancel() {
        for (BaseDownloadTask task : runningTasks) {
            task.pause();
        }
        runningTasks.clear();
        pending = 0;
    }

    private synchronized void onTaskDone(BaseDownloadTask task, boolean ok) {
        if (!runningTasks.remove(task)) {
            return;
        }
        if (!ok) {
            failed = true;
        }
        pending--;
        if (pending > 0) {
            return;
        }
        if (failed) {
            Logger.verboseTagged(TAG, "emoji preload failed");
            if (listener != null) {
                listener.onEmojisFailed();
            }
        } else {
            notifyReady();
        }
    }

    private void notifyReady() {
        if (listener != null) {
            listener.onEmojisReady();
        }
    }

    private final FileDownloadListener downloadListener = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            onTaskDone(task, true);
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            onTaskDone(task, false);
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            onTaskDone(task, true);
        }
    };
}
