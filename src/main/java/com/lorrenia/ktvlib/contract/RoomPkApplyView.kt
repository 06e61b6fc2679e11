/*
 * View for the received PK invite list; besides bulk loading, it supports adding or removing
 * single items of any type.
 */
package com.lorrenia.ktvlib.contract

import com.lorrenia.framework.base.mvp.MvpView

/** 收到的 PK 邀请列表视图接口，约定增删及加载状态的展示。 */
interface RoomPkApplyView : MvpView {
    fun showLoading()

    /** 绑定收到的邀请数据。 */
    fun onDataLoaded(data: List<Any>)

    fun showEmpty()

    fun showError(error: String?)

    /** 列表追加条目。 */
    fun addListItem(obj: Any)

    /** 列表删除条目。 */
    fun removeListItem(obj: Any)
}
