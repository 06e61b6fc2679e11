package com.lorrenia.livelib.room.videocall.view

import com.lorrenia.quasato.online.smgateway.bean.UserInfo

/**
 * 房间内连麦监听
 */
interface VideoCallViewListener {
    /**
     * 连麦结束
     */
    fun onCallEnded()

    /**
     * 用户状态变更
     */
    fun onUserStateChanged(state: Int, inUser: UserInfo?)

    /**
     * 用户架房
     */
    fun onUserJoined(inUser: UserInfo?)
}
