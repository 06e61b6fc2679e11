/*
 * Handles PK status ticks and a loaded status that may be null, with notify types from
 * PkNotifyTypes.
 */
package com.lorrenia.livelib.room.pk

import com.lorrenia.quasato.online.smgateway.bean.response.GetPkStatusRes

interface PkStatusHandler : PkNotifyHandler {

    fun getStatusUids(): HashSet<Int> {
        return PkNotifyTypes.forStatusHandler()
    }

    fun onStatusTick(pkId: Long)

    fun onStatusLoaded(status: GetPkStatusRes?)
}
