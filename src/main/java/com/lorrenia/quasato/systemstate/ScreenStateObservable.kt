/*
 * Relays screen on and off broadcasts to java.util.Observer subscribers as an Int state. The
 * receiver is registered on the app context when the first observer arrives and unregistered once
 * none remain. Each broadcast is forwarded as screenOnState or screenOffState. Unlike the battery
 * observable, a new subscriber gets no initial value and waits for the next screen change.
 */
package com.lorrenia.quasato.systemstate

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.App

import java.util.Observable
import java.util.Observer

object ScreenStateObservable : Observable() {

    /**
     * The states are distinct bit values, 1 and 2, and observers compare against the getters below
     * rather than these private constants.
     */
    private const val STATE_ON = 0b1
    private const val STATE_OFF = 0b10

    val screenOffState: Int
        get() = STATE_OFF

    val screenOnState: Int
        get() = STATE_ON

    private val receiver = ScreenReceiver()

    private fun markChanged() {
        AppMethodBeat.i(28254)
        setChanged()
        AppMethodBeat.o(28254)
    }

    @Synchronized
    override fun addObserver(observer: Observer) {
        AppMethodBeat.i(28244)
        super.addObserver(observer)
        if (countObservers() > 0) {
            if (!receiver.isRegistered) {
                receiver.register(App.INSTANCE)
            }
        }
        AppMethodBeat.o(28244)
    }

    @Synchronized
    override fun deleteObserver(observer: Observer) {
        AppMethodBeat.i(28247)
        super.deleteObserver(observer)
        if (countObservers() == 0) {
            if (receiver.isRegistered) {
                receiver.unregister(App.INSTANCE)
            }
        }
        AppMethodBeat.o(28247)
    }

    private class ScreenReceiver : BroadcastReceiver() {

        private var registered = false

        val isRegistered: Boolean
            get() = registered

        fun register(context: Context?) {
            AppMethodBeat.i(28245)
            context?.let {
                val filter = IntentFilter().apply {
                    addAction(Intent.ACTION_SCREEN_ON)
                    addAction(Intent.ACTION_SCREEN_OFF)
                    // The priority is set one below SYSTEM_HIGH_PRIORITY, just under the range
                    // reserved for the system.
                    priority = IntentFilter.SYSTEM_HIGH_PRIORITY - 1
                }
                it.registerReceiver(this, filter)
                registered = true
            }
            AppMethodBeat.o(28245)
        }

        fun unregister(context: Context?) {
            AppMethodBeat.i(28242)
            context?.let {
                it.unregisterReceiver(this)
                registered = false
            }
            AppMethodBeat.o(28242)
        }

        override fun onReceive(context: Context, intent: Intent) {
            AppMethodBeat.i(28248)
            // The changed flag is set before the action check, because java.util.Observable skips
            // notifyObservers unless the flag is set and clears it after each notify.
            markChanged()
            val action = intent.action
            if (Intent.ACTION_SCREEN_ON == action) {
                notifyObservers(screenOnState)
            } else if (Intent.ACTION_SCREEN_OFF == action) {
                notifyObservers(screenOffState)
            }
            AppMethodBeat.o(28248)
        }
    }

}
