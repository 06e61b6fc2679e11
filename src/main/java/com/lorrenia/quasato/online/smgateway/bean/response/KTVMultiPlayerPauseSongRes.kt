/*
 * Decodes the raw bytes of a pause reply into its protobuf message and returns that message's
 * BaseResponse part for the SMGatewayResponse base class.
 */
package com.lorrenia.quasato.online.smgateway.bean.response

import com.lorrenia.quasato.online.proto.BaseResponse
import com.lorrenia.quasato.online.proto.KTVMultiPlayerPauseResponse

class KTVMultiPlayerPauseSongRes(data: ByteArray) : SMGatewayResponse<KTVMultiPlayerPauseResponse>(data) {

    override fun getBaseResponse(response: KTVMultiPlayerPauseResponse): BaseResponse {
        return response.base
    }

    override fun parseData(data: ByteArray): KTVMultiPlayerPauseResponse {
        return KTVMultiPlayerPauseResponse.parseFrom(data)
    }

    /**
     * Stores no fields from the decoded message.
     */
    override fun handleResponseData(response: KTVMultiPlayerPauseResponse?) {

    }

}
