/*
 * Runs a sticky service that keeps the recommend notification up to date. When created with
 * notifications enabled, it fetches once and subscribes to screen-state changes, and every
 * screen-on then triggers another fetch. The companion starts and stops the service. It refuses to
 * start it for anonymous users or when isNotificationEnabled is false, and it reports start
 * failures instead of throwing them. On destroy the service schedules the notification's
 * cancellation and unsubscribes from screen events.
 */
package com.lorrenia.quasato.recommendnotification

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import com.tencent.bugly.crashreport.CrashReport
import com.lorrenia.framework.prefs.CommonStore
import com.lorrenia.framework.utils.Logger
import com.lorrenia.quasato.systemstate.ScreenStateObservable
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.UserPrefs
import java.util.Observable
import java.util.Observer

class RecommendNotificationService : Service(), Observer {
    companion object {
        /**
         * Read only in onStartCommand: while it is false, every start command calls
         * startForegroundNotification.
         */
        private var enabled = true;

        fun setEnabled(enable: Boolean) {
            enabled = enable
        }

        /**
         * Uses plain startService on every API level. Exceptions thrown by the start are posted to
         * crash reporting and swallowed.
         */
        fun startNotificationService(context: Context?) {
            if (!UserManager.isAnonymous
                    && isNotificationEnabled()) {
                context?.apply {
                    try {
                        applicationContext.startService(Intent(this, RecommendNotificationService::class.java))
                        Logger.verboseTagged(getTag(), "startService")
                    } catch (e: Exception) {
                        CrashReport.postCatchedException(e)
                    }
                }
            }
        }


        /**
         * On API 26 and above this starts a foreground service, and on lower levels it starts a
         * plain service. The same guard and exception handling apply as in
         * startNotificationService.
         */
        fun startNotificationServiceCompat(context: Context?) {
            if (!UserManager.isAnonymous
                    && isNotificationEnabled()) {
                context?.apply {
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            applicationContext.startForegroundService(Intent(this, RecommendNotificationService::class.java))
                            Logger.verboseTagged(getTag(), "startForegroundService")
                        } else {
                            applicationContext.startService(Intent(this, RecommendNotificationService::class.java))
                            Logger.verboseTagged(getTag(), "startService")
                        }
                    } catch (e: Exception) {
                        CrashReport.postCatchedException(e)
                    }
                }
            }
        }

        fun stopNotificationService(context: Context?) {
            context?.apply {
                applicationContext.stopService(Intent(this, RecommendNotificationService::class.java))
            }
        }

        /**
         * Both UserPrefs.showNotificationSettingItem and CommonStore.isOpenNotificationSetting
         * must be true. The check is repeated in onCreate and on every screen-on.
         */
        fun isNotificationEnabled(): Boolean {
            Logger.verboseTagged(getTag(), " isRecommendNotificationEnable:${UserPrefs.showNotificationSettingItem && CommonStore.isOpenNotificationSetting} UserPrefs.showNotificationSettingItem:${UserPrefs.showNotificationSettingItem}  CommonStore.isOpenNotificationSetting:${CommonStore.isOpenNotificationSetting}")
            return UserPrefs.showNotificationSettingItem && CommonStore.isOpenNotificationSetting
        }

        fun getTag(): String {
            return logTag
        }

        /**
         * Inside the companion, this refers to the companion object, so the tag is the companion's
         * class name.
         */
        private var logTag: String = this::class.java.toString()
    }


    /**
     * Created only in onCreate when notifications are enabled. Otherwise it stays null and no
     * screen observer is registered.
     */
    private var controller: RecommendNotificationFetcher? = null

    override fun onCreate() {
        super.onCreate()
        if (isNotificationEnabled()) {
            ScreenStateObservable.addObserver(this)
            controller = RecommendNotificationFetcher()
            controller?.fetchRecommendNotification(false, true)
            Logger.verboseTagged(getTag(), "onCreate")
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (!enabled) {
            startForegroundNotification()
            Logger.verboseTagged(getTag(), "onStartCommand")
        }
        // Asks the system to restart the service after it is killed, without guaranteeing a new
        // onStartCommand call.
        return Service.START_STICKY_COMPATIBILITY
    }

    private fun startForegroundNotification() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Only API 26 and above take this path, using foreground id 1002. Failures are
                // printed and not rethrown.
                startForeground(1002, RecommendNotificationManager.getNotification())
                Logger.verboseTagged(logTag, "startForeground")
            }
        } catch (e: Exception) {
            e.printStackTrace();
        }
    }

    override fun onDestroy() {
        RecommendNotificationManager.scheduleCancel()
        // Unsubscribing stops the shared observable from calling update on a destroyed service.
        ScreenStateObservable.deleteObserver(this)
        stopForeground(true)
        stopSelf()
        Logger.log("RecommendNotificationService onDestroy")
        super.onDestroy()
    }

    override fun update(o: Observable?, arg: Any?) {
        // Arguments that are not Int are ignored, including for the log line below. Screen-off is
        // matched but does nothing.
        if (arg is Int) {
            when (arg) {
                ScreenStateObservable.screenOnState -> {
                    // A disabled setting skips this fetch but leaves the observer registered.
                    if (isNotificationEnabled()) {
                        controller?.fetchRecommendNotification(true, false)
                    }
                }
                ScreenStateObservable.screenOffState -> {
                }
            }

            Logger.log("RecommendNotificationService update arg:$arg   isRecommendNotificationEnable:${isNotificationEnabled()}")
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
