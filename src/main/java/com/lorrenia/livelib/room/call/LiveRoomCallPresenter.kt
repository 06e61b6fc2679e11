package com.lorrenia.livelib.room.call

import android.app.Activity
import com.lorrenia.livelib.bean.LiveConnectUserModel
import com.lorrenia.livelib.room.anchortask.LiveRoomDelegate
import com.lorrenia.livelib.room.sdk.LiveCallModel
import com.lorrenia.livelib.room.videocall.LiveCallManager
import com.lorrenia.livelib.room.videocall.view.CallRole
import com.lorrenia.quasato.user.UserManager2

/**
 * The viewer's side of a live video call: the viewer asks to join through the call dialog,
 * shows up in a call window once the broadcaster accepts, and can leave the call again. Only
 * the broadcaster picks users, so the pick callbacks do nothing here.
 */
class LiveRoomCallPresenter(activity: Activity, delegate: LiveRoomDelegate) : LiveCallController(activity, delegate) {

    /** A viewer on the call is a participant; otherwise only watching it. */
    override val callRole: CallRole
        get() = if (isSelfInCall()) CallRole.PARTICIPANT else CallRole.AUDIENCE

    private fun isSelfInCall(): Boolean {
        val uid = UserManager2.getCurrentUserId()?.toLongOrNull() ?: return false
        return LiveCallManager.instance.callerMap.indexOfKey(uid) >= 0
    }

    /** The call windows ended: the viewer leaves the call too. */
    override fun onCallEnded() {
        endVideoCall()
    }

    override fun onConfirmUser(mode: Int, userInfo: LiveConnectUserModel?, dataType: Int) {}

    override fun onWaitListUpdated(mode: Int, data: List<LiveConnectUserModel>?) {}

    /**
     * Leaves the call when the viewer is on it: the broadcaster is told the viewer's stream
     * stopped, and the call windows are cleared. Called when the room is switched or left.
     */
    fun endVideoCall() {
        if (!hasCallWindow()) {
            return
        }
        val uid = UserManager2.getCurrentUserId() ?: return
        val builder = LiveCallModel.Builder()
        builder.setSubtype(LiveCallModel.LIVE_CALL_PARTICIPANT_PUSH_STOP)
        builder.setFromUid(uid)
        builder.setToUid(hostUid.toString())
        builder.setCallerUid(uid)
        dispatchLiveCall(builder.build())
        removeCaller(uid.toLongOrNull() ?: 0L)
        resetCallViews()
        onSelfRemovedFromCall()
    }
}
