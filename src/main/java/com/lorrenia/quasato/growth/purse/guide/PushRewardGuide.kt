/*
 * A push reward guide placed at the given limit that adds a push permission request when the
 * dialog action fires.
 */
package com.lorrenia.quasato.growth.purse.guide

import android.content.Context
import com.lorrenia.quasato.growth.purse.TaskMsgBean
import com.lorrenia.quasato.growth.purse.TaskRewardManager
import com.lorrenia.quasato.growth.purse.dialog.RewardTipsDialog

/**
 * 推送红包提示
 */
internal class PushRewardGuide(queue: ArrayList<TaskMsgBean?>, private val limit: Int) : QueuedRewardGuide(queue) {

    /**
     * The permission request is made before the base action runs, and the base result is returned
     * unchanged.
     */
    override fun onDialogAction(dialog: RewardTipsDialog): Boolean {
        TaskRewardManager.requestPushPermission()
        return super.onDialogAction(dialog)
    }

    override fun getPosition(): Int {
        return limit
    }

    override fun getGuideName(): String {
        return "PushRewardGuide"
    }

    companion object Factory {
        fun show(ctx: Context, model: TaskMsgBean, queue: ArrayList<TaskMsgBean?>, limit: Int) {
            PushRewardGuide(queue, limit).show(ctx, model)
        }
    }
}
