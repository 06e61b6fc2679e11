/*
 * Gateway callback whose success and error handlers both do nothing, so the response, code and
 * message are discarded.
 */
package com.lorrenia.ktvlib.presenter

import com.lorrenia.quasato.online.gateway.callback.GatewayCallback
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse

class EmptyResponseCallback : GatewayCallback<SMGatewayResponse<*>>() {
    override fun onSuccess(t: SMGatewayResponse<*>) {
    }

    override fun onError(code: Int, message: String) {
    }
}
