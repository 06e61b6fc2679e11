package com.lorrenia.quasato.diagnostics;

import java.io.File;

/**
 * Disk use of files and folders, for the cache and draft sizes shown in settings.
 */
public final class FileSizeUtils {

    private FileSizeUtils() {
    }

    /** Bytes of a file, or of everything under a folder; 0 for null or a missing path. */
    public static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (file.isFile()) {
            return file.length();
        }
        return getFolderSize(file);
    }

    /** Bytes of every file under a folder, counted recursively. */
    public static long getFolderSize(File folder) {
        if (folder == null) {
            return 0L;
        }
        File[] children = folder.listFiles();
        if (children == null) {
            return folder.isFile() ? folder.length() : 0L;
        }
        long size = 0L;
        for (File child : children) {
            size += child.isDirectory() ? getFolderSize(child) : child.length();
        }
        return size;
    }
}
