/*
 * Decodes the gateway reply to a request for a seat's song list and turns the protobuf list into a
 * SeatSongInfo for the app. parseData and getBaseResponse work as in the other seat replies, and
 * handleResponseData fills seatSongInfo from the decoded message.
 */
package com.lorrenia.quasato.online.smgateway.bean.multichat

import com.lorrenia.quasato.online.proto.BaseResponse
import com.lorrenia.quasato.online.proto.KTVSeatGetSongListResponse
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse

class SeatGetSongListRes(data: ByteArray?) : SMGatewayResponse<KTVSeatGetSongListResponse>(data) {

    /**
     * This stays null when the reply is null or has no song item list, and each successful
     * handling replaces it.
     */
    var seatSongInfo: SeatSongInfo? = null

    override fun parseData(bs: ByteArray?): KTVSeatGetSongListResponse
            = KTVSeatGetSongListResponse.parseFrom(bs)

    override fun getBaseResponse(response: KTVSeatGetSongListResponse?): BaseResponse? = response?.base

    override fun handleResponseData(response: KTVSeatGetSongListResponse?) {
        if (response != null && response.hasSongItemList()) {
            val proto = response.songItemList
            val info = SeatSongInfo().apply {
                playWay = proto.playWay
                // Each protobuf item becomes a new SeatSongItem in server order, so an empty item
                // list gives an empty list rather than null.
                seatSongItems = proto.itemList.map {
                    SeatSongItem().parseProto(it)
                }
            }
            seatSongInfo = info
        }
    }
}
