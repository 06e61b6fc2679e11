/*
 * Wraps the gateway's reply to an RTC token request. The raw bytes are parsed into the protobuf
 * KtvGetRTCTokenResponse, and its base field is returned as the BaseResponse. Its token info, when
 * present, is converted into streamTokenInfo.
 */
package com.lorrenia.quasato.online.smgateway.bean.token

import com.google.protobuf.GeneratedMessageLite
import com.jalbetec.config.StreamTokenInfo2
import com.lorrenia.quasato.online.announcement.convert
import com.lorrenia.quasato.online.proto.BaseResponse
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse

class KtvGetRTCTokenResponse(data: ByteArray) : SMGatewayResponse<GeneratedMessageLite<*, *>>(data) {

    var streamTokenInfo: StreamTokenInfo2? = null

    override fun parseData(data: ByteArray): GeneratedMessageLite<*, *> {
        return parseTokenResponse(data)
    }

    override fun handleResponseData(data: GeneratedMessageLite<*, *>) {
        // The generic overrides cast to the proto class, so any other message type throws
        // ClassCastException; the fully qualified name is needed because this class shares the
        // proto's simple name.
        handleResponseData(data as com.lorrenia.quasato.online.proto.KtvGetRTCTokenResponse)
    }

    protected fun handleResponseData(response: com.lorrenia.quasato.online.proto.KtvGetRTCTokenResponse) {
        // Without token info, streamTokenInfo keeps whatever value it had.
        if (response.hasTokenInfo()) streamTokenInfo = response.tokenInfo.convert()
    }

    override fun getBaseResponse(response: GeneratedMessageLite<*, *>): BaseResponse {
        return getBaseResponse(response as com.lorrenia.quasato.online.proto.KtvGetRTCTokenResponse)
    }

    protected fun getBaseResponse(response: com.lorrenia.quasato.online.proto.KtvGetRTCTokenResponse): BaseResponse {
        return response.base
    }

    protected fun parseTokenResponse(data: ByteArray): com.lorrenia.quasato.online.proto.KtvGetRTCTokenResponse {
        // Malformed bytes make parseFrom throw InvalidProtocolBufferException.
        return com.lorrenia.quasato.online.proto.KtvGetRTCTokenResponse.parseFrom(data)
    }

}
