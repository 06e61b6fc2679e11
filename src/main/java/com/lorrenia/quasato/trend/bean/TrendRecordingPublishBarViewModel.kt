/*
 * Holds the state of a recording's publish progress bar: which recording, one of the STATE
 * constants below, its cover and a progress value.
 */
package com.lorrenia.quasato.trend.bean

/**
 * 录音发布进度条
 */
data class TrendRecordingPublishBarViewModel(
    @JvmField var recordingDbId: Long,
    @JvmField var state: Int,
    @JvmField var cover: String?,
    @JvmField var progress: Int
) {
    companion object {
        const val STATE_NONE = 0 // 无效
        const val STATE_SENDING = 1 // 发布中
        const val STATE_SUCCESS = 2 // 发布成功
        const val STATE_FAILED = 3 // 发布失败
    }
}
