/*
 * Decodes the reply to a KTV seat song update from raw protobuf bytes and exposes its base
 * response through the generic SMGatewayResponse hooks. Each generic override casts the message to
 * KTVSeatUpdateSongResponse and forwards it to a typed protected method. parseData lets any
 * InvalidProtocolBufferException from protobuf parsing pass up to the caller.
 */
package com.lorrenia.quasato.online.smgateway.bean.multichat

import com.google.protobuf.GeneratedMessageLite
import com.google.protobuf.InvalidProtocolBufferException
import com.lorrenia.quasato.online.proto.BaseResponse
import com.lorrenia.quasato.online.proto.KTVSeatUpdateSongResponse
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse

class SeatUpdateSongRes @Throws(InvalidProtocolBufferException::class) constructor(data: ByteArray?) : SMGatewayResponse<GeneratedMessageLite<*, *>>(data) {

    @Throws(InvalidProtocolBufferException::class)
    override fun parseData(bs: ByteArray?): GeneratedMessageLite<*, *> {
        return parseResponse(bs)
    }

    override fun handleResponseData(msg: GeneratedMessageLite<*, *>?) {
        // The nullable cast lets null through, but a message of any other type throws
        // ClassCastException.
        handleResponseData(msg as KTVSeatUpdateSongResponse?)
    }

    override fun getBaseResponse(msg: GeneratedMessageLite<*, *>?): BaseResponse? {
        return getBaseResponse(msg as KTVSeatUpdateSongResponse?)
    }

    @Throws(InvalidProtocolBufferException::class)
    protected fun parseResponse(data: ByteArray?): KTVSeatUpdateSongResponse {
        return KTVSeatUpdateSongResponse.parseFrom(data)
    }

    protected fun handleResponseData(msg: KTVSeatUpdateSongResponse?) {}

    protected fun getBaseResponse(msg: KTVSeatUpdateSongResponse?): BaseResponse? {
        // A null message gives null rather than a default BaseResponse.
        return msg?.base
    }
}
