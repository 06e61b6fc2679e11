/*
 * Wraps the gateway reply to cancelling a seat application, giving SMGatewayResponse the hooks
 * that parse the raw bytes as a KTVCancelApplySeatResponse and return its base.
 */
package com.lorrenia.quasato.online.smgateway.bean.response

import com.google.protobuf.InvalidProtocolBufferException
import com.lorrenia.quasato.online.proto.BaseResponse
import com.lorrenia.quasato.online.proto.KTVCancelApplySeatResponse

/**
 * 取消麦上申请
 */
class CancelApplyJoinSeatRes @Throws(InvalidProtocolBufferException::class) constructor(data: ByteArray) :
    SMGatewayResponse<KTVCancelApplySeatResponse>(data) {
    /**
     * Parsing fails with InvalidProtocolBufferException when the bytes do not form this message.
     */
    @Throws(InvalidProtocolBufferException::class)
    override fun parseData(data: ByteArray): KTVCancelApplySeatResponse {
        return KTVCancelApplySeatResponse.parseFrom(data)
    }

    override fun getBaseResponse(response: KTVCancelApplySeatResponse): BaseResponse {
        return response.base
    }

    /**
     * Left empty, so no state is kept from this reply.
     */
    @Throws(InvalidProtocolBufferException::class)
    override fun handleResponseData(response: KTVCancelApplySeatResponse) {
    }
}
