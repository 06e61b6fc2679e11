/*
 * Keeps uploader-wide values in an MMKV store named "Uploader" and exposes the last echo time as a
 * property. The store is opened lazily on first access, and init only records the application
 * context.
 */
package com.lorrenia.quasato.uploader.v1.model

import android.annotation.SuppressLint
import android.content.Context
import com.lorrenia.framework.utils.MMKVHelper

@SuppressLint("StaticFieldLeak")
internal object UploadStore {
    private const val KEY_LAST_ECHO_TIME = "key_last_echo_time"

    private lateinit var mContext: Context
    private val mPrefs by lazy {
        MMKVHelper.openWithMigration("Uploader")
    }

    fun init(ctx: Context) {
        mContext = ctx.applicationContext
    }


    /**
     * Reads 0 until a value has been stored.
     */
    var lastEchoTime: Long
        get() = mPrefs.getLong(KEY_LAST_ECHO_TIME, 0)
        set(value) {
            mPrefs.putLong(KEY_LAST_ECHO_TIME, value)
        }

}
