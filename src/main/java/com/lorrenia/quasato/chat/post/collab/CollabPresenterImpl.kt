/*
 * Drives a paged list of collab records for a CollabView. setData stores the item whose subtitle
 * is the first-page URL. refresh and loadMore both go through loadRecords, which picks a URL,
 * marks loading, shows a loader and subscribes to getUserProfileRecords. Results come back through
 * onRecordsLoaded or onLoadFailed, which clear the flag, remove the footer loader and push the
 * models list to the view. Each response's callback becomes the cursor for the next page, so
 * setData must run before the first refresh.
 */
package com.lorrenia.quasato.chat.post.collab

import android.text.TextUtils
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.component.LoadMoreComponent
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.DisposableCacheObserver
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.profile.bean.ProductsBean

class CollabPresenterImpl : CollabPresenter() {


    override fun getViewClass(): Class<*> {
            return CollabView::class.java
        }

    private val apiComponent:QuasatoApiClient by lazy {
        val component = QuasaToApplication.getApplicationComponent()
        component.getApiClient()
    }

    /**
     * The rows handed to the view: record items, plus the footer loader while a page is loading.
     */
    private val models = ArrayList<Any>()

    private var data:CollabItem? = null
    /**
     * Starts empty, so loadMore before any successful load sends nothing. Afterwards it holds the
     * last response's callback, which may be null.
     */
    private var cursor:String? = ""
    /**
     * Set while a request is in flight; refresh and loadMore send nothing while it holds, and
     * both outcomes clear it.
     */
    private var loading = false
    init {
        AppMethodBeat.i(52450)
        TextUtils.isEmpty(cursor)
        AppMethodBeat.o(52450)
    }
    /**
     * A single shared footer instance, so that remove() can find and drop the exact object that
     * add() appended.
     */
    private val loadingModel: LoadMoreComponent.LoadMoreModel by lazy {
        val loadingDesc = ResourceUtils.getString(R.string.b_f)
        LoadMoreComponent.LoadMoreModel(loadingDesc)
    }

    override fun loadMore() {
        AppMethodBeat.i(52426)
        // 正在加载
        if (loading) {
            AppMethodBeat.o(52426)
            return
        }
        loadRecords(false)
        AppMethodBeat.o(52426)
    }

    override fun refresh() {
        AppMethodBeat.i(52428)
        // 正在加载
        if (loading) {
            // Swaps the pull spinner for the center loader, which the running request ends.
            view?.showCenterLoading()
            AppMethodBeat.o(52428)
            return
        }
        loadRecords(true)
        AppMethodBeat.o(52428)
    }

    override fun setData(data: CollabItem) {
        AppMethodBeat.i(52421)
        this.data = data
        view?.updateUI(data)
        AppMethodBeat.o(52421)
    }

    fun loadRecords(refresh: Boolean) {
        AppMethodBeat.i(52431)
        // 刷新时使用初始地址，加载更多时使用上次返回的地址
        val apiUrl: String? = if (refresh) this.data?.subtitle else cursor
        // An empty or null URL returns before loading is set. This is how paging stops once a
        // response carries no callback, and how refresh does nothing when no data was set.
        if (TextUtils.isEmpty(apiUrl)) {
            AppMethodBeat.o(52431)
            return
        }
        // 加载中
        this.loading = true

        if (refresh) {
            // 中央加载状态
            this.view?.showCenterLoading()
        } else if (!CollectionUtils.isCollectionEmpty(models)) {
            // 加载更多
            models.add(this.loadingModel)
            this.view?.commitModels(this.models)
        }

        val observer: DisposableCacheObserver<ProductsBean> =
            object : ApiSubscriber<ProductsBean>() {
                // Server and network errors both go to onLoadFailed, so either one clears loading
                // and updates the view.
                override fun onServerError(code: Int, message: String?) {
                    AppMethodBeat.i(52410)
                    onLoadFailed()
                    AppMethodBeat.o(52410)
                }

                override fun onFinished() {
                }

                override fun onNetworkError(tr: Throwable) {
                    AppMethodBeat.i(52414)
                    this@CollabPresenterImpl.onLoadFailed()
                    AppMethodBeat.o(52414)
                }

                override fun onData(result: ProductsBean) {
                    AppMethodBeat.i(52420)
                    this@CollabPresenterImpl.onRecordsLoaded(result, refresh)
                    AppMethodBeat.o(52420)
                }

            }

        val api = apiComponent.getApiService()
        val request = api.getUserProfileRecords(apiUrl)
        request.compose(CacheTransformers.defaultTransformer<ProductsBean>())
            .subscribe(observer)
        // The subscription is handed to addDisposable, so that it can be disposed of together with
        // the presenter's others.
        this.addDisposable(observer.getDisposable())
        AppMethodBeat.o(52431)
    }

    /**
     * Clears loading and removes the footer. It shows retry only when no rows remain; otherwise
     * the rows already loaded stay visible.
     */
    fun onLoadFailed() {
        AppMethodBeat.i(52441)
        this.loading = false
        // 如果没有数据则显示重试
        this.models.remove(this.loadingModel)
        this.view?.commitModels(this.models)
        if (CollectionUtils.isCollectionEmpty(models)) {
            view?.showRetryView()
        } else {
            view?.showContent()
        }
        AppMethodBeat.o(52441)
    }

    /**
     * The cursor is overwritten even when the response or its callback is null, which ends paging.
     * Rows are cleared on refresh only when new records arrived. For example, a refresh that
     * returns zero records while 10 rows are shown keeps those 10 and calls showContent.
     */
    fun onRecordsLoaded(data: ProductsBean?, refresh: Boolean) {
        AppMethodBeat.i(52436)
        this.loading = false
        // 移除loading，如果有数据就显示更多
        this.models.remove(this.loadingModel)
        val records = data?.records
        this.cursor = data?.callback
        if (!CollectionUtils.isCollectionEmpty(records)) {
            // 如果是刷新就清空
            if (refresh) {
                this.models.clear()
            }
            // Each record is wrapped in a SendCollabComponent.CollabItem, filled by populate, and
            // appended after the existing rows.
            records?.forEach {
                val item = SendCollabComponent.CollabItem()
                item.populate(it)
                models.add(item)
            }
        }
        this.view?.commitModels(this.models)
        if (CollectionUtils.isCollectionEmpty(this.models)) {
            view?.showEmpty()
        } else {
            view?.showContent()
        }
        AppMethodBeat.o(52436)
    }

}
