/*
 * Decodes the live PK status reply into a GetPkStatusRes built from the whole parsed
 * LivePKStatusResponse, kept in pkStatusRes next to the base response.
 */
package com.lorrenia.quasato.online.smgateway.bean.response

import com.lorrenia.quasato.online.proto.BaseResponse
import com.lorrenia.quasato.online.proto.LivePKStatusResponse

class LivePkStatusRes(data : ByteArray) : SMGatewayResponse<LivePKStatusResponse>(data){
    /**
     * Null until handleResponseData receives a non-null response; a null response leaves any
     * earlier value in place.
     */
    var pkStatusRes : GetPkStatusRes?=null
    override fun parseData(data: ByteArray): LivePKStatusResponse {
        return LivePKStatusResponse.parseFrom(data)
    }

    override fun getBaseResponse(response: LivePKStatusResponse): BaseResponse {
        return response.base
    }

    override fun handleResponseData(response: LivePKStatusResponse?) {
        response?.let{
            pkStatusRes = GetPkStatusRes().parseProto(it)
        }
    }

}
