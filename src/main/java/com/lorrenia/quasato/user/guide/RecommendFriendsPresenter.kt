/*
 * Abstract presenter for the recommended-friends step: one Observable loads suggestions, and
 * another follows a chosen list of user ids.
 */
package com.lorrenia.quasato.user.guide

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.quasato.user.model.RecommendFriendModel
import io.reactivex.Observable

abstract class RecommendFriendsPresenter : BasePresenter<RecommendFriendsView>() {
    abstract fun loadRecommendFriends(): Observable<RecommendFriendModel>

    abstract fun followUsers(targetIds: List<String>): Observable<EmptyResponse>
}
