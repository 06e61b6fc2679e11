package com.lorrenia.livelib.room.contract

import com.lorrenia.framework.base.mvp.BasePresenter

/**
 * Presenter of the broadcaster's task panel.
 */
abstract class BaseTaskPresenter : BasePresenter<TaskView>() {
    abstract fun fetchTaskDetail()

    abstract fun fetchReward(rewardId: Int)

    override fun getViewClass(): Class<*> = TaskView::class.java
}
