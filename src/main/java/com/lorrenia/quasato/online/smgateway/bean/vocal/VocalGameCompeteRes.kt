/*
 * Wraps the gateway reply to a compete request. parseData decodes the raw bytes as a
 * VocalGameCompeteResponse, handleResponseData copies its result code into result, and
 * getBaseResponse returns its base part.
 */
package com.lorrenia.quasato.online.smgateway.bean.vocal

import com.google.protobuf.GeneratedMessageLite
import com.lorrenia.quasato.online.proto.BaseResponse
import com.lorrenia.quasato.online.proto.VocalGameCompeteResponse
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse

class VocalGameCompeteRes(data: ByteArray) :
    SMGatewayResponse<GeneratedMessageLite<*, *>>(data) {

    /**
     * 0 both for a failed attempt and when no message was handed in, so 0 alone does not show that
     * a reply arrived.
     */
    var result: Int = 0

    override fun parseData(bs: ByteArray): GeneratedMessageLite<*, *> {
        return parseResponse(bs)
    }

    protected fun parseResponse(data: ByteArray): VocalGameCompeteResponse {
        return VocalGameCompeteResponse.parseFrom(data)
    }

    /**
     * The cast lets null through but throws ClassCastException for any other message type, so only
     * what parseData returned should reach it.
     */
    override fun handleResponseData(lite: GeneratedMessageLite<*, *>?) {
        handleResponseData(lite as VocalGameCompeteResponse?)
    }

    protected fun handleResponseData(r: VocalGameCompeteResponse?) {
        /**
         * 扩展协议预留(/0/：演唱失败；/1/：演唱成功)
         */
        this.result = r?.result ?: 0
    }

    override fun getBaseResponse(lite: GeneratedMessageLite<*, *>?): BaseResponse? {
        return getBaseResponse(lite as VocalGameCompeteResponse?)
    }

    protected fun getBaseResponse(r: VocalGameCompeteResponse?): BaseResponse? {
        return r?.base
    }

}
