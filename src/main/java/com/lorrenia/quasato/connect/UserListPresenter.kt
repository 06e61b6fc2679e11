package com.lorrenia.quasato.connect

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.base.mvp.MvpView

/**
 * Friends of one third-party account: paged loading, following and inviting.
 */
abstract class UserListPresenter : BasePresenter<MvpView>() {

    /** The attached view (or the empty stand-in while none is attached). */
    protected val mView: UserListView?
        get() = view as? UserListView

    /** Loads the list from its first page. */
    fun loadData() {
        requestData(true)
    }

    abstract fun requestData(refresh: Boolean)

    abstract fun loadMore()

    abstract fun follow(userID: String)

    abstract fun followAll()

    /** Sends invites to the selected people. */
    abstract fun followUsers(invites: MutableList<String>)

    /** Attaches the view and starts delivering the list to it. */
    abstract fun bindView(view: UserListView?)
}
