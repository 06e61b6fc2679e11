/*
 * Fetches the Play install referrer once and saves it in AppPreferences. fetchInstallReferrer
 * checks preference gates, builds a client on the application instance and connects with a
 * listener that holds that same client. When setup finishes, the listener marks the check as done,
 * reads the referrer only on OK, and closes the connection. The checked flag is set for every
 * response code, so later fetch calls do not retry a failed setup.
 */
package com.lorrenia.quasato.referrer

import android.annotation.SuppressLint
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.lorrenia.framework.App
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.Logger

/**
 * Installation referrer Helper
 */
object InstallReferrerHelper {

    private const val TAG = "InstallReferrerHelper"

    private class InstallReferrerListener(private val referrerClient: InstallReferrerClient) : InstallReferrerStateListener {

        @SuppressLint("SwitchIntDef")
        override fun onInstallReferrerSetupFinished(responseCode: Int) {
            Logger.v(TAG, "onInstallReferrerSetupFinished responseCode: $responseCode")

            AppPreferences.setInstallReferrerChecked(true)

            when (responseCode) {
                InstallReferrerClient.InstallReferrerResponse.OK -> // Connection established.

                    try {
                        // Reading the details can throw. The error is only logged, and no referrer
                        // is stored.
                        val response: ReferrerDetails = referrerClient.installReferrer
                        Logger.v(TAG, "installReferrer: " + response.installReferrer
                                + "  referrerClickTime: " + response.referrerClickTimestampSeconds
                                + "  installBeginTime: " + response.installBeginTimestampSeconds)
                        AppPreferences.installReferrer = response.installReferrer
                    } catch (e: Throwable) {
                        Logger.d(TAG, "installReferrer, $e")
                    }
            }
            // The connection is closed after any response code, so each client serves a single
            // query.
            referrerClient.endConnection()
        }

        override fun onInstallReferrerServiceDisconnected() {
            Logger.v(TAG, "onInstallReferrerServiceDisconnected")
        }
    }

    /**
     * 获取安装Referrer
     */
    fun fetchInstallReferrer() {
        // The fetch is skipped while the party bottom guide is pending. The check is not marked in
        // that case, so a later call can still fetch.
        if (AppPreferences.isNeedShowPartyBottomGuide) {
            return
        }
        if (!AppPreferences.isInstallReferrerNeeded() || AppPreferences.isInstallReferrerChecked()) {
            return
        }

        val referrerClient = InstallReferrerClient.newBuilder(App.INSTANCE).build()
        // If startConnection fails, the failure is reported through AppRouter and the checked flag
        // stays false.
        try {
            referrerClient.startConnection(InstallReferrerListener(referrerClient))
        } catch (e: Exception) {
            AppRouter.reportException(e)
        }
    }
}
