/*
 * Wraps the reply to cancelling a vocal match: the bytes are parsed as a
 * VocalPrepareCancelMatchResponse and its base block is exposed. The three overrides of the
 * generic SMGatewayResponse hooks only cast the message to that concrete type and forward to typed
 * open methods. Passing a different message type makes the cast throw ClassCastException.
 */
package com.lorrenia.quasato.online.smgateway.bean.vocal

import com.google.protobuf.GeneratedMessageLite
import com.lorrenia.quasato.online.proto.BaseResponse
import com.lorrenia.quasato.online.proto.VocalPrepareCancelMatchResponse
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse

class VocalMatchCancelRes(data: ByteArray) : SMGatewayResponse<GeneratedMessageLite<*, *>>(data) {

    override fun parseData(bs: ByteArray): GeneratedMessageLite<*, *> {
        return parseData_2(bs)
    }

    override fun getBaseResponse(lite: GeneratedMessageLite<*, *>): BaseResponse? {
        return getBaseResponse(lite as VocalPrepareCancelMatchResponse?)
    }

    override fun handleResponseData(lite: GeneratedMessageLite<*, *>) {
        handleResponseData(lite as VocalPrepareCancelMatchResponse?)
    }

    protected open fun parseData_2(data: ByteArray): VocalPrepareCancelMatchResponse {
        return VocalPrepareCancelMatchResponse.parseFrom(data)
    }

    protected open fun getBaseResponse(response: VocalPrepareCancelMatchResponse?): BaseResponse? {
        // A null message gives a null base response.
        return response?.base
    }

    /**
     * Nothing is extracted here, so only the base response is kept from this reply.
     */
    protected open fun handleResponseData(response: VocalPrepareCancelMatchResponse?) {

    }
}
