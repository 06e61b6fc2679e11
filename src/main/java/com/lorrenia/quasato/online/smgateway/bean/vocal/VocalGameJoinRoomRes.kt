/*
 * Decodes the reply to joining a game room and copies it into fields. These are the room token,
 * score threshold, two timeouts, the user prop data converted by VocalUserProp.covert, and the
 * entries converted by VocalInfo.covert. handleResponseData fills them only for a non-null
 * message; otherwise every field keeps its initial value. getBaseResponse returns the message's
 * base part, and toString formats the token, user and list for logs.
 */
package com.lorrenia.quasato.online.smgateway.bean.vocal

import com.google.protobuf.GeneratedMessageLite
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.online.proto.BaseResponse
import com.lorrenia.quasato.online.proto.VocalGameJoinRoomResponse
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse

class VocalGameJoinRoomRes(data: ByteArray) :
    SMGatewayResponse<GeneratedMessageLite<*, *>>(data) {

    var roomToken: String? = null
    /**
     * Stays null rather than empty when the reply has no entries, so readers must null-check.
     */
    var vocalInfoList: ArrayList<VocalInfo>? = null
    var vocalUser: VocalUserProp? = null

    var mScoreThreshold: Int = 0 //打分阈值
    var competeTimeOut: Long = 0
    var reportTimeOut: Long = 0

    override fun parseData(bs: ByteArray): GeneratedMessageLite<*, *> {
        return parseResponse(bs)
    }

    protected fun parseResponse(data: ByteArray): VocalGameJoinRoomResponse {
        return VocalGameJoinRoomResponse.parseFrom(data)
    }

    /**
     * The cast lets null through but throws ClassCastException for any other message type.
     */
    override fun handleResponseData(lite: GeneratedMessageLite<*, *>?) {
        handleResponseData(lite as VocalGameJoinRoomResponse?)
    }

    protected fun handleResponseData(r: VocalGameJoinRoomResponse?) {
        if (r != null) {
            this.roomToken = r.roomToken
            this.mScoreThreshold = r.scoreThreshold
            this.competeTimeOut = r.competeTimeout
            this.reportTimeOut = r.reportTimeout

            this.vocalUser = VocalUserProp.covert(r.prop)

            // Built only when ListUtils.isEmpty reports entries; each proto entry is converted in
            // order, so index i here matches index i in the reply.
            if (!ListUtils.isEmpty(r.vocalInfosList)) {
                vocalInfoList = ArrayList()
                r.vocalInfosList.forEach {
                    vocalInfoList?.add(VocalInfo.covert(it))
                }
            }
        }
    }

    override fun getBaseResponse(lite: GeneratedMessageLite<*, *>?): BaseResponse? {
        return getBaseResponse(lite as VocalGameJoinRoomResponse?)
    }

    protected fun getBaseResponse(r: VocalGameJoinRoomResponse?): BaseResponse? {
        return r?.base
    }

    override fun toString(): String {
        // Prints size 0 for a null or empty list; with two entries the text is "list size: 2"
        // followed by one line per entry.
        var vocalInfoListStr = "list size: ${if (ListUtils.isEmpty(vocalInfoList)) 0 else vocalInfoList?.size}\n"
        vocalInfoList?.forEach {
            vocalInfoListStr += "$it\n"
        }

        return "VocalGameJoinRoomRes(roomToken=$roomToken,\n vocalUser=$vocalUser,\n vocalInfoList=$vocalInfoListStr)"
    }


}
