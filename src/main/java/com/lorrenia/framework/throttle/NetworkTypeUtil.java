/*
 * Returns the type name of the active network reported by ConnectivityManager, or an empty string
 * when there is no active network.
 */
package com.lorrenia.framework.throttle;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorrenia.framework.App;

public class NetworkTypeUtil {

    public static String getNetworkTypeName() {
        ConnectivityManager conn = (ConnectivityManager) App.INSTANCE.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = conn.getActiveNetworkInfo();
        return activeNetworkInfo != null
                ? activeNetworkInfo.getTypeName() : "";
    }
}
