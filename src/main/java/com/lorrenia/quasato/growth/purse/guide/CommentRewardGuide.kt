/*
 * A comment reward guide that adds only a fixed name and a position equal to the given limit to
 * QueuedRewardGuide. Its Factory builds one and shows the task model.
 */
package com.lorrenia.quasato.growth.purse.guide

import android.content.Context
import com.lorrenia.quasato.growth.purse.TaskMsgBean

/**
 * 留言红包提示
 */
internal class CommentRewardGuide(queue: ArrayList<TaskMsgBean?>, private val limit: Int) : QueuedRewardGuide(queue) {

    override fun getPosition(): Int {
        return limit
    }

    override fun getGuideName(): String {
        return "CommentRewardGuide"
    }

    companion object Factory {
        fun show(ctx: Context, model: TaskMsgBean, queue: ArrayList<TaskMsgBean?>, limit: Int) {
            CommentRewardGuide(queue, limit).show(ctx, model)
        }
    }
}
