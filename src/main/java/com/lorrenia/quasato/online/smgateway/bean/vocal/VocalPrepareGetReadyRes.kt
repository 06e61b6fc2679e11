/*
 * Wraps the reply to the get-ready step of vocal preparation by parsing the bytes as a
 * VocalPrepareGetReadyResponse. The generic hooks cast to that type and delegate to typed open
 * methods. Any other message type makes the cast throw ClassCastException.
 */
package com.lorrenia.quasato.online.smgateway.bean.vocal

import com.google.protobuf.GeneratedMessageLite
import com.lorrenia.quasato.online.proto.BaseResponse
import com.lorrenia.quasato.online.proto.VocalPrepareGetReadyResponse
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse

class VocalPrepareGetReadyRes(data: ByteArray) : SMGatewayResponse<GeneratedMessageLite<*, *>>(data) {

    override fun parseData(bs: ByteArray): GeneratedMessageLite<*, *> {
        return parseData_2(bs)
    }

    override fun getBaseResponse(lite: GeneratedMessageLite<*, *>): BaseResponse? {
        return getBaseResponse(lite as VocalPrepareGetReadyResponse?)
    }

    override fun handleResponseData(lite: GeneratedMessageLite<*, *>) {
        handleResponseData(lite as VocalPrepareGetReadyResponse?)
    }

    protected open fun parseData_2(data: ByteArray): VocalPrepareGetReadyResponse {
        return VocalPrepareGetReadyResponse.parseFrom(data)
    }

    protected open fun getBaseResponse(response: VocalPrepareGetReadyResponse?): BaseResponse? {
        // Returns null when the message is null.
        return response?.base
    }

    /**
     * Empty, so nothing beyond the base response is kept from this reply.
     */
    protected open fun handleResponseData(response: VocalPrepareGetReadyResponse?) {

    }
}
