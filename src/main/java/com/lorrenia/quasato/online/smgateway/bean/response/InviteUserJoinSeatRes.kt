/*
 * Wraps the gateway reply to inviting a user onto a seat, giving SMGatewayResponse the hooks that
 * parse the raw bytes as an InviteJoinSeatResponse and return its base.
 */
package com.lorrenia.quasato.online.smgateway.bean.response

import com.google.protobuf.InvalidProtocolBufferException
import com.lorrenia.quasato.online.proto.BaseResponse
import com.lorrenia.quasato.online.proto.InviteJoinSeatResponse

/**
 * 邀请用户上麦
 */
class InviteUserJoinSeatRes @Throws(InvalidProtocolBufferException::class) constructor(data: ByteArray) :
    SMGatewayResponse<InviteJoinSeatResponse>(data) {
    @Throws(InvalidProtocolBufferException::class)
    override fun parseData(data: ByteArray?): InviteJoinSeatResponse {
        return InviteJoinSeatResponse.parseFrom(data)
    }

    override fun getBaseResponse(response: InviteJoinSeatResponse): BaseResponse {
        return response.base
    }

    /**
     * Left empty, so no state is kept from this reply.
     */
    override fun handleResponseData(response: InviteJoinSeatResponse?) {
    }
}
