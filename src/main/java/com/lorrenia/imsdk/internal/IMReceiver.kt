/*
 * Sets up one broadcast receiver whose callbacks collapse several system broadcasts into a single
 * boolean for the listener. register() must run before any event reaches onReceive, and
 * unregister() stops delivery; both log failures instead of throwing. Screen-on and user-present
 * always report true, while a connectivity broadcast reports whether the active network is
 * connected.
 */
package com.lorrenia.imsdk.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.imsdk.enummap.getName

/**
 * Reports screen-on, user-present and connectivity changes to the listener.
 */
class IMReceiver(private val context: Context, private var listener: ReceiverListener?)
    : BroadcastReceiver()
{
    private val tag: String

    init {
        AppMethodBeat.i(6541)
        // The hash code is printed as eight hex digits, so hash 255 gives "(0x000000FF)", letting
        // log lines from separate instances be told apart.
        tag = String.format("imsdk-IMReceiver (0x%1\$08X)", hashCode())
        AppMethodBeat.o(6541)
    }

    interface ReceiverListener {
        fun onStateChanged(state: Boolean)
    }

    fun register() {
        AppMethodBeat.i(6536)
        try {
            val filter = IntentFilter()
            filter.addAction(Intent.ACTION_SCREEN_ON)
            filter.addAction(Intent.ACTION_USER_PRESENT)
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            context.registerReceiver(this, filter)
        }
        catch (ex: Exception) {
            // Failures are logged and swallowed, so callers continue without registration.
            IMLog.error(tag, "register", ex)
        }
        AppMethodBeat.o(6536)
    }

    fun unregister() {
        AppMethodBeat.i(6537)
        try {
            // Android throws if this receiver was never registered; that case is caught and
            // logged.
            context.unregisterReceiver(this)
        }
        catch (ex: Exception) {
            IMLog.error(tag, "unregister", ex)
        }
        AppMethodBeat.o(6537)
    }

    override fun onReceive(context: Context, intent: Intent) {
        AppMethodBeat.i(6535)
        val action = intent.action
        if (action == Intent.ACTION_SCREEN_ON || action == Intent.ACTION_USER_PRESENT) {
            IMLog.debug(tag, action)
            // No network check happens here: waking or unlocking alone reports true.
            listener?.onStateChanged(true)
        }
        else if (action == ConnectivityManager.CONNECTIVITY_ACTION) {
            val info = intent.getParcelableExtra<NetworkInfo>(ConnectivityManager.EXTRA_NETWORK_INFO)
            IMLog.debug(tag, "onReceive, Connected: ${info?.isConnected}, type: ${info.getName()}")

            // The extra may be stale, so the currently active network decides the state
            val active = ImSdkGlobals.connectivityManager.getActiveNetworkInfo()
            IMLog.debug(tag, "chkActive, Connected: ${active?.isConnected}, type: ${active.getName()}")
            // A missing active network reports false.
            listener?.onStateChanged(active != null && active.isConnected)
        }
        AppMethodBeat.o(6535)
    }
}
