/*
 * Decodes the reply listing queued room PK applications: the bytes are parsed into
 * KtvRoomPkApplyListResponse, its base is returned for the base class, and each proto entry
 * becomes a KtvRoomPkApplyInfo kept in applyList.
 */
package com.lorrenia.quasato.online.smgateway.bean.response

import com.lorrenia.quasato.online.proto.BaseResponse
import com.lorrenia.quasato.online.proto.KtvRoomPkApplyListResponse
import com.lorrenia.quasato.online.smgateway.bean.roompk.KtvRoomPkApplyInfo

/**
 * 房间排麦响应
 */
class KtvRoomPKApplyListRes(data : ByteArray) : SMGatewayResponse<KtvRoomPkApplyListResponse>(data){
    /**
     * Null until handleResponseData gets a non-null response with a list; an empty proto list
     * gives an empty list, not null.
     */
    @JvmField
    var applyList: List<KtvRoomPkApplyInfo>? = null

    override fun parseData(data: ByteArray): KtvRoomPkApplyListResponse {
        return KtvRoomPkApplyListResponse.parseFrom(data)
    }

    override fun getBaseResponse(response: KtvRoomPkApplyListResponse): BaseResponse {
        return response.base
    }

    override fun handleResponseData(response: KtvRoomPkApplyListResponse?) {
        response?.let {
            it.applyListList?.run {
                val list = ArrayList<KtvRoomPkApplyInfo>()
                for (item in this) {
                    list.add(
                        KtvRoomPkApplyInfo().parseProto(item)
                    )
                }
                applyList = list
            }
        }
    }
}
