/*
 * Decodes the raw bytes of an error reply into its protobuf message and passes that message's
 * BaseResponse part to the SMGatewayResponse base class; no other field is kept.
 */
package com.lorrenia.quasato.online.smgateway.bean.response

import com.lorrenia.quasato.online.proto.BaseResponse
import com.lorrenia.quasato.online.proto.KTVMultiPlayerErrorResponse

class KTVMultiPlayerErrorRes(data: ByteArray) : SMGatewayResponse<KTVMultiPlayerErrorResponse>(data) {

    override fun getBaseResponse(response: KTVMultiPlayerErrorResponse): BaseResponse {
        return response.base
    }

    override fun parseData(data: ByteArray): KTVMultiPlayerErrorResponse {
        return KTVMultiPlayerErrorResponse.parseFrom(data)
    }

    override fun handleResponseData(response: KTVMultiPlayerErrorResponse?) {

    }

}
