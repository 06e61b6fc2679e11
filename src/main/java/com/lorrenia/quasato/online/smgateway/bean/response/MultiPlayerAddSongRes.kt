/*
 * Decodes the reply to adding a song in multiplayer KTV: the bytes become a
 * KTVMultiPlayerAddResponse, its base goes to the base class, and its song becomes a
 * MultiPlayerSongInfo.
 */
package com.lorrenia.quasato.online.smgateway.bean.response

import com.lorrenia.quasato.online.proto.BaseResponse
import com.lorrenia.quasato.online.proto.KTVMultiPlayerAddResponse
import com.lorrenia.quasato.online.smgateway.bean.MultiPlayerSongInfo

class MultiPlayerAddSongRes(data : ByteArray) : SMGatewayResponse<KTVMultiPlayerAddResponse>(data){
    var song: MultiPlayerSongInfo? = null
    override fun parseData(data: ByteArray): KTVMultiPlayerAddResponse {
        return KTVMultiPlayerAddResponse.parseFrom(data)
    }

    override fun getBaseResponse(response: KTVMultiPlayerAddResponse): BaseResponse {
       return response.base
    }

    override fun handleResponseData(response: KTVMultiPlayerAddResponse?) {
        response?.let {
            // The inner it is the song message, shadowing the response; song stays null if either
            // one is null.
            it.song?.let{
                song = MultiPlayerSongInfo().parseProto(it)
            }
        }
    }
}
