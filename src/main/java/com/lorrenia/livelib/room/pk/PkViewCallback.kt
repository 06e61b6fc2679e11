package com.lorrenia.livelib.room.pk

import com.lorrenia.livelib.bean.PkNotifyBean
import com.lorrenia.quasato.live.model.LiveUserModel

/**
 * View-side counterpart of PkListener; most methods take the same PkNotifyBean the listener
 * received.
 */
interface PkViewCallback {
    fun onPkPrepare()
    fun onPkMatchedView(notifyBean: PkNotifyBean)

    fun onPkPunishView(notifyBean: PkNotifyBean)

    fun onPkDismissView()

    fun onPkResultView(notifyBean: PkNotifyBean)

    fun onPkProgressView(notifyBean: PkNotifyBean)

    fun onPkResetView()

    /**
     * notifyBean defaults to null, so the view can be ended without a notification.
     */
    fun onPkEnd(notifyBean: PkNotifyBean? = null)

    fun onPkUserUpdate(position: Int, user: LiveUserModel)

    fun onPkScoreSync(liveId: Long, userId: Long, guestId: Long, score: Long)

    fun onPkRemoteStart(notifyBean: PkNotifyBean)

    fun onPkActionBind(action: PkAction)

    fun onPkError(exception: LivePkException)

    fun onPkTimerSync(liveId: Long, userId: Long, guestId: Long, isGuestHost: Boolean)

    fun onPkPause()

    fun onPkRoundOver()

    fun onPkCancelled()

    fun onPkTopRankChanged(guestRank: PkNotifyBean.TopRank, hostRank: PkNotifyBean.TopRank, pkId: String)

}
