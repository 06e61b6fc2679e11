/*
 * Loads the playlist square as a cursor-paged list and shows it in a PagedListView. loadData
 * fetches the first page and replaces the items. loadMore appends the next page using the stored
 * cursor. Both paths end in setRefreshing, which shows a copy of the items with a footer chosen
 * from the cursor. The two paths share the items list, the loading flag and nextCursor.
 */
package com.lorrenia.quasato.playlist.presenter

import com.horadrim.android.sargam.R
import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.NoMoreDataComponent
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.EventBusHolder
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.playlist.contract.PagedListPresenter
import com.lorrenia.quasato.playlist.contract.PagedListView
import com.lorrenia.quasato.playlist.converter.PlayListSquareConverter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * 歌单广场的presenter
 */
class PlaylistSquarePresenter : PagedListPresenter() {

    private val apiComponent: QuasatoApiClient by lazy {
        QuasaToApplication.getApplicationComponent().apiClient
    }

    /**
     * True only while the first page request is pending; the delayed check in loadData reads it.
     */
    private var loading = false

    /**
     * Starts as an empty string, so loadMore does nothing until a page response has supplied a
     * cursor.
     */
    private var nextCursor: String? = ""

    private val items: ArrayList<Any> by lazy { arrayListOf<Any>() }
    /**
     * Footer shown while a cursor says more pages exist; the one below is the end-of-list footer.
     */
    private val loadMoreItem: LoadingItemComponent.LoadingModel by lazy { LoadingItemComponent.LoadingModel(ResourceUtils.getString(R.string.b_e)) }
    private val noMoreItem: NoMoreDataComponent.NoMoreDataModel by lazy { NoMoreDataComponent.NoMoreDataModel(ResourceUtils.getString(R.string.bh1)) }

    override fun getViewClass(): Class<*> {
        return PagedListView::class.java
    }

    override fun loadData() {
        // Set before the timer starts so the delayed check sees the request as pending. Each
        // response path clears it again.
        this.loading = true
        // Only show the loading state if the first page is still pending after a short delay
        addDisposable(Observable.timer(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { view?.showLoading(items.isEmpty() && loading) })
        val loadData = object : ApiSubscriber<Pair<List<Any>, String?>>() {
            override fun onServerError(code: Int, message: String) {
                loading = false
                if (items.isEmpty()) view?.showApiError()
            }

            override fun onFinished() {
                view?.showLoading(false)
            }

            override fun onNetworkError(error: Throwable) {
                loading = false
                if (items.isEmpty()) view?.showNetError()
            }

            // The first value is the page's items and the second is the cursor for the next page.
            override fun onData(doublet: Pair<List<Any>, String?>) {
                loading = false
                val data = doublet.first
                nextCursor = doublet.second
                // An empty first page keeps the current items instead of clearing them. For
                // example, a refresh that returns nothing leaves 20 earlier items on screen, and
                // its cursor still replaces nextCursor.
                val source = if (data.isEmpty()) {
                    mutableListOf<Any>()
                } else {
                    items.clear()
                    data
                }
                items.addAll(source)
                setRefreshing()
            }
        }

        apiComponent.apiService.playListSquare()
                .map(PlayListSquareConverter())
                .compose(EventBusHolder.defaultTransformer<Pair<List<Any>, String?>>())
                .subscribe(loadData)
        addDisposable(loadData.disposable)
    }

    override fun loadMore() {
        // Also stops paging after an empty page, because that path sets the cursor to null.
        if (nextCursor.isNullOrEmpty()) return
        val loadMoreSource = apiComponent.apiService.playListSquare(nextCursor)
                .map(PlayListSquareConverter())
                .compose(EventBusHolder.defaultTransformer<Pair<List<Any>, String?>>())
        val single = object : ApiSubscriber<Pair<List<Any>, String?>>() {
            override fun onServerError(code: Int, message: String) {
                view?.showLoadMoreFailed(ResourceUtils.getString(R.string.czj))
            }

            override fun onFinished() {}

            override fun onNetworkError(error: Throwable) {
                view?.showLoadMoreFailed(ResourceUtils.getString(R.string.profile_bg4))
            }

            override fun onData(data: Pair<List<Any>, String?>) {
                nextCursor = data.second
                // An empty page ends paging even if the server sent a cursor, so the footer
                // switches to no-more.
                if (data.first.isNullOrEmpty()) {
                    nextCursor = null
                } else {
                    items.addAll(data.first)
                }
                setRefreshing(true)
            }
        }
        single.apply {
            loadMoreSource.subscribeWith(single)
            addDisposable(single.disposable)
        }
    }

    override fun setRefreshing(loadMore: Boolean) {
        // Builds a new list so the footer model is never added to items itself.
        val data: MutableList<Any> = mutableListOf()
        data.addAll(items)
        // A non-empty cursor keeps the loading footer. A null or empty cursor, or a later page
        // that comes back empty, shows the no-more footer, but only if there are items.
        if (!nextCursor.isNullOrEmpty()) {
            data.add(loadMoreItem)
        } else if (items.isNotEmpty()) {
            data.add(noMoreItem)
        }
        // This can only be empty when there are no items and no cursor, because a cursor always
        // adds the loading footer.
        if (data.isNullOrEmpty()) {
            view?.showEmpty()
        } else {
            view?.setData(data, loadMore)
        }
    }
}
