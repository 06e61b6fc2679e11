/*
 * Decodes the reply to a play-again request and keeps its room id and ownership flag in JvmField
 * vars that Java code reads directly. handleResponseData copies both only for a non-null message,
 * so a null message leaves roomId 0 and isOwner false. getBaseResponse returns the message's base
 * part.
 */
package com.lorrenia.quasato.online.smgateway.bean.vocal

import com.google.protobuf.GeneratedMessageLite
import com.lorrenia.quasato.online.proto.BaseResponse
import com.lorrenia.quasato.online.proto.VocalGamePlayAgainResponse
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse

class VocalGamePlayAgainRes(data: ByteArray) :
    SMGatewayResponse<GeneratedMessageLite<*, *>>(data) {

    @JvmField
    var roomId: Long = 0
    @JvmField
    var isOwner: Boolean = false

    override fun parseData(bs: ByteArray): GeneratedMessageLite<*, *> {
        return parseResponse(bs)
    }

    protected fun parseResponse(data: ByteArray): VocalGamePlayAgainResponse {
        return VocalGamePlayAgainResponse.parseFrom(data)
    }

    /**
     * The cast lets null through but throws ClassCastException for any other message type.
     */
    override fun handleResponseData(lite: GeneratedMessageLite<*, *>?) {
        handleResponseData(lite as VocalGamePlayAgainResponse?)
    }

    protected fun handleResponseData(r: VocalGamePlayAgainResponse?) {
        if (r != null) {
            this.roomId = r.roomId
            this.isOwner = r.isOwner
        }
    }

    override fun getBaseResponse(lite: GeneratedMessageLite<*, *>?): BaseResponse? {
        return getBaseResponse(lite as VocalGamePlayAgainResponse?)
    }

    protected fun getBaseResponse(r: VocalGamePlayAgainResponse?): BaseResponse? {
        return r?.base
    }

    /**
     * Prepends the base class's own string, so logs show the shared response state followed by the
     * two fields here.
     */
    override fun toString(): String {
        return "${super.toString()}VocalGamePlayAgainRes(roomId=$roomId, isOwner=$isOwner)"
    }


}
