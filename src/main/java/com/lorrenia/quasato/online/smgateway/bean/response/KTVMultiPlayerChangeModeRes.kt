/*
 * Decodes the raw bytes of a change-mode reply into its protobuf message and gives that message's
 * BaseResponse part to the SMGatewayResponse class it extends.
 */
package com.lorrenia.quasato.online.smgateway.bean.response

import com.lorrenia.quasato.online.proto.BaseResponse
import com.lorrenia.quasato.online.proto.KTVMultiPlayerChangeModeResponse

class KTVMultiPlayerChangeModeRes(data: ByteArray) : SMGatewayResponse<KTVMultiPlayerChangeModeResponse>(data) {

    override fun getBaseResponse(response: KTVMultiPlayerChangeModeResponse): BaseResponse {
        return response.base
    }

    /**
     * Protobuf parseFrom throws on malformed bytes instead of returning null.
     */
    override fun parseData(data: ByteArray): KTVMultiPlayerChangeModeResponse {
        return KTVMultiPlayerChangeModeResponse.parseFrom(data)
    }

    override fun handleResponseData(response: KTVMultiPlayerChangeModeResponse?) {

    }

}
