package com.lorrenia.quasato.diagnostics;

import java.io.File;

/**
 * Sizes of the cache folders that the clear-cache page lists.
 */
public final class IimListener {

    private IimListener() {
    }

    /** Bytes of a file or folder (recursively); 0 for null or a missing path. */
    public static long getFileSize(File file) {
        return FileSizeUtils.getSize(file);
    }
}
