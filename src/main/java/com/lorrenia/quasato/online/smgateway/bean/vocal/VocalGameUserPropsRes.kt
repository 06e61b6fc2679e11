/*
 * Decodes the reply to a user props query into a list of VocalUserProp, each converted from one
 * proto entry by VocalUserProp.covert. getBaseResponse returns the message's base part, or null
 * when the message is null.
 */
package com.lorrenia.quasato.online.smgateway.bean.vocal

import com.google.protobuf.GeneratedMessageLite
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.online.proto.BaseResponse
import com.lorrenia.quasato.online.proto.VocalGameUserPropsResponse
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse

class VocalGameUserPropsRes(data: ByteArray) :
    SMGatewayResponse<GeneratedMessageLite<*, *>>(data) {

    /**
     * Null, not empty, when the message is null or its list is empty, so readers must null-check.
     */
    var userVocalList: ArrayList<VocalUserProp>? = null

    override fun parseData(bs: ByteArray): GeneratedMessageLite<*, *> {
        return parseResponse(bs)
    }

    protected fun parseResponse(data: ByteArray): VocalGameUserPropsResponse {
        return VocalGameUserPropsResponse.parseFrom(data)
    }

    /**
     * The cast lets null through but throws ClassCastException for any other message type.
     */
    override fun handleResponseData(lite: GeneratedMessageLite<*, *>?) {
        handleResponseData(lite as VocalGameUserPropsResponse?)
    }

    protected fun handleResponseData(r: VocalGameUserPropsResponse?) {
        if (r != null && !ListUtils.isEmpty(r.userPropsList)) {
            userVocalList = ArrayList()
            // Entries are converted in reply order, so list position matches the reply.
            r.userPropsList.forEach {
                userVocalList?.add(VocalUserProp.covert(it))
            }
        }
    }

    override fun getBaseResponse(lite: GeneratedMessageLite<*, *>?): BaseResponse? {
        return getBaseResponse(lite as VocalGameUserPropsResponse?)
    }

    protected fun getBaseResponse(r: VocalGameUserPropsResponse?): BaseResponse? {
        return r?.base
    }

}
