/*
 * Decodes the gateway reply to switching a seat to automatic play. parseData builds the protobuf
 * message from bytes, and getBaseResponse returns its base part, or null for a null message.
 */
package com.lorrenia.quasato.online.smgateway.bean.multichat

import com.lorrenia.quasato.online.proto.BaseResponse
import com.lorrenia.quasato.online.proto.KTVSeatAutoPlayResponse
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse

class SeatAutoPlayRes(data: ByteArray?) : SMGatewayResponse<KTVSeatAutoPlayResponse>(data) {

    override fun parseData(bs: ByteArray?): KTVSeatAutoPlayResponse = KTVSeatAutoPlayResponse.parseFrom(bs)

    override fun getBaseResponse(lite: KTVSeatAutoPlayResponse?): BaseResponse? = lite?.base

    /**
     * No fields of the reply are stored here apart from what the base part carries.
     */
    override fun handleResponseData(lite: KTVSeatAutoPlayResponse?) {

    }
}
