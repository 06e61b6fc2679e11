/*
 * Refreshes the stored server timestamp at most once every six hours. When a refresh is due,
 * syncServerTime zeroes the stored server timestamp and local timestamp, then requests server UTC
 * time on the io scheduler. ServerTimeCallback saves the server timestamp together with the local
 * time in seconds at arrival, and also records that moment as the last sync time.
 */
package com.lorrenia.quasato.diagnostics

import com.lorrenia.common.device.ClockSkewHelper
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.Logger
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.bean.ServerTimeBean
import io.reactivex.schedulers.Schedulers
import java.util.Calendar

/**
 * 用于获取服务器时间
 */
object ServerTimeManager {
    fun syncServerTime() {
        // 超过6小时, 或者首次启动获取服务器时间
        if (AppPreferences.getLastServerTimeSyncTime() == 0L
                || kotlin.math.abs(Calendar.getInstance().time.time / 1000 - AppPreferences.getLastServerTimeSyncTime()) > 3600 * 6) {
            // The pair is cleared before the request. The last sync time only advances in onData,
            // so after a network or server error both stay zero and the next call tries again.
            AppPreferences.setServerTimestamp(0L)
            AppPreferences.setLocalTimestampAtSync(0L)
            val component = QuasaToApplication.getApplicationComponent()
            val httpClient = component.httpClient
            httpClient.serverUtcTime.subscribeOn(Schedulers.io()).subscribe(ServerTimeCallback())
        } else {
            Logger.debugTagged("CheckLocalServerTimeManager", "本地差值:${ClockSkewHelper.getClockSkew()}")
        }
    }

    internal class ServerTimeCallback : ApiSubscriber<ServerTimeBean>() {
        override fun onFinished() {}
        override fun onNetworkError(tr: Throwable) {}

        override fun onData(model: ServerTimeBean) {
            // 成功拿到服务器时间, 保存到本地
            try {
                AppPreferences.setServerTimestamp(model.timestamp)
                AppPreferences.setLocalTimestampAtSync(Calendar.getInstance().time.time / 1000)
                AppPreferences.setLastServerTimeSyncTime(Calendar.getInstance().time.time / 1000)
                Logger.debugTagged("CheckLocalServerTimeManager", "更新差值:${ClockSkewHelper.getClockSkew()}")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onServerError(code: Int, msg: String?) {}

    }
}
