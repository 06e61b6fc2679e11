/*
 * Supplies the follower list: it fetches a user's followers from ApiServiceHolder.service and
 * converts each FollowListModel entry into a UserIntroWithFollowComponent.UserIntroModel for the
 * view. The first page is routed through CacheTransformers.cacheFirst under a per-user key.
 * URL-based pages only get CacheTransformers.defaultTransformer.
 */
package com.lorrenia.quasato.profile.presenter

import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.profile.edit.BaseFollowerListPresenter
import com.lorrenia.quasato.profile.edit.FollowerListView
import com.lorrenia.quasato.user.component.UserIntroWithFollowComponent
import com.lorrenia.quasato.user.model.FollowListModel
import com.lorrenia.quasato.user.network.ApiServiceHolder
import io.reactivex.Observable

/**
 * 绑定列表和网络
 */
class FollowerListPresenter : BaseFollowerListPresenter() {

  /**
   * Prefixed to the user ID as the cache key, so user "42" maps to "follower_42" and never
   * collides with "followee_42".
   */
  private val keyPrefix = "follower_"

  override fun getViewClass(): Class<*> =
    FollowerListView::class.java

  override fun convertToUserIntros(model: FollowListModel): ArrayList<UserIntroWithFollowComponent.UserIntroModel> {
    val list = ArrayList<UserIntroWithFollowComponent.UserIntroModel>()
    // Missing userList gives an empty result; each present entry produces exactly one model,
    // keeping its order.
    model.userList?.forEach {
      UserIntroWithFollowComponent.UserIntroModel().apply {
        userId = it.userID
        userName = it.stageName
        avatarUrl = it.avatar
        followPending = it.isFollow
        verifiedInfo = it.verifiedInfoModel
        wealthLevel = it.vipLevel
        rank = it.userLevel
        isNoble = it.isNoble
        isNobleVisible = it.isNobleVisiable
        noblePrivilege = it.nobleUserModel
        nameColor = it.userNameColorModel
        pendantInfo = it.portraitPendantInfo
        family = it.family
        room = it.room
      }.let { list.add(it) }
    }
    return list
  }

  /**
   * 从网络和缓存加载数据
   */
  override fun loadFollowers(userId: String): Observable<FollowListModel> {
    // FollowerListTypeToken provides the generic FollowListModel type for reading the cache.
    return ApiServiceHolder.service.getFollowers(userId).compose(CacheTransformers.cacheFirst(keyPrefix + userId, FollowerListTypeToken().type))
      .compose(CacheTransformers.defaultTransformer())
  }

  override fun loadMoreFollowers(url: String): Observable<FollowListModel> {
    // Later pages are addressed by URL alone and bypass the per-user cache.
    return ApiServiceHolder.service.getMoreFollowers(url).compose(CacheTransformers.defaultTransformer())
  }

}
