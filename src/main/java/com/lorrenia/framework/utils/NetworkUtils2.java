/*
 * Reads telephony and connectivity state from Android system services to report the SIM country
 * and operator, the network operator name, a label for the active network type, and whether the
 * device is connected or on Wi-Fi. getNetworkType turns the active NetworkInfo into "Unknown",
 * "NoConnection", "Wifi", "2G", "3G", "4G" or a raw subtype name. is4GNetwork depends on the exact
 * "4G" label it returns. Some methods return null, false or a label on a null context or a thrown
 * lookup, while others let the exception reach the caller.
 */
package com.lorrenia.framework.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class NetworkUtils2 {
    @Nullable
    public static String getSimCountryCode(Context context) {
        AppMethodBeat.i(64103);
        String countryCode = null;
        // A null context, or any exception from the service lookup, leaves the result null.
        if (context != null) {
            try {
                countryCode = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AppMethodBeat.o(64103);
        return countryCode;
    }

    public static String getNetworkType(Context context) {
        AppMethodBeat.i(64083);
        ConnectivityManager connectivityManager = null;
        if (context != null) {
            try {
                connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Without a ConnectivityManager the type is "Unknown", but a failing getActiveNetworkInfo
        // call reports "NoConnection".
        if (connectivityManager == null) {
            AppMethodBeat.o(64083);
            return "Unknown";
        }
        NetworkInfo activeNetworkInfo;
        try {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (Exception unused) {
            AppMethodBeat.o(64083);
            return "NoConnection";
        }
        // A network that is still connecting already counts here, unlike in isNetworkConnected.
        // Types other than Wi-Fi and mobile, such as Ethernet, fall to "Unknown".
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                AppMethodBeat.o(64083);
                return "Wifi";
            } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // The mobile subtype picks the generation label: GPRS or EDGE give "2G", UMTS or
                // HSPA give "3G", and LTE and IWLAN both give "4G".
                switch (activeNetworkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_GSM:
                        AppMethodBeat.o(64083);
                        return "2G";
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
                        AppMethodBeat.o(64083);
                        return "3G";
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                        AppMethodBeat.o(64083);
                        return "4G";
                    default:
                        // Subtypes outside these lists return the platform's subtype name as is,
                        // or "Unknown" when it is empty, so is4GNetwork reports false for them.
                        if (TextUtils.isEmpty(activeNetworkInfo.getSubtypeName())) {
                            AppMethodBeat.o(64083);
                            return "Unknown";
                        }
                        String subtypeName = activeNetworkInfo.getSubtypeName();
                        AppMethodBeat.o(64083);
                        return subtypeName;
                }
            } else {
                AppMethodBeat.o(64083);
                return "Unknown";
            }
        }
        AppMethodBeat.o(64083);
        return "NoConnection";
    }

    public static String getNetworkOperatorName2(Context context) {
        AppMethodBeat.i(64088);
        // There is no null check or try block here: a null context or a failing service lookup
        // throws to the caller.
        String networkOperatorName = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
        AppMethodBeat.o(64088);
        return networkOperatorName;
    }

    @Nullable
    public static String getSimOperator2(Context context) {
        AppMethodBeat.i(64104);
        String simOperator = null;
        if (context != null) {
            try {
                // As in getSimCountryCode, a null context or a thrown exception yields null.
                simOperator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AppMethodBeat.o(64104);
        return simOperator;
    }

    public static boolean is4GNetwork(Context context) {
        AppMethodBeat.i(64097);
        if (context != null) {
            // Compares with the exact label from getNetworkType, so renaming "4G" there changes
            // this result.
            boolean equals = "4G".equals(getNetworkType(context));
            AppMethodBeat.o(64097);
            return equals;
        }
        AppMethodBeat.o(64097);
        return false;
    }

    public static boolean isNetworkConnected(Context context) {
        AppMethodBeat.i(64077);
        boolean connected = false;
        try {
            // A null context throws here and is swallowed by the catch below, so the result is
            // false.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                Logger.verbose("activeNetwork.isConnectedOrConnecting(): " + activeNetworkInfo.isConnectedOrConnecting());
                Logger.verbose("activeNetwork.getState: " + activeNetworkInfo.getState());
                // Only the CONNECTED state counts; a network that is still connecting leaves the
                // flag false.
                connected = activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED;
            }
            // Fall back to the Wi-Fi network info
            if (!connected) {
                // If the active network did not qualify, the Wi-Fi network is checked on its own,
                // so a connected Wi-Fi still gives true.
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (networkInfo != null && networkInfo.isConnected()) {
                    connected = networkInfo.getState() == NetworkInfo.State.CONNECTED;
                }
            }
        } catch (Exception unused) {
        }
        AppMethodBeat.o(64077);
        return connected;
    }

    public static boolean isWifiNetwork(Context context) {
        AppMethodBeat.i(64093);
        boolean isWifi = false;
        if (context != null) {
            // There is no try block, so an exception from the service or the NetworkInfo call
            // reaches the caller; a Wi-Fi network that is still connecting already counts as
            // Wi-Fi.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            isWifi = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting() && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
            AppMethodBeat.o(64093);
            return isWifi;
        }
        AppMethodBeat.o(64093);
        return false;
    }
}
