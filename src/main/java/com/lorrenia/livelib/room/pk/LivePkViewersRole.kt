/*
 * Handles the audience side of a PK. It polls PK status through the room session and forwards
 * status, match, punish, end and error events to the inherited callback. onStatusTick and its
 * gateway callback share retryCount, which counts consecutive failures and is cleared on every
 * success.
 */
package com.lorrenia.livelib.room.pk

import app.filelog.FileLog
import com.lorrenia.framework.utils.Logger
import com.lorrenia.livelib.bean.PkNotifyBean
import com.lorrenia.livelib.room.gateway.RoomSessionHolder
import com.lorrenia.quasato.online.gateway.callback.GatewayCallback
import com.lorrenia.quasato.online.smgateway.bean.response.GetPkStatusRes
import com.lorrenia.quasato.online.smgateway.bean.response.LivePkStatusRes
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse

class LivePkViewersRole(listener: PkListener) : PkBaseHandler(listener), PkStatusHandler {
    private var retryCount = 0
    private val maxRetryCount: Int = 3

    override fun onStatusTick(liveId: Long) {
        RoomSessionHolder.session?.requestPkStatus(liveId, object : GatewayCallback<SMGatewayResponse<*>>() {
            // With maxRetryCount 3, the first two failures retry at once and the third calls
            // onPkReset. The count is not cleared there, so any later failure resets again without
            // retrying.
            override fun onError(code: Int, msg: String) {
                // retry a limited number of times before resetting
                retryCount++
                if (retryCount < maxRetryCount) {
                    onStatusTick(liveId)
                } else {
                    callback?.onPkReset()
                }
            }

            override fun onSuccess(response: SMGatewayResponse<*>) {
                onPkStatusResponse(response as LivePkStatusRes)
            }

            fun onPkStatusResponse(res: LivePkStatusRes?) {
                if (res != null) {
                    res.pkStatusRes?.let {
                        onStatusLoaded(it)
                    }
                }
                // Runs on every success, even when the body or pkStatusRes is null, so the failure
                // streak starts over.
                retryCount = 0
            }
        })
    }

    override fun onStatusLoaded(res: GetPkStatusRes?) {
        Logger.verboseTagged("LivePkStatus", res?.toString())
        res?.let {
            callback?.onPkStatusLoaded(it)
        }
    }

    override fun onPkNotify(bean: PkNotifyBean) {
        super.onPkNotify(bean)
        when (bean.type) {
            // Type 4 raises onPkMatched and then onPkPunish with the same bean.
            4 -> {
                callback?.onPkMatched(bean)
                callback?.onPkPunish(bean)
            }
            8 -> {
                callback?.onPkEnd(bean)
            }
        }
    }

    override fun handlePkMessage(bean: PkNotifyBean) {
        FileLog.info("live_pk", "LivePKViewersRole onException: " + bean.toString())
        // Only the error code is wrapped and passed on; no stream is stopped here.
        callback?.onPkError(LivePkException(bean.errorCode))
    }
}
