/*
 * Wraps the gateway reply to closing the seat turntable, giving SMGatewayResponse the hooks that
 * parse the raw bytes as a KTVSeatTurntableCloseResponse and return its base.
 */
package com.lorrenia.quasato.online.smgateway.bean.response

import com.google.protobuf.InvalidProtocolBufferException
import com.lorrenia.quasato.online.proto.BaseResponse
import com.lorrenia.quasato.online.proto.KTVSeatTurntableCloseResponse

/**
 * 关闭转盘抽人
 */
class CloseTurntableRes @Throws(InvalidProtocolBufferException::class) constructor(data: ByteArray) :
    SMGatewayResponse<KTVSeatTurntableCloseResponse>(data) {
    @Throws(InvalidProtocolBufferException::class)
    override fun parseData(data: ByteArray): KTVSeatTurntableCloseResponse {
        return KTVSeatTurntableCloseResponse.parseFrom(data)
    }

    override fun getBaseResponse(response: KTVSeatTurntableCloseResponse): BaseResponse {
        return response.base
    }

    /**
     * Nothing is read from the message, so this class keeps no fields of its own.
     */
    @Throws(InvalidProtocolBufferException::class)
    override fun handleResponseData(response: KTVSeatTurntableCloseResponse) {
    }

    /**
     * Adds the message name with empty braces to the superclass text, because there are no fields
     * here to print.
     */
    override fun toString(): String {
        return "${super.toString()}KTVSeatTurntableCloseResponse{}"
    }
}
