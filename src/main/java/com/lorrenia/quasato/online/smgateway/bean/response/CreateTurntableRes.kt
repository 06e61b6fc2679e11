/*
 * Wraps the gateway reply to creating the seat turntable, giving SMGatewayResponse the hooks that
 * parse the raw bytes as a KTVSeatTurntableCreateResponse and return its base.
 */
package com.lorrenia.quasato.online.smgateway.bean.response

import com.google.protobuf.InvalidProtocolBufferException
import com.lorrenia.quasato.online.proto.BaseResponse
import com.lorrenia.quasato.online.proto.KTVSeatTurntableCreateResponse

/**
 * 创建转盘抽人
 */
class CreateTurntableRes @Throws(InvalidProtocolBufferException::class) constructor(data: ByteArray) :
    SMGatewayResponse<KTVSeatTurntableCreateResponse>(data) {
    @Throws(InvalidProtocolBufferException::class)
    override fun parseData(data: ByteArray): KTVSeatTurntableCreateResponse {
        return KTVSeatTurntableCreateResponse.parseFrom(data)
    }

    override fun getBaseResponse(response: KTVSeatTurntableCreateResponse): BaseResponse {
        return response.base
    }

    /**
     * Nothing is read from the message, so this class keeps no fields of its own.
     */
    @Throws(InvalidProtocolBufferException::class)
    override fun handleResponseData(response: KTVSeatTurntableCreateResponse) {
    }

    /**
     * Adds the message name with empty braces to the superclass text, because there are no fields
     * here to print.
     */
    override fun toString(): String {
        return "${super.toString()}KTVSeatTurntableCreateResponse{}"
    }
}
