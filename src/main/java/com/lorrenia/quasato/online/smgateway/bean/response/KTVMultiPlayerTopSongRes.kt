/*
 * Decodes the raw bytes of a top-song reply into its protobuf message and gives that message's
 * BaseResponse part to the SMGatewayResponse base class.
 */
package com.lorrenia.quasato.online.smgateway.bean.response

import com.lorrenia.quasato.online.proto.BaseResponse
import com.lorrenia.quasato.online.proto.KTVMultiPlayerTopResponse

class KTVMultiPlayerTopSongRes(data: ByteArray) : SMGatewayResponse<KTVMultiPlayerTopResponse>(data) {

    override fun getBaseResponse(response: KTVMultiPlayerTopResponse): BaseResponse {
        return response.base
    }

    override fun parseData(data: ByteArray): KTVMultiPlayerTopResponse {
        return KTVMultiPlayerTopResponse.parseFrom(data)
    }

    /**
     * Adds nothing beyond the base part.
     */
    override fun handleResponseData(response: KTVMultiPlayerTopResponse?) {

    }

}
