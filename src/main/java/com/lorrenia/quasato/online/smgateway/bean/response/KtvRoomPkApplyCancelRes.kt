/*
 * Wraps the reply to cancelling a room PK application: the bytes are parsed with the generated
 * protobuf parseFrom, which throws on malformed input, and only the base response is surfaced.
 */
package com.lorrenia.quasato.online.smgateway.bean.response

import com.lorrenia.quasato.online.proto.BaseResponse
import com.lorrenia.quasato.online.proto.KtvRoomPkApplyCancelResponse

/**
 * 申请取消 响应
 */
class KtvRoomPkApplyCancelRes(data : ByteArray) : SMGatewayResponse<KtvRoomPkApplyCancelResponse>(data){
    override fun parseData(data: ByteArray): KtvRoomPkApplyCancelResponse {
        return KtvRoomPkApplyCancelResponse.parseFrom(data)
    }

    override fun getBaseResponse(response: KtvRoomPkApplyCancelResponse): BaseResponse {
        return response.base
    }

    override fun handleResponseData(response: KtvRoomPkApplyCancelResponse?) {

    }

}
