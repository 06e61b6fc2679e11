/*
 * RxJava mapping step that takes the path of an ffmpeg input-list file, concatenates the listed
 * files into outputPath and returns FFmpegUtils' Boolean result.
 */
package com.quasato.lorrenia.capturelib.capture

import com.lorrenia.quasato.ffmpeg.FFmpegUtils
import io.reactivex.functions.Function

internal class ConcatFinalizer(private val outputPath: String) : Function<String, Boolean> {

    override fun apply(t: String): Boolean = concatInputs(t)

    fun concatInputs(inputFilesListPath: String): Boolean {
        return FFmpegUtils.get().concatFiles(outputPath, inputFilesListPath, null)
    }
}
