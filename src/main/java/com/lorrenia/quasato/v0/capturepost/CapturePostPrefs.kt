/*
 * Keeps boolean settings in an MMKV store opened through MMKVHelper.openWithMigration, with a
 * save-to-album flag built on the generic getter and setter.
 */
package com.lorrenia.quasato.v0.capturepost

import com.tencent.mmkv.MMKV
import com.lorrenia.framework.utils.MMKVHelper

object CapturePostPrefs {
    private const val KEY_SAVE_TO_ALBUM = "key_save_to_album"

    private val prefs: MMKV = MMKVHelper.openWithMigration("sm_capture_post")

    fun putBoolean(key: String, value: Boolean) {
        prefs.putBoolean(key, value)
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return prefs.getBoolean(key, defaultValue)
    }

    /**
     * Reads as true until the key has been written.
     */
    var saveToAlbum: Boolean
        get() = getBoolean(KEY_SAVE_TO_ALBUM, true)
        set(value) = putBoolean(KEY_SAVE_TO_ALBUM, value)
}
