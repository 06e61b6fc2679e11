/*
 * Adds upload or download progress, given as current and total Long values, to the send-status
 * callbacks it inherits.
 */
package com.lorrenia.imsdk.callback

import androidx.annotation.UiThread
import com.lorrenia.imsdk.entity.MissiveEntity

@UiThread
interface MissiveProgressListener : MissiveEventListener {
    /**
     * 上传或下载进度
     */
    fun onProgress(missive: MissiveEntity, current: Long, total: Long)
}
