/*
 * Wraps the server's reply to a vocal-game prepare-start request. parseData decodes the raw bytes
 * as a VocalPrepareStartGameResponse protobuf, and getBaseResponse returns that message's base
 * field; handleResponseData has an empty body.
 */
package com.lorrenia.quasato.online.smgateway.bean.vocal

import com.google.protobuf.InvalidProtocolBufferException
import com.lorrenia.quasato.online.proto.BaseResponse
import com.lorrenia.quasato.online.proto.VocalPrepareStartGameResponse
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse

class VocalPrepareStartGameRes @Throws(InvalidProtocolBufferException::class) constructor(data: ByteArray?) : SMGatewayResponse<VocalPrepareStartGameResponse>(data) {

    @Throws(InvalidProtocolBufferException::class)
    override fun parseData(data: ByteArray?): VocalPrepareStartGameResponse =
            VocalPrepareStartGameResponse.parseFrom(data)

    override fun handleResponseData(data: VocalPrepareStartGameResponse?) {

    }

    /**
     * Returns null when data is null, otherwise the parsed message's base.
     */
    override fun getBaseResponse(data: VocalPrepareStartGameResponse?): BaseResponse? {
        return data?.base
    }
}
