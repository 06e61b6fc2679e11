/*
 * Receives PK lifecycle events from the handlers: invites, matches, round starts and ends, scores
 * and progress, punishment, results, errors and teardown. Most methods are abstract, so every
 * implementer must handle each event; only onPkResetView and onPkTopRank have empty defaults.
 * PkBaseHandler and PkRequestHandler call onPkInvite, onPkScoreUpdate, onPkRoundStart, onPkPunish
 * and onPkRoundEnd.
 */
package com.lorrenia.livelib.room.pk

import com.lorrenia.livelib.bean.PkNotifyBean
import com.lorrenia.quasato.live.model.LiveUserModel
import com.lorrenia.quasato.online.smgateway.bean.response.GetPkStatusRes

interface PkListener {

    fun onPkIdle()

    fun onPkRoundEnd()

    fun onPkCancel()

    fun onPkError(exception: LivePkException)

    fun onPkMatched(notifyBean: PkNotifyBean)

    fun onPkPunish(notifyBean: PkNotifyBean?)

    fun onPkDismiss()

    fun onPkResult(notifyBean: PkNotifyBean)

    fun onPkProgress(notifyBean: PkNotifyBean)

    fun onPkReset()

    fun onPkEnd(notifyBean: PkNotifyBean)

    fun onPkSettle(notifyBean: PkNotifyBean)

    fun onPkRoundStart(notifyBean: PkNotifyBean)

    fun onPkTimeout()

    fun onPkScoreUpdate(notifyBean: PkNotifyBean)

    fun onPkStatusLoaded(status: GetPkStatusRes)

    fun onPkUserJoin(liveId: Long, userId: Long, position: Int, user: LiveUserModel)

    fun onPkInvite(notifyBean: PkNotifyBean)

    fun onPkActionBind(action: PkAction)

    fun onPkClose()

    /** The PK views should return to their idle layout. */
    fun onPkResetView() {}

    /** The top gifters of both sides changed. */
    fun onPkTopRank(data: PkNotifyBean) {}
}
