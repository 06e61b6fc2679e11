/*
 * Reads a router-supplied flag for the capture lyric button.
 */
package com.quasato.lorrenia.capturelib

import com.lorrenia.framework.router.Router

/**
 * 歌词模块的配置项
 */
object CaptureLyricConfig {

    /**
     * Any result but true, null included, gives false.
     */
    fun isLyricButtonVisible(): Boolean {
        return Router.call("app", "/contentConfig/isCaptureLyricButtonVisible") == true
    }
}
