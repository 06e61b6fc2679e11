/*
 * Wraps the reply to kicking a user from vocal preparation, parsing the bytes as a
 * VocalPrepareKickUserResponse. The generic hooks cast to that type and hand off to typed open
 * methods. Another message type makes the cast throw ClassCastException.
 */
package com.lorrenia.quasato.online.smgateway.bean.vocal

import com.google.protobuf.GeneratedMessageLite
import com.lorrenia.quasato.online.proto.BaseResponse
import com.lorrenia.quasato.online.proto.VocalPrepareKickUserResponse
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse

class VocalPrepareKickUserRes(data: ByteArray) : SMGatewayResponse<GeneratedMessageLite<*, *>>(data) {

    override fun parseData(bs: ByteArray): GeneratedMessageLite<*, *> {
        return parseData_2(bs)
    }

    override fun getBaseResponse(lite: GeneratedMessageLite<*, *>): BaseResponse? {
        return getBaseResponse(lite as VocalPrepareKickUserResponse?)
    }

    override fun handleResponseData(lite: GeneratedMessageLite<*, *>) {
        handleResponseData(lite as VocalPrepareKickUserResponse?)
    }


    protected open fun parseData_2(data: ByteArray): VocalPrepareKickUserResponse {
        return VocalPrepareKickUserResponse.parseFrom(data)
    }

    protected open fun getBaseResponse(response: VocalPrepareKickUserResponse?): BaseResponse? {
        // A null message gives a null base response.
        return response?.base
    }

    /**
     * Empty, so only the base response is kept from this reply.
     */
    protected open fun handleResponseData(response: VocalPrepareKickUserResponse?) {

    }
}
