/*
 * Declares the online list presenter's actions: paging through rooms, refreshing them, toggling
 * manage mode, opening the family privilege and blocking a set of rooms by id.
 */
package com.lorrenia.quasato.online.contract

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class OnlineListPresenter : BasePresenter<OnlineListView>() {

    /**
     * Binds this presenter to OnlineListView as its view type.
     */
    override fun getViewClass(): Class<OnlineListView>? {
        return OnlineListView::class.java
    }

    abstract fun loadMoreRooms()
    abstract fun refreshRoomList()
    abstract fun setManageMode(enable: Boolean)
    abstract fun openFamilyPrivilege()
    abstract fun blockRooms(rooms: Set<Long>)
}
