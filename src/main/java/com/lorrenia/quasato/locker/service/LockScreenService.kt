/*
 * Runs as a started Android service that cannot be bound and reacts to screen state changes.
 * onCreate takes a controller from the application component and registers with
 * ScreenStateObservable, and onDestroy unregisters. Each notification is moved onto an RxJava IO
 * thread, where a screen-on value asks the controller to show the locker if needed and a
 * screen-off value does nothing. The companion's startService launches it from any context.
 */
package com.lorrenia.quasato.locker.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.tencent.bugly.crashreport.CrashReport
import io.reactivex.schedulers.Schedulers
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.locker.LockScreenController
import com.lorrenia.quasato.systemstate.ScreenStateObservable
import java.util.Observable
import java.util.Observer

class LockScreenService : Service(), Observer {

    private var component: LockScreenController? = null

    /**
     * Binding always fails with this exception, so the service is only usable through
     * startService.
     */
    override fun onBind(intent: Intent): IBinder? {
        val exception = UnsupportedOperationException("Not Support");
        throw exception
    }

    override fun onCreate() {
        super.onCreate()
        // update reaches the controller only through this field, which stays null until onCreate
        // has run.
        component = QuasaToApplication.getComponent().audioPlayer
        ScreenStateObservable.addObserver(this)
    }

    override fun onDestroy() {
        ScreenStateObservable.deleteObserver(this)
        super.onDestroy()
    }

    override fun update(o: Observable?, arg: Any?) {
        // Handle the screen state change off the calling thread
        Schedulers.io().scheduleDirect(Runnable {
            // Arguments that are not Int, and Int values matching neither state, are ignored.
            if (arg is Int) {
                when (arg) {
                    ScreenStateObservable.screenOnState -> {
                        component?.showLockerIfNeeded(this)
                    }
                    ScreenStateObservable.screenOffState -> {
                    }
                }
            }
        })
    }

    companion object {

        fun startService(context: Context?) {
            context?.run {
                // Any exception from starting the service is reported to Bugly instead of reaching
                // the caller.
                try {
                    val intent = Intent(this, LockScreenService::class.java)
                    startService(intent)
                } catch (e: Exception) {
                    CrashReport.postCatchedException(e)
                }
            }
        }

    }

}
