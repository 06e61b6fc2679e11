package com.lorrenia.quasato.online.smgateway.bean.response

import com.google.protobuf.InvalidProtocolBufferException
import com.lorrenia.quasato.online.proto.BaseResponse
import com.lorrenia.quasato.online.proto.KTVWatchVideoGetStatusResponse

/**
 * 一起看视频的当前状态: roomStatus 1 open, 0 closed; the video fields describe the host's player.
 */
class MultiWatchVideoStatusRes @Throws(InvalidProtocolBufferException::class) constructor(data: ByteArray) :
    SMGatewayResponse<KTVWatchVideoGetStatusResponse>(data) {
    @JvmField
    var roomStatus: Int = 0
    @JvmField
    var hostUid: Long = 0
    @JvmField
    var hostOpTime: Long = 0
    @JvmField
    var videoId: String? = null
    @JvmField
    var videoStatus: Int = 0
    @JvmField
    var videoProgress: Long = 0
    @JvmField
    var videoDuration: Long = 0
    @JvmField
    var videoSpeed: Double = 0.0

    @Throws(InvalidProtocolBufferException::class)
    override fun parseData(data: ByteArray): KTVWatchVideoGetStatusResponse {
        return KTVWatchVideoGetStatusResponse.parseFrom(data)
    }

    override fun getBaseResponse(response: KTVWatchVideoGetStatusResponse): BaseResponse {
        return response.base
    }

    @Throws(InvalidProtocolBufferException::class)
    override fun handleResponseData(response: KTVWatchVideoGetStatusResponse) {
        roomStatus = response.roomStatus
        hostUid = response.hostUid
        hostOpTime = response.hostOpTime
        videoId = response.videoId
        videoStatus = response.videoStatus
        videoProgress = response.videoProgress
        videoDuration = response.videoDuration
        videoSpeed = response.videoSpeed
    }
}
