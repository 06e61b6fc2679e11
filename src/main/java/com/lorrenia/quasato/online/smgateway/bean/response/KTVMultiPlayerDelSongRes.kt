/*
 * Decodes the raw bytes of a delete-song reply into its protobuf message and supplies that
 * message's BaseResponse part to the SMGatewayResponse base class.
 */
package com.lorrenia.quasato.online.smgateway.bean.response

import com.lorrenia.quasato.online.proto.BaseResponse
import com.lorrenia.quasato.online.proto.KTVMultiPlayerDelResponse

class KTVMultiPlayerDelSongRes(data: ByteArray) : SMGatewayResponse<KTVMultiPlayerDelResponse>(data) {

    /**
     * Protobuf getters never return null; an unset base yields a default instance.
     */
    override fun getBaseResponse(response: KTVMultiPlayerDelResponse): BaseResponse {
        return response.base
    }

    override fun parseData(data: ByteArray): KTVMultiPlayerDelResponse {
        return KTVMultiPlayerDelResponse.parseFrom(data)
    }

    override fun handleResponseData(response: KTVMultiPlayerDelResponse?) {

    }

}
