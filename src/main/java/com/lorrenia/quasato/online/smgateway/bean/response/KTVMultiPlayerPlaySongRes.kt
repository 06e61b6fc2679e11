/*
 * Decodes the raw bytes of a play reply into its protobuf message and offers the SMGatewayResponse
 * base class that message's BaseResponse part.
 */
package com.lorrenia.quasato.online.smgateway.bean.response

import com.lorrenia.quasato.online.proto.BaseResponse
import com.lorrenia.quasato.online.proto.KTVMultiPlayerPlayResponse

class KTVMultiPlayerPlaySongRes(data: ByteArray) : SMGatewayResponse<KTVMultiPlayerPlayResponse>(data) {

    override fun getBaseResponse(response: KTVMultiPlayerPlayResponse): BaseResponse {
        return response.base
    }

    override fun parseData(data: ByteArray): KTVMultiPlayerPlayResponse {
        // parseFrom throws on bytes that are not a valid message.
        return KTVMultiPlayerPlayResponse.parseFrom(data)
    }

    override fun handleResponseData(response: KTVMultiPlayerPlayResponse?) {

    }

}
