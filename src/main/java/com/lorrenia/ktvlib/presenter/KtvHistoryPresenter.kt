/*
 * Loads the current user's KTV room history page by page and merges native ads into the shown
 * items. fetchRooms gets the first page by user id with cache-first storage, or a later page by
 * the cursor held in tag, and stores each response's callback as the next cursor. showRooms
 * rebuilds or extends items, inserts ads and notifies the view, then asks the ad manager for
 * refreshed or more ads and notifies again when they are inserted.
 */
package com.lorrenia.ktvlib.presenter

import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.view.toLongOrZero
import com.lorrenia.quasato.ads.AdPage
import com.lorrenia.quasato.ads.NativeAdManager
import com.lorrenia.quasato.ktv.bean.RoomListBean
import com.lorrenia.quasato.ktv.network.ApiServiceProvider
import com.lorrenia.quasato.user.UserManager2
import io.reactivex.Observable

class KtvHistoryPresenter : PartySingleRowPresenter() {

    /**
     * Created on first use, with the history page key set before any ad call.
     */
    private val storeLazy: Lazy<NativeAdManager> = lazy {
        val store = NativeAdManager.FACTORY.get()
        store.setPage(AdPage.KTV_HISTORY_PAGE.key)
        return@lazy store
    }
    private val dataStore: NativeAdManager
        get() = storeLazy.value

    private fun subscribeChanges(refresh: Boolean) {
        if (refresh) {
            dataStore.refresh {
                // The view is notified again only when there are items and insertAds reports a
                // change; the flag passed along says whether a next-page cursor is held.
                if (items.isNotEmpty() && dataStore.insertAds(items, it)) {
                    view?.onDataChange(items, !tag.isNullOrBlank())
                }
            }
        } else {
            dataStore.loadMore {
                if (items.isNotEmpty() && dataStore.insertAds(items, it)) {
                    view?.onDataChange(items, !tag.isNullOrBlank())
                }
            }
        }
    }

    override fun fetchRooms(refresh: Boolean): Observable<RoomListBean> {
        return if (refresh) {
            ApiServiceProvider.getService()
                    .getKtvRoomHistory(UserManager2.getCurrentUserId().toLongOrZero())
                    .compose(CacheTransformers.cacheFirst("ktv_history_${UserManager2.getCurrentUserId()}", RoomListBean::class.java))
        } else {
            val next = tag
            // Without a cursor, load-more completes empty and sends no request.
            if (next.isNullOrEmpty()) {
                Observable.empty()
            } else {
                ApiServiceProvider.getService().getKtvRoomHistory(next)
            }
        }
                .compose(CacheTransformers.defaultTransformer())
                .doOnNext {
                    tag = it.callback
                }
    }

    override fun showRooms(list: List<Any>, refresh: Boolean) {
        if (refresh) {
            items.clear()
        }
        items.addAll(list)
        if (items.isNotEmpty()) {
            dataStore.insertAds(items, refresh)
        }
        view?.onDataChange(items, !tag.isNullOrBlank())
        subscribeChanges(refresh)
    }
}
