/*
 * Wraps the gateway reply to starting the seat turntable, giving SMGatewayResponse the hooks that
 * parse the raw bytes as a KTVSeatTurntableBeginResponse and return its base.
 */
package com.lorrenia.quasato.online.smgateway.bean.response

import com.google.protobuf.InvalidProtocolBufferException
import com.lorrenia.quasato.online.proto.BaseResponse
import com.lorrenia.quasato.online.proto.KTVSeatTurntableBeginResponse

/**
 * 开始转盘抽人
 */
class BeginTurntableRes @Throws(InvalidProtocolBufferException::class) constructor(data: ByteArray) :
    SMGatewayResponse<KTVSeatTurntableBeginResponse>(data) {
    @Throws(InvalidProtocolBufferException::class)
    override fun parseData(data: ByteArray): KTVSeatTurntableBeginResponse {
        return KTVSeatTurntableBeginResponse.parseFrom(data)
    }

    override fun getBaseResponse(response: KTVSeatTurntableBeginResponse): BaseResponse {
        return response.base
    }

    /**
     * Nothing is read from the message, so this class keeps no fields of its own.
     */
    @Throws(InvalidProtocolBufferException::class)
    override fun handleResponseData(response: KTVSeatTurntableBeginResponse) {
    }

    /**
     * Adds the message name with empty braces to the superclass text, because there are no fields
     * here to print.
     */
    override fun toString(): String {
        return "${super.toString()}KTVSeatTurntableBeginResponse{}"
    }
}
