package com.lorrenia.livelib.room.pk

import com.lorrenia.livelib.bean.PkNotifyBean
import com.lorrenia.quasato.live.model.LiveUserModel

/**
 * View side of PkManager: every PK notice PkManager handles is forwarded here on the main thread.
 * All methods do nothing by default, so a view overrides only what it shows.
 */
interface PkViewCallback {
    fun onPkPrepare() {}
    fun onPkMatchedView(notifyBean: PkNotifyBean?) {}
    fun onPkPunishView(notifyBean: PkNotifyBean?) {}
    fun onPkDismissView() {}
    fun onPkResultView(notifyBean: PkNotifyBean?) {}
    fun onPkProgressView(notifyBean: PkNotifyBean?) {}
    fun onPkResetView() {}

    /** The PK ended; [notifyBean] is null when it ended on a client error. */
    fun onPkEndView(notifyBean: PkNotifyBean?) {}

    fun onPkUserUpdate(position: Int, user: LiveUserModel?) {}

    /** A gift changed the score: [addGiftStar] given to [receiverUid], new totals of both sides. */
    fun onPkScoreSync(addGiftStar: Long, receiverUid: Long, inviteStars: Long, beinviteStars: Long) {}

    fun onPkRemoteStart(notifyBean: PkNotifyBean) {}
    fun onPkActionBind(action: PkAction) {}
    fun onPkFailed(exception: LivePkException) {}

    /** The round result: winner uid (-1 none), both totals, and whether it is a tie. */
    fun onPkTimerSync(winUid: Long, inviteStars: Long, beinviteStars: Long, isTie: Boolean) {}

    fun onPkPause() {}
    fun onPkRoundOver() {}
    fun onPkCancelled() {}
    fun onPkStopped() {}
    fun onPkTopRankUpdate(notifyBean: PkNotifyBean) {}
    fun onPkTopRankChanged(inviteRank: PkNotifyBean.TopRank, beinviteRank: PkNotifyBean.TopRank, divisionData: String?) {}
}
