package com.lorrenia.quasato.cache

import java.io.File

/**
 * Deletes files of the app's caches (a directory with everything in it).
 */
class CacheFileManager private constructor() {

    fun deleteFile(file: File): Boolean =
        if (file.isDirectory) file.deleteRecursively() else file.delete()

    companion object {
        private val shared by lazy { CacheFileManager() }

        @JvmStatic
        fun getInstance(): CacheFileManager = shared
    }
}
