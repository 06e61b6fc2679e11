/*
 * Asks the room gateway session for the server time and writes any non-zero reply into
 * ServerClock. The request is asynchronous, so ServerClock changes only when the callback
 * succeeds.
 */
package com.lorrenia.livelib.utils

import com.lorrenia.livelib.room.gateway.RoomSessionHolder
import com.lorrenia.quasato.online.gateway.callback.GatewayCallback
import com.lorrenia.quasato.online.room.ServerClock
import com.lorrenia.quasato.online.smgateway.bean.response.SyncServerTimeRes

/**
 * Syncs ServerClock with the time reported by the gateway.
 */
object ServerTimeSync {

    @JvmStatic
    fun syncServerTime() {
        // With no session, nothing is sent. Errors are dropped, which leaves ServerClock
        // unchanged.
        RoomSessionHolder.session?.getServerTime(object : GatewayCallback<SyncServerTimeRes>() {
            override fun onSuccess(result: SyncServerTimeRes) {
                applyServerTime(result)
            }
            override fun onError(code: Int, msg: String) {
            }
        })
    }

    private fun applyServerTime(res: SyncServerTimeRes) {
        val time = res.currentTimeMillis
        // Zero is treated as no time reported and is not applied.
        if (0L != time) {
            ServerClock.setServerTime(time)
        }
    }
}
