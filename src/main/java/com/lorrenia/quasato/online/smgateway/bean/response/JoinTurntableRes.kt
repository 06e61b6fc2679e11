/*
 * Wraps the gateway reply to joining the seat turntable, giving SMGatewayResponse the hooks that
 * parse the raw bytes as a KTVSeatTurntableJoinResponse and return its base.
 */
package com.lorrenia.quasato.online.smgateway.bean.response

import com.google.protobuf.InvalidProtocolBufferException
import com.lorrenia.quasato.online.proto.BaseResponse
import com.lorrenia.quasato.online.proto.KTVSeatTurntableJoinResponse

/**
 * 参加转盘抽人
 */
class JoinTurntableRes @Throws(InvalidProtocolBufferException::class) constructor(data: ByteArray) :
    SMGatewayResponse<KTVSeatTurntableJoinResponse>(data) {
    @Throws(InvalidProtocolBufferException::class)
    override fun parseData(data: ByteArray): KTVSeatTurntableJoinResponse {
        return KTVSeatTurntableJoinResponse.parseFrom(data)
    }

    override fun getBaseResponse(response: KTVSeatTurntableJoinResponse): BaseResponse {
        return response.base
    }

    /**
     * Nothing is read from the message, so this class keeps no fields of its own.
     */
    @Throws(InvalidProtocolBufferException::class)
    override fun handleResponseData(response: KTVSeatTurntableJoinResponse) {
    }

    /**
     * Adds the message name with empty braces to the superclass text, because there are no fields
     * here to print.
     */
    override fun toString(): String {
        return "${super.toString()}KTVSeatTurntableJoinResponse{}"
    }
}
