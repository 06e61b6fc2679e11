/*
 * An invite reward guide that bumps a show count in UserPrefs on each display. It refuses to show
 * once that count reaches the current task's count, and its position is the given limit.
 */
package com.lorrenia.quasato.growth.purse.guide

import android.content.Context
import com.lorrenia.quasato.growth.purse.TaskMsgBean
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs

/**
 * 邀请好友红包提示
 */
internal class InviteRewardGuide(queue: ArrayList<TaskMsgBean?>, private val limit: Int) : QueuedRewardGuide(queue) {
    override fun isNewUser(): Boolean {
        return UserManager2.isRegistered
    }

    override fun onGuideShown() {
        super.onGuideShown()
        UserPrefs.setInviteGuideShowCount(UserPrefs.getInviteGuideShowCount() + 1)
    }

    override fun canShow(): Boolean {
        // Elvis binds before >=, so a missing task gives a cap of 0 and blocks showing. With a
        // count of 3 and 3 prior shows, the guide is blocked too.
        if (UserPrefs.getInviteGuideShowCount() >= getCurrentTask()?.count ?: 0) {
            return false
        }
        return super.canShow()
    }

    override fun getPosition(): Int {
        return limit
    }

    override fun getGuideName(): String {
        return "InviteRewardGuide"
    }

    companion object Factory {
        fun show(ctx: Context, model: TaskMsgBean, queue: ArrayList<TaskMsgBean?>, limit: Int) {
            InviteRewardGuide(queue, limit).show(ctx, model)
        }
    }
}
