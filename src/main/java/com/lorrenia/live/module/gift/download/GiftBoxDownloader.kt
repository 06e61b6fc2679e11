/*
 * Fetches the gift box list from the live API on an IO thread, stores the list and its base URL in
 * GiftManager, notifies the registered listener, then logs the box count. loadBoxesOrRetry reuses
 * a list that GiftManager already holds, or, if it holds none, waits 500 ms and then starts the
 * fetch. Server and network failures are only logged, so nothing is stored and no retry follows
 * from the callback.
 */
package com.lorrenia.live.module.gift.download

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.Logger
import com.lorrenia.live.GiftManager as GlobalData
import com.lorrenia.live.model.GiftBoxInfo
import com.lorrenia.live.model.GiftBoxListResponse
import com.lorrenia.live.network.LiveApi
import io.reactivex.Observable
import io.reactivex.Observer
import java.util.concurrent.TimeUnit

object GiftBoxDownloader {

    private const val TAG = "GiftBoxDownloadManager"

    /**
     * Single shared slot: setListener replaces any earlier listener, and passing null stops
     * notifications.
     */
    private var listener: GiftBoxListener? = null

    fun setListener(listener: GiftBoxListener?) {
        this.listener = listener
    }

    interface GiftBoxListener {
        fun onBoxesUpdated()
    }

    fun preloadGiftBoxes() {
        Logger.verboseTagged(TAG, "preloaded Gift Remaining")
        LiveApi.getService()
            .getGiftBoxInfo()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe(GiftBoxCallback())
    }

    /**
     * Nothing is fetched at once when the list is missing; the request starts only after the timer
     * fires.
     */
    fun loadBoxesOrRetry() {
        GlobalData.giftBoxes?.let {
            cacheBoxes(it)
            Logger.warningTagged("GiftDownload", "Json数据初始不为空")
        } ?: let {
            // list not loaded yet: request it again after a short delay
            Observable.timer(500L, TimeUnit.MILLISECONDS)
                .subscribe(GiftBoxDelayObserver())
        }
    }

    class GiftBoxDelayObserver : Observer<Long> {
        override fun onComplete() {
        }

        override fun onSubscribe(d: io.reactivex.disposables.Disposable) {

        }

        /**
         * Observable.timer emits a single 0L, so each timer triggers exactly one fetch.
         */
        override fun onNext(t: Long) {
            onDelayElapsed(t)
        }

        fun onDelayElapsed(t: Long?) {
            preloadGiftBoxes()
        }

        override fun onError(e: Throwable) {
        }

    }

    class GiftBoxCallback : ApiSubscriber<GiftBoxListResponse>() {
        override fun onFinished() {

        }

        override fun onServerError(code: Int, message: String?) {
            Logger.verboseTagged(TAG, "preloaded gift box list onApiError: ${code}")
        }

        override fun onNetworkError(tr: Throwable) {
            Logger.verboseTagged(TAG, "preloaded gift box list onNetError")
        }

        override fun onData(response: GiftBoxListResponse) {
            handleResponse(response)
        }

        private fun handleResponse(data: GiftBoxListResponse) {
            // A null base URL is stored as an empty string. The list is written to GiftManager
            // before the listener runs, so the listener reads the new data. An empty list is still
            // stored and announced; only a null list is skipped.
            GlobalData.giftBaseUrl = data.baseUrl ?: ""
            data.boxList?.let {
                GlobalData.giftBoxes = it
                listener?.onBoxesUpdated()
                cacheBoxes(it)
            }
        }

    }


    private fun cacheBoxes(giftBoxes: List<GiftBoxInfo>) {
        Logger.warningTagged("GiftDownload", "礼物资源包数量：${giftBoxes.size}")
        val boxList = giftBoxes as ArrayList<GiftBoxInfo>
    }

}
