/*
 * Fetches the system ConnectivityManager from the shared Application, acting as the lazy
 * initializer for ImSdkGlobals.connectivityManager.
 */
package com.lorrenia.imsdk.internal

import android.content.Context
import android.net.ConnectivityManager
import com.tencent.matrix.trace.core.AppMethodBeat

object ConnectivityManagerProvider : () -> ConnectivityManager {
    override fun invoke(): ConnectivityManager = resolveConnectivityManager()

    fun resolveConnectivityManager(): ConnectivityManager {
        AppMethodBeat.i(6350);
        // Reading application here first runs ApplicationProvider if the Application has not been
        // resolved yet.
        val result = ImSdkGlobals.application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        AppMethodBeat.o(6350);
        return result
    }
}
