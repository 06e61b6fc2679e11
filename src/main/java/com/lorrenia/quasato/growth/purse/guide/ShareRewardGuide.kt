/*
 * Queued guide for the share reward; its companion show builds one for the given slot and
 * position, and the dialog appears only if canShow allows it.
 */
package com.lorrenia.quasato.growth.purse.guide

import android.content.Context
import com.lorrenia.quasato.growth.purse.TaskMsgBean

class ShareRewardGuide(queue: ArrayList<TaskMsgBean?>, private val position: Int) : QueuedRewardGuide(queue) {
    override fun getPosition(): Int = position

    override fun getGuideName(): String = "ShareRewardGuide"

    companion object {
        fun show(context: Context, bean: TaskMsgBean, list: ArrayList<TaskMsgBean?>, position: Int) {
            ShareRewardGuide(list, position).show(context, bean)
        }
    }
}
