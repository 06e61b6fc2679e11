/*
 * Describes one activity entrance in the live room: its id, its image, its link, and a status that
 * picks the web display mode. Status 0 means half-screen and status 1 means full-screen, which is
 * also the default.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * 直播间的活动入口
 */
data class LiveRoomResourceEntry(
        @SerializedName("entrance_id")
        val entranceId: Int = 0,
        @SerializedName("status")
        val linkStatus : Int = FULL_SCREEN_WEB_LINK, // 0半屏 1全屏

        @SerializedName("entrance_image")
        val entranceImg: String?,
        @SerializedName("link")
        val entranceLink: String?) {

    /**
     * These constants give names to the two status values that linkStatus can hold.
     */
    companion object {
        const val HALF_SCREEN_WEB_LINK = 0
        const val FULL_SCREEN_WEB_LINK = 1

        init {
            AppMethodBeat.i(126084)
            AppMethodBeat.o(126084)
        }
    }
}
