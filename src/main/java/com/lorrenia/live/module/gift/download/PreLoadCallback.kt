/*
 * Receives the mapped preload list from GiftDownloader.requestPreLoad and hands it to
 * enqueueResources with isUseCache set to false and the caller's source as category. Network and
 * server errors end here without queuing any download.
 */
package com.lorrenia.live.module.gift.download

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.Logger
import com.lorrenia.live.model.response.PreLoadGiftResourceRes.GiftAnimResource

class PreLoadCallback (private val source:String):ApiSubscriber<List<GiftAnimResource>>(){
    override fun onFinished() {
        disposeSubscription()
    }

    override fun onNetworkError(tr: Throwable) {
    }

    override fun onData(data: List<GiftAnimResource>) {
        onDataLoaded(data)
    }

    fun onDataLoaded(data: List<GiftAnimResource>) {
        Logger.verboseTagged("GiftAnimResource:server", data.toString())
        GiftDownloader.enqueueResources(data,false,source)
    }

    override fun onServerError(code: Int, message: String?) {
    }
}
