/*
 * Publishes battery plug state and level to java.util.Observer subscribers, and keeps a
 * BroadcastReceiver for the battery broadcast attached only while someone is subscribed. The first
 * addObserver registers the receiver on the app context, and the deleteObserver that leaves no
 * observers unregisters it. The receiver keeps the last plug flag and level it saw. It hands that
 * snapshot to each new subscriber at once and notifies everyone only when either value changes.
 */
package com.lorrenia.quasato.systemstate

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.App

import java.util.Observable
import java.util.Observer

/**
 * 监听电池状态
 */
object BatteryStatusObservable : Observable() {

    private val receiver = BatteryStatusReceiver()

    private fun markChanged() {
        // java.util.Observable ignores notifyObservers unless the changed flag is set, so the
        // receiver calls this before each notify.
        AppMethodBeat.i(28201)
        setChanged()
        AppMethodBeat.o(28201)
    }

    @Synchronized
    override fun addObserver(observer: Observer) {
        AppMethodBeat.i(28191)
        super.addObserver(observer)
        if (countObservers() > 0) {
            if (!receiver.isRegistered) {
                receiver.register(App.INSTANCE)
            }
        }
        // A new subscriber gets the current snapshot immediately; until the first broadcast
        // arrives, that snapshot is plugged false with level -1.
        observer.update(this, receiver.getStatus())
        AppMethodBeat.o(28191)
    }

    @Synchronized
    override fun deleteObserver(observer: Observer) {
        AppMethodBeat.i(28193)
        super.deleteObserver(observer)
        if (countObservers() == 0) {
            if (receiver.isRegistered) {
                receiver.unregister(App.INSTANCE)
            }
        }
        AppMethodBeat.o(28193)
    }

    private class BatteryStatusReceiver : BroadcastReceiver() {

        private var registered = false
        private var plugged = false
        /**
         * -1 marks that no battery broadcast has been seen yet.
         */
        private var level = -1

        fun getStatus(): BatteryStatus {
            AppMethodBeat.i(28203)
            val status = BatteryStatus(plugged, level)
            AppMethodBeat.o(28203)
            return status
        }

        val isRegistered: Boolean
            get() = registered

        fun register(context: Context?) {
            AppMethodBeat.i(28200)
            context?.let {
                val filter = IntentFilter().apply { addAction(Intent.ACTION_BATTERY_CHANGED) }
                it.registerReceiver(this, filter)
                // The flag only flips when a context was given, so with a null context the next
                // subscriber tries to register again.
                registered = true
            }
            AppMethodBeat.o(28200)
        }

        fun unregister(context: Context?) {
            AppMethodBeat.i(28196)
            context?.let {
                it.unregisterReceiver(this)
                registered = false
            }
            AppMethodBeat.o(28196)
        }

        override fun onReceive(context: Context, intent: Intent) {
            AppMethodBeat.i(28207)
            if (Intent.ACTION_BATTERY_CHANGED == intent.action) {
                markChanged()
                val plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) > 0
                val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
                val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0)
                // The level is scaled to a percent when scale is positive. For example, level 45
                // with scale 50 gives 45 * 2.0 = 90. With scale 0 the raw level is kept.
                val fixedLevel = if (scale > 0) (level * (100.0f / scale)).toInt() else level
                val log = buildString {
                    append("battery plugged: $plugged fixedLevel: $fixedLevel")
                    append(" level: $level scale: $scale")
                }
                // Repeated broadcasts with the same plug state and percent notify nobody.
                if (this.plugged != plugged || this.level != fixedLevel) {
                    this.plugged = plugged
                    this.level = fixedLevel
                    val status = BatteryStatus(plugged, fixedLevel)
                    val statusLog = buildString {
                        append("battery status: $status")
                    }
                    notifyObservers(status)
                }
            }
            AppMethodBeat.o(28207)
        }
    }
}
