/*
 * A BaseResponse whose JSON "data" field is parsed into a lyric notify bean.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.live.model.response.BaseResponse

/**
 * 获取直播歌词信息的响应体
 */

class LiveLyricInfoResponse : BaseResponse() {
    @SerializedName("data") var liveLyricInfo: LiveLyricNotifyBean? = null
}
