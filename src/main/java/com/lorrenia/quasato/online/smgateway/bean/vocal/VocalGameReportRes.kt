/*
 * Decodes the reply to a report request and keeps the user prop data it carries, converted by
 * VocalUserProp.covert. getBaseResponse returns the message's base part.
 */
package com.lorrenia.quasato.online.smgateway.bean.vocal

import com.google.protobuf.GeneratedMessageLite
import com.lorrenia.quasato.online.proto.BaseResponse
import com.lorrenia.quasato.online.proto.VocalGameReportResponse
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse

class VocalGameReportRes(data: ByteArray) :
    SMGatewayResponse<GeneratedMessageLite<*, *>>(data) {

    /**
     * Stays null until handleResponseData gets a non-null message, so readers must null-check.
     */
    var vocalUser: VocalUserProp? = null

    override fun parseData(bs: ByteArray): GeneratedMessageLite<*, *> {
        return parseResponse(bs)
    }

    protected fun parseResponse(data: ByteArray): VocalGameReportResponse {
        return VocalGameReportResponse.parseFrom(data)
    }

    /**
     * The cast lets null through but throws ClassCastException for any other message type.
     */
    override fun handleResponseData(lite: GeneratedMessageLite<*, *>?) {
        handleResponseData(lite as VocalGameReportResponse?)
    }

    protected fun handleResponseData(r: VocalGameReportResponse?) {
        if (r != null) {
            this.vocalUser = VocalUserProp.covert(r.userProp)
        }
    }

    override fun getBaseResponse(lite: GeneratedMessageLite<*, *>?): BaseResponse? {
        return getBaseResponse(lite as VocalGameReportResponse?)
    }

    protected fun getBaseResponse(r: VocalGameReportResponse?): BaseResponse? {
        return r?.base
    }

}
