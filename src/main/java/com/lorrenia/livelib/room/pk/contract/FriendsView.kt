package com.lorrenia.livelib.room.pk.contract

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.live.model.LiveUserModel

/**
 * @Desc PK 从列表 View
 */
interface FriendsView : MvpView {

    /**
     * 显示数据
     */
    fun showData(data: List<LiveUserModel>)

    /**
     * 显示加载中占位图
     */
    fun showLoading()

    /**
     * 显示空数据占位图
     */
    fun showEmptyView()

    /**
     * 显示错误占位图
     */
    fun showErrorView(isNetwork: Boolean)

}
