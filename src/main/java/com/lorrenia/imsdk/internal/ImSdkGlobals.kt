/*
 * Holds process-wide singletons: the Application and ConnectivityManager, each resolved on first
 * read, plus one shared Gson.
 */
package com.lorrenia.imsdk.internal

import android.annotation.SuppressLint
import android.app.Application
import com.google.gson.Gson

@SuppressLint("PrivateApi")
internal object ImSdkGlobals {
    /**
     * The default lazy is synchronized, so concurrent first reads share one result, and a provider
     * that throws is retried on the next read.
     */
    private val applicationLazy = lazy(ApplicationProvider)
    private val connectivityManagerLazy = lazy(ConnectivityManagerProvider)

    val application: Application by applicationLazy
    val connectivityManager by connectivityManagerLazy
    val gson = Gson()
}
