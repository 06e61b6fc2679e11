/*
 * Turns connectivity broadcasts into sticky bus events. Each CONNECTIVITY_ACTION broadcast
 * triggers refreshNetworkState, which reads the active network info. It then posts an availability
 * event and, when the category changes, a type event. The connected flag and last category persist
 * between calls, so repeat broadcasts on the same category post no new type event.
 */
package com.lorrenia.framework.connectivity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.lorrenia.framework.utils.rx.RxEventBus

class NetworkChangeReceiver(private val context: Context?) : BroadcastReceiver() {
    private val connectivityManager: ConnectivityManager? = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    private var connected = false
    /**
     * Starts empty, and a connected refresh never yields an empty category, so the first connected
     * refresh always posts a type event.
     */
    private var connectionType: String = ""
    fun refreshNetworkState() {
        var info: NetworkInfo? = null
        try {
            // A thrown exception leaves info null, so the else branch reports offline.
            info = connectivityManager?.activeNetworkInfo
        } catch (e: Exception) {
            // treated as no network
        }

        if (info != null && info.isAvailable) {
            connected = true
            RxEventBus.getInstance().postSticky(NetworkAvailableEvent(connected))
            // Maps legacy type constants to a category: TYPE_WIFI gives "wifi", TYPE_WIMAX counts
            // as "mobile", and anything else gives "other".
            val activeNetworkType = when (info.type) {
                ConnectivityManager.TYPE_MOBILE,
                ConnectivityManager.TYPE_MOBILE_DUN,
                ConnectivityManager.TYPE_MOBILE_HIPRI,
                ConnectivityManager.TYPE_MOBILE_MMS,
                ConnectivityManager.TYPE_WIMAX,
                ConnectivityManager.TYPE_MOBILE_SUPL -> "mobile"
                ConnectivityManager.TYPE_WIFI -> "wifi"
                else -> "other"
            }
            if (activeNetworkType != connectionType) {
                connectionType = activeNetworkType
                RxEventBus.getInstance().postSticky(NetworkTypeEvent(connectionType))
            }
        } else {
            // Offline posts both events every time, even if already offline, and the reset makes
            // the next connection post its type again.
            connected = false
            RxEventBus.getInstance().postSticky(NetworkAvailableEvent(connected))
            connectionType = ""
            RxEventBus.getInstance().postSticky(NetworkTypeEvent(connectionType))
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null && ConnectivityManager.CONNECTIVITY_ACTION == intent.action) {
            refreshNetworkState()
        }
    }
}
