/*
 * Reports whether ConnectivityManager has an active network that is available. A null context, no
 * active network or a NullPointerException each give false.
 */
package com.lorrenia.gateway.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class NetworkUtil
{
    public static boolean isNetworkAvailable(Context context) {
        AppMethodBeat.i(2244);
        if (context == null) {
            AppMethodBeat.o(2244);
            return false;
        }
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE. A null service makes the
        // call below throw NullPointerException, which is treated as no network.
        final ConnectivityManager cm = (ConnectivityManager)context.getSystemService("connectivity");
        try {
            final NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni == null || !ni.isAvailable()) {
                AppMethodBeat.o(2244);
                return false;
            }
            AppMethodBeat.o(2244);
            return true;
        }
        catch (NullPointerException e) {
            AppMethodBeat.o(2244);
            return false;
        }
    }
}
