package com.lorrenia.quasato.online.smgateway.bean.response

import com.google.protobuf.InvalidProtocolBufferException
import com.lorrenia.quasato.online.proto.BaseResponse
import com.lorrenia.quasato.online.proto.KTVWatchVideoCloseResponse

/**
 * 关闭一起看视频
 */
class MultiWatchVideoCloseRes @Throws(InvalidProtocolBufferException::class) constructor(data: ByteArray) :
    SMGatewayResponse<KTVWatchVideoCloseResponse>(data) {
    @Throws(InvalidProtocolBufferException::class)
    override fun parseData(data: ByteArray): KTVWatchVideoCloseResponse {
        return KTVWatchVideoCloseResponse.parseFrom(data)
    }

    override fun getBaseResponse(response: KTVWatchVideoCloseResponse): BaseResponse {
        return response.base
    }

    /**
     * No fields of this reply are copied; only the base result counts.
     */
    @Throws(InvalidProtocolBufferException::class)
    override fun handleResponseData(response: KTVWatchVideoCloseResponse) {
    }
}
