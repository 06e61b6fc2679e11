/*
 * Wraps the reply to sending a room PK application; the bytes are parsed into
 * KtvRoomPkApplyResponse and its base field is returned for the base class.
 */
package com.lorrenia.quasato.online.smgateway.bean.response

import com.lorrenia.quasato.online.proto.BaseResponse
import com.lorrenia.quasato.online.proto.KtvRoomPkApplyResponse

/**
 * 发起申请 响应
 */
class KtvRoomPkApplyRes(data : ByteArray) : SMGatewayResponse<KtvRoomPkApplyResponse>(data){
    override fun parseData(data: ByteArray): KtvRoomPkApplyResponse {
        return KtvRoomPkApplyResponse.parseFrom(data)
    }

    override fun getBaseResponse(response: KtvRoomPkApplyResponse): BaseResponse {
        return response.base
    }

    /**
     * Nothing is copied out of the reply.
     */
    override fun handleResponseData(response: KtvRoomPkApplyResponse?) {

    }


}
