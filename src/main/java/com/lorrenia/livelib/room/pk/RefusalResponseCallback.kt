/*
 * Logs the gateway's reply to a refused PK invite: on success the response is cast to CommonRes
 * and its retCode is logged, while on error only the numeric code is logged. Nothing is retried or
 * passed back to the caller.
 */
package com.lorrenia.livelib.room.pk

import com.lorrenia.framework.utils.Logger
import com.lorrenia.quasato.online.gateway.callback.GatewayCallback
import com.lorrenia.quasato.online.smgateway.bean.response.CommonRes
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse

/** Logs the server's answer to a refused PK invite. */
class RefusalResponseCallback internal constructor() : GatewayCallback<SMGatewayResponse<*>>() {
    override fun onSuccess(baseRes: SMGatewayResponse<*>?) {
        onRefusalResponse(baseRes as CommonRes?)
    }

    fun onRefusalResponse(baseRes: CommonRes?) {
        // A null response logs the text "null" here.
        Logger.verboseTagged(
            "send_pk_refusal_response",
            baseRes?.retCode.toString()
        )
    }

    override fun onError(code: Int, message: String?) {
        Logger.verboseTagged(
            "send_pk_refusal_response_error",
            code.toString()
        )
    }
}
