/*
 * Wraps the reply to leaving a vocal preparation room by parsing the bytes as a
 * VocalPrepareLeaveRoomResponse. Each generic hook casts the message to that type and forwards to
 * a typed open method. Passing any other message type makes the cast throw ClassCastException.
 */
package com.lorrenia.quasato.online.smgateway.bean.vocal

import com.google.protobuf.GeneratedMessageLite
import com.lorrenia.quasato.online.proto.BaseResponse
import com.lorrenia.quasato.online.proto.VocalPrepareLeaveRoomResponse
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse

class VocalPrepareLeaveRoomRes(data: ByteArray) : SMGatewayResponse<GeneratedMessageLite<*, *>>(data) {

    override fun parseData(bs: ByteArray): GeneratedMessageLite<*, *> {
        return parseData_2(bs)
    }

    override fun getBaseResponse(lite: GeneratedMessageLite<*, *>): BaseResponse? {
        return getBaseResponse(lite as VocalPrepareLeaveRoomResponse?)
    }

    override fun handleResponseData(lite: GeneratedMessageLite<*, *>) {
        handleResponseData(lite as VocalPrepareLeaveRoomResponse?)
    }

    protected open fun parseData_2(data: ByteArray): VocalPrepareLeaveRoomResponse {
        return VocalPrepareLeaveRoomResponse.parseFrom(data)
    }

    protected open fun getBaseResponse(response: VocalPrepareLeaveRoomResponse?): BaseResponse? {
        // Returns null when the message is null.
        return response?.base
    }

    /**
     * Empty, so nothing besides the base response is stored from this reply.
     */
    protected open fun handleResponseData(response: VocalPrepareLeaveRoomResponse?) {

    }
}
