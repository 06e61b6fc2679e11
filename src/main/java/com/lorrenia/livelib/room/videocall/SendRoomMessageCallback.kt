/*
 * A gateway callback that casts each successful response to SendRoomMessageRes and passes it to
 * onRoomMessageSent. Both that hook and onError are empty here.
 */
package com.lorrenia.livelib.room.videocall

import com.lorrenia.quasato.online.gateway.callback.GatewayCallback
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse
import com.lorrenia.quasato.online.smgateway.bean.response.SendRoomMessageRes

class SendRoomMessageCallback : GatewayCallback<SMGatewayResponse<*>>() {
    override fun onSuccess(res: SMGatewayResponse<*>) {
        // A response of any other type makes this cast throw ClassCastException.
        onRoomMessageSent(res as SendRoomMessageRes)
    }

    open fun onRoomMessageSent(res: SendRoomMessageRes){

    }

    override fun onError(code: Int, message: String?) {

    }
}
