/*
 * Loads the PK list or the invite list and moves FriendsView through its loading, empty, error and
 * data states. Each loadFriends call shows the loading placeholder, picks an endpoint from mode,
 * and maps kind to a request type. The subscriber then routes the response or failure to one view
 * state.
 */
package com.lorrenia.livelib.room.pk.presenter

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.livelib.bean.LivePkFriendsResponse
import com.lorrenia.livelib.network.LiveApiRepository
import com.lorrenia.livelib.room.pk.contract.BaseFriendsPresenter
import com.lorrenia.livelib.room.pk.contract.FriendsView
import com.lorrenia.quasato.livemodule.state.LiveRoomState

/**
 * Mode 0 selects the PK list, and any other mode selects the invite list.
 */
class FriendsPresenter(private var kind: Int, private var mode: Int) : BaseFriendsPresenter() {
    override fun getViewClass(): Class<*>? {
        return FriendsView::class.java
    }

    override fun loadFriends() {
        view?.showLoading()
        val subscriber = object : ApiSubscriber<LivePkFriendsResponse>() {
            override fun onFinished() {}

            // Server errors pass false and network errors pass true, so the view can tell the two
            // placeholders apart.
            override fun onServerError(code: Int, message: String) {
                this@FriendsPresenter.view?.showErrorView(false)
            }

            override fun onNetworkError(tr: Throwable) {
                this@FriendsPresenter.view?.showErrorView(true)
            }

            override fun onData(response: LivePkFriendsResponse?) {
                // A null response and an empty list both end at the empty placeholder, so showData
                // only receives a list that CollectionUtils reports as not empty.
                if (response == null || CollectionUtils.isCollectionEmpty(response.list)) {
                    this@FriendsPresenter.view?.showEmptyView()
                    return
                }
                response.list?.let {
                    this@FriendsPresenter.view?.showData(it)
                }
            }
        }
        (if (mode == 0) {
            // Kind 0 requests type 0 and any other kind requests type 2. For example, kind 1 with
            // mode 0 calls getPkList(2).
            LiveApiRepository.getPkList(if (kind == 0) 0 else 2)
        } else {
            // The invite request also sends the current liveId as a string.
            LiveApiRepository.getPkInviteList(if (kind == 0) 0 else 2, LiveRoomState.liveId.toString())
        })
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
    }

}
