/*
 * Reports server time. Before setServerTime it returns the device wall clock. After that it
 * returns elapsedRealtime plus a stored offset. reset returns it to the wall clock.
 */
package com.lorrenia.quasato.online.room

import android.os.SystemClock
import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * 管理服务器系统时间
 *
 */
object ServerClock {
    private var offsetMillis: Long = 0
    private var synced = false
    fun reset() {
        synced = false
        offsetMillis = 0
    }


    /**
     * Retrieves server time
     *
     */
    fun getServerTime(): Long {
            AppMethodBeat.i(119880)
            val serverTime = if (!synced) {
                System.currentTimeMillis()
            } else {
                SystemClock.elapsedRealtime() + offsetMillis
            }
           AppMethodBeat.o(119880)
            return serverTime
    }

    /**
     * sync time with server
     *
     */
     fun setServerTime(serverTime: Long): Long {
         AppMethodBeat.i(119876)
        // Example: server time 1000000 at an elapsedRealtime of 400000 gives an offset of 600000,
        // so 5000 ms later getServerTime returns 1005000.
        offsetMillis =
            serverTime - SystemClock.elapsedRealtime() // independent of changes to the device's wall clock
        synced = true
         AppMethodBeat.o(119876)
        return serverTime
    }

    fun isSynced(): Boolean = synced
}
