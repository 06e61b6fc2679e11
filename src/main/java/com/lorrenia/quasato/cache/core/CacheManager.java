package com.lorrenia.quasato.cache.core;

import android.content.Context;

import com.lorrenia.framework.App;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Keeps the app's cache folder from growing without end: the home screen asks it, once per start,
 * to delete cached files that nobody has written for a week. The work runs on its own thread.
 */
public final class CacheManager {

    /** Cached files not modified for this long are dropped. */
    private static final long MAX_AGE_MS = TimeUnit.DAYS.toMillis(7);

    private static volatile CacheManager instance;

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    public void clearExpired() {
        Context context = App.INSTANCE;
        if (context == null) {
            return;
        }
        final File dir = context.getCacheDir();
        final long deadline = System.currentTimeMillis() - MAX_AGE_MS;
        Thread thread = new Thread(() -> deleteOlderThan(dir, deadline), "cache-expire");
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }

    /** Deletes the files under dir last modified before the deadline, and folders left empty. */
    static void deleteOlderThan(File dir, long deadline) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteOlderThan(file, deadline);
                String[] left = file.list();
                if (left != null && left.length == 0 && file.lastModified() < deadline) {
                    file.delete();
                }
            } else if (file.lastModified() < deadline) {
                file.delete();
            }
        }
    }
}
