/*
 * Opens PurseTaskActivity for a PurseDialogEvent received as an RxJava Consumer, after clearing
 * the sticky event. It launches from the top activity when that activity is alive, otherwise from
 * the application context.
 */
package com.lorrenia.quasato.growth.purse

import com.lorrenia.framework.App
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.isActivityAlive

object PurseTaskLauncher : io.reactivex.functions.Consumer<PurseDialogEvent> {
    fun launchPurseTask(event: PurseDialogEvent) {
        RxEventBus.getInstance().removeSticky(PurseDialogEvent::class.java)
        val top = StateManager.getInstance().topActivity
        if (top.isActivityAlive) {
            PurseTaskActivity.open(top!!, event.task)
        } else {
            PurseTaskActivity.open(App.INSTANCE, event.task)
        }
    }

    override fun accept(t: PurseDialogEvent) {
        launchPurseTask(t)
    }
}
