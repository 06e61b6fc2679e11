package com.lorrenia.livelib.room.contract

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.livelib.bean.LiveBlockUserInfo

/**
 * Presenter of a live room's black list or mute list.
 */
abstract class BlockUserListPresenter : BasePresenter<BlockUserListView>() {
    abstract fun loadData()

    /** Lifts the list's restriction (block or mute) from the user. */
    abstract fun performAction(info: LiveBlockUserInfo)

    fun unblockUser(info: LiveBlockUserInfo) = performAction(info)

    override fun getViewClass(): Class<*> = BlockUserListView::class.java
}
