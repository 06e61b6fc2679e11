package com.lorrenia.livelib.room.pk.contract

import com.lorrenia.framework.base.mvp.BasePresenter

/**
 * @Desc PK 从列表 Presenter
 */
abstract class BaseFriendsPresenter : BasePresenter<FriendsView>() {


    /**
     * 加载好友列表
     */
    abstract fun loadFriends()

}
