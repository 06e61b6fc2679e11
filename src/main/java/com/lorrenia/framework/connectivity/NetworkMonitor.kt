/*
 * Starts connectivity watching each time it is called. On Lollipop and later it registers a
 * NetworkStateCallback with a default NetworkRequest. On older versions it registers a
 * NetworkChangeReceiver for CONNECTIVITY_ACTION and refreshes at once, so a state is posted before
 * any broadcast arrives.
 */
package com.lorrenia.framework.connectivity

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Build

object NetworkMonitor {
    fun register(context: Context) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val callback = NetworkStateCallback()
            // If the connectivity service is null, nothing is registered.
            val builder = NetworkRequest.Builder()
            (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)?.registerNetworkCallback(builder.build(), callback)
        } else {
            val receiver = NetworkChangeReceiver(context)
            val filter = IntentFilter()
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            context.registerReceiver(receiver, filter)
            receiver.refreshNetworkState()
        }
    }
}
