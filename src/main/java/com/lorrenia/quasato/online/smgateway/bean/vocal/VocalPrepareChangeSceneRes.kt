/*
 * Wraps the reply to changing the scene during vocal preparation, parsing the bytes as a
 * VocalPrepareChangeSceneResponse. Each generic hook casts the message to that type and forwards
 * to a typed open method. A message of another type makes the cast throw ClassCastException.
 */
package com.lorrenia.quasato.online.smgateway.bean.vocal

import com.google.protobuf.GeneratedMessageLite
import com.lorrenia.quasato.online.proto.BaseResponse
import com.lorrenia.quasato.online.proto.VocalPrepareChangeSceneResponse
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse

class VocalPrepareChangeSceneRes(data: ByteArray) : SMGatewayResponse<GeneratedMessageLite<*, *>>(data) {

    override fun parseData(bs: ByteArray): GeneratedMessageLite<*, *> {
        return parseData_2(bs)
    }

    override fun getBaseResponse(lite: GeneratedMessageLite<*, *>): BaseResponse? {
        return getBaseResponse(lite as VocalPrepareChangeSceneResponse?)
    }

    override fun handleResponseData(lite: GeneratedMessageLite<*, *>) {
        handleResponseData(lite as VocalPrepareChangeSceneResponse?)
    }


    protected open fun parseData_2(data: ByteArray): VocalPrepareChangeSceneResponse {
        return VocalPrepareChangeSceneResponse.parseFrom(data)
    }

    protected open fun getBaseResponse(response: VocalPrepareChangeSceneResponse?): BaseResponse? {
        // A null message gives a null base response.
        return response?.base
    }

    /**
     * Empty, so no field of this reply is stored besides what the base response carries.
     */
    protected open fun handleResponseData(response: VocalPrepareChangeSceneResponse?) {

    }
}
