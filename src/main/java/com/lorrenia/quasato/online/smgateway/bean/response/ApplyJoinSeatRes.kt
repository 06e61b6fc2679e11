/*
 * Wraps the gateway reply to a seat application, giving SMGatewayResponse the hooks that parse the
 * raw bytes as a KTVApplySeatResponse and return its base.
 */
package com.lorrenia.quasato.online.smgateway.bean.response

import com.google.protobuf.InvalidProtocolBufferException
import com.lorrenia.quasato.online.proto.BaseResponse
import com.lorrenia.quasato.online.proto.KTVApplySeatResponse

/**
 * 申请上麦
 */
class ApplyJoinSeatRes @Throws(InvalidProtocolBufferException::class) constructor(data: ByteArray) :
    SMGatewayResponse<KTVApplySeatResponse>(data) {
    @Throws(InvalidProtocolBufferException::class)
    override fun parseData(data: ByteArray): KTVApplySeatResponse {
        return KTVApplySeatResponse.parseFrom(data)
    }

    override fun getBaseResponse(response: KTVApplySeatResponse): BaseResponse {
        return response.base
    }

    /**
     * Left empty, so no state is kept from this reply beyond what the superclass holds.
     */
    @Throws(InvalidProtocolBufferException::class)
    override fun handleResponseData(response: KTVApplySeatResponse) {
    }
}
