/*
 * Tracks networks reported by ConnectivityManager callbacks and posts sticky availability and type
 * events. Each network's state is stored by its hashCode. onAvailable marks a network available
 * and posts connected. onLost removes it and posts offline only when no other tracked network is
 * still available. onCapabilitiesChanged posts the category once a network is validated.
 */
package com.lorrenia.framework.connectivity

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import androidx.annotation.RequiresApi
import com.lorrenia.framework.utils.rx.RxEventBus

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class NetworkStateCallback : ConnectivityManager.NetworkCallback() {
    /**
     * Keys are network hash codes; values are "available" or "losing".
     */
    private val networkStates = mutableMapOf<Int, String>()
    private var connected = false
    private var connectionType: String = ""
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        networkStates[network.hashCode()] = "available"
        connected = true
        RxEventBus.getInstance().postSticky(NetworkAvailableEvent(connected))
    }

    override fun onLosing(network: Network, maxMsToLive: Int) {
        super.onLosing(network, maxMsToLive)
        // A network marked losing no longer counts in onLost's check, so if only losing networks
        // remain after a loss, offline is posted.
        networkStates[network.hashCode()] = "losing"
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        networkStates.remove(network.hashCode())
        if (networkStates.any { it.value == "available" }) {

        } else {
            connected = false
            RxEventBus.getInstance().postSticky(NetworkAvailableEvent(connected))
            // The reset lets the next validated network post its type even if it matches the
            // previous one.
            connectionType = ""
            RxEventBus.getInstance().postSticky(NetworkTypeEvent(connectionType))
        }
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities)
        if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            // Wifi is tested first, so a network with both wifi and cellular transports reports
            // "wifi".
            val activeNetworkType = when {
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "mobile"
                else -> "other"
            }
            if (activeNetworkType != connectionType) {
                connectionType = activeNetworkType
                RxEventBus.getInstance().postSticky(NetworkTypeEvent(connectionType))
            }
        }
    }
}
