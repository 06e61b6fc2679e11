/*
 * Reads the active network from a ConnectivityManager; no active network formats as an empty name
 * and counts as disconnected.
 */
package com.lorrenia.imsdk.enummap

import android.net.ConnectivityManager
import android.net.NetworkInfo

fun ConnectivityManager.getNetworkType(): String {
    return activeNetworkInfo.getName()
}

fun ConnectivityManager.isConnected(): Boolean {
    return activeNetworkInfo?.isConnected == true
}

fun NetworkInfo?.getName(): String {
    return if (this != null) "$typeName-$subtypeName" else ""
}
