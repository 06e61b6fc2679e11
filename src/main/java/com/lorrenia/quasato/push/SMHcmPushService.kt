/*
 * Receives Huawei HMS push messages and new tokens. The "message" entry of a payload's data map
 * goes to NotificationScheduler.onPushReceived, the same handler local pushes use. A message
 * without a data map is only logged as an unknown receive event and flushed. Non-empty new tokens
 * are handed to HcmTokenRegisterThread on the RxJava io scheduler.
 */
package com.lorrenia.quasato.push

import android.text.TextUtils
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.Logger

class SMHcmPushService : HmsMessageService() {
    companion object {

        private val debugEnabled = false
    }

    private fun handleMessage(msg: String?) {
        AppMethodBeat.i(53938)
        try {
            NotificationScheduler.onPushReceived(msg)
        } catch (e: Exception) {
            // debugEnabled is false, so exceptions from the scheduler are dropped rather than
            // rethrown.
            if (debugEnabled) {
                throw e
            }
        }
        AppMethodBeat.o(53938)
    }

    override fun onMessageSent(msgId: String?) {

    }

    override fun onMessageReceived(message: RemoteMessage?) {
        AppMethodBeat.i(53937)

        if (message == null) {
            AppMethodBeat.o(53937)
            return
        }

        message.from
        val dataOfMap = message.dataOfMap
        if (dataOfMap != null) {
            // A failed lookup leaves msg null, and null is still passed to handleMessage.
            var msg: String? = null
            try {
                msg = dataOfMap["message"]
            } catch (e : Exception) {

            }
            handleMessage(msg)
        } else {
            AppEventLogger.getInstance().trackReceive("push", "unknown", null, null)
            AppEventLogger.getInstance().flush()
        }

        AppMethodBeat.o(53937)
    }

    override fun onSendError(msgId: String?, exception: Exception?) {

    }

    override fun onNewToken(token: String?) {
        AppMethodBeat.i(53933)
        Logger.warningTagged("SMHcmPushService", "receive token:$token")
        // Null and empty tokens both return here.
        if (TextUtils.isEmpty(token)) {
            AppMethodBeat.o(53933)
            return
        }

        io.reactivex.schedulers.Schedulers.io().scheduleDirect(HcmTokenRegisterThread(token))

        AppMethodBeat.o(53933)
    }
}
