/*
 * Abstract presenter for the user rank list, bound to UserRankView; subclasses load the first page
 * and later pages.
 */
package com.lorrenia.quasato.profile.rank

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class UserRankPresenter : BasePresenter<UserRankView>() {

    abstract fun loadRankList()

    abstract fun loadNextPage()

    override fun getViewClass() = UserRankView::class.java

}
