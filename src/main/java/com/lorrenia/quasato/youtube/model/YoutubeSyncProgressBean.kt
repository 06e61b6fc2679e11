/*
 * Gson model for one progress update. Unlike YoutubeSyncDetail, status is a non-null Int, so a
 * missing key leaves the initializer's 0 rather than null.
 */
package com.lorrenia.quasato.youtube.model

import com.google.gson.annotations.SerializedName

class YoutubeSyncProgressBean {
        @SerializedName("progress")
        var progress: Int? = null
                private set
        @SerializedName("sm_id")
        var smId: String? = null
                private set
        @SerializedName("reason")
        var reason: String? = null
                private set
        @SerializedName("status")
        var status: Int = 0 // 0：任务进行中，1：同步完成, 2：任务失败
                private set
}
