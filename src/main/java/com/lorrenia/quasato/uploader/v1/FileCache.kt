package com.lorrenia.quasato.uploader.v1

import com.lorrenia.framework.App
import java.io.File

/**
 * Small text values kept as files under the app's cache folder, one file per key.
 */
class FileCache private constructor(private val dir: File) {

    /** The text stored under key, or null when there is none or it can't be read. */
    fun read(key: String): String? {
        val file = File(dir, key)
        if (!file.isFile) return null
        return try {
            file.readText()
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        @JvmStatic
        val instance: FileCache by lazy { FileCache(File(App.INSTANCE.cacheDir, "file_cache")) }
    }
}
