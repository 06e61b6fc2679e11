/*
 * Presents a paged list of YouTube sync records. loadSyncStatus fetches the first page and
 * replaces the list, refreshSyncList appends the next page using the paging token kept from the
 * previous response, and updateDetail patches matching records in place. All three edit the shared
 * listItems and then hand it to the view through refreshView. listItems holds detail records
 * followed by one footer: the loading item when the token is non-empty, or the no-more item when
 * it is null or empty. One loading flag, shared by both fetches, keeps them from overlapping.
 */
package com.lorrenia.quasato.youtube.search

import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.NoMoreDataComponent
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.youtube.contract.YoutubeRefreshPresenter
import com.lorrenia.quasato.youtube.contract.YoutubeRefreshView
import com.lorrenia.quasato.youtube.model.YoutubeSyncDetail
import com.lorrenia.quasato.youtube.model.YoutubeSyncListBean

class YoutubeSyncListPresenter : YoutubeRefreshPresenter() {

    /**
     * Set when either fetch starts and cleared only in onFinished. While it is true, both fetch
     * methods return at once, so a call made during a pending request is dropped rather than
     * queued.
     */
    private var loading = false
    /**
     * Paging token from the last successful response, sent with the next-page request. A null or
     * empty value selects the no-more footer.
     */
    private var callback: String? = null
    private val httpClient: QuasatoApiClient
    /**
     * Mixed list of YoutubeSyncDetail records and one footer model. The same instance is passed to
     * the view on every refresh.
     */
    private val listItems = ArrayList<Any>()
    /**
     * Each footer is built once on first use and then reused, so remove(provideLoadingItem())
     * removes the exact instance added earlier.
     */
    private val loadingItemLazy = lazy(LoadingItemFactory::createLoadingItem)
    private val noMoreDataItemLazy = lazy(NoMoreDataItemFactory::createNoMoreDataItem)

    init {
        AppMethodBeat.i(29938)
        httpClient = QuasaToApplication.getApplicationComponent().apiClient
        AppMethodBeat.o(29938)
    }


    /**
     * Copies status and smId into every record with the same id whose status differs. A record
     * whose status already matches is left alone, even if its smId differs. The view is refreshed
     * once, and only if some record changed.
     */
    override fun updateDetail(detail: YoutubeSyncDetail) {
        AppMethodBeat.i(29933)
        var needRefresh = false
        listItems.forEach {
            if (it is YoutubeSyncDetail && it.id == detail.id && it.status != detail.status) {
                it.status = detail.status
                it.smId = detail.smId
                needRefresh = true
            }
        }
        if (needRefresh) {
            refreshView()
        }
        AppMethodBeat.o(29933)
    }

    override fun loadSyncStatus(refresh: Boolean) {
        AppMethodBeat.i(29928)
        // Rejects a second fetch while one is pending, whether the pending one is a first load or
        // a next page.
        if (loading) {
            AppMethodBeat.o(29928)
            return
        }
        loading = true
        // refresh chooses which spinner is shown, and onFinished hides the same one.
        if (!refresh) {
            (view as? YoutubeRefreshView)?.showLoading(true)
        } else {
            (view as? YoutubeRefreshView)?.showRefreshLoading(true)
        }
        object : ApiSubscriber<YoutubeSyncListBean>() {
            override fun onFinished() {
                AppMethodBeat.i(29934)
                loading = false
                if (!refresh) {
                    (view as? YoutubeRefreshView)?.showLoading(false)
                } else {
                    (view as? YoutubeRefreshView)?.showRefreshLoading(false)
                }
                AppMethodBeat.o(29934)
            }

            override fun onData(data: YoutubeSyncListBean) {
                AppMethodBeat.i(29932)
                handleListLoaded(data)
                AppMethodBeat.o(29932)
            }

            fun handleListLoaded(bean: YoutubeSyncListBean) {
                AppMethodBeat.i(29930)
                // The old list is cleared only once data arrives, so a failed load keeps the
                // previous items on screen.
                listItems.clear()
                // The token is stored even when the page turns out to be empty.
                callback = bean.callback
                bean.items?.let {
                    if (it.isNotEmpty()) {
                        listItems.addAll(it)
                        // Footer choice: two items with a non-empty token give [item, item,
                        // loading], and two items with a null token give [item, item, no-more].
                        if (callback.isNullOrEmpty()) {
                            listItems.add(provideNoMoreDataItem())
                        } else {
                            listItems.add(provideLoadingItem())
                        }
                        refreshView()
                        AppMethodBeat.o(29930)
                        return
                    }
                }
                (view as? YoutubeRefreshView)?.showEmpty()
                AppMethodBeat.o(29930)
            }

            override fun onNetworkError(tr: Throwable) {
                AppMethodBeat.i(29940)
                // With nothing shown yet, a full-screen error replaces the list. Otherwise the
                // existing list stays and only a short toast appears. Server errors follow the
                // same rule.
                if (listItems.isEmpty()) {
                    (view as? YoutubeRefreshView)?.showNetError()
                } else {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.network_error))
                }
                AppMethodBeat.o(29940)
            }

            override fun onServerError(code: Int, message: String) {
                AppMethodBeat.i(29937)
                if (listItems.isEmpty()) {
                    (view as? YoutubeRefreshView)?.showNetError()
                } else {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.network_error))
                }
                AppMethodBeat.o(29937)
            }
        }.apply {
            // The subscriber's disposable is read after subscribe and passed to addDisposable.
            httpClient.api().getYoutubeSyncList()
                    .compose(CacheTransformers.defaultTransformer())
                    .subscribe(this)
            addDisposable(disposable)
        }
        AppMethodBeat.o(29928)
    }

    override fun refreshSyncList() {
        AppMethodBeat.i(29929)
        if (loading) {
            AppMethodBeat.o(29929)
            return
        }
        // No spinner is shown here; the loading footer at the end of the list stands for the
        // pending page.
        loading = true
        object : ApiSubscriber<YoutubeSyncListBean>() {
            override fun onFinished() {
                AppMethodBeat.i(29950)
                loading = false
                AppMethodBeat.o(29950)
            }

            override fun onData(data: YoutubeSyncListBean) {
                AppMethodBeat.i(29948)
                handleMoreLoaded(data)
                AppMethodBeat.o(29948)
            }

            fun handleMoreLoaded(bean: YoutubeSyncListBean) {
                AppMethodBeat.i(29944)
                callback = bean.callback
                // Removing the loading footer before appending keeps the new records ahead of the
                // footer. A fresh footer is then chosen from the new token, even when the page is
                // empty.
                listItems.remove(provideLoadingItem())
                bean.items?.let {
                    if (it.isNotEmpty()) {
                        listItems.addAll(it)
                    }
                }
                if (callback.isNullOrEmpty()) {
                    listItems.add(provideNoMoreDataItem())
                } else {
                    listItems.add(provideLoadingItem())
                }
                refreshView()
                AppMethodBeat.o(29944)
            }

            override fun onNetworkError(tr: Throwable) {
                AppMethodBeat.i(29956)
                // A failed next page swaps the loading footer for the no-more footer and leaves
                // callback unchanged.
                listItems.remove(provideLoadingItem())
                listItems.add(provideNoMoreDataItem())
                refreshView()
                AppMethodBeat.o(29956)
            }

            override fun onServerError(code: Int, message: String) {
                AppMethodBeat.i(29952)
                listItems.remove(provideLoadingItem())
                listItems.add(provideNoMoreDataItem())
                refreshView()
                AppMethodBeat.o(29952)
            }
        }.apply {
            // Sends the token from the previous response, which is null if no first load has
            // stored one yet.
            httpClient.api().getYoutubeSyncListMore(callback)
                    .compose(CacheTransformers.defaultTransformer())
                    .subscribe(this)
            addDisposable(disposable)
        }
        AppMethodBeat.o(29929)
    }

    /**
     * Hands the view the live listItems instance, not a copy.
     */
    fun refreshView() {
        AppMethodBeat.i(29935)
        (view as? YoutubeRefreshView)?.setData(listItems)
        AppMethodBeat.o(29935)
    }


    private fun provideLoadingItem(): LoadingItemComponent.LoadingModel {
        AppMethodBeat.i(29925)
        val value = loadingItemLazy.value
        AppMethodBeat.o(29925)
        return value
    }

    private fun provideNoMoreDataItem(): NoMoreDataComponent.NoMoreDataModel {
        AppMethodBeat.i(29927)
        val value = noMoreDataItemLazy.value
        AppMethodBeat.o(29927)
        return value
    }


    /**
     * Each footer label is read from string resources when that footer is first created.
     */
    private object LoadingItemFactory {

        fun createLoadingItem(): LoadingItemComponent.LoadingModel {
            AppMethodBeat.i(29939)
            val value = LoadingItemComponent.LoadingModel(ResourceUtils.getString(R.string.load_more))
            AppMethodBeat.o(29939)
            return value
        }
    }

    private object NoMoreDataItemFactory {

        fun createNoMoreDataItem(): NoMoreDataComponent.NoMoreDataModel {
            AppMethodBeat.i(29946)
            val value = NoMoreDataComponent.NoMoreDataModel(ResourceUtils.getString(R.string.no_more_data))
            AppMethodBeat.o(29946)
            return value
        }
    }
}
