/*
 * Holds the upload status of one tweet job for a publish bar: job and draft ids, a state code
 * matching the companion constants, an optional cover and a progress value.
 */
package com.lorrenia.quasato.trend.bean

/**
 * Sending Trend ViewModel
 */
data class TrendTweetPublishBarViewModel(
    @JvmField var jobId: Int,
    @JvmField var draftId: Long,
    @JvmField var state: Int, //0 none 1 sending 2 success 3 failed
    @JvmField var cover: String?,
    @JvmField var progress: Float
){
    companion object {
        const val STATE_NONE = 0
        const val STATE_SENDING = 1
        const val STATE_SUCCESS = 2
        const val STATE_FAILED = 3
    }
}
