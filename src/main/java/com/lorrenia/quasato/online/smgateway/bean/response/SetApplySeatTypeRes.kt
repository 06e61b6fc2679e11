package com.lorrenia.quasato.online.smgateway.bean.response

import com.google.protobuf.InvalidProtocolBufferException
import com.lorrenia.quasato.online.proto.BaseResponse
import com.lorrenia.quasato.online.proto.KTVSetApplySeatTypeResponse

/**
 * 设置上麦方式 (answer to setting how users get a seat)
 */
class SetApplySeatTypeRes @Throws(InvalidProtocolBufferException::class) constructor(data: ByteArray) :
    SMGatewayResponse<KTVSetApplySeatTypeResponse>(data) {
    @Throws(InvalidProtocolBufferException::class)
    override fun parseData(data: ByteArray): KTVSetApplySeatTypeResponse {
        return KTVSetApplySeatTypeResponse.parseFrom(data)
    }

    override fun getBaseResponse(response: KTVSetApplySeatTypeResponse): BaseResponse {
        return response.base
    }

    /**
     * No fields of this reply are copied; only the base result counts.
     */
    @Throws(InvalidProtocolBufferException::class)
    override fun handleResponseData(response: KTVSetApplySeatTypeResponse) {
    }
}
