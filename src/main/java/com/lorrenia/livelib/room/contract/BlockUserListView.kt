package com.lorrenia.livelib.room.contract

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.livelib.bean.LiveBlockListResponse
import com.lorrenia.livelib.bean.LiveBlockUserInfo

/**
 * A live room's black list or mute list.
 */
interface BlockUserListView : MvpView {
    fun onDataLoaded(data: LiveBlockListResponse)

    fun removeBlockUser(item: LiveBlockUserInfo)

    fun showLoading()

    fun showEmpty()

    fun showApiError(error: String)

    fun showNetworkError(error: String)
}
