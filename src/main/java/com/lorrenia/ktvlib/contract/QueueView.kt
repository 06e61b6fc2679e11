/*
 * Queue view callbacks: the current singer and queue, both nullable; tips text; loading, empty,
 * content and network-error states; plus an isEmpty query.
 */
package com.lorrenia.ktvlib.contract

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.online.smgateway.bean.QueueItem
import com.lorrenia.quasato.online.smgateway.bean.Singer

/** 排队视图接口。 */
interface QueueView : MvpView {
    /** 当前歌手与队列数据回调。 */
    fun onDataLoaded(singer: Singer?, queue: List<QueueItem>?)

    fun showEmpty()

    fun showContent()

    /** 排队提示文案更新。 */
    fun setQueueTips(tips: String?)

    fun showLoading()

    /** 网络错误提示。 */
    fun showNetworkError(error: String?)

    fun isEmpty(): Boolean
}
