/*
 * Accepts only regular files whose names end in ".json"; null entries and directories are
 * rejected.
 */
package com.lorrenia.quasato.general.pendant

import java.io.File
import java.io.FileFilter

/**
 * 过滤指定路径下的json 文件
 */
internal class JsonFileFilter : FileFilter{

    companion object {
        /**
         * Stateless, so one shared instance suffices.
         */
        val JSON_FILTER = JsonFileFilter()
    }

    override fun accept(file: File?) : Boolean{
        return if (file == null){
            false
        }else {
            file.isFile && file.name.endsWith(".json")
        }
    }
}
