/*
 * Decodes the room PK status query reply; the whole parsed message, not just a sub-field, is
 * handed to KtvRoomPkStatus.parseProto and the result is kept in roomPkStatus.
 */
package com.lorrenia.quasato.online.smgateway.bean.response

import com.lorrenia.quasato.online.proto.BaseResponse
import com.lorrenia.quasato.online.proto.KtvRoomPkStatusResponse
import com.lorrenia.quasato.online.smgateway.bean.roompk.KtvRoomPkStatus

/**
 * PK状态查询
 */
class KtvRoomPkStatusRes(data : ByteArray) : SMGatewayResponse<KtvRoomPkStatusResponse>(data){
    /**
     * Null until a non-null response reaches handleResponseData.
     */
    var roomPkStatus :KtvRoomPkStatus?=null

    override fun parseData(data: ByteArray): KtvRoomPkStatusResponse {
        return KtvRoomPkStatusResponse.parseFrom(data)
    }

    override fun getBaseResponse(response: KtvRoomPkStatusResponse): BaseResponse {
        return response.base
    }

    override fun handleResponseData(response: KtvRoomPkStatusResponse?) {
        response?.let {
            roomPkStatus = KtvRoomPkStatus().parseProto(it)
        }
    }

}
