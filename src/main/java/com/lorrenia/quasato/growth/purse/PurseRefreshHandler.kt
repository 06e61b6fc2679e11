/*
 * Handles a MomentEvent received as an RxJava Consumer: it clears the sticky MomentEvent from the
 * bus, then calls TaskRewardManager.reportKtvStay30s.
 */
package com.lorrenia.quasato.growth.purse

import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.general.event.MomentEvent

object PurseRefreshHandler : io.reactivex.functions.Consumer<MomentEvent> {

    fun onGeneralEvent(event: MomentEvent) {
        RxEventBus.getInstance().removeSticky(MomentEvent::class.java)
        TaskRewardManager.reportKtvStay30s()
    }

    override fun accept(t: MomentEvent) {
        onGeneralEvent(t)
    }
}
