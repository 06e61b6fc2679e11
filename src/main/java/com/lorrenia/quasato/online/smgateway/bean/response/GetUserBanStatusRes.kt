/*
 * Wraps the gateway reply about a user's kick and message bans. It parses the bytes as a
 * GetUserBanStatusResponse and copies the reply's two flags into public fields for callers.
 */
package com.lorrenia.quasato.online.smgateway.bean.response

import com.google.protobuf.InvalidProtocolBufferException
import com.lorrenia.quasato.online.proto.BaseResponse
import com.lorrenia.quasato.online.proto.GetUserBanStatusResponse

/**
 * 发言禁言等相关限制状态
 */
class GetUserBanStatusRes @Throws(InvalidProtocolBufferException::class) constructor(data: ByteArray) :
    SMGatewayResponse<GetUserBanStatusResponse>(data) {
    @JvmField
    var kickBan: Boolean = false
    @JvmField
    var messageBan: Boolean = false

    @Throws(InvalidProtocolBufferException::class)
    override fun parseData(data: ByteArray?): GetUserBanStatusResponse {
        return GetUserBanStatusResponse.parseFrom(data)
    }

    override fun getBaseResponse(response: GetUserBanStatusResponse): BaseResponse {
        return response.base
    }

    /**
     * A null response sets both flags to false. Otherwise each flag takes the message's value.
     */
    override fun handleResponseData(response: GetUserBanStatusResponse?) {
        this.kickBan = response?.kickBan ?: false
        this.messageBan = response?.messageBan ?: false
    }
}
