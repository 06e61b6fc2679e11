package com.lorrenia.framework.utils;

/**
 * Free storage space; the work is done by FileUtils.
 */
public class StorageUtils {

    /** Free bytes on the volume that holds the path; 0 for an empty path. */
    public static long getFreeSpaceInBytes(String path) {
        return FileUtils.getFreeSpace2(path);
    }
}
