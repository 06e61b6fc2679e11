/*
 * Starts pending gift effect downloads once gift data exists. The downloads start at once if
 * LiveModule.gifts is already set; otherwise they start on each GiftItemHelper event posted to
 * RxBus until onDestroy disposes that subscription.
 */
package com.lorrenia.livelib.room.task

import com.lorrenia.framework.utils.rx.RxBus
import com.lorrenia.live.GiftManager as LiveModule
import com.lorrenia.live.module.gift.e.GiftItemHelper
import com.lorrenia.livelib.room.lyric.GiftEffectDownloader
import io.reactivex.functions.Consumer

class GiftEventTask : BackgroundTask() {

    override fun disposeSubscription(): Long {
        return 1000L
    }

    override fun run() {
        super.run()
        // The subscription stays open after the first event, so each later event calls
        // downloadAllPending again.
        if (LiveModule.gifts != null) {
            GiftEffectDownloader.downloadAllPending()
        } else {
            // 收到 GiftItemHelper 事件后再下载
            val subscription = RxBus.getDefault()
                .toObservable(GiftItemHelper::class.java)
                .subscribe(GiftEventConsumer)
            addDisposable(subscription)
        }
    }

    private object GiftEventConsumer : Consumer<GiftItemHelper> {
        override fun accept(t: GiftItemHelper) {
            GiftEffectDownloader.downloadAllPending()
        }
    }
}
