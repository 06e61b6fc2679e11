/*
 * Persists string values to disk under string keys through one shared DiskLruCache, with one
 * folder per user id. Callers get the singleton, optionally call init to choose the user folder,
 * then use put, getString, remove and flush. Any read, write or removal made while no cache is
 * open first opens one for the current userId, which starts as anonymousId. Each entry holds one
 * file at index 0 with the value's bytes, and an empty value passed to put deletes the key
 * instead.
 */
package com.lorrenia.framework.cache;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.DeviceInfoUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

@RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
public final class DiskCache {
    /**
     * Size cap handed to DiskLruCache.open: 10 * 1024 * 1024 = 10,485,760 bytes.
     */
    private static int maxCacheSize = 10 * 1024 * 1024;
    private static DiskCache instance;

    /**
     * Folder name used by the lazy opens in the read, write and remove paths; init overwrites it.
     */
    private String userId = "anonymousId";

    /**
     * Null until the first open; each init replaces it with a newly opened cache.
     */
    private DiskLruCache diskLruCache = null;

    private DiskCache() {

    }

    /**
     * Masking with 0xFF stops negative bytes from sign-extending into "ffffff.." strings, and
     * one-digit results get a leading zero, so the byte 0x0A becomes "0a". A 16-byte MD5 digest
     * therefore always yields 32 characters.
     */
    private String bytesToHex(byte[] bytes) {
        AppMethodBeat.i(63259);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        String hexString = sb.toString();
        AppMethodBeat.o(63259);
        return hexString;
    }

    /**
     * External cache storage is preferred when it is mounted or not removable, and the internal
     * cache dir is used otherwise or when getExternalCacheDir returns null or throws. The
     * subfolder is named by hashKey, so the raw uniqueName never appears in the path.
     */
    private File getDiskCacheDir(Context context, String uniqueName) {
        AppMethodBeat.i(63248);
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            File externalCacheDir = null;
            try {
                externalCacheDir = context.getExternalCacheDir();
            } catch (ArrayIndexOutOfBoundsException e) {
                // falls back to the internal cache dir below
            }
            if (externalCacheDir != null) {
                cachePath = externalCacheDir.getPath();
            } else {
                cachePath = context.getCacheDir().getPath();
            }
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        File file = new File(cachePath + File.separator + hashKey(uniqueName));
        AppMethodBeat.o(63248);
        return file;
    }

    /**
     * Creates the instance lazily under the class lock, so concurrent first calls share one
     * object.
     */
    public static synchronized DiskCache getInstance() {
        DiskCache diskCache;
        synchronized (DiskCache.class) {
            AppMethodBeat.i(63238);
            if (instance == null) {
                instance = new DiskCache();
            }
            diskCache = instance;
            AppMethodBeat.o(63238);
        }
        return diskCache;
    }

    /**
     * key.getBytes uses the platform default charset. If MD5 is unavailable, the folder name falls
     * back to the decimal String.hashCode.
     */
    private String hashKey(String key) {
        String cacheKey;
        AppMethodBeat.i(63256);
        try {
            MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(key.getBytes());
            cacheKey = bytesToHex(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            cacheKey = String.valueOf(key.hashCode());
        }
        AppMethodBeat.o(63256);
        return cacheKey;
    }

    /**
     * The new cache is opened before the previous one is closed. If open throws an IOException,
     * the field keeps the old cache, which is returned still open. The app version code and a
     * value count of 1 are passed on open, so stored entries are tied to that version and hold one
     * file each.
     */
    private DiskLruCache openDiskCache(Context context, String folder) {
        AppMethodBeat.i(63253);
        try {
            File cacheDir = getDiskCacheDir(context, folder);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            DiskLruCache previous = diskLruCache;
            diskLruCache = DiskLruCache.open(cacheDir, DeviceInfoUtils.getAppVersionCode(), 1,
                    maxCacheSize);
            if (previous != null) {
                previous.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        DiskLruCache aVar = diskLruCache;
        AppMethodBeat.o(63253);
        return aVar;
    }

    /**
     * Only put calls this, and only with a non-empty value, which keeps the buffer size below
     * positive. It returns false when no cache could be opened, when edit returns null because
     * another edit of the key is in progress, or when an IOException is caught.
     */
    private boolean writeValue(Context context, String key, String value) {
        boolean result = false;
        AppMethodBeat.i(63269);
        if (context == null) {
            RuntimeException runtimeException = new IllegalArgumentException("the context is null.");
            AppMethodBeat.o(63269);
            throw runtimeException;
        } else if (TextUtils.isEmpty(key)) {
            RuntimeException runtimeException = new IllegalArgumentException("the key is null.");
            AppMethodBeat.o(63269);
            throw runtimeException;
        } else {
            OutputStream out = null;
            try {
                if (diskLruCache == null) {
                    init(context, userId);
                }
                if (diskLruCache != null) {
                    DiskLruCache.Editor editor = diskLruCache.edit(key);
                    if (editor != null) {
                        try {
                            // Because the buffer is exactly the value's length, the write bypasses
                            // the buffer and reaches the file before commit.
                            out = new BufferedOutputStream(new FileOutputStream(editor.getFile(0)),
                                    value.getBytes().length);
                            out.write(value.getBytes());
                            editor.commit();
                            result = true;
                        } finally {
                            // Discards the half-written entry if write or commit threw, and does
                            // nothing after a successful commit.
                            editor.abortUnlessCommitted();
                        }
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (IOException e2) {
                e2.printStackTrace();
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                }
            } catch (Throwable th) {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e4) {
                        e4.printStackTrace();
                    }
                }
                AppMethodBeat.o(63269);
                throw th;
            }
            AppMethodBeat.o(63269);
            return result;
        }
    }

    /**
     * Returns true even when no cache is open, and false only if flushing throws.
     */
    public boolean flush() {
        boolean result = false;
        AppMethodBeat.i(63275);
        try {
            if (diskLruCache != null) {
                diskLruCache.flush();
            }
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(63275);
        return result;
    }

    /**
     * Returns null for a missing key, when no cache could be opened, or after a logged
     * IOException.
     */
    public String getString(Context context, String key) {
        String value = null;
        AppMethodBeat.i(63264);
        if (context == null) {
            RuntimeException runtimeException = new IllegalArgumentException("the context is null.");
            AppMethodBeat.o(63264);
            throw runtimeException;
        } else if (TextUtils.isEmpty(key)) {
            RuntimeException runtimeException = new IllegalArgumentException("the key is null.");
            AppMethodBeat.o(63264);
            throw runtimeException;
        } else {
            try {
                if (diskLruCache == null) {
                    init(context, userId);
                }
                if (diskLruCache != null) {
                    DiskLruCache.Value snapshot = diskLruCache.get(key);
                    if (snapshot != null) {
                        value = snapshot.getString(0);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            AppMethodBeat.o(63264);
            return value;
        }
    }

    /**
     * Each call reopens the cache in the folder for uId and closes any earlier one, so later
     * operations use that user's data.
     */
    public void init(Context context, String uId) {
        AppMethodBeat.i(63243);
        if (context == null) {
            RuntimeException runtimeException = new IllegalArgumentException("the context is null.");
            AppMethodBeat.o(63243);
            throw runtimeException;
        } else if (TextUtils.isEmpty(uId)) {
            RuntimeException runtimeException = new IllegalArgumentException("the uId Args is null.");
            AppMethodBeat.o(63243);
            throw runtimeException;
        } else {
            userId = uId;
            openDiskCache(context, uId);
            AppMethodBeat.o(63243);
        }
    }

    /**
     * Returns false on every path that does not throw, whether or not the key existed.
     */
    public boolean remove(Context context, String key) {
        AppMethodBeat.i(63274);
        if (context == null) {
            RuntimeException runtimeException = new IllegalArgumentException("the context is null.");
            AppMethodBeat.o(63274);
            throw runtimeException;
        } else if (TextUtils.isEmpty(key)) {
            RuntimeException runtimeException = new IllegalArgumentException("the key is null.");
            AppMethodBeat.o(63274);
            throw runtimeException;
        } else {
            try {
                if (diskLruCache == null) {
                    init(context, userId);
                } else {
                    diskLruCache.remove(key);
                }
                if (diskLruCache != null) {
                    diskLruCache.remove(key);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            AppMethodBeat.o(63274);
            return false;
        }
    }

    /**
     * A null or empty value removes the key, so put reports false in that case.
     */
    public boolean put(Context context, String key, String value) {
        AppMethodBeat.i(63267);
        if (!TextUtils.isEmpty(value)) {
            boolean writeValue = writeValue(context, key, value);
            AppMethodBeat.o(63267);
            return writeValue;
        } else {
            boolean remove = remove(context, key);
            AppMethodBeat.o(63267);
            return remove;
        }
    }
}
