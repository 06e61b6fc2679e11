/*
 * Decodes the gateway reply to playing a song on a seat. parseData builds the protobuf message
 * from bytes, and getBaseResponse returns its base part, or null for a null message.
 */
package com.lorrenia.quasato.online.smgateway.bean.multichat

import com.lorrenia.quasato.online.proto.BaseResponse
import com.lorrenia.quasato.online.proto.KTVSeatPlaySongResponse
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse

class SeatPlaySongRes(data: ByteArray?) : SMGatewayResponse<KTVSeatPlaySongResponse>(data) {

    override fun parseData(bs: ByteArray?): KTVSeatPlaySongResponse = KTVSeatPlaySongResponse.parseFrom(bs)

    override fun getBaseResponse(response: KTVSeatPlaySongResponse?): BaseResponse? = response?.base

    /**
     * Nothing but the base part is used from this reply.
     */
    override fun handleResponseData(response: KTVSeatPlaySongResponse?) {

    }
}
