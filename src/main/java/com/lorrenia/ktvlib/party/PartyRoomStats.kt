/*
 * Collects timings for a single party-room entry in process-wide mutable fields and sends them as
 * one "page_open" show event. During entry, callers record start times and fill the cost fields.
 * They call report once, then call reset before the next entry. The reported flag blocks a second
 * report until reset runs. reset leaves enterMode and roomMode untouched, so those two carry over
 * to the next entry.
 */
package com.lorrenia.ktvlib.party

import com.lorrenia.framework.log.AppEventLogger
import java.util.HashMap

/**
 * 包房统计
 */
object PartyRoomStats {

    // 上报过的不再重复上报
    var reported = false
    // 进入的类型
    var enterMode = 0
    // 包房类型
    @JvmField
    var roomMode = 1
    // ui 开始时间
    @JvmField
    var uiStartTime = 0L
    // ui 总耗时
    @JvmField
    var uiTotalCostTime = 0L

    // socket 开始时间
    @JvmField
    var socketStartTime = 0L
    // 连接 socket 耗时
    @JvmField
    var socketConnectCostTime = 0L
    // 请求 StreamInfo 耗时
    @JvmField
    var mediaStartTime = 0L
    @JvmField
    var socketStreamInfoCostTime = 0L
    // 进入房间 耗时
    @JvmField
    var joinRoomStartTime = 0L
    @JvmField
    var socketJoinRoomCostTime = 0L
    // socket 总耗时
    @JvmField
    var socketTotalCostTime = 0L

    // 播放开始
    @JvmField
    var mediaPlayStartTime = 0L
    @JvmField
    var mediaPlayCostTime = 0L
    // mediaplay 总耗时
    @JvmField
    var mediaTotalCostTime = 0L
    @JvmField
    var subRoomStartTime = 0L
    @JvmField
    var uiSubRoomCostTime = 0L
    // 房间 id
    var roomId = 0L

    var roomIndex = 0

    fun reset() {
        uiStartTime = 0L
        uiTotalCostTime = 0L

        socketStartTime = 0L
        socketConnectCostTime = 0L
        mediaStartTime = 0L
        socketStreamInfoCostTime = 0L
        joinRoomStartTime = 0L
        socketJoinRoomCostTime = 0L
        mediaPlayStartTime = 0L
        subRoomStartTime = 0L
        uiSubRoomCostTime = 0L

        socketTotalCostTime = 0L

        mediaPlayCostTime = 0L
        mediaTotalCostTime = 0L

        roomId = 0L
        roomIndex = 0

        // Clearing the flag re-arms report for the next room entry.
        reported = false
    }

    fun report() {
        if (reported) return
        // The flag is set before the event is built, so a throw inside trackShow still leaves the
        // entry marked as reported.
        reported = true

        val map = HashMap<String, Any>()
        // 播放耗时最多按 10 秒上报
        if (mediaPlayCostTime > 10000) mediaPlayCostTime = 10000

        // Only cost fields, modes and room identifiers go into the map, never the raw start times.
        // The 10000 cap is written back into mediaPlayCostTime, so the field stays clamped after
        // report.
        map["enter_mode"] = enterMode
        map["room_mode"] = roomMode
        map["socket_connect_cost_time"] = socketConnectCostTime
        map["socket_streaminfo_cost_time"] = socketStreamInfoCostTime
        map["socket_joinroom_cost_time"] = socketJoinRoomCostTime
        map["ui_total_cost_time"] = uiTotalCostTime
        map["ui_sub_room_cost_time"] = uiSubRoomCostTime
        map["media_play_cost_time"] = mediaPlayCostTime
        map["socket_total_cost_time"] = socketTotalCostTime
        map["media_total_cost_time"] = mediaTotalCostTime
        map["room_id"] = roomId
        map["room_index"] = roomIndex

        // The map is sent once per entry under page "party_room" with an empty third argument.
        AppEventLogger.getInstance().trackShow("party_room", "page_open", "", map)
    }
}
