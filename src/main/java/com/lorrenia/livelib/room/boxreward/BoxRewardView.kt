package com.lorrenia.livelib.room.boxreward

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.livelib.bean.LiveAnchorTaskRewardBean

/**
 * The broadcaster's treasure-box pendant: shows an opened box's reward or why it failed.
 */
interface BoxRewardView : MvpView {
    fun onRewardShow(data: LiveAnchorTaskRewardBean)

    fun onRewardError(actionName: String?, data: LiveAnchorTaskRewardBean?)

    fun showError(message: String?) = onRewardError(message, null)

    fun showError(message: String?, data: LiveAnchorTaskRewardBean?) = onRewardError(message, data)
}
