/*
 * Callable that hands path and the item list to FFmpegUtils to write an input-list file, then
 * returns the resulting String, the input type ConcatFinalizer accepts.
 */
package com.quasato.lorrenia.capturelib.capture

import com.lorrenia.quasato.ffmpeg.FFmpegUtils
import java.util.concurrent.Callable

internal class ConcatSourceCallable(private val path: String, private val items: List<String>) : Callable<String> {

    override fun call(): String {
        return createFileList()
    }

    fun createFileList(): String =
        FFmpegUtils.get().createIntputFilesListFile(path, items)
}
