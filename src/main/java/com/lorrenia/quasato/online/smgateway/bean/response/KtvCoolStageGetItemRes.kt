/*
 * Decodes a cool-stage get-item reply. Once handleResponseData runs with a non-null message, it
 * converts the message's item into a KtvCoolStageItem held in coolStageItem.
 */
package com.lorrenia.quasato.online.smgateway.bean.response

import com.lorrenia.quasato.online.proto.BaseResponse
import com.lorrenia.quasato.online.proto.KTVCoolStageGetItemResponse
import com.lorrenia.quasato.online.smgateway.bean.KtvCoolStageItem

class KtvCoolStageGetItemRes(data: ByteArray) : SMGatewayResponse<KTVCoolStageGetItemResponse>(data) {

    var coolStageItem: KtvCoolStageItem? = null

    override fun getBaseResponse(response: KTVCoolStageGetItemResponse): BaseResponse {
        return response.base
    }

    override fun parseData(data: ByteArray): KTVCoolStageGetItemResponse {
        return KTVCoolStageGetItemResponse.parseFrom(data)
    }

    override fun handleResponseData(response: KTVCoolStageGetItemResponse?) {
        if (response == null) return
        response.item?.let {
            coolStageItem = KtvCoolStageItem().parseProto(it)
        }
    }

}
