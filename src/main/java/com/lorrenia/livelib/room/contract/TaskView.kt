package com.lorrenia.livelib.room.contract

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.livelib.bean.LiveAnchorTaskBean
import com.lorrenia.livelib.bean.LiveAnchorTaskRewardBean

/**
 * The broadcaster's task panel: task progress and claimed rewards.
 */
interface TaskView : MvpView {
    fun onDataShow(data: LiveAnchorTaskBean)

    fun onRewardShow(data: LiveAnchorTaskRewardBean)

    fun showError(error: String?)
}
