/*
 * Opens a ktv or live room from a status label and decides how to leave any room the user is
 * already in. jumpToRoom checks the three ids and builds the deep link for the type. It then opens
 * the link at once, or force-finishes the current live and opens the link 100 ms later, or asks in
 * a dialog whose confirm button does that same finish-and-delay. The optional callback fires only
 * when the link is actually opened. A click is logged after the branch, with a source derived from
 * the type.
 */
package com.lorrenia.quasato.online.announcement

import android.content.Context
import android.content.DialogInterface
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.router.Router
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.onlinelib.R
import com.lorrenia.quasato.livemodule.state.LiveRoomState
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * ========================================
 *
 *
 * 点击房间状态点击
 * ========================================
 */
object RoomStateLabelHelper {

    interface JumpCallback {
        fun onJumped()
    }

    /**
     * ktv maps to ktv_recommend, and every other type, including null, maps to live_recommend.
     */
    private fun reportRecommendSource(type: String?) {
        val source = when (type) {
            "ktv" -> "ktv_recommend"
            else -> "live_recommend"
        }
        AppEventLogger.getInstance()
                .trackClick(StateManager.getInstance().topPageName, source, StateManager.getInstance().currentSourceName, null)
    }

    /**
     * Only live rooms are asked through the router, and the result is cast to Boolean?, so a null
     * answer gives null; every other type reports false.
     */
    fun isLiveEnded(type: String?, liveId: String?): Boolean? {
        if ("live" == type) {
            Router.call("app", "/isLiveEnd", liveId?.toLongOrNull()).let {
                return it as Boolean?
            }
        } else {
            return false
        }
    }

    fun jumpToRoom(context: Context?,
                   type: String?,
                   liveId: String?,
                   hostUid: String?,
                   source: String?,
                   callback: JumpCallback? = null) {
        // Any missing or empty id stops the method before a link is opened or a click is reported.
        if (type.isNullOrEmpty() || liveId.isNullOrEmpty() || hostUid.isNullOrEmpty()) {
            Logger.verboseTagged("RoomStateLabelHelper", "jump room params error")
            return
        }

        var jumpUrl = ""
        var responseTip = ""
        // Types other than ktv and live keep the empty URL and the empty tip.
        when (type) {
            "ktv" -> {
                responseTip = ResourceUtils.getString(R.string.common_party).lowercase()
                jumpUrl = DeepLinkUtils.getPartyRoomUrl(liveId, source)
            }
            "live" -> {
                jumpUrl = DeepLinkUtils.RouteUrls.getLiveRoomUrl(hostUid, source, liveId)
                responseTip = ResourceUtils.getString(R.string.common_live).lowercase()
            }
        }

        // When control is not allowed, the link opens directly; otherwise only a live room of the
        // same host opens directly, and any other room needs the current one closed first.
        if (LiveRoomState.isControlAllowed()) {
            if ("live" == type && LiveRoomState.isSameHost(hostUid)) {
                // 同一主播的直播间 直接跳转
                LinkRouter.openWithDefault(context, jumpUrl)
                callback?.onJumped()
            } else {
                // context 不可用则不处理
                if (context.isContextAlive) {
                    // In audio-only mode the current live is closed without asking, and the jump
                    // waits 100 ms on the main thread.
                    if (LiveRoomState.audioOnly) {
                        // 先关闭当前直播 再延迟跳转
                        AppRouter.forceFinishLive()
                        AndroidSchedulers.mainThread().scheduleDirect(RoomJumpTask(
                                context, jumpUrl, callback),
                                100L,
                                TimeUnit.MILLISECONDS)
                    } else {
                        // Moderators get different dialog wording, and both versions name the room
                        // type through the lowercased tip; cancel does nothing, so the callback
                        // never fires on that path.
                        DialogUtils.createMessageDialog(context,
                                null,
                                when {
                                    LiveRoomState.moderator -> ResourceUtils.getString(R.string.jump_room_tip_moderator, responseTip)
                                    else -> ResourceUtils.getString(R.string.jump_room_tip, responseTip)
                                },
                                ResourceUtils.getString(com.lorrenia.quasato.general.R.string.confirm),
                                RoomJumpDialogListener(context, jumpUrl, callback),
                                ResourceUtils.getString(com.lorrenia.quasato.general.R.string.cancel),
                                NoOpDialogListener)?.show()
                    }
                }
            }
        } else {
            // 直接跳转
            LinkRouter.openWithDefault(context, jumpUrl)
            callback?.onJumped()
        }

        // Reached by every call that passes the id check, including dead contexts and dialogs the
        // user later cancels.
        reportRecommendSource(type)
    }

    /**
     * Delayed step after the live is closed: opens the link, then notifies the callback.
     */
    private class RoomJumpTask(
            private val context: Context?,
            private val jumpUrl: String,
            private val callback: JumpCallback?) : Runnable {
        override fun run() {
            LinkRouter.openWithDefault(context, jumpUrl)
            callback?.onJumped()
        }
    }

    private class RoomJumpDialogListener(
            private val context: Context?,
            private val jumpUrl: String,
            private val callback: JumpCallback?) : DialogInterface.OnClickListener {
        /**
         * Follows the audio-only path: closes the live first, then opens the link and notifies the
         * callback 100 ms later on the main thread.
         */
        override fun onClick(dialog: DialogInterface?, which: Int) {
            AppRouter.forceFinishLive()
            AndroidSchedulers.mainThread().scheduleDirect({
                LinkRouter.openWithDefault(context, jumpUrl)
                callback?.onJumped()
            },
                    100L,
                    TimeUnit.MILLISECONDS)
        }
    }

    /**
     * Used for the cancel button and ignores the click.
     */
    private object NoOpDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            // no op
        }
    }

    /**
     * Same as jumpToRoom with no callback, so callers need not pass the default parameter.
     */
    fun jumpToRoomWithoutCallback(context: Context?,
                                  type: String?,
                                  liveId: String?,
                                  hostUid: String?,
                                  source: String?) {
        jumpToRoom(context, type, liveId, hostUid, source)
    }
}
