package com.lorrenia.quasato.diagnostics

import java.io.File

/**
 * Sizes that the Flutter settings pages show; see FileSizeUtils.
 */
object FileSizes {

    /** Bytes of a file or folder (recursively); 0 for null or a missing path. */
    @JvmStatic
    fun sizeOf(file: File?): Long = FileSizeUtils.getSize(file)
}
