package com.lorrenia.quasato.profile.edit

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.quasato.user.component.UserIntroWithFollowComponent
import com.lorrenia.quasato.user.model.FollowListModel
import io.reactivex.Observable

/** What the following page asks of its presenter: the first page, the next ones, and their rows. */
abstract class FolloweePresenter : BasePresenter<FolloweeListView>() {
    abstract fun loadFollowees(userId: String): Observable<FollowListModel>

    /** [url] is the cursor the previous page returned. */
    abstract fun loadMoreFollowees(url: String): Observable<FollowListModel>

    abstract fun convertToUserIntros(model: FollowListModel): ArrayList<UserIntroWithFollowComponent.UserIntroModel>
}
