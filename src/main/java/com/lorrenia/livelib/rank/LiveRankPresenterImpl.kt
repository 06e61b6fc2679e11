/*
 * Loads a paged live ranking from the API and turns each user into a row model for the view.
 * loadData fetches page 1, records the tips and the paging cursor (callback), rebuilds the row
 * list and reports either an empty state or the rows. loadMore sends the stored cursor, appends
 * the new rows to the same list and republishes it. Both requests register their disposable with
 * the base presenter and end with onLoadFinish. Because loadMore needs the cursor, it is meant to
 * follow a loadData that returned a non-empty callback.
 */
package com.lorrenia.livelib.rank

import android.text.TextUtils
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.DisposableCacheObserver
import com.lorrenia.livelib.component.LiveRankCommonComponent
import com.lorrenia.livelib.component.LiveRankFirstComponent
import com.lorrenia.livelib.network.LiveApiRepository
import com.lorrenia.quasato.online.bean.PartyRankingList

class LiveRankPresenterImpl(
    val type: String,
    private val time: String,
    private val userId: String
) : LiveRankPresenter() {
    
    /**
     * Paging cursor from the latest response; it stays null until a response carries a non-empty
     * callback, and an empty callback leaves the previous value in place.
     */
    private var nextCallback: String? = null
    private var tips: String? = null
    /**
     * Shared row list that loadData clears and refills and loadMore appends to; the view receives
     * this same instance each time.
     */
    private var items = ArrayList<Any>()
    
    /**
     * Turns the two-character sequence backslash-n from the server into real line breaks, so
     * "a\nb" shows as two lines; a missing tips value gives "".
     */
    override fun getTipsText(): String {
        return tips?.replace("\\n", "\n") ?: ""
    }
    
    override fun loadData() {
        val subscriber: DisposableCacheObserver<PartyRankingList> = object : ApiSubscriber<PartyRankingList>() {
            override fun onData(list: PartyRankingList?) {
                if (list != null) {
                    tips = list.tips
                    if (!TextUtils.isEmpty(list.callback)) {
                        nextCallback = list.callback
                        view?.setHasMore(true)
                    } else {
                        view?.setHasMore(false)
                    }
                    // A refresh replaces every earlier row; position 0 becomes the first-place
                    // model and every later position a common model, each tagged with its index.
                    items.clear()
                    list.userList.forEachIndexed { index, data ->
                        if (index == 0) {
                            items.add(LiveRankFirstComponent.Model(index, data, type, list.scoreType))
                        } else {
                            items.add(LiveRankCommonComponent.Model(index, data, type, list.scoreType))
                        }
                    }
                    // An empty user list shows the empty state rather than passing an empty list
                    // on.
                    if (items.isEmpty()) view?.onShowEmpty() else view?.onDataChanged(items)
                }
            }

            override fun onServerError(code: Int, message: String) {
                view?.handleErrorMsg(code, message)
            }

            override fun onNetworkError(tr: Throwable) {
                view?.handleNetError()
            }

            override fun onFinished() {
                view?.onLoadFinish()
            }
        }
        LiveApiRepository.getApiService()
            .getLiveRank(type, time, 1, userId)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(subscriber)
        // Keeps the subscription with the base presenter so it is tracked with the presenter's
        // other requests.
        addDisposable(subscriber.disposable)
    }
    
    override fun loadMore() {
        val subscriber: DisposableCacheObserver<PartyRankingList> = object : ApiSubscriber<PartyRankingList>() {
            override fun onData(list: PartyRankingList?) {
                if (list != null) {
                    // Unlike loadData, this path never clears items, so page-two rows are never
                    // built as the first-place model.
                    view?.checkIfNeedStopScroll()
                    if (!TextUtils.isEmpty(list.callback)) {
                        nextCallback = list.callback
                        view?.setHasMore(true)
                    } else {
                        view?.setHasMore(false)
                    }
                    // Each row model gets its position within the whole list, continuing
                    // from the rows already loaded.
                    list.userList.forEachIndexed { index, data ->
                        items.add(LiveRankCommonComponent.Model(items.size, data, type, list.scoreType))
                    }
                    // Publishes the whole list, earlier rows included; with 20 rows already
                    // loaded, the first new row was given position 20.
                    view?.onDataChanged(items)
                }
            }

            // Errors while loading more make no view call; only onFinished still reports the end
            // of loading.
            override fun onServerError(code: Int, message: String) {
            }

            override fun onNetworkError(tr: Throwable) {
            }

            override fun onFinished() {
                view?.onLoadFinish()
            }
        }
        LiveApiRepository.getApiService()
            .getLiveRankMore(nextCallback)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }
}
