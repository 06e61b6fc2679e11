/*
 * Decodes the gateway reply to removing a song from a seat. parseData builds the protobuf message
 * from bytes, and getBaseResponse returns its base part, or null for a null message.
 */
package com.lorrenia.quasato.online.smgateway.bean.multichat

import com.lorrenia.quasato.online.proto.BaseResponse
import com.lorrenia.quasato.online.proto.KTVSeatDelSongResponse
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse

class SeatDelSongRes(data: ByteArray?) : SMGatewayResponse<KTVSeatDelSongResponse>(data) {

    override fun parseData(bs: ByteArray?): KTVSeatDelSongResponse = KTVSeatDelSongResponse.parseFrom(bs)

    override fun getBaseResponse(response: KTVSeatDelSongResponse?): BaseResponse? = response?.base

    /**
     * This reply keeps nothing besides its base part.
     */
    override fun handleResponseData(response: KTVSeatDelSongResponse?) {

    }
}
