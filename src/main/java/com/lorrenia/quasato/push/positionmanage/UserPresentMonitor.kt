/*
 * Registers a receiver on the application for ACTION_USER_PRESENT, which is sent when the user
 * unlocks past the keyguard. Each such broadcast becomes a sticky LockScreenEvent(3) on
 * RxEventBus, which NotificationQueue reacts to.
 */
package com.lorrenia.quasato.push.positionmanage

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.rx.RxEventBus

object UserPresentMonitor {
    private val receiver = UserPresentReceiver()

    fun register() {
        val filter = IntentFilter().apply {
            this.addAction(Intent.ACTION_USER_PRESENT)
            this.priority = 999
        }

        // If App.INSTANCE is null, no receiver is registered and unlocks produce no events.
        App.INSTANCE?.registerReceiver(receiver, filter)
    }

    private class UserPresentReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            if (Intent.ACTION_USER_PRESENT == intent.action) {
                RxEventBus.getInstance().postSticky(LockScreenEvent(3))
            }
        }
    }
}
