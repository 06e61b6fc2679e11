package com.lorrenia.quasato.lockscreen.systemstate

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.lorrenia.framework.App
import java.util.Observable
import java.util.Observer

/**
 * Tells observers that the app's lock screen should go away: the user unlocked the device
 * (ACTION_USER_PRESENT). The broadcast receiver is registered only while there are observers.
 */
object LockScreenDismissObservable : Observable() {

    private val receiver = UserPresentReceiver()

    @Synchronized
    override fun addObserver(observer: Observer) {
        super.addObserver(observer)
        if (countObservers() > 0 && !receiver.isRegistered) {
            receiver.register(App.INSTANCE)
        }
    }

    @Synchronized
    override fun deleteObserver(observer: Observer) {
        super.deleteObserver(observer)
        if (countObservers() == 0 && receiver.isRegistered) {
            receiver.unregister(App.INSTANCE)
        }
    }

    private fun notifyDismiss() {
        setChanged()
        notifyObservers()
    }

    private class UserPresentReceiver : BroadcastReceiver() {

        var isRegistered = false
            private set

        fun register(context: Context) {
            context.registerReceiver(this, IntentFilter(Intent.ACTION_USER_PRESENT))
            isRegistered = true
        }

        fun unregister(context: Context) {
            context.unregisterReceiver(this)
            isRegistered = false
        }

        override fun onReceive(context: Context, intent: Intent) {
            if (Intent.ACTION_USER_PRESENT == intent.action) {
                notifyDismiss()
            }
        }
    }
}
