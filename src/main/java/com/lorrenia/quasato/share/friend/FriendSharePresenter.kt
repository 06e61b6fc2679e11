/*
 * Abstract base presenter bound to FriendShareView. Subclasses decide how friends are loaded,
 * paged and searched, and what submit sends.
 */
package com.lorrenia.quasato.share.friend

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class FriendSharePresenter : BasePresenter<FriendShareView>() {

    override fun getViewClass(): Class<*> = FriendShareView::class.java

    /** 加载朋友列表 */
    abstract fun loadFriends()

    abstract fun loadMoreFriends()

    abstract fun searchFriends(keyword: String, isFirstSearch: Boolean, fromSearchBar: Boolean)

    /** 提交数据 */
    abstract fun submit()

}
