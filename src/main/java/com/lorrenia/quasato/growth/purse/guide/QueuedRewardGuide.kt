/*
 * Base for guides that take turns through a shared list. Each instance knows its position, and
 * only the one matching the persisted queue index may show, within a daily cap; after showing, it
 * moves the index on.
 */
package com.lorrenia.quasato.growth.purse.guide

import android.content.Context
import com.lorrenia.framework.utils.date.DateUtils
import com.lorrenia.quasato.growth.purse.TaskMsgBean
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.prompt.PopupStateManager

/**
 * 需要队列排序的奖励引导
 */
abstract class QueuedRewardGuide(
    private val queue: ArrayList<TaskMsgBean?>
) : RewardGuide() {
    abstract fun getPosition(): Int

    private var currentTask: TaskMsgBean? = null

    private fun advanceQueueIndex() {
        UserPrefs.queueIndex += 1
        // Wraps around the list: with 8 entries, index 7 becomes 0.
        UserPrefs.queueIndex %= queue.size
    }

    /**
     * Null entries count as pending, since their complete is not true.
     */
    private fun countPending(): Int = queue.count { it?.complete != true }

    override fun onGuideShown() {
        UserPrefs.shownCount += 1
        advanceQueueIndex()
        UserPrefs.lastShownTime = System.currentTimeMillis()
    }

    override fun canShow(): Boolean {
        if (!PopupStateManager.canShowPopup()) return false
        if (!isNewUser()) return false

        // reset shownCount every day
        if (!DateUtils.isToday(UserPrefs.lastShownTime)) {
            UserPrefs.shownCount = 0
        }

        // 当天最多显示 5 个任务
        if (UserPrefs.shownCount >= minOf(5, countPending())) return false
        if (getPosition() != UserPrefs.queueIndex) return false
        if (currentTask?.complete == true) {
            // 已完成的任务不再引导，跳到下一个
            advanceQueueIndex()
            return false
        }
        return true
    }

    override fun show(ctx: Context, model: TaskMsgBean) {
        currentTask = model
        super.show(ctx, model)
    }

    protected fun getCurrentTask(): TaskMsgBean? = currentTask
}
