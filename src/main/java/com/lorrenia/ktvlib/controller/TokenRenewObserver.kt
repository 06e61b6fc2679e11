/*
 * Handles the response to a stream token renewal request: a non-null streamTokenInfo is passed to
 * MultiChatController.refreshStreamToken, and each callback logs one line under the same tag.
 */
package com.lorrenia.ktvlib.controller

import app.filelog.FileLog
import com.lorrenia.ktvlib.request.PartyBaseModel
import com.lorrenia.quasato.online.smgateway.bean.token.KtvGetRTCTokenResponse

class TokenRenewObserver : PartyBaseModel<KtvGetRTCTokenResponse>() {
    override fun onNext(res: KtvGetRTCTokenResponse) {
        onStreamTokenUpdated(res)
    }


    fun onStreamTokenUpdated(res: KtvGetRTCTokenResponse) {
        // the response carries the stream token, so it is not written to the log
        FileLog.info("PartyMultiChatStreamCtr", "onTokenPrivilegeWillExpire onNext")
        val token = res.streamTokenInfo
        // A response without a token is logged but never reaches the controller.
        if (token != null)
            MultiChatController.instance.refreshStreamToken(token)
    }

    override fun onError(e: Throwable) {
        // Failures are only logged here; nothing retries the renewal.
        FileLog.info("PartyMultiChatStreamCtr", "onTokenPrivilegeWillExpire onError:" + e)
    }

    override fun onComplete() {
        FileLog.info("PartyMultiChatStreamCtr", "onTokenPrivilegeWillExpire onComplete")
    }

}
