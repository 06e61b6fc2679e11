/*
 * Wraps the gateway reply to agreeing to a seat application, giving SMGatewayResponse the hooks
 * that parse the raw bytes as a KTVAgreeApplySeatResponse and return its base.
 */
package com.lorrenia.quasato.online.smgateway.bean.response

import com.google.protobuf.InvalidProtocolBufferException
import com.lorrenia.quasato.online.proto.BaseResponse
import com.lorrenia.quasato.online.proto.KTVAgreeApplySeatResponse

/**
 * 同意申请上麦
 */
class AgreeApplyJoinSeatRes @Throws(InvalidProtocolBufferException::class) constructor(data: ByteArray) :
    SMGatewayResponse<KTVAgreeApplySeatResponse>(data) {
    @Throws(InvalidProtocolBufferException::class)
    override fun parseData(data: ByteArray): KTVAgreeApplySeatResponse {
        // Throws InvalidProtocolBufferException when the bytes are not a valid message of this
        // type.
        return KTVAgreeApplySeatResponse.parseFrom(data)
    }

    override fun getBaseResponse(response: KTVAgreeApplySeatResponse): BaseResponse {
        return response.base
    }

    @Throws(InvalidProtocolBufferException::class)
    override fun handleResponseData(response: KTVAgreeApplySeatResponse) {
    }
}
