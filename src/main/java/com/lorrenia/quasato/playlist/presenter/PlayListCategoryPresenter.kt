/*
 * Shows one playlist category as a paged list. loadCategory fetches the first page through a
 * cache-first pipeline, and loadMore appends further pages keyed by the cursor held in callback.
 * Both end in setRefreshing, which copies dataList, adds a footer and hands the list to the view.
 * The shared state is dataList, callback and isLoading, and loadMore does nothing until a
 * loadCategory response has stored a non-empty cursor. Failures replace the screen with an error
 * state only when nothing has been loaded yet.
 */
package com.lorrenia.quasato.playlist.presenter

import com.google.gson.reflect.TypeToken
import com.horadrim.android.sargam.R
import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.NoMoreDataComponent
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.playlist.contract.CategoryListPresenter
import com.lorrenia.quasato.playlist.contract.CategoryListView
import com.lorrenia.quasato.playlist.model.PlayListCategoryRes
import io.reactivex.functions.Consumer
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class PlayListCategoryPresenter : CategoryListPresenter() {

    /**
     * True only while the first-page request is running; the delayed loading check reads it so the
     * spinner appears only for a slow first load.
     */
    private var isLoading = false
    /**
     * Starts empty, which like null means no further page until a response brings a cursor.
     */
    private var callback: String? = ""

    /**
     * Prefix only; each category id is appended to get its own cache entry.
     */
    private val cacheKey = "data_play_list_category"

    private val dataList: ArrayList<Any> by lazy { ArrayList<Any>() }

    private val loadingItem: LoadingItemComponent.LoadingModel by lazy {
        LoadingItemComponent.LoadingModel(com.lorrenia.framework.utils.ResourceUtils.getString(R.string.b_e))
    }
    private val noMoreItem: NoMoreDataComponent.NoMoreDataModel by lazy {
        NoMoreDataComponent.NoMoreDataModel(ResourceUtils.getString(R.string.bh1))
    }
    private val api: QuasatoApiClient by lazy {
        QuasaToApplication.getApplicationComponent().getApiClient()
    }

    override fun getViewClass(): Class<*> {
        return CategoryListView::class.java
    }

    /**
     * Example: three items with callback "p2" give four entries ending in the loading footer, and
     * with callback null they end in the no-more footer. No items and no cursor show the empty
     * state, while no items with a cursor still sends a list holding only the loading footer.
     */
    override fun setRefreshing(refresh: Boolean) {
        val list = ArrayList<Any>()
        list.addAll(dataList)
        // A pending page cursor means more can be loaded; otherwise show the end-of-list footer
        if (!callback.isNullOrEmpty()) {
            list.add(loadingItem)
        } else if (dataList.isNotEmpty()) {
            list.add(noMoreItem)
        }
        if (list.isEmpty()) {
            (view as? CategoryListView)?.showEmpty()
        } else {
            (view as? CategoryListView)?.setData(list, refresh)
        }
    }

    override fun loadCategory(categoryId: Int) {
        isLoading = true
        // Show the loading state only if the request is still running after 500 ms
        addDisposable(
            Observable.timer(500L, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(Consumer<Long> {
                    (view as? CategoryListView)?.showLoading(dataList.isEmpty() && isLoading)
                })
        )
        val subscriber = object : ApiSubscriber<PlayListCategoryRes>() {
            override fun onFinished() {
                (view as? CategoryListView)?.showLoading(false)
            }

            override fun onData(res: PlayListCategoryRes?) {
                isLoading = false
                val items = res?.items
                callback = res?.callback
                // An empty or null response keeps what is already shown; only a non-empty one
                // replaces the list instead of appending to it.
                if (items.isNullOrEmpty().not()) {
                    dataList.clear()
                }
                (view as? CategoryListView)?.setCateName(res?.getCateName())
                if (items != null) {
                    dataList.addAll(items)
                }
                setRefreshing()
            }

            override fun onNetworkError(throwable: Throwable) {
                isLoading = false
                // With items already on screen the error is dropped and the existing list stays
                // visible.
                if (dataList.isEmpty()) {
                    (view as? CategoryListView)?.showNetError()
                }
            }

            override fun onServerError(code: Int, message: String) {
                isLoading = false
                if (dataList.isEmpty()) {
                    (view as? CategoryListView)?.showApiError()
                }
            }
        }
        // Example: category 7 is read from and stored under "data_play_list_category_7".
        api
            .getApiService()
            .cateGoryPlayList(categoryId)
            .compose(CacheTransformers.cacheFirst(cacheKey + "_" + categoryId, CategoryTypeToken().type))
            .compose(CacheTransformers.defaultTransformer<PlayListCategoryRes>())
            .subscribe(subscriber)
        // Ties the request to the presenter's other disposables so it is released along with them.
        addDisposable(subscriber.disposable)
    }

    override fun loadMore() {
        val key = callback
        // Null and empty both mean no further page, so no request is made.
        if (key.isNullOrEmpty()) return
        val observable = api
            .getApiService()
            .cateGoryPlayList(callback)
            .compose(CacheTransformers.defaultTransformer<PlayListCategoryRes>())
        val subscriber = object : ApiSubscriber<PlayListCategoryRes>() {
            override fun onFinished() {

            }

            override fun onData(res: PlayListCategoryRes?) {
                callback = res?.callback
                val items = res?.items ?: emptyList<Any>()
                // An empty page ends paging even if the server sent a cursor, so the next
                // setRefreshing shows the no-more footer instead of the loading one.
                if (items.isEmpty()) {
                    callback = null
                } else {
                    dataList.addAll(items)
                }
                setRefreshing(true)
            }

            // Load-more failures leave dataList and callback untouched, so a retry requests the
            // same page again.
            override fun onNetworkError(throwable: Throwable) {
                (view as? CategoryListView)?.showLoadMoreFailed(ResourceUtils.getString(R.string.profile_bg4))
            }

            override fun onServerError(code: Int, message: String) {
                (view as? CategoryListView)?.showLoadMoreFailed(ResourceUtils.getString(R.string.czj))
            }
        }
        observable.subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    /**
     * The subclass captures the generic response type so the cache layer can rebuild
     * PlayListCategoryRes from stored data.
     */
    private class CategoryTypeToken : TypeToken<PlayListCategoryRes>()
}
