package com.lorrenia.livelib.room.contract

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.livelib.bean.LiveUserPanelBean

/**
 * The user card shown in a live room: what the panel presenter tells it to show.
 */
interface LiveUserPanelView : MvpView {
    fun setData(userInfo: LiveUserPanelBean?, fromCache: Boolean)

    fun refreshTailLabel(userInfo: LiveUserPanelBean?)

    fun showManagerBtn(btnStr: String)

    fun hideManagerBtn()

    fun changeFollowStatus(isFriend: Boolean, isFollow: Boolean)

    fun followSuccess()

    fun followFail()

    fun onRemoveAdminSuccess(showUseId: String)

    fun onRemoveAdminFail()
}
