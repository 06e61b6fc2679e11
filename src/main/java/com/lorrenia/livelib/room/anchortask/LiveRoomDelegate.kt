/*
 * Declares what a live room host supplies to its delegates: identifying strings for the page,
 * source, scene and join origin, optional viewer and main streamer handles, and checks and actions
 * for permissions, participants, danmu and the live call.
 */
package com.lorrenia.livelib.room.anchortask

import com.jalbetec.streamer.LiveMainStreamer
import com.jalbetec.streamer.LiveViewer
import com.lorrenia.livelib.room.call.BaseRoomDelegate

interface LiveRoomDelegate {

    val pageName: String

    val source: String

    /**
     * 直播场景
     */
    val liveScene: String

    /**
     * 加入房间的页面来源
     */
    val joinRoomSource: String?

    val liveViewer: LiveViewer?
    val liveMainStreamer: LiveMainStreamer?

    fun isMediaPermissionApplying(): Boolean

    fun onDelegateCreate(roomDelegate: BaseRoomDelegate)

    fun reCreateLiveViewer(): Boolean

    fun hasParticipantConnected(): Boolean


    /**
     * 发送弹幕
     */
    fun sendDanmuComment(text: String, payload: Map<String, Long>): Boolean

    fun removeSelfLiveCall()
}
