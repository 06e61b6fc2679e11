package com.lorrenia.quasato.connect

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.user.component.FindFriendHeaderComponent.HeaderItem

/**
 * Find friends page: the entries at the top (Facebook, contacts, share, web).
 */
interface FindFriendHeaderView : MvpView {
    fun showHeader(headers: List<HeaderItem>)
}
