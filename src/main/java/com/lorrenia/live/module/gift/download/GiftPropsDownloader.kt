/*
 * Fetches gift props from the live API on an IO thread, stores the list in GiftManager, notifies
 * the registered listener, then logs the count. Server and network errors are only logged and
 * leave the stored props unchanged, and unlike the box download there is no delayed retry.
 */
package com.lorrenia.live.module.gift.download

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.Logger
import com.lorrenia.live.GiftManager as GlobalData
import com.lorrenia.live.model.GiftPropsInfo
import com.lorrenia.live.model.response.GiftPropsInfoResponse
import com.lorrenia.live.network.LiveApi

object GiftPropsDownloader {

    private const val TAG = "GiftBaggageDownloadManager"

    /**
     * Setting a listener replaces the previous one; null stops notifications.
     */
    private var listener: PropsListener? = null

    fun setListener(listener: PropsListener?) {
        this.listener = listener
    }

    interface PropsListener {
        fun onPropsUpdated()
    }

    fun preloadGifts() {
        Logger.verboseTagged(TAG, "preloaded Gift Remaining")
        LiveApi.getService()
            .getPropsInfo()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe(GiftPropsCallback())
    }

    class GiftPropsCallback : ApiSubscriber<GiftPropsInfoResponse>() {
        override fun onFinished() {

        }

        override fun onServerError(code: Int, message: String?) {
            Logger.verboseTagged(TAG, "preloaded gift props list onApiError: ${code}")

        }

        override fun onNetworkError(tr: Throwable) {
            Logger.verboseTagged(TAG, "preloaded gift props list onNetError")
        }

        override fun onData(response: GiftPropsInfoResponse) {
            handleResponse(response)
        }

        private fun handleResponse(data: GiftPropsInfoResponse) {
            // Only a null props_infos is skipped; an empty list still replaces
            // GiftManager.giftProps and triggers the listener, which runs after the store and so
            // reads the new list.
            data.props_infos?.let {
                GlobalData.giftProps = it
                listener?.onPropsUpdated()
                cacheProps(it)
            }
        }
    }


    private fun cacheProps(giftProps: List<GiftPropsInfo>) {
        Logger.warningTagged("GiftDownload", "礼物资源包数量：${giftProps.size}")
        val propsList = giftProps as ArrayList<GiftPropsInfo>
    }

}
