/*
 * Drives a paged list screen. loadData asks the DataSource for a page on an IO thread, converts
 * raw models to view items with transform and the optional filter, and delivers them on the main
 * thread. The cursor returned by each response is kept and reused for the next non-refresh call. A
 * refresh starts from a null cursor and replaces the shown items. Raw models accumulate in
 * sharedItems and converted items in items, and reset clears both along with the cursor.
 */
package com.lorrenia.quasato.general.base

import com.lorrenia.common.R
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.applyWith
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Loads cursor-paged data from a [DataSource], maps each model through [transform]
 * and pushes the resulting items to the view.
 */
open class PagedListPresenter<DataModel : Any, View : PagedListView>(protected val dataSource: DataSource<DataModel>,
        private val transform: (DataModel) -> Any?,
        private val filter: ((List<Any>, Boolean) -> List<Any>)?)
    : BasePresenter<View>() {

    /**
     * Next-page cursor taken from the last response's callback; null before the first load and
     * after reset.
     */
    private var cursor: String? = null
    override fun getViewClass(): Class<*> = PagedListView::class.java


    protected val items = arrayListOf<Any>()
    /**
     * Raw, untransformed models from all loaded pages; the map step writes to it on the IO thread
     * while other code may read it.
     */
    protected val sharedItems = CopyOnWriteArrayList<Any>()

    fun reset() {
        items.clear()
        sharedItems.clear()
        cursor = null
        view?.showList(items, false)
    }

    val hasCursor: Boolean
        get() = cursor != null

    val isItemsEmpty: Boolean
        get() = items.isEmpty()

    open fun loadData(refresh: Boolean, vararg args: Any?) {
        // A refresh ignores the stored cursor, and it shows the loading view only when nothing is
        // displayed yet.
        val requestCursor = if (refresh) null else cursor
        if (refresh) {
            if (isItemsEmpty) {
                view?.showLoading()
            }
        }
        val observable = dataSource.load(refresh, requestCursor, *args)
                .map {
                    // Runs on the IO thread and overwrites the cursor before onData runs, so a
                    // failed request leaves the old cursor in place.
                    cursor = it.callback
                    if (refresh) sharedItems.clear()
                    it.items?.let {
                        sharedItems.addAll(it)
                        // Models that transform maps to null are dropped; the pair's second value
                        // is true when the new cursor is non-empty, which is passed on as hasMore.
                        val list = it.map { item -> transform(item) }.filterNotNull()
                        (if (filter == null) list else list.applyWith(filter, refresh)) to !cursor.isNullOrEmpty()
                    } ?: (if (filter == null) arrayListOf<Any>() else arrayListOf<Any>().applyWith(filter, refresh)) to !cursor.isNullOrEmpty()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        val subscriber = object : ApiSubscriber<Pair<List<Any>, Boolean>>() {
            // Both error paths show an inline load-more failure when items are already displayed,
            // and a full-screen error state otherwise.
            override fun onServerError(code: Int, message: String) {
                if (!isItemsEmpty) view?.loadMoreFailed(ResourceUtils.getString(R.string.tip_unknown_error)) else view?.showApiError(message)
            }

            override fun onFinished() {
                view?.loadFinish()
            }

            override fun onNetworkError(tr: Throwable) {
                if (!isItemsEmpty) {
                    view?.loadMoreFailed(ResourceUtils.getString(R.string.network_error))
                } else
                    view?.showNetError()
            }

            // On refresh the old items are replaced; an empty result then shows the no-content
            // state, otherwise the whole accumulated list is shown.
            override fun onData(result: Pair<List<Any>, Boolean>) {
                if (refresh) {
                    if (!isItemsEmpty) {
                        items.clear()
                    }
                }
                items.addAll(result.first)
                if (result.second) {
                    view?.loadMoreData(result.first)
                }
                if (isItemsEmpty) {
                    view?.showNoContent()
                } else {
                    view?.showList(items, result.second)
                }
            }
        }
        observable.subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }
}
