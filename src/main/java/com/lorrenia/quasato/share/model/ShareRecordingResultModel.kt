/*
 * Holds the server's reply after sharing a recording, with fields mapped from snake_case JSON keys
 * by Gson.
 */
package com.lorrenia.quasato.share.model

import com.google.gson.annotations.SerializedName

/**
 * Both flags are nullable, so callers must treat null like the false default.
 */
data class ShareRecordingResultModel(
        /**
         * 录音ID
         */
        @JvmField
        @SerializedName("recording_id")
        var recordingId: String?,
        /**
         * 增加抽奖次数
         */
        @JvmField
        @SerializedName("lottery_add")
        var shouldPlusLotteryCount: Boolean? = false,
        /**
         * 是否需要更新
         */
        @JvmField
        @SerializedName("need_update")
        var needUpdate: Boolean? = false
)
