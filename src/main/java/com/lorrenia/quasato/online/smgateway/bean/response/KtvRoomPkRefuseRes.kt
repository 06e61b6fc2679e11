/*
 * Wraps the reply to refusing a room PK invitation and keeps the applyCount the server returns
 * alongside the base response.
 */
package com.lorrenia.quasato.online.smgateway.bean.response

import com.lorrenia.quasato.online.proto.BaseResponse
import com.lorrenia.quasato.online.proto.KtvRoomPkRefuseResponse

/**
 * 拒绝邀请 响应
 */
class KtvRoomPkRefuseRes(data : ByteArray) : SMGatewayResponse<KtvRoomPkRefuseResponse>(data){
    /**
     * Stays 0 when handleResponseData gets null, so 0 can mean either no count or a zero count.
     */
    var applyCount : Int = 0

    override fun parseData(data: ByteArray): KtvRoomPkRefuseResponse {
        return KtvRoomPkRefuseResponse.parseFrom(data)
    }

    override fun getBaseResponse(response: KtvRoomPkRefuseResponse): BaseResponse {
        return response.base
    }

    override fun handleResponseData(response: KtvRoomPkRefuseResponse?) {
        response?.let {
            applyCount = it.applyCount
        }
    }

}
