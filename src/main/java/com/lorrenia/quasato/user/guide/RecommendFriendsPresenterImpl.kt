/*
 * Backs the recommended-friends presenter with HttpClient.API calls, each passed through
 * CacheTransformers.defaultTransformer and returned to the caller unsubscribed.
 */
package com.lorrenia.quasato.user.guide

import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.model.RecommendFriendModel
import com.lorrenia.quasato.user.network.HttpClient
import io.reactivex.Observable

class RecommendFriendsPresenterImpl : RecommendFriendsPresenter() {
    override fun getViewClass(): Class<*> {
        return RecommendFriendsView::class.java
    }

    override fun loadRecommendFriends(): Observable<RecommendFriendModel> {
        // Requests the list with the fixed arguments "nux", 1 and true, plus the stored isNvUser
        // flag and content language code, so results follow those saved preferences.
        return HttpClient.API.getPYMKList("nux", 1, UserPrefs.isNvUser, AppPreferences.contentLanguageCode
                , true)
                .compose(CacheTransformers.defaultTransformer())
    }

    override fun followUsers(targetIds: List<String>): Observable<EmptyResponse> {
        // All target ids go into one multiFollow call; a missing current user id is sent as an
        // empty string.
        return HttpClient.API.multiFollow(UserManager2.getCurrentUserId() ?: "", targetIds)
                .compose(CacheTransformers.defaultTransformer())
    }
}
