/*
 * Drives a paged trend feed. refreshData loads the first page from the subclass's
 * createDataObservable, maps it through getObserveScheduler and replaces dataList. loadNextPage
 * appends further pages fetched with the stored callBack cursor, and loadSplitLineMore swaps a
 * tapped split-line row for the items it loads. dataList is the one shared backing list:
 * TweetListManager and the ad helper edit it in place, and notifyModelChanged copies it into what
 * the view shows. attachView must run first, since it creates the list manager and the event-bus
 * subscriptions that detachView and the base class later release.
 */
package com.lorrenia.quasato.trend.base

import android.webkit.URLUtil
import com.horadrim.android.sargam.R
import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.NoMoreDataComponent
import com.lorrenia.framework.App
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network.model.TrendSecondTransFormer
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.NetworkUtils2
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.live.effect.resource.EffectResourceManager
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.ads.NativeAdManager
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.feedaction.PageHolder
import com.lorrenia.quasato.feedaction.TrendClickSplitLineEvent
import com.lorrenia.quasato.feedaction.ValueHolder
import com.lorrenia.quasato.trend.transform.TrendResponseTransformer
import com.lorrenia.quasato.general.contentlanguage.ContentLanguagePlaceholder
import com.lorrenia.quasato.general.event.UserModelEvent
import com.lorrenia.quasato.nativead.model.OptionalIntEvent
import com.lorrenia.quasato.picture.PictureRepository
import com.lorrenia.quasato.profile.extras.NobleFlagState
import com.lorrenia.quasato.trend.bean.TrendBaseTweetViewModel
import com.lorrenia.quasato.trend.bean.TrendClickSplitLineViewModel
import com.lorrenia.quasato.trend.bean.TrendDataNumViewModel
import com.lorrenia.quasato.trend.bean.TrendResponseModel
import com.lorrenia.quasato.trend.util.TweetListManager
import com.lorrenia.quasato.user.UserManager2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * The setter is given the JVM name autoLoadEnabledValue because the generated
 * setAutoLoadEnabled(Boolean) would clash with the override of that name below. That override
 * never writes this flag. The flag only decides whether pageHelper inserts ads into dataList.
 */
abstract class TrendListPresenter(@set:JvmName("autoLoadEnabledValue") var autoLoadEnabled: Boolean = false) : BaseTrendPresenter() {

    /**
     * Cleared only in the refresh subscriber's onFinished, so it blocks a second refresh until the
     * first has completed.
     */
    private var refreshing: Boolean = false
    /**
     * Set at the start of loadNextPage and cleared either on the empty-cursor path or in
     * onFinished.
     */
    private var loadingMore: Boolean = false

    /**
     * The second half of the last refresh response; its tips text becomes the header row.
     */
    protected var transFormer: TrendSecondTransFormer? = null
    /**
     * Only next-page loads are stored here, so refreshData can cancel a pending page before it
     * appends to a list that is about to be replaced.
     */
    private var loadDisposable: Disposable? = null

    val pageHelper by lazy { NativeAdManager.create() }
    protected val dataList by lazy { arrayListOf<Any>() }

    private var listManager: TweetListManager? = null

    protected val loadingItem by lazy {
        LoadingItemComponent.LoadingModel(
            ResourceUtils.getString(R.string.b_e),
        )
    }

    protected val noMoreItem by lazy {
        NoMoreDataComponent.NoMoreDataModel(
            ResourceUtils.getString(R.string.bh1),
        )
    }

    protected val api: QuasatoApiClient by lazy { QuasaToApplication.getApplicationComponent().getApiClient() }

    /**
     * The paging cursor. A null or blank value means no further page, so notifyModelChanged shows
     * noMoreItem instead of loadingItem.
     */
    private var callBack: String? = ""
    /**
     * Copied from each refresh response and reset to 0 when a refresh leaves the list empty or
     * fails with no rows.
     */
    var postNum: Int? = 0
    /**
     * The tweetId of the first tweet row from the previous refresh, compared by checkNewTweets.
     */
    private var lastTweetId: String = ""

    /**
     * Marks the tapped split-line row as changed right away. It then checks on the main thread
     * whether the row is still in dataList and opens content on the main thread. If the row has
     * left the list, nothing opens.
     */
    private inner class ModelChangeConsumer(private val viewer: TrendView) : Consumer<TrendClickSplitLineEvent> {
        override fun accept(event: TrendClickSplitLineEvent) {
            viewer.notifyDataModelChanged(event.model)
            ModelChangeTask(event).run {
                // scheduleDirect defers the membership check to a later main-thread turn, after
                // the work that delivered the event has finished.
                AndroidSchedulers.mainThread().scheduleDirect(this)
            }
        }

        private inner class ModelChangeTask(private val event: TrendClickSplitLineEvent) : Runnable {
            override fun run() {
                if (dataList.contains(event.model)) {
                    ContentOpenTask().run {
                        AndroidSchedulers.mainThread().scheduleDirect(this)
                    }
                }
            }

            private inner class ContentOpenTask : Runnable {
                override fun run() {
                    // A network-URL callback means the row loads its content in place once the
                    // login check passes. Otherwise the row opens its link, or, if it has no link,
                    // posts its page to the bus.
                    if (URLUtil.isNetworkUrl(event.model.callback)) {
                        loginAndRetry(event.model, event.position)
                    } else {
                        val link = event.model.link
                        if (!link.isNullOrEmpty()) {
                            LinkRouter.openUrl(App.INSTANCE, link)
                        } else {
                            RxEventBus.getInstance().post(PageHolder(event.page))
                            viewer.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }

    override fun attachView(viewer: TrendView) {
        super.attachView(viewer)
        // The manager is handed the same dataList instance, so its edits are seen here.
        // onListChanged re-renders through notifyModelChanged, and deletions are ignored.
        listManager = TweetListManager(dataList, object : TweetListManager.Callback {
            override fun onListChanged() {
                notifyModelChanged(false)
            }

            override fun onItemUpdated(model: Any?) {
                model?.let { viewer.notifyDataModelChanged(it) }
            }

            override fun notifyDataSetChanged() {
                viewer.notifyDataSetChanged()
            }

            override fun updateRefreshHeader(isMine: Boolean, pos: Int) {
                viewer.updateRefreshHeader(isMine, pos)
            }

            override fun onItemDeleted(tweetId: String?) = Unit
        }).also { it.subscribeEvents() }
        var position = -1
        addDisposable(RxEventBus.getInstance().observe(ValueHolder::class.java)
            .subscribe { value: ValueHolder ->
                run deleteTip@{
                    // Only the first TrendDataNumViewModel, which is the tips row refreshData puts
                    // at index 0, is checked. Example: the tips row with id "x" gets a ValueHolder
                    // whose value is "x", so it is removed and the list re-rendered; any other
                    // value leaves it in place.
                    position = dataList.indexOfFirst {
                        it is TrendDataNumViewModel
                    }
                    if (position in 0 until dataList.size) {
                        val model = dataList[position] as? TrendDataNumViewModel
                        if (model?.id == value.value) {
                            dataList.removeAt(position)
                            notifyModelChanged(false)
                        }
                    }
                }
            })
        // User, noble-flag and content-language events each call setAutoLoadEnabled(false). That
        // runs the login check and then refreshes without the cache fetch path.
        addDisposable(RxEventBus.getInstance().observe(UserModelEvent::class.java).subscribe {
            setAutoLoadEnabled(false)
        })
        addDisposable(RxEventBus.getInstance().observe(NobleFlagState::class.java).subscribe {
            setAutoLoadEnabled(false)
            EffectResourceManager.getInstance().loadUserEffects()
        })
        addDisposable(RxEventBus.getInstance().observe(ContentLanguagePlaceholder::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                setAutoLoadEnabled(false)
            })
        addDisposable(RxEventBus.getInstance().observe(TrendClickSplitLineEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ModelChangeConsumer(viewer))
        )
    }

    abstract fun getObserveScheduler(): TrendResponseTransformer

    protected fun hasData(): Boolean {
        return dataList.isNotEmpty()
    }

    open fun hasCallback(): Boolean {
        return !callBack?.trim().isNullOrEmpty()
    }

    fun isAutoLoadEnabled() = autoLoadEnabled

    override fun refreshData(autoLoad: Boolean) {
        // A refresh requested while another is in flight is dropped rather than queued.
        if (refreshing) {
            return
        }
        refreshing = true
        // The cursor is cleared up front, so a loadNextPage during the refresh finds no cursor and
        // reports a load failure instead of fetching.
        callBack = null
        loadDisposable?.run {
            if (!isDisposed) loadDisposable?.dispose()
        }
        loadingMore = false

        RxEventBus.getInstance().post(OptionalIntEvent(false))

        // The full-screen loading state appears only on an empty list, so existing rows stay
        // visible while they refresh.
        if (!hasData()) {
            getView()?.showLoading()
        }

        val subscriber = object : ApiSubscriber<Pair<MutableList<Any>, TrendSecondTransFormer>>() {
            override fun onData(responseModel: Pair<MutableList<Any>, TrendSecondTransFormer>) {
                transFormer = responseModel.second
                val item = responseModel.first
                callBack = responseModel.second.callback
                postNum = responseModel.second.postNum
                // An empty response with an empty list only re-renders and returns, so
                // onRefreshFinish is not called. If rows existed, an empty response still clears
                // them below.
                if (ListUtils.isEmpty(item) && !hasData()) {
                    notifyModelChanged(false)
                    postNum = 0
                    return
                }

                dataList.clear()
                appendData(item)

                // The tips row is added only when the new list has items and the tips text is
                // non-empty.
                if (hasData()) {
                    buildTipsItem(transFormer?.tips)?.let {
                        dataList.add(0, it)
                    }

                    // checkNewTweets runs after the tips row is inserted, but it looks only at
                    // tweet rows, so the header does not affect the comparison.
                    getView()?.scrollToTop()
                    checkNewTweets(dataList)
                }

                onListRefreshed()

                if (dataList.isNotEmpty() && isAutoLoadEnabled()) {
                    pageHelper.insertAds(dataList, true)
                }
                notifyModelChanged(false)
                getView()?.checkIfNeedAutoLoadNextPage()
                onRefreshFinish(true, "success", null)
            }

            override fun onServerError(code: Int, message: String) {
                if (!hasData()) {
                    postNum = 0
                    getView()?.showError(
                        ResourceUtils.getString(R.string.d1a),
                        ResourceUtils.getString(R.string.chp))
                }
                ToastUtils.showShort(ResourceUtils.getString(R.string.czj))
                onRefreshFinish(false, "$code:$message", code)
            }

            override fun onNetworkError(tr: Throwable) {
                if (!hasData()) {
                    postNum = 0
                    getView()?.showNetWorkError(ResourceUtils.getString(R.string.feed_bg4), ResourceUtils.getString(R.string.chp))
                }
                onRefreshFinish(false, "onNetError", null)
            }

            override fun onFinished() {
                getView()?.refreshComplete()
                refreshing = false
            }
        }

        // When autoLoad is true, the response goes through CacheTransformers.fetchTransformer,
        // which is given the current connection state and an error text. Otherwise it goes through
        // saveTransformer. Both are keyed by getRequestPath().
        var observable = createDataObservable()
        if (autoLoad) {
            observable = observable.compose(CacheTransformers.fetchTransformer(
                getRequestPath(),
                TrendResponseModel::class.java,
                NetworkUtils2.isNetworkConnected(QuasaToApplication.getAppContext()),
                ResourceUtils.getString(R.string.feed_bg4)))
        } else {
            observable = observable.compose(CacheTransformers.saveTransformer(getRequestPath()))
        }
        observable.map(getObserveScheduler())
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
        addDisposable(subscriber.disposable)
        // The ad refresh runs alongside the data request. Its result is inserted only if rows
        // exist by then, and the list re-renders only when insertAds reports a change.
        if (autoLoadEnabled) {
            pageHelper.refresh { result ->
                if (dataList.isNotEmpty() && pageHelper.insertAds(dataList, result)) {
                    notifyModelChanged(false)
                }
            }
        }
    }

    override fun detachView(retainInstance: Boolean) {
        // The list manager and the ad helper are released before the base detach. attachView
        // builds a new manager on the next attach.
        listManager?.dispose()
        listManager = null
        pageHelper.release()
        super.detachView(retainInstance)
    }

    protected abstract fun getRequestPath(): String?

    protected abstract fun createDataObservable(): Observable<TrendResponseModel>

    protected open fun onListRefreshed() {

    }

    private fun checkNewTweets(list: List<Any>?) {
        // Example: the first refresh's top tweet is "a", so lastTweetId becomes "a". If the next
        // refresh's top tweet is also "a", showNoNewContent is called and the id is left
        // unchanged. A null tweetId is stored as "".
        val tweetItem = list?.find { it is TrendBaseTweetViewModel } as? TrendBaseTweetViewModel
        if (tweetItem != null) {
            if (lastTweetId == tweetItem.tweetId) {
                getView()?.showNoNewContent()
                return
            }
            lastTweetId = tweetItem.tweetId ?: ""
        }
    }

    private fun buildTipsItem(content: String?): Any? {
        if (content.isNullOrEmpty()) return null
        return TrendDataNumViewModel().apply {
            this.content = content
        }
    }

    private fun appendData(items: MutableList<Any>) {
        dataList.addAll(items)
    }

    override fun getDataList(): MutableList<Any> {
        return dataList
    }

    /**
     * This override does not change autoLoadEnabled. It waits for
     * UserManager2.ensureLoggedIn(false) and refreshes only when that emits true, passing the
     * argument on as refreshData's autoLoad. A server error shows the server's message, or a
     * fallback text when it is empty.
     */
    override fun setAutoLoadEnabled(autoLoadEnabled: Boolean) {
        val subscriber = object : ApiSubscriber<Boolean>() {
            override fun onData(it: Boolean) {
                if (it) {
                    refreshData(autoLoadEnabled)
                }
            }

            override fun onServerError(code: Int, message: String?) {
                ToastUtils.showShort(
                    if (message.isNullOrEmpty()) ResourceUtils.getString(R.string.czj) else message)
            }

            override fun onNetworkError(tr: Throwable) {
                ToastUtils.showShortRes(R.string.bg6)
            }

            override fun onFinished() {

            }

        }
        UserManager2.ensureLoggedIn(false).compose(CacheTransformers.defaultTransformer()).subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    override fun isIdle(): Boolean {
        return !refreshing
    }

    override fun loadNextPage() {
        if (!loadingMore) {
            loadingMore = true
            // getCallBack is open, so a subclass can supply the cursor. When the cursor is empty,
            // the flag is reset here because no subscriber will reset it.
            val callback = getCallBack()
            if (callback.isNullOrEmpty()) {
                loadingMore = false
                getView()?.loadMoreFailed(ResourceUtils.getString(R.string.bh1))
                return
            }
            val subscriber = object : ApiSubscriber<Pair<MutableList<Any>, TrendSecondTransFormer>>() {
                override fun onData(data: Pair<MutableList<Any>, TrendSecondTransFormer>) {
                    getView()?.checkIfNeedStopScroll()
                    val moreItem = data.first
                    // The cursor is replaced by the new page's. If it comes back blank, the
                    // notifyModelChanged below ends the list with noMoreItem.
                    callBack = data.second.callback
                    appendData(moreItem)
                    // Only the newly loaded items go to the view's play list, not the whole of
                    // dataList.
                    getView()?.addDataPlayList(moreItem)
                    if (dataList.isNotEmpty() && isAutoLoadEnabled()) {
                        pageHelper.insertAds(dataList, true)
                    }
                    notifyModelChanged(false)
                    getView()?.checkIfNeedAutoLoadNextPage()
                }

                override fun onServerError(code: Int, message: String) {
                    getView()?.loadMoreFailed(ResourceUtils.getString(R.string.czj))
                }

                override fun onNetworkError(tr: Throwable) {
                    getView()?.loadMoreFailed(ResourceUtils.getString(R.string.feed_bg4))
                }

                override fun onFinished() {
                    loadingMore = false
                }
            }
            // The next page is mapped through the same getObserveScheduler transformer as the
            // refresh, so both produce rows of the same shape.
            val observable = api.getTrendMoreData(callback)
            observable.map(getObserveScheduler())
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
            addDisposable(subscriber.disposable)
            loadDisposable = subscriber.disposable
            if (autoLoadEnabled) {
                pageHelper.loadMore { result ->
                    if (dataList.isNotEmpty()) {
                        if (pageHelper.insertAds(dataList, result)) notifyModelChanged(false)
                    }
                }
            }
        }
    }

    /**
     * The view gets a copy, so later edits to dataList do not change the list it already holds.
     * Example: with 10 rows and callBack "c", it shows 11 rows ending with loadingItem. With 10
     * rows and no cursor, it ends with noMoreItem. With no rows and no cursor, the list is empty.
     */
    override fun notifyModelChanged(autoLoad: Boolean) {
        val data = mutableListOf<Any>()
        data.addAll(dataList)
        if (hasCallback()) {
            data.add(loadingItem)
        } else if (hasData()) {
            data.add(noMoreItem)
        }
        getView()?.showModels(data, autoLoad)
    }

    /**
     * Called after a successful refresh with "success", and after failures with "code:message" or
     * "onNetError". The base does nothing.
     */
    open fun onRefreshFinish(success: Boolean, msg: String?, code: Int? = null) {

    }

    override fun getViewClass(): Class<TrendView> {
        return TrendView::class.java
    }

    protected open fun getCallBack(): String? = callBack

    /**
     * Lets subclasses replace the cursor that hasCallback and loadNextPage read.
     */
    protected fun setCallBack(callBack: String?) {
        this.callBack = callBack
    }

    /**
     * Loads the split-line content only when the login check emits true. Errors only show a toast.
     */
    private fun loginAndRetry(item: TrendClickSplitLineViewModel, index: Int) {
        val subscriber = object : ApiSubscriber<Boolean>() {
            override fun onData(it: Boolean) {
                if (it) {
                    loadSplitLineMore(item, index)
                }
            }

            override fun onServerError(code: Int, message: String?) {
                ToastUtils.showShort(
                    if (message.isNullOrEmpty()) ResourceUtils.getString(R.string.czj) else message)
            }

            override fun onNetworkError(tr: Throwable) {
                ToastUtils.showShortRes(R.string.bg6)
            }

            override fun onFinished() {

            }

        }
        UserManager2.ensureLoggedIn(false).compose(CacheTransformers.defaultTransformer()).subscribe(subscriber)
        addDisposable(subscriber.disposable)

    }

    /**
     * On success the split-line row is removed and the loaded items are inserted at the row's
     * current position, or dropped if the row is gone. On failure the row stays and its isLoading flag is
     * cleared so it can be tapped again.
     */
    private fun loadSplitLineMore(item: TrendClickSplitLineViewModel, index: Int) {
        // Without a callback, no request is made.
        val callback = item.callback
        if (callback.isNullOrEmpty()) {
            return
        }
        val subscriber = object : ApiSubscriber<Pair<MutableList<Any>, TrendSecondTransFormer>>() {
            override fun onData(responseModel: Pair<MutableList<Any>, TrendSecondTransFormer>) {
                val list = responseModel.first
                // The row is looked up again when the response arrives, because dataList may have
                // changed since the tap. Example: the row was at 5 and two rows were later
                // inserted above it, so the items replace it at 7. If the row is gone, the
                // response is discarded.
                val position = dataList.indexOf(item)
                if (position < 0) return
                dataList.removeAt(position)
                dataList.addAll(position, list)
                notifyModelChanged(false)
            }

            override fun onServerError(code: Int, message: String) {
                item.isLoading = false
                getView()?.notifyDataModelChanged(item)
                ToastUtils.showShort(ResourceUtils.getString(R.string.czj))
            }

            override fun onNetworkError(tr: Throwable) {
                item.isLoading = false
                getView()?.notifyDataModelChanged(item)
                ToastUtils.showShort(ResourceUtils.getString(R.string.feed_bg4))
            }

            override fun onFinished() {
            }
        }
        // This request goes through PictureRepository's API, not the presenter's api client, and
        // is then mapped like the other loads.
        PictureRepository.getApi().getTrendFeed(callback)
                .map(getObserveScheduler())
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

}
