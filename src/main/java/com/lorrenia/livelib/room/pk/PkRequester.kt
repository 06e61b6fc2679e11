package com.lorrenia.livelib.room.pk

import com.jalbetec.listener.PkCallback

/**
 * Sends PK commands and also handles incoming PK notifications, through PkNotifyHandler.
 */
interface PkRequester : PkNotifyHandler {

    fun acceptPk(pkId: String, guestUid: Long, guestSid: Long)

    fun endRound(pkId: String, guestUid: Long, guestSid: Long)

    /**
     * Null when no streamer is available.
     */
    fun getPkStateListener(): PkCallback?

    fun confirmPk(pkId: String)

    fun endPk(pkId: String, guestUid: Long, guestSid: Long)

    /** Re-sends the start of the current PK (after a reconnect). */
    fun syncPk(pkId: String)

    /** Withdraws this side from the PK, with this side's room and user ids. */
    fun cancelPk(pkId: String, liveId: Long, userId: Long)

}
