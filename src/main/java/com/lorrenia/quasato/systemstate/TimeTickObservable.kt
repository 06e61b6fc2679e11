/*
 * Wakes java.util.Observer subscribers on each minute tick and whenever the clock time or time
 * zone is changed. As with the other system-state observables, the receiver is registered on the
 * app context for the first observer and removed after the last one leaves. Notifications carry a
 * null argument, so observers read the time themselves.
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

object TimeTickObservable : Observable() {

    private val receiver = TimeTickReceiver()

    private fun markChanged() {
        AppMethodBeat.i(28252)
        setChanged()
        AppMethodBeat.o(28252)
    }

    @Synchronized
    override fun addObserver(observer: Observer) {
        AppMethodBeat.i(28243)
        super.addObserver(observer)
        if (countObservers() > 0) {
            if (!receiver.isRegistered) {
                receiver.register(App.INSTANCE)
            }
        }
        // A new subscriber is called at once with a null argument, the same shape as a tick, so it
        // can show the time without waiting up to a minute.
        observer.update(this, null)
        AppMethodBeat.o(28243)
    }

    @Synchronized
    override fun deleteObserver(observer: Observer) {
        AppMethodBeat.i(28246)
        super.deleteObserver(observer)
        if (countObservers() == 0) {
            if (receiver.isRegistered) {
                receiver.unregister(App.INSTANCE)
            }
        }
        AppMethodBeat.o(28246)
    }

    private class TimeTickReceiver : BroadcastReceiver() {

        private var registered = false

        val isRegistered: Boolean
            get() = registered

        fun register(context: Context?) {
            AppMethodBeat.i(28253)
            context?.let {
                val filter = IntentFilter().apply {
                    addAction(Intent.ACTION_TIME_TICK)
                    addAction(Intent.ACTION_TIME_CHANGED)
                    addAction(Intent.ACTION_TIMEZONE_CHANGED)
                    priority = IntentFilter.SYSTEM_HIGH_PRIORITY - 1
                }
                it.registerReceiver(this, filter)
                registered = true
            }
            AppMethodBeat.o(28253)
        }

        fun unregister(context: Context?) {
            AppMethodBeat.i(28249)
            context?.let {
                it.unregisterReceiver(this)
                registered = false
            }
            AppMethodBeat.o(28249)
        }

        override fun onReceive(context: Context, intent: Intent) {
            AppMethodBeat.i(28255)
            // This must run before each notify, since java.util.Observable otherwise ignores the
            // call.
            markChanged()
            // Every matching action, whether a tick or a clock change, produces the same notify
            // with a null argument.
            notifyObservers()
            AppMethodBeat.o(28255)
        }
    }

}
