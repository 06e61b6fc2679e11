/*
 * Wraps the reply to giving up in a room PK; only the parsed base response is exposed, and
 * handleResponseData keeps no fields from the message.
 */
package com.lorrenia.quasato.online.smgateway.bean.response

import com.lorrenia.quasato.online.proto.BaseResponse
import com.lorrenia.quasato.online.proto.KtvRoomPkGiveUpResponse

/**
 * 放弃连任 响应
 */
class KtvRoomPkGiveUpRes(data : ByteArray) : SMGatewayResponse<KtvRoomPkGiveUpResponse>(data){
    override fun parseData(data: ByteArray): KtvRoomPkGiveUpResponse {
        return KtvRoomPkGiveUpResponse.parseFrom(data)
    }

    override fun getBaseResponse(response: KtvRoomPkGiveUpResponse): BaseResponse {
        return response.base
    }

    override fun handleResponseData(response: KtvRoomPkGiveUpResponse?) {

    }


}
