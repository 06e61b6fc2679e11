/*
 * Callbacks for a room session: joining and leaving, lost connection, errors, token expiry
 * warnings, stream state, audio mute changes, and remote users joining, leaving, going offline or
 * speaking.
 */
package com.jalbetec.listener

interface RoomEventListener {
    fun onAudioMuteChanged(muted: Boolean)

    fun onConnectionLost()

    fun onError(errorType: Int, errorCode: Int, msg: String?)

    fun onJoinRoomSuccess(channel: String?, elapsedMs: Int, info: String)

    fun onLeaveRoom()

    fun onRoomJoining()

    fun onStreamStateChanged(state: Int)

    fun onTokenPrivilegeWillExpire()

    fun onUserJoined(uid: String)

    fun onUserLeft(uid: String)

    fun onUserOffline(uid: String)

    fun onUserSpeakingIndication(uid: String?, speaking: Boolean, volume: Int)
}
