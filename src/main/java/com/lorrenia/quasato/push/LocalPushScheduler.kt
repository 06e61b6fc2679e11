/*
 * Requests a local push from the server at three points, each with its own push type. These are
 * startup (4), the screen turning on (2) and ten seconds after Wi-Fi becomes enabled (3). Every
 * trigger goes through requestLocalPush, which skips logged-out users and allows one request per
 * 90 minutes, tracked in the lastShowLockScreenTime preference. That timestamp is written before
 * the request is sent, and LocalPushCallback restores the previous value when isDelivered is
 * false, so an undelivered push does not use up the window. A returned message is serialized back
 * to JSON and handed to NotificationScheduler.onPushReceived.
 */
package com.lorrenia.quasato.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.App
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.bean.LocalPushResp
import com.lorrenia.quasato.systemstate.ScreenStateObservable
import com.lorrenia.quasato.user.UserManager2
import java.util.Observable
import java.util.Observer
import java.util.Timer
import java.util.TimerTask

object LocalPushScheduler {
    /**
     * Registers both triggers first, then makes the startup request with type 4.
     */
    fun start() {

        AppMethodBeat.i(53819)

        registerUserObserver()

        registerWifiReceiver()

        requestLocalPush(4)

        AppMethodBeat.o(53819)
    }

    private fun registerUserObserver() {
        AppMethodBeat.i(53821)
        // Subscribes to screen state changes; UserChangeObserver reacts only to the screen-on
        // value.
        ScreenStateObservable.addObserver(UserChangeObserver)
        AppMethodBeat.o(53821)
    }

    private fun registerWifiReceiver() {
        AppMethodBeat.i(53820)
        val intentFilter = IntentFilter()
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        // The receiver is registered only when App.INSTANCE is non-null; otherwise the safe call
        // skips registration.
        App.INSTANCE?.registerReceiver(WifiStateReceiver(), intentFilter)
        AppMethodBeat.o(53820)
    }

    private object UserChangeObserver : Observer {
        override fun update(observable: Observable?, data: Any?) {
            AppMethodBeat.i(53824)
            if (data == ScreenStateObservable.screenOnState) {
                requestLocalPush(2)
            }
            AppMethodBeat.o(53824)
        }
    }

    class WifiStateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            AppMethodBeat.i(53815)
            if (WifiManager.WIFI_STATE_CHANGED_ACTION == intent?.action) {
                // A missing extra reads as 0, which is not WIFI_STATE_ENABLED, so such broadcasts
                // are ignored.
                val state = intent!!.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0)
                if (state == WifiManager.WIFI_STATE_ENABLED) {
                    // delay request push after wifi is enable
                    val timer = Timer()
                    // Each enabled broadcast creates its own Timer; the task runs once after 10000
                    // ms and then cancels the timer so its thread ends.
                    timer.schedule(object : TimerTask(){
                        override fun run() {
                            AppMethodBeat.i(53817)
                            requestLocalPush(3)
                            AppMethodBeat.o(53817)
                            timer.cancel()
                        }
                    }, 10000)
                }
            }
            AppMethodBeat.o(53815)
        }
    }

    fun requestLocalPush(pushType: Int) {
        AppMethodBeat.i(53816)
        if (UserManager2.isLoggedIn.not()) {
            AppMethodBeat.o(53816)
            return
        }

        // Ask the server for a local push at most once every 90 minutes
        if (System.currentTimeMillis() - AppPreferences.lastShowLockScreenTime < 90f * 60 * 1000) {
            AppMethodBeat.o(53816)
            return
        }
        // The old value is kept for the callback. The new one is stored before subscribing, so
        // other triggers are blocked while this request is in flight.
        val preLastShowTime = AppPreferences.lastShowLockScreenTime
        AppPreferences.lastShowLockScreenTime = System.currentTimeMillis()
        QuasaToApplication.getComponent().apiClient
            .apiService
            .loadLocalPush(pushType)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(LocalPushCallback(pushType, lastShowTime = preLastShowTime))
        AppMethodBeat.o(53816)
    }

    class LocalPushCallback(pushType: Int, private val lastShowTime: Long) : ApiSubscriber<LocalPushResp>() {
        override fun onData(model: LocalPushResp) {
            AppMethodBeat.i(53826)
            handleResponse(model)
            AppMethodBeat.o(53826)
        }

        override fun onNetworkError(tr: Throwable) {
            AppMethodBeat.i(53831)
            AppMethodBeat.o(53831)
        }

        override fun onServerError(code: Int, message: String?) {
        }

        /**
         * When isDelivered is false the timestamp reverts to its prior value, reopening the
         * 90-minute window.
         */
        override fun onFinished() {
            AppMethodBeat.i(53829)
            if (!isDelivered) {
                AppPreferences.lastShowLockScreenTime = lastShowTime
            }
            AppMethodBeat.o(53829)
        }

        fun handleResponse(model: LocalPushResp) {
            AppMethodBeat.i(53823)
            // A null message produces no notification, and exceptions from serialization or
            // scheduling are discarded.
            if (model.message != null) {
                try {
                    NotificationScheduler.onPushReceived(Gsons.getGson().toJson(model.message))
                } catch (e: Exception) {

                }
            }
            AppMethodBeat.o(53823)
        }
    }
}
