/*
 * An RxJava consumer that accepts any gateway response and discards it, so subscribers that need
 * no result can pass it.
 */
package com.lorrenia.ktvlib.fragment

import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse
import io.reactivex.functions.Consumer

internal object ResponseNoOpConsumer : Consumer<SMGatewayResponse<*>> {
    override fun accept(t: SMGatewayResponse<*>) {
    }
}
