/*
 * Gson-mapped notification about shared video playback in a room. It carries the operation as an
 * op_ string (see MultiVideoOperationStatus), the room and video ids, a status code, duration,
 * progress, the host uid, the host's last operation time and the speed. toString lists every field
 * by name.
 */
package com.lorrenia.quasato.online.smgateway.bean

import com.google.gson.annotations.SerializedName

class MultiVideoNotify {
    @SerializedName("op_type")
    var opType: String = ""
        set(value) {
            field = value
        }
    //操作类型,op_play,op_pause, op_stop ,op_open, op_close

    @SerializedName("room_id")
    var roomId: Long = 0

    @SerializedName("video_id")
    var videoId: String = ""
        set(value) {
            field = value
        }

    /**
     * Stays 11 when the JSON has no video_status, a value that matches neither of
     * MultiVideoRoomStatus's 0 and 1.
     */
    @SerializedName("video_status")
    var videoStatus: Int = 11
    //状态码

    @SerializedName("video_duration")
    var videoDuration: Long = 0
    //视频时长

    @SerializedName("video_progress")
    var videoProgress: Long = 0
    //视频播放进度

    @SerializedName("host_uid")
    var hostUid: Long = 0
    //播主ID

    @SerializedName("host_op_time")
    var hostOpTime: Long = 0
    //最后操作的时间

    @SerializedName("video_speed")
    var videoSpeed: Float = 0f

    override fun toString(): String {
        return "MultiVideoNotify(opType='$opType', roomId=$roomId, videoId='$videoId', videoStatus=$videoStatus, videoDuration=$videoDuration, videoProgress=$videoProgress, hostUid=$hostUid, hostOpTime=$hostOpTime, videoSpeed=$videoSpeed)"
    }


}
