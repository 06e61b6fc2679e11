/*
 * On run, initialises GiftManager with a fixed check event name; it registers no subscription for
 * destroy to cancel.
 */
package com.lorrenia.livelib.room.task

import com.lorrenia.live.module.gift.download.GiftManager

class GiftCheckTask : BackgroundTask() {

    override fun disposeSubscription(): Long {
        return 1000L
    }

    override fun run() {
        super.run()
        GiftManager.getInstance().init(GIFT_CHECK_EVENT)
    }

    companion object {
        private const val GIFT_CHECK_EVENT = "live_gift_check"
    }
}
