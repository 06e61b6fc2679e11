/*
 * Classifies the active network as wifi, 2G, 3G, 4G or unknown. The first getNetworkType call
 * queries the system directly and registers a broadcast receiver. Later calls return the cached
 * value, which that receiver refreshes on connectivity changes at most once per 50 ms. Ethernet
 * counts as wifi; unlisted cellular types and failed telephony lookups count as 3G.
 */
package com.jalbetec.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.jalbetec.log.Spdlog;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class NetworkTypeUtil {
    /**
     * Last classification, returned by every getNetworkType call after the first.
     */
    private static String cachedNetworkType = "unknown";
    private static boolean receiverRegistered = false;
    /**
     * Shared by all receiver instances, so refreshes stay at least 50 ms apart.
     */
    private static Throttle throttle = new Throttle();

    public static class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppMethodBeat.i(25881);
            // The Wi-Fi actions in the filter also reach this receiver, but they do not refresh
            // the cache.
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                try {
                    // Refreshes only while a network is active and at least 50 ms after the last
                    // accepted refresh; broadcasts at 0 ms and 30 ms, for example, refresh once.
                    // It reads the context from StreamConfig, whose getContext throws if no
                    // context is set; the catch turns that into unknown.
                    if (((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null && !throttle.isWithinInterval(50)) {
                        cachedNetworkType = queryNetworkType(StreamConfig.getInstance().getContext());
                    }
                } catch (Exception e) {
                    cachedNetworkType = "unknown";
                }
            }
            AppMethodBeat.o(25881);
        }
    }

    /**
     * Returns the current classification. The first call does the lookup itself and registers the
     * receiver, so its context must be able to register receivers.
     */
    public static String getNetworkType(Context context) {
        String type;
        AppMethodBeat.i(25904);
        if (!receiverRegistered) {
            type = queryNetworkType(context);
            cachedNetworkType = type;
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
            filter.addAction("android.net.wifi.STATE_CHANGE");
            context.registerReceiver(new NetworkChangeReceiver(), filter);
            receiverRegistered = true;
        } else {
            type = cachedNetworkType;
        }
        AppMethodBeat.o(25904);
        return type;
    }

    /**
     * Gets the connectivity service and then the active network, returning unknown when either is
     * missing or throws; otherwise it maps the network to a label.
     */
    private static String queryNetworkType(Context context) {
        NetworkInfo networkInfo;
        AppMethodBeat.i(25926);
        ConnectivityManager connectMgr = null;
        if (context != null) {
            try {
                connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (connectMgr == null) {
            AppMethodBeat.o(25926);
            return "unknown";
        }
        try {
            networkInfo = connectMgr.getActiveNetworkInfo();
        } catch (Exception e1) {
            AppMethodBeat.o(25926);
            return "unknown";
        }
        if (networkInfo == null) {
            AppMethodBeat.o(25926);
            return "unknown";
        }
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            AppMethodBeat.o(25926);
            return "wifi";
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
            AppMethodBeat.o(25926);
            return "wifi";
        } else {
            // Any network other than Wi-Fi or Ethernet is classified by its telephony type.
            int type = getTelephonyNetworkType(context);
            switch (type) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    AppMethodBeat.o(25926);
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    AppMethodBeat.o(25926);
                    return "4G";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    AppMethodBeat.o(25926);
                    return "3G";
                // Unlisted codes, including the 0 returned when the lookup fails, fall back to 3G.
                default:
                    Spdlog.debug("NetworkUtil", "getNetworkType returns a unknown value:".concat(String.valueOf(type)));
                    AppMethodBeat.o(25926);
                    return "3G";
            }
        }
    }

    /**
     * Reads the telephony network type, or returns 0 if anything throws.
     */
    private static int getTelephonyNetworkType(Context context) {
        int value;
        AppMethodBeat.i(25981);
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int result = ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE");
            // Below Android 11 (API 30), or with neither READ_PHONE_STATE nor carrier privileges,
            // this uses getNetworkType. Otherwise it uses getDataNetworkType, which needs one of
            // those.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || (result != PackageManager.PERMISSION_GRANTED && !manager.hasCarrierPrivileges())) {
                value = manager.getNetworkType();
            } else {
                value = manager.getDataNetworkType();
            }
            AppMethodBeat.o(25981);
            return value;
        } catch (Exception ex) {
            AppMethodBeat.o(25981);
            return 0;
        }
    }
}
