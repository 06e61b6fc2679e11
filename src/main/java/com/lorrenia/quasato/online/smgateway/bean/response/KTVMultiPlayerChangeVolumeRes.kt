/*
 * Turns the raw bytes of a change-volume reply into its protobuf message and hands that message's
 * BaseResponse part to the SMGatewayResponse logic it extends.
 */
package com.lorrenia.quasato.online.smgateway.bean.response

import com.lorrenia.quasato.online.proto.BaseResponse
import com.lorrenia.quasato.online.proto.KTVMultiPlayerChangeVolumeResponse

class KTVMultiPlayerChangeVolumeRes(data: ByteArray) : SMGatewayResponse<KTVMultiPlayerChangeVolumeResponse>(data) {

    override fun getBaseResponse(response: KTVMultiPlayerChangeVolumeResponse): BaseResponse {
        return response.base
    }

    override fun parseData(data: ByteArray): KTVMultiPlayerChangeVolumeResponse {
        return KTVMultiPlayerChangeVolumeResponse.parseFrom(data)
    }

    /**
     * Reads no fields beyond the base part, so instances hold no extra state.
     */
    override fun handleResponseData(response: KTVMultiPlayerChangeVolumeResponse?) {

    }

}
