/*
 * Classifies the device's current connection as none, wifi, 2G, 3G, 4G or generic mobile through
 * ConnectivityManager's NetworkInfo API, and turns that code into a short label. getNetworkName
 * calls getNetworkType on every use, so nothing is cached and each call reflects the state at that
 * moment. Wifi is tested before mobile.
 */
package com.lorrenia.quasato.general.network2

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager

object NetworkTypeHelper {

    /**
     * These codes are private, so callers comparing getNetworkType's Int must use the raw values 0
     * to 5.
     */
    private const val NETWORK_NONE = 0
    private const val NETWORK_WIFI = 1
    private const val NETWORK_2G = 2
    private const val NETWORK_3G = 3
    private const val NETWORK_4G = 4
    private const val NETWORK_MOBILE = 5

    fun getNetworkName(context: Context): String {
        val networkType = getNetworkType(context)
        val s = when (networkType) {
            NETWORK_NONE -> "disconnect"
            NETWORK_WIFI -> "wifi"
            NETWORK_2G -> "2G"
            NETWORK_3G -> "3G"
            NETWORK_4G -> "4G"
            NETWORK_MOBILE -> "mobile"
            else -> {
                "unknow"
            }
        }
        return s
    }

    /**
     * The lookups require the ACCESS_NETWORK_STATE permission in the app manifest. The annotation
     * only silences the lint check.
     */
    @SuppressLint("MissingPermission")
    fun getNetworkType(context: Context): Int {
        val cm = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // With no active network, or one that is not available, the method returns NETWORK_NONE
        // before inspecting the wifi or mobile entries.
        val activeNetwork = cm.activeNetworkInfo ?: return NETWORK_NONE
        if (!activeNetwork.isAvailable) {
            return NETWORK_NONE
        }
        val wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        if (wifi != null) {
            val state = wifi.state
            if (state != null) {
                // CONNECTING counts as connected, and because wifi is checked first, a wifi link
                // that is still coming up wins over a working mobile link.
                if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                    return NETWORK_WIFI
                }
            }
        }
        val network = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
        if (network != null) {
            val state = network.state
            val strSubTypeName = network.subtypeName
            if (state != null) {
                if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                    // The generation comes from the active network's subtype, while the name
                    // fallback below uses the mobile entry's subtypeName.
                    val networkType = activeNetwork.subtype;
                    when (networkType) {
                        TelephonyManager.NETWORK_TYPE_GPRS,
                        TelephonyManager.NETWORK_TYPE_1xRTT,
                        TelephonyManager.NETWORK_TYPE_EDGE,
                        TelephonyManager.NETWORK_TYPE_IDEN,
                        TelephonyManager.NETWORK_TYPE_CDMA -> return NETWORK_2G
                        TelephonyManager.NETWORK_TYPE_UMTS,
                        TelephonyManager.NETWORK_TYPE_HSDPA,
                        TelephonyManager.NETWORK_TYPE_EVDO_0,
                        TelephonyManager.NETWORK_TYPE_EVDO_A,
                        TelephonyManager.NETWORK_TYPE_HSUPA,
                        TelephonyManager.NETWORK_TYPE_HSPA,
                        TelephonyManager.NETWORK_TYPE_EVDO_B,
                        TelephonyManager.NETWORK_TYPE_EHRPD,
                        TelephonyManager.NETWORK_TYPE_HSPAP -> return NETWORK_3G
                        // Only LTE maps to 4G. Any other subtype falls to the name check, compared
                        // case-insensitively. For example, "wcdma" gives NETWORK_3G, and "NR"
                        // gives NETWORK_MOBILE.
                        TelephonyManager.NETWORK_TYPE_LTE -> return NETWORK_4G
                        else -> return if (strSubTypeName.equals("TD-SCDMA", true)
                                || strSubTypeName.equals("WCDMA", true)
                                || strSubTypeName.equals("CDMA2000", true)) {
                            NETWORK_3G
                        } else {
                            NETWORK_MOBILE
                        }
                    }
                }
            }
        }
        // Also reached when an active network exists but neither the wifi nor the mobile entry is
        // connected or connecting, for instance an active link of another type.
        return NETWORK_NONE
    }
}
