/*
 * Picks a directory for cached files, trying the app's external cache when storage is mounted,
 * then the internal cache, then a path built from the package name. getCacheDirPath and
 * getCachePath always ask for the external-first order, and getExternalCacheDirSafe creates the
 * external folder, returning null if it cannot.
 */
package com.lorrenia.common.device;

import android.content.Context;
import android.os.Environment;

import com.lorrenia.framework.utils.Logger;

import java.io.File;

/**
 * APP缓存文件夹
 */
public class CacheDirUtils {
    private static final String TAG = CacheDirUtils.class.getSimpleName();

    /**
     * With preferWidePath false external storage is never tried; the result is never null because
     * the last fallback always builds a File.
     */
    public static File getDiskCacheDir(Context context, boolean preferWidePath) {
        File cache = null;
        if (preferWidePath) {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                cache = getExternalCacheDirSafe(context);
            }
        }

        if (cache == null) {
            cache = context.getCacheDir();
        }

        // Reached only when getCacheDir gave null; the built path is neither checked nor created.
        if (cache == null) {
            String cacheDir = "/data/data/" + context.getPackageName() + "/cache/";
            Logger.v(TAG, "Can't define system cache directory! use " + cacheDir);
            cache = new File(cacheDir);
        }
        return cache;
    }

    /**
     * With a cache of "/x/cache" and subCache "img" this returns "/x/cache/img/"; the subfolder is
     * not created here.
     */
    public static String getCachePath(Context context, String subCache) {
        if (context == null) return "";
        String appCache = CacheDirUtils.getCacheDirPath(context.getApplicationContext());       //优先使用SD卡
        appCache = appCache + File.separator + subCache + File.separator;
        return appCache;
    }

    public static File getExternalCacheDirSafe(Context context) {
        File cache = context.getExternalCacheDir();
        // mkdirs runs only when the folder is missing, and a null from getExternalCacheDir is
        // passed straight back as null.
        if (cache != null && !cache.exists()) {
            if (!cache.mkdirs()) {
                Logger.v(TAG, "could not create SDCard cache");
                return null;
            }
        }
        return cache;
    }

    public static String getCacheDirPath(Context context) {
        return CacheDirUtils.getDiskCacheDir(context, true).getAbsolutePath();
    }
}
