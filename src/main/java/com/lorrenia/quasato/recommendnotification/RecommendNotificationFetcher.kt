/*
 * Requests a recommendation from the API and passes any returned bean to
 * RecommendNotificationManager for display. Calls are throttled by the time of the last request,
 * which each instance keeps for itself. A FetchCallback is built per call and decides whether
 * server or network failures show a toast.
 */
package com.lorrenia.quasato.recommendnotification

import com.horadrim.android.sargam.R
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.recommendnotification.entity.RecommendNotificationBean

class RecommendNotificationFetcher {
    /**
     * Zero until the first request, so the first non-forced call passes either threshold.
     */
    private var lastRequestTime: Long = 0
    private var api: QuasatoApiClient? = null

    /**
     * When silent is true, both failure paths return without a toast; data is always handed to the
     * manager.
     */
    class FetchCallback(private val silent: Boolean) : ApiSubscriber<RecommendNotificationBean>() {

        override fun onData(model: RecommendNotificationBean) {
            RecommendNotificationManager.showNotification(model)
        }

        override fun onServerError(code: Int, message: String) {
            if (silent) {
                return
            }
            ToastUtils.showShort(ResourceUtils.getString(R.string.c8_))
        }

        override fun onFinished() {
        }

        override fun onNetworkError(tr: Throwable) {
            if (silent) {
                return
            }
            ToastUtils.showShort(ResourceUtils.getString(R.string.c8a))
        }
    }

    init {
        // If the application component is missing, api stays null, so requests do nothing while
        // lastRequestTime is still advanced.
        api = QuasaToApplication.getApplicationComponent()?.apiClient
    }

    // Forced requests always go out; silent ones at most every two hours, others at most every 500 ms.
    fun fetchRecommendNotification(silent: Boolean, force: Boolean) {
        val callback = FetchCallback(silent)
        if (force) {
            api?.loadRecommendNotification(callback)
            lastRequestTime = System.currentTimeMillis()
        } else if (silent) {
            // The timer is shared by all modes: a forced or non-silent request also restarts the
            // two-hour window for silent calls.
            val now = System.currentTimeMillis()
            val interval = now - lastRequestTime
            if (interval > 7200000L) {
                api?.loadRecommendNotification(callback)
                lastRequestTime = System.currentTimeMillis()
            }
        } else {
            val now = System.currentTimeMillis()
            val interval = now - lastRequestTime
            // For example, a call 300 ms after the last request is dropped, while one 600 ms after
            // goes out.
            if (interval > 500L) {
                api?.loadRecommendNotification(callback)
                lastRequestTime = System.currentTimeMillis()
            }
        }
    }
}
