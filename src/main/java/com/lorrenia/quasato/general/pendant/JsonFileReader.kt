/*
 * Reads only the first file of a non-empty array into one string and emits it once to the
 * subscriber.
 */
package com.lorrenia.quasato.general.pendant

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.BufferedReader
import java.io.File
import java.io.FileReader

internal class JsonFileReader(private val files :Array<File> ) : ObservableOnSubscribe<String> {

    override fun subscribe(emitter: ObservableEmitter<String>) {
        //读取文件中的文本
        val text = StringBuilder()
        val reader = BufferedReader(FileReader(files[0]))
        // forEachLine strips line breaks, so lines join with nothing between.
        reader.forEachLine {
            text.append(it)
        }
        //需要关闭
        reader.close()

        emitter.onNext(text.toString())
    }
}
