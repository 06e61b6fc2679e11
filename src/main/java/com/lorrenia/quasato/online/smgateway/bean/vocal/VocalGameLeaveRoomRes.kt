/*
 * Decodes the reply to leaving a game room. Nothing beyond the base part is read from it:
 * handleResponseData does nothing, and getBaseResponse returns the base part, or null when the
 * message is null.
 */
package com.lorrenia.quasato.online.smgateway.bean.vocal

import com.google.protobuf.GeneratedMessageLite
import com.lorrenia.quasato.online.proto.BaseResponse
import com.lorrenia.quasato.online.proto.VocalGameLeaveRoomResponse
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse

class VocalGameLeaveRoomRes(data: ByteArray) :
    SMGatewayResponse<GeneratedMessageLite<*, *>>(data) {

    override fun parseData(bs: ByteArray): GeneratedMessageLite<*, *> {
        return parseResponse(bs)
    }

    protected fun parseResponse(data: ByteArray): VocalGameLeaveRoomResponse {
        return VocalGameLeaveRoomResponse.parseFrom(data)
    }

    /**
     * The cast lets null through but throws ClassCastException for any other message type.
     */
    override fun handleResponseData(lite: GeneratedMessageLite<*, *>?) {
        handleResponseData(lite as VocalGameLeaveRoomResponse?)
    }

    /**
     * Left empty, so this object exposes only what the base class keeps.
     */
    protected fun handleResponseData(r: VocalGameLeaveRoomResponse?) {
    }

    override fun getBaseResponse(lite: GeneratedMessageLite<*, *>?): BaseResponse? {
        return getBaseResponse(lite as VocalGameLeaveRoomResponse?)
    }

    protected fun getBaseResponse(r: VocalGameLeaveRoomResponse?): BaseResponse? {
        return r?.base
    }

}
