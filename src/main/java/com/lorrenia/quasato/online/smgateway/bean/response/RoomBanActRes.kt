package com.lorrenia.quasato.online.smgateway.bean.response

import com.google.protobuf.InvalidProtocolBufferException
import com.lorrenia.quasato.online.proto.BaseResponse
import com.lorrenia.quasato.online.proto.RoomMessageBanActResponse

/**
 * 禁言 / 踢人操作的结果
 */
class RoomBanActRes @Throws(InvalidProtocolBufferException::class) constructor(data: ByteArray) :
    SMGatewayResponse<RoomMessageBanActResponse>(data) {
    @Throws(InvalidProtocolBufferException::class)
    override fun parseData(data: ByteArray): RoomMessageBanActResponse {
        return RoomMessageBanActResponse.parseFrom(data)
    }

    override fun getBaseResponse(response: RoomMessageBanActResponse): BaseResponse {
        return response.base
    }

    /**
     * No fields of this reply are copied; only the base result counts.
     */
    @Throws(InvalidProtocolBufferException::class)
    override fun handleResponseData(response: RoomMessageBanActResponse) {
    }
}
