package com.lorrenia.livelib.room.contract

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.livelib.room.boxreward.BoxRewardView

/**
 * Presenter of the treasure-box pendant: opens a box and hands the reward to the view.
 */
abstract class BaseBoxRewardPresenter : BasePresenter<BoxRewardView>() {
    abstract fun fetchRewardBox(boxId: Int)

    override fun getViewClass(): Class<*> = BoxRewardView::class.java
}
