/*
 * Decodes the gateway reply to adding a song to a seat. parseData turns the bytes into the
 * protobuf message, and getBaseResponse exposes its shared base part, or null when the message is
 * null.
 */
package com.lorrenia.quasato.online.smgateway.bean.multichat

import com.lorrenia.quasato.online.proto.BaseResponse
import com.lorrenia.quasato.online.proto.KTVSeatAddSongResponse
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse

class SeatAddSongRes(data: ByteArray?) : SMGatewayResponse<KTVSeatAddSongResponse>(data) {

    override fun parseData(bs: ByteArray?): KTVSeatAddSongResponse = KTVSeatAddSongResponse.parseFrom(bs)

    override fun getBaseResponse(response: KTVSeatAddSongResponse?): BaseResponse? = response?.base

    /**
     * Nothing beyond the base part is taken from this reply.
     */
    override fun handleResponseData(response: KTVSeatAddSongResponse?) {

    }
}
