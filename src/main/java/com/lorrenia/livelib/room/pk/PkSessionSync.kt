package com.lorrenia.livelib.room.pk

import com.lorrenia.quasato.live.model.LiveUserModel

interface PkSessionSync : PkRequester {

    /**
     * The default set comes from PkNotifyTypes.forSessionSync; implementers may override it.
     */
    fun getSyncedUids(): HashSet<Int> {
        return PkNotifyTypes.forSessionSync()
    }

    /** The live id whose gift combo ended the PK, or 0. */
    var comboEnd: Long

    fun onSyncStart(pkId: Long)

    fun onSyncUpdate(pkId: Long, oppSid: Long, pkStartTime: Long, autoContinueRv: Long, pkRound: Int, user: LiveUserModel)

}
