/*
 * Wraps the reply to sending or accepting a room PK invitation; it parses the bytes and exposes
 * only the base response.
 */
package com.lorrenia.quasato.online.smgateway.bean.response

import com.lorrenia.quasato.online.proto.BaseResponse
import com.lorrenia.quasato.online.proto.KtvRoomPkAcceptResponse

/**
 * 发起邀请 or 接受邀请 响应
 */
class KtvRoomPkAcceptRes(data : ByteArray) : SMGatewayResponse<KtvRoomPkAcceptResponse>(data){
    override fun parseData(data: ByteArray): KtvRoomPkAcceptResponse {
        return KtvRoomPkAcceptResponse.parseFrom(data)
    }

    override fun getBaseResponse(response: KtvRoomPkAcceptResponse): BaseResponse {
        return response.base
    }

    /**
     * Keeps nothing from the reply, so the object holds only what the base class keeps.
     */
    override fun handleResponseData(response: KtvRoomPkAcceptResponse?) {

    }

}
