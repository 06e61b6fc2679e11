package com.lorrenia.quasato.online.smgateway.bean.response

import com.google.protobuf.InvalidProtocolBufferException
import com.lorrenia.quasato.online.proto.BaseResponse
import com.lorrenia.quasato.online.proto.KTVSeatTurntableStatusResponse
import com.lorrenia.quasato.online.smgateway.bean.turntable.TurntableStatus

/**
 * 查询转盘状态
 */
class TurntableStatusRes @Throws(InvalidProtocolBufferException::class) constructor(data: ByteArray) :
    SMGatewayResponse<KTVSeatTurntableStatusResponse>(data) {
    /**
     * Null until a response carrying a status is handled.
     */
    private var turntableStatus: TurntableStatus? = null

    fun getTurntableStatus(): TurntableStatus? = turntableStatus

    @Throws(InvalidProtocolBufferException::class)
    override fun parseData(data: ByteArray): KTVSeatTurntableStatusResponse {
        return KTVSeatTurntableStatusResponse.parseFrom(data)
    }

    override fun getBaseResponse(response: KTVSeatTurntableStatusResponse): BaseResponse {
        return response.base
    }

    @Throws(InvalidProtocolBufferException::class)
    override fun handleResponseData(response: KTVSeatTurntableStatusResponse) {
        if (response.hasStatus()) {
            turntableStatus = TurntableStatus().parseProto(response.status)
        }
    }
}
