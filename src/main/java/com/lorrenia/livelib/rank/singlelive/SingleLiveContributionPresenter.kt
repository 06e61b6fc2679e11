/*
 * Loads the top-gift "send" ranking for one finished live session of a user and builds row models
 * for the view. loadData fetches page 1 and replaces the shared items list, and loadMore follows
 * the server cursor to append more rows to it. The two steps share the callback cursor, which only
 * a response with a non-empty cursor sets. Unlike the room ranking, the first page also passes the
 * ranking's description to the view.
 */
package com.lorrenia.livelib.rank.singlelive

import android.text.TextUtils
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.livelib.component.LiveRankCommonComponent
import com.lorrenia.livelib.component.LiveRankFirstComponent
import com.lorrenia.livelib.network.LiveApiRepository
import com.lorrenia.quasato.online.bean.PartyRankingList

class SingleLiveContributionPresenter(private var userId: Long, private var liveId: Long): SingleLiveRankPresenter() {

    // cursor handed back by the server for loading the next page
    private var callback: String? = null

    /**
     * Accumulated row models; rebuilt by loadData, appended to by loadMore, and passed to the view
     * as the same instance.
     */
    private val items = ArrayList<Any>()

    override fun loadData() {
        val subscriber = object : ApiSubscriber<PartyRankingList>() {

            override fun onData(data: PartyRankingList?) {
                handleRankList(data)
            }

            override fun onServerError(code: Int, message: String) {
                view?.handleErrorMsg(code, message)
            }

            override fun onNetworkError(e: Throwable) {
                view?.handleNetError()
            }

            override fun onFinished() {
                view?.onLoadFinish()
            }

            private fun handleRankList(list: PartyRankingList?) {
                if (list != null) {
                    if (!TextUtils.isEmpty(list.callback)) {
                        callback = list.callback
                        view?.setHasMore(true)
                    } else {
                        view?.setHasMore(false)
                    }
                    items.clear()
                    // Index 0 gets the first-place layout and every other entry the common one,
                    // all tagged with the fixed "send" rank type.
                    list.userList.forEachIndexed { index, rankUserBean ->
                        if (index == 0) {
                            items.add(LiveRankFirstComponent.Model(index, rankUserBean, "send", list.scoreType))
                        } else {
                            items.add(LiveRankCommonComponent.Model(index, rankUserBean, "send", list.scoreType))
                        }
                    }

                    // The description is only forwarded when there are rows; an empty page shows
                    // the empty state and no description.
                    if (items.isEmpty()) {
                        view?.onShowEmpty()
                    } else {
                        view?.onDataChanged(items)
                        view?.onShowDescription(list.description)
                    }
                }
            }
        }
        // The rank type "send" and window "current" are fixed here; 1 is the first page.
        LiveApiRepository.fetchFinishTopGiftRanking(userId, liveId, "send", "current", 1)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    /**
     * Appends later pages; failures here show nothing to the user, and onFinished still ends the
     * loading state.
     */
    override fun loadMore() {
        val subscriber = object : ApiSubscriber<PartyRankingList>() {

            override fun onData(data: PartyRankingList?) {
                handleRankList(data)
            }

            override fun onServerError(code: Int, message: String) {
            }

            override fun onNetworkError(e: Throwable) {
            }

            override fun onFinished() {
                view?.onLoadFinish()
            }

            private fun handleRankList(list: PartyRankingList?) {
                if (list != null) {
                    if (!TextUtils.isEmpty(list.callback)) {
                        callback = list.callback
                        view?.setHasMore(true)
                    } else {
                        view?.setHasMore(false)
                    }
                    list.userList.forEachIndexed { index, rankUserBean ->
                        items.add(LiveRankCommonComponent.Model(items.size, rankUserBean, "send", list.scoreType))
                    }
                    view?.onDataChanged(items)
                }
            }
        }
        // The follow-up request uses only the stored cursor and goes to the same endpoint as the
        // room ranking; with no cursor, nothing happens.
        callback?.let {
            LiveApiRepository.fetchLiveRoomRankingMore(it)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
            addDisposable(subscriber.disposable)
        }
    }
}
