package com.lorrenia.quasato.online.smgateway.bean.response

import com.google.protobuf.InvalidProtocolBufferException
import com.lorrenia.quasato.online.proto.BaseResponse
import com.lorrenia.quasato.online.proto.KTVWatchVideoOpenResponse

/**
 * 开启一起看视频
 */
class MultiWatchVideoOpenRes @Throws(InvalidProtocolBufferException::class) constructor(data: ByteArray) :
    SMGatewayResponse<KTVWatchVideoOpenResponse>(data) {
    @Throws(InvalidProtocolBufferException::class)
    override fun parseData(data: ByteArray): KTVWatchVideoOpenResponse {
        return KTVWatchVideoOpenResponse.parseFrom(data)
    }

    override fun getBaseResponse(response: KTVWatchVideoOpenResponse): BaseResponse {
        return response.base
    }

    /**
     * No fields of this reply are copied; only the base result counts.
     */
    @Throws(InvalidProtocolBufferException::class)
    override fun handleResponseData(response: KTVWatchVideoOpenResponse) {
    }
}
