/*
 * Live-room gift sender that feeds room state into the shared base sender. The base class drives
 * sending, and this subclass hooks three steps: sendPendingGifts posts a room message before the
 * queue is flushed, sendGiftCheck updates room counters and broadcasts messages after a passing
 * check, and reportGiftResult writes the outcome to the event log and the file log. The recipient
 * is the room creator taken from LiveRoomState.liveModel, and several getters return fixed values.
 */
package com.lorrenia.livelib.room.gift

import android.app.Activity
import app.filelog.FileLog
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.live.model.GiftInfoModel
import com.lorrenia.live.model.GiftPlayModel
import com.lorrenia.livelib.room.anchortask.LiveRoomDelegate
import com.lorrenia.livelib.room.call.LiveRoomBasePresenter
import com.lorrenia.livelib.room.pk.PkManager
import com.lorrenia.quasato.livemodule.state.LiveRoomState
import com.lorrenia.quasato.online.download.RoomSongManager
import com.lorrenia.quasato.online.cache.UserInfoCache
import com.lorrenia.quasato.online.gift.BaseGiftSender
import com.lorrenia.quasato.online.gift.GiftPlayCallback
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.BaseUserModel

class GiftSender(
    activity: Activity?,
    callback: GiftPlayCallback?,
    model: GiftInfoModel,
    private var liveScene: LiveRoomDelegate?,
    private var roomListener: LiveRoomBasePresenter?
) : BaseGiftSender(activity, callback, model) {
    /**
     * Before the base class flushes the queue, this posts message 1005 with a combined count:
     * queue size times the first entry's count, so 3 entries of count 2 give 6. The message is
     * skipped when the queue is empty or when the first gift targets someone other than the room
     * creator.
     */
    override fun sendPendingGifts() {
        if (giftPlayList.isNotEmpty()) {
            val firstGiftModel = giftPlayList[0]
            val giftCount: Int = giftPlayList.size * firstGiftModel.count
            if (firstGiftModel.toUserId == getToUserId()) {
                roomListener?.sendLiveMessageInternal(1005, giftCount, 0, firstGiftModel)
            }
        }
        super.sendPendingGifts()

    }

    /**
     * The base check decides the result. Only when it passes does this record room counters and
     * send messages 13 and 80, and the base result is returned unchanged.
     */
    override fun sendGiftCheck(giftCount: Int): Boolean {
        val checkResult = super.sendGiftCheck(giftCount)
        if (checkResult) {
            val giftPlayModel = GiftPlayModel()
            giftPlayModel.gift = giftInfo
            giftPlayModel.count = giftCount
            giftPlayModel.fromUser = UserManager2.getCurrentUser()
            giftPlayModel.gift?.let {
                // Heartbeat grows by the gift's starlight times the count, so starlight 10 and
                // count 3 add 30. Watch time below uses the gold value in the same way.
                val gold = it.starlight * giftPlayModel.count
                LiveRoomState.accumulateHeartbeat(gold.toLong())

                val watchTime = it.gold * giftPlayModel.count
                LiveRoomState.addWatchTime(watchTime.toLong())
            }

            roomListener?.sendLiveMessage(13)
            val userInfo = UserInfo.parseFromUserModel(UserManager2.getCurrentUser())
            // Message 80 is sent only when the current user converts to a UserInfo.
            userInfo?.let {
                roomListener?.sendLiveMessageWithData(80, it)
            }
        }
        return checkResult
    }



    @Suppress("NAME_SHADOWING")
    private fun logGiftSend(giftId: Int, count: Int, code: Int, result: String) {
        // Nothing is logged while no live model is set.
        if (LiveRoomState.liveModel == null) return
        @Suppress("NAME_SHADOWING")
        val result = when (code) {
            10900 -> "not_enough_coins"
            else -> result
        }
        mutableMapOf<String, Any?>().apply {
            set("status", if (count > 1) "combo" else "normal")
            set("gift_id", giftId)
            set("code", code)
            set("result", result)
            set("song_id", if (RoomSongManager.getCurrentSong() != null) RoomSongManager.getCurrentSong()!!.id else 0)
            set("follow_state", if (LiveRoomState.liveModel?.isFollow == true) "followed" else "unfollow")
            set("work_type", 1)
            set("live_id", LiveRoomState.liveModel?.live_id.toString())
            // This runs last, so any key that logBypass writes replaces the matching entry above.
            LiveRoomState.logBypass?.fillMap(this)
        }.let { map ->
            AppEventLogger.getInstance().reportEvent("live_room", "send", "gift", "", map)
            FileLog.info("gift", map.toString())
        }
    }

    override fun reportGiftResult(giftId: Int, count: Int, code: Int, reason: String?) {
        // A null reason is logged as an empty string.
        logGiftSend(giftId, count, code, reason ?: "")
    }

    override fun getRoomId(): String {
        return ""
    }

    /**
     * Empty when no PK id is recorded.
     */
    override fun getSessionId(): String {
        return PkManager.instance.startedPkId
    }

    override fun getPageName(): String {
        return "live_entertainment"
    }

    override fun getEventSource(): String {
        return liveScene?.liveScene ?: "live"
    }

    override fun getSourceId(): String {
        return ""
    }

    override fun getSceneType(): Int {
        return 1
    }

    override fun getRechargeFlags(): Int {
        return 1
    }

    override fun getWorkId(): String {
        return LiveRoomState.liveModel?.live_id?.toString() ?: ""
    }

    override fun getToSubUserId(): Long {
        return StringUtils.parseLong(LiveRoomState.liveModel?.creator?.uid)
    }

    override fun getToUser(): BaseUserModel {
        // Looks up the creator in the user info cache by getToUserId and converts the result to a
        // user model.
        return UserInfo.parseFromUserInfo(UserInfoCache.getInstance().getUserInfo(getToUserId()))
    }

    override fun getToUserId(): Long {
        return StringUtils.parseLong(LiveRoomState.liveModel?.creator?.uid)

    }

    override fun getSingingId(): Long {
        return 0
    }

    /**
     * The base release runs first, and then both references are nulled so the sender no longer
     * holds the room delegate or the presenter.
     */
    override fun release() {
        super.release()
        liveScene = null
        roomListener = null
    }
}
