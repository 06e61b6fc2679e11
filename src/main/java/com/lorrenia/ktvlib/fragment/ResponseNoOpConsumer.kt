package com.lorrenia.ktvlib.fragment

import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse
import i.b.c0.d

/**
 * Accepts any gateway response and discards it.
 */
internal object ResponseNoOpConsumer : d<SMGatewayResponse<*>> {
    override fun accept(t: SMGatewayResponse<*>) {
    }
}
