package com.lorrenia.quasato.online.smgateway.bean.response

import com.lorrenia.quasato.online.proto.BaseResponse
import com.lorrenia.quasato.online.proto.KTVMultiPlayerGetListResponse
import com.lorrenia.quasato.online.smgateway.bean.MultiPlayerInfo
import com.lorrenia.quasato.online.smgateway.bean.MultiPlayerSongInfo

/**
 * Decodes a get-list reply and turns its protobuf content into app-side beans, one MultiPlayerInfo
 * and a list of MultiPlayerSongInfo. Both public fields stay null until handleResponseData runs,
 * and they stay null if that call gets a null message.
 */
class KTVMultiPlayerGetListRes(data: ByteArray) : SMGatewayResponse<KTVMultiPlayerGetListResponse>(data) {

    @JvmField
    var playerInfo: MultiPlayerInfo? = null
    @JvmField
    var songList: List<MultiPlayerSongInfo>? = null

    override fun getBaseResponse(response: KTVMultiPlayerGetListResponse): BaseResponse {
        return response.base
    }

    override fun parseData(data: ByteArray): KTVMultiPlayerGetListResponse {
        return KTVMultiPlayerGetListResponse.parseFrom(data)
    }

    override fun handleResponseData(response: KTVMultiPlayerGetListResponse?) {
        if (response == null) return
        response.playInfo?.let {
            playerInfo = MultiPlayerInfo().parseProto(it)
        }
        // Protobuf returns an empty list for an absent repeated field, so songList becomes an
        // empty list rather than null. The songs keep the order of the proto list.
        response.songListList?.let {
            songList = mutableListOf<MultiPlayerSongInfo>().apply {
                it.forEach {
                    add(MultiPlayerSongInfo().parseProto(it))
                }
            }
        }
    }

}
