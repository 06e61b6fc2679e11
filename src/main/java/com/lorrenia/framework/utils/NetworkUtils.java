package com.lorrenia.framework.utils;

import android.content.Context;

/**
 * Network state checks; the work is done by NetworkUtils2.
 */
public class NetworkUtils {

    /**
     * Whether a network is connected now (a network still connecting does not count).
     */
    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils2.isNetworkConnected(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils2.isNetworkConnected(context);
    }

    public static boolean isConnected(Context context) {
        return NetworkUtils2.isNetworkConnected(context);
    }

    public static boolean isWifiNetwork(Context context) {
        return NetworkUtils2.isWifiNetwork(context);
    }

    public static boolean is4GNetwork(Context context) {
        return NetworkUtils2.is4GNetwork(context);
    }

    public static String getNetworkType(Context context) {
        return NetworkUtils2.getNetworkType(context);
    }
}
