/*
 * Routes incoming PK notifications by their numeric type to a PkListener. Types 5, 6 and 7 go
 * straight to the invite, score and round-start callbacks. Type 9 goes to the subclass's
 * handlePkMessage, unless both ids are non-empty and it names a different PK than PkManager's
 * current one. Other types are ignored at this level, and release drops the listener so later
 * notifications reach nobody.
 */
package com.lorrenia.livelib.room.pk

import android.text.TextUtils
import com.lorrenia.livelib.bean.PkNotifyBean

abstract class PkBaseHandler(callback: PkListener?) : PkNotifyHandler {

    protected var callback: PkListener? = callback
        private set

    override fun onPkNotify(notifyMsg: PkNotifyBean) {
        when (notifyMsg.type) {
            5 -> {
                callback?.onPkInvite(notifyMsg)
            }

            6 -> {
                callback?.onPkScoreUpdate(notifyMsg)
            }

            7 -> {
                callback?.onPkRoundStart(notifyMsg)
            }

            9 -> {
                // ignore notifications that belong to another PK
                if (
                    !TextUtils.isEmpty(PkManager.instance.getPkId()) &&
                    !TextUtils.isEmpty(notifyMsg.pkId) &&
                    notifyMsg.pkId != PkManager.instance.getPkId()
                ) {
                    return
                }
                handlePkMessage(notifyMsg)
            }
        }
    }

    override fun release() {
        callback = null
    }

    override fun reset() {

    }

    abstract fun handlePkMessage(notifyMsg: PkNotifyBean)

}
