/*
 * Whenever the location uploader reports a finished upload, stores the current time in preferences
 * as the last location upload time.
 */
package com.lorrenia.quasato.trend.main

import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.quasato.common.LocationUploader

/**
 * 记录回调触发的时间
 */
internal class TimestampCallback : LocationUploader.UploadCallback {
    override fun onUploaded() {
        AppPreferences.setLocationUploadTime(System.currentTimeMillis())
    }

}
