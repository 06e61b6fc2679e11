package com.lorrenia.quasato.online.smgateway.bean.response

import com.google.protobuf.InvalidProtocolBufferException
import com.lorrenia.quasato.online.proto.BaseResponse
import com.lorrenia.quasato.online.proto.KTVAgreeApplySeatResponse

/**
 * 拒绝上麦申请; the refusal travels as an agree-seat request, so its answer is the agree-seat response
 */
class RefuseApplyJoinSeatRes @Throws(InvalidProtocolBufferException::class) constructor(data: ByteArray) :
    SMGatewayResponse<KTVAgreeApplySeatResponse>(data) {
    @Throws(InvalidProtocolBufferException::class)
    override fun parseData(data: ByteArray): KTVAgreeApplySeatResponse {
        return KTVAgreeApplySeatResponse.parseFrom(data)
    }

    override fun getBaseResponse(response: KTVAgreeApplySeatResponse): BaseResponse {
        return response.base
    }

    /**
     * No fields of this reply are copied; only the base result counts.
     */
    @Throws(InvalidProtocolBufferException::class)
    override fun handleResponseData(response: KTVAgreeApplySeatResponse) {
    }
}
