/*
 * Parses the reply to joining a vocal preparation room and keeps its room token, scene id, game
 * type, ready list and user info as fields. The generic hooks cast to VocalPrepareJoinRoomResponse
 * and forward to typed open methods. handleResponseData then fills the fields from the parsed
 * message.
 */
package com.lorrenia.quasato.online.smgateway.bean.vocal

import com.google.protobuf.GeneratedMessageLite
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.quasato.online.proto.BaseResponse
import com.lorrenia.quasato.online.proto.VocalPrepareJoinRoomResponse
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.online.smgateway.bean.VCUserReadyInfo
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse

class VocalPrepareJoinRoomRes(data: ByteArray) : SMGatewayResponse<GeneratedMessageLite<*, *>>(data) {

    var token: String? = null
    var sceneId: Int? = null
    var userReadyList: ArrayList<VCUserReadyInfo>? = null //用户列表
    var userInfo: UserInfo? = null //用户信息
    var gameType: Int? = null

    override fun parseData(bs: ByteArray): GeneratedMessageLite<*, *> {
        return parseData_2(bs)
    }

    override fun getBaseResponse(lite: GeneratedMessageLite<*, *>): BaseResponse? {
        return getBaseResponse(lite as VocalPrepareJoinRoomResponse?)
    }

    override fun handleResponseData(lite: GeneratedMessageLite<*, *>) {
        handleResponseData(lite as VocalPrepareJoinRoomResponse?)
    }

    protected open fun parseData_2(data: ByteArray): VocalPrepareJoinRoomResponse {
        return VocalPrepareJoinRoomResponse.parseFrom(data)
    }

    protected open fun getBaseResponse(response: VocalPrepareJoinRoomResponse?): BaseResponse? {
        return response?.base
    }

    protected open fun handleResponseData(response: VocalPrepareJoinRoomResponse?) {
        // With a null message every field stays null.
        response ?: return

        this.token = response.roomToken
        this.sceneId = response.sceneId
        this.gameType = response.gameType

        // An empty ready list leaves userReadyList null instead of an empty list, so readers must
        // null-check it.
        if (!CollectionUtils.isCollectionEmpty(response.userReadyInfoOrBuilderList)) {
            // Sized to the list length up front; each entry is converted with
            // VCUserReadyInfo.covert and added in server order.
            userReadyList = ArrayList(response.userReadyInfoOrBuilderList.size)
            response.userReadyInfoList.forEach {
                userReadyList?.add(VCUserReadyInfo.covert(it))
            }
        }

        // userInfo is set only when the message carries a uinfo field; otherwise it stays null.
        if (response.hasUinfo()) {
            userInfo = UserInfo().parseProto(response.uinfo)
        }

    }

    override fun toString(): String {
        // Appends this reply's fields to the base class text.
        return super.toString() + "VocalPrepareJoinRoomRes(token=$token, sceneId=$sceneId, userReadyList=$userReadyList, userInfo=$userInfo, gameType=$gameType)"
    }
}
