package com.lorrenia.quasato.connect

import android.graphics.drawable.Drawable
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.quasato.user.model.RecommendFriendModel

/**
 * Find friends page: the entries at the top, the contacts upload and the paged list of
 * recommended people.
 */
abstract class FriendRecommendPresenter : BasePresenter<FindFriendHeaderView>() {

    override fun getViewClass(): Class<*> = FindFriendHeaderView::class.java

    /** Uploads the device contacts and remembers when. */
    abstract fun uploadContacts()

    /** Builds the entries from the titles and icons; an entry's action is its index. */
    abstract fun loadHeaders(titles: Array<String>, icons: Array<out Drawable?>)

    /** Loads one page (from 1) of recommended people into subscriber. */
    abstract fun loadFriendList(page: Int, subscriber: ApiSubscriber<RecommendFriendModel>)
}
