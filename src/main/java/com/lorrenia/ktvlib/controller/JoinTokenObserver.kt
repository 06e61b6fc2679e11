/*
 * Receives the result of an RTC token request for one room and passes it to
 * MultiChatController.updateStreamToken along with that room. A successful response passes its
 * streamTokenInfo, while an error passes null, so the room is entered in both cases.
 */
package com.lorrenia.ktvlib.controller

import android.os.Looper
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.ktvlib.request.PartyBaseModel
import com.lorrenia.quasato.ktv.bean.RoomBean
import com.lorrenia.quasato.online.smgateway.bean.token.KtvGetRTCTokenResponse

class JoinTokenObserver(private val room: RoomBean) : PartyBaseModel<KtvGetRTCTokenResponse>() {

    override fun onComplete() {

    }

    override fun onNext(res: KtvGetRTCTokenResponse) {
        onTokenReceived(res)
    }

    override fun onError(e: Throwable) {
        // The toast is shown only in the test environment and only when running on the main looper
        // thread.
        if (AppPreferences.isTestEnvironment() && Looper.myLooper() == Looper.getMainLooper()) {
            ToastUtils.showShort("测试使用:登录用户获取token失败，在没token情况下进入sdk房间")
        }
        //在没token情况下进入sdk房间
        MultiChatController.instance.updateStreamToken(room, null)
    }

    fun onTokenReceived(res: KtvGetRTCTokenResponse) {
        MultiChatController.instance.updateStreamToken(room, res.streamTokenInfo)

    }


}
