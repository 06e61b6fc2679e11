/*
 * Drives a paged live-stream list screen. Subclasses supply the request through
 * getRequestObservable. A refresh replaces mMultiList with filtered lives plus an optional banner,
 * and load-more appends further pages. After each change, refreshView recomputes showPath and
 * hands the list and banner position to the view. ON_CREATE subscribes to LiveModelPosition bus
 * events, which remove or update matching items in place. ON_DESTROY disposes every request and
 * the bus subscription, all held in one CompositeDisposable.
 */
package com.lorrenia.livelib.presenter

import android.util.LongSparseArray
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveDataBean
import com.lorrenia.livelib.bean.LiveHomeBannerBean
import com.lorrenia.livelib.config.LiveCache
import com.lorrenia.livelib.contract.LiveHallContract
import com.lorrenia.livelib.contract.LiveListView
import com.lorrenia.livelib.event.LiveModelPosition
import com.lorrenia.livelib.hall.LiveCategoryCache
import com.lorrenia.quasato.live.model.LiveModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Description:直播大厅页面通用功能Presenter
 */
abstract class LiveHallBasePresenter(
        categoryID: String,
        view: LiveListView,
        source: String
) : LiveHallContract.Presenter {

    private val TAG = "LiveHallBasePresenter"
    /**
     * 列表为空时置true，再次可见时需要重新加载，初次为false
     */
    protected var isNeedReStartLoad = false
    /**
     * 当前可见
     */
    private var isVisibleToUser = false
    /**
     * Guard flags that stop overlapping requests. They are set before subscribing and cleared in
     * the observers' onFinished.
     */
    protected var isRefreshing = false
    protected var isLoadingMoreing = false
    /**
     * The list handed to the view: LiveModel entries, plus a LiveHomeBannerBean inserted by
     * appendBannerData after a refresh.
     */
    protected val mMultiList: MutableList<Any> = ArrayList<Any>()
    protected var mView: LiveListView = view
        private set
    //当前页面
    private var mSource: String = source
    protected var mCategoryID: String = categoryID
    /**
     * Zero-based page index. Refresh resets it to 0, loadMore increments it, and a failed
     * load-more decrements it back.
     */
    private var mPage = 0
    /**
     * Once disposed, RxJava's CompositeDisposable immediately disposes anything added later, so
     * late subscriptions cannot leak.
     */
    private var mCompositeDisposable = CompositeDisposable()

    //记录banner实际插入的位置
    private var mBannerPos = -1

    /**
     * 每页数据的最小请求值，该值表示至少6条数据为一页
     */
    private val MIN_SIZE_ON_LOAD_MORE = 6

    /**
     * Hook for non-18 request types. RefreshObserver uses it to decide whether load-more stays
     * enabled.
     */
    open fun isNeedLoadMore()=true

    /**
     * Returning true means the subclass consumed the refresh data, so InitialRefreshObserver
     * leaves mMultiList and the view untouched; the data is still cached.
     */
    open fun dispatchData(liveData: LiveDataBean.LiveData?):Boolean=false

    protected fun addDispose(disposable: Disposable) {
        mCompositeDisposable.add(disposable)
    }

    /**
     * Logs the show event only on the first time the page becomes primary.
     */
    override fun onPrimary(isFirstPrime: Boolean) {
        if (isFirstPrime) {
            logShowRecord("category", mSource, null)
        }
    }

    private fun logShowRecord(type: String, source: String, params: HashMap<String, Any>?) {
        // A caller-supplied map is mutated: category_id is written into it.
        val paramsWrapper = params ?: HashMap()
        paramsWrapper["category_id"] = mCategoryID
        recordLogInner("live_hall", "show", type, source, paramsWrapper)

    }

    override fun recordLogInner(page: String, type: String, eventCategory: String, source: String, params: Map<String, Any>) {
        AppEventLogger.getInstance().reportEvent(page, type, eventCategory, source, params)
    }

    /**
     * Annotated lifecycle callbacks only run when this presenter is registered as a Lifecycle
     * observer. The shared timestamps map is created here so filterEndLive has something to
     * consult.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onCreate() {
        if (LiveCache.timestamps == null) {
            LiveCache.timestamps = android.util.LongSparseArray<Long>()
        }
        registerEventBus()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        // Cancels in-flight refresh and load-more requests along with the event bus subscription.
        if (!mCompositeDisposable.isDisposed) {
            mCompositeDisposable.dispose()
        }
    }


    private fun registerEventBus() {
        // Events are delivered on the main thread because handlerFreshEvent mutates mMultiList and
        // updates the view.
        addDispose(RxEventBus.getInstance().observe(LiveModelPosition::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe { event -> handlerFreshEvent(event) })
    }

    /**
     * 查看直播记录者是否已经关闭了，已经关闭的直播不展示在列表中
     */
    fun filterEndLive(lives: ArrayList<LiveModel>): ArrayList<LiveModel> {
        // Filters in place and returns the same list. Any entry whose live_id is a key in
        // LiveCache.timestamps is dropped, e.g. keys {42} with lives [41, 42] leaves [41]. Null
        // entries are dropped only when the map is non-empty.
        val list: LongSparseArray<Long>? = LiveCache.timestamps
        if (list != null && list.size() > 0) {
            val it = lives.iterator()
            while (it.hasNext()) {
                val liveModel = it.next()
                if (liveModel == null) {
                    it.remove()
                    continue
                }
                // indexOfKey is negative when the key is absent.
                val index = list.indexOfKey(liveModel.live_id)
                if (index >= 0) {
                    it.remove()
                }
            }
        }

        return lives
    }

    /**
     * Only the first LiveModel with a matching live_id is affected. Position 1 removes it, and
     * position 2 copies the event's guardian onto it.
     */
    open fun handlerFreshEvent(event: LiveModelPosition) {
        val liveModel = event.liveModel ?: return
        //找到live_id相同的那一个
        var sameItemWithEvent: Any? = null
        for (item in mMultiList) {
            if (item is LiveModel && item.live_id == liveModel.live_id) {
                sameItemWithEvent = item
                break
            }
        }
        var firstIndex = -1
        if (sameItemWithEvent != null) {
            // The index is captured before removal so the banner fix-up below knows where the gap
            // opened.
            firstIndex = mMultiList.indexOf(sameItemWithEvent)

            if (event.position == 1) {
                mMultiList.remove(sameItemWithEvent)
            } else if (event.position == 2) {
                if (sameItemWithEvent is LiveModel) {
                    sameItemWithEvent.guardian = liveModel.guardian
                }
            }
        }
        //删除banner前面的卡片后，保持banner仍在mBannerPos位置
        if (mBannerPos >= 0 && firstIndex >= 0 && mBannerPos > firstIndex && event.position == 1) {
            if (mBannerPos < mMultiList.size) {
                mMultiList.add(firstIndex, mMultiList.removeAt(mBannerPos))
            }
        }
        // Also updates the shared LiveCache so other lists see the removal.
        updateStaticLiveModel(liveModel, event.position)
        refreshView(mMultiList)
    }

    /**
     * Only type 1 does anything here: it removes every cached model with the same live_id.
     * Exceptions from iterating or removing are logged and swallowed.
     */
    open fun updateStaticLiveModel(liveModel: LiveModel, type: Int) {
        when (type) {
            1 -> {
                val liveModels = LiveCache.liveModels
                if (liveModels != null && !liveModels.isEmpty()) {
                    try {
                        val it = liveModels.iterator()
                        while (it.hasNext()) {
                            val curModel = it.next()
                            if (curModel != null && curModel.live_id == liveModel.live_id) {
                                it.remove()
                            }
                        }
                    } catch (e: Exception) {
                        Logger.debug(e.message)
                    }

                }
            }
        }
    }

    /**
     * 外部调用，实现初次联网
     */
    override fun loadData() {
        loadDataFromNet()
    }

    /**
     * 开始页面加载，初次或下拉刷新
     */
    override fun loadDataFromNet() {
        // A second refresh is ignored while one is in flight. The full loading view appears only
        // when there is nothing on screen to keep showing.
        if (isRefreshing) return
        if (mMultiList.isEmpty()) {
            mView.showLoadingView()
        }
        isNeedReStartLoad = false
        isRefreshing = true
        //重置page页数
        mPage = 0
        // The observer's onSubscribe registers the request's disposable, so onDestroy cancels it.
        getRequestObservable(mPage).subscribe(InitialRefreshObserver())
    }

    /**
     * 实现loadmore
     */
    override fun loadMore() {
        if (isLoadingMoreing) return
        // Lists of 6 or fewer items, the banner included, never request another page. E.g. 6 items
        // turns load-more off, while 7 requests page mPage+1.
        if (mMultiList.size <= MIN_SIZE_ON_LOAD_MORE) {
            mView.updateLoadMoreView(false)
            mView.refreshComplete()
            return
        }
        isLoadingMoreing = true
        // The page is advanced before the request; LoadMoreObserver rolls it back on server or
        // network error.
        mPage++

        getRequestObservable(mPage).subscribe(LoadMoreDataObserver())
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        this.isVisibleToUser = isVisibleToUser
    }

    protected fun refreshView(list: MutableList<Any>) {
        // showPath must be recomputed before the view receives the list, since removals and
        // appends shift the pairing.
        updateLiveModelPos()
        mView.replaceData(list, mBannerPos)
        if (list.isEmpty()) {
            showEmptyView()
        }
    }
    //*****************************************************************

    private fun showEmptyView() {
        mView.showErrorView(2)
        // Read by subclasses (see onPrimary) to reload when the page becomes primary again.
        isNeedReStartLoad = true
    }

    //********************************BannerData************************************

    /**
     * 在首页赋值时，获取banner数据添加到非空mData
     */
    internal fun appendBannerData(listBeans: MutableList<Any>, bannerData: LiveDataBean.BannerData?) {
        // Reset first so a refresh without banners leaves -1. An empty list never gets a banner.
        mBannerPos = -1
        if (CollectionUtils.isCollectionEmpty(listBeans) || bannerData == null || CollectionUtils.isCollectionEmpty(bannerData.banners)) {
            return
        }
        // Negative feedPos is clamped to 0, and a position past the end appends instead. E.g. size
        // 4 with feedPos 10 puts the banner at 4 and sets mBannerPos to 4.
        var index = bannerData.feedPos
        if (index < 0) index = 0
        mBannerPos = index

        val size = listBeans.size
        if (index >= size) {
            mBannerPos = size
            listBeans.add(LiveHomeBannerBean(bannerData.banners))
        } else {
            listBeans.add(index, LiveHomeBannerBean(bannerData.banners))
        }
    }
    //********************************LiveModelPosition（position,lives_id）************************************

    //以非LiveModel的数据为分隔，将列表分成若干组连续的LiveModel
    private fun group(source: MutableList<Any>): MutableList<MutableList<Any>>? {
        val lists = ArrayList<MutableList<Any>>()
        var start = firstLiveModel(source)
        if (start == -1) return null
        var end = findCurGroupLastOtherType(source, start)
        // Stops once the next start is past the end the helper returns.
        while (end > start && end <= source.size) {
            lists.add(subList(start, end, source))
            start = end + 1
            end = findCurGroupLastOtherType(source, start)
        }
        return lists
    }

    private fun subList(start: Int, end: Int, source: MutableList<Any>) = source.subList(start, end)

    /**
     * Returns the first index after skipIndex that holds a non-LiveModel, or source.size if there
     * is none.
     */
    private fun findCurGroupLastOtherType(source: MutableList<Any>, skipIndex: Int): Int {
        for (i in 0 until source.size) {
            if (i > skipIndex && source[i] !is LiveModel) return i
        }
        return source.size
    }

    private fun firstLiveModel(source: MutableList<Any>): Int {
        for (i in 0 until source.size) {
            if (source[i] is LiveModel) return i
        }
        return -1
    }

    /**
     * Within each run, showPath alternates 1, 2, 1, … and restarts after a non-LiveModel. E.g. [L,
     * L, L, Banner, L] gives 1, 2, 1, then 1.
     */
    private fun updateLiveModelPos() {
        val group = group(mMultiList)
        if (group != null) {
            for (list in group) {
                var pos = 0
                for (data in list) {
                    if (data !is LiveModel) continue
                    // pos counts only LiveModels, so a skipped item does not break the
                    // alternation.
                    data.showPath = if (++pos % 2 == 0) 2 else 1
                }
            }
        }
    }

    //******************************************************

    inner class InitialRefreshObserver : RefreshObserver() {

        override fun onFinished() {
            super.onFinished()
            isRefreshing = false
        }

        override fun handleData(data: LiveDataBean.LiveData) {
            // Null lives become an empty list. filterEndLive then removes from data.lives itself,
            // so the cached data is filtered as well.
            val list = data.lives ?: ArrayList<LiveModel>()
            val finalList = filterEndLive(list as ArrayList<LiveModel>)
            if (!dispatchData(data)) {
                mMultiList.clear()
                mMultiList.addAll(finalList)
                appendBannerData(mMultiList, data.bannerData)
                refreshView(mMultiList)
            }
            // For request type 18 the cached copy stores livingList in place of lives; caching
            // happens even when dispatchData consumed the data.
            if (getRequestType().toInt() == 18) {
                data.lives = data.livingList
            }

            //缓存列表数据
            LiveCategoryCache.saveCategory(mCategoryID, data)
        }
    }

    inner class LoadMoreDataObserver : LoadMoreObserver() {
        override fun onFinished() {
            super.onFinished()
            isLoadingMoreing = false
        }

        /**
         * Appends to the existing list and never re-inserts a banner.
         */
        override fun handleData(data: LiveDataBean.LiveData) {
            val lives = data.lives
            if (lives != null) {
                mMultiList.addAll(filterEndLive(lives as ArrayList<LiveModel>))
                refreshView(mMultiList)
            }
        }
    }

    //********************************Observer************************************

    abstract inner class RefreshObserver : ApiSubscriber<LiveDataBean.LiveData>() {

        /**
         * Each request's disposable is tracked so onDestroy cancels it.
         */
        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            if (d != null) {
                addDispose(d)
            }
        }

        override fun onData(data: LiveDataBean.LiveData?) {
            var isNeedLoadMore = false
            if (data != null) {
                // Type 18 trusts the server's haveNextPage, while other types use
                // isNeedLoadMore(). Empty lives or null data always disable load-more.
                isNeedLoadMore = if (getRequestType().toInt() == 18) data.haveNextPage else this@LiveHallBasePresenter.isNeedLoadMore()
                isNeedLoadMore = if (CollectionUtils.isCollectionEmpty(data.lives)) false else isNeedLoadMore
                handleData(data)
            }
            mView.updateLoadMoreView(isNeedLoadMore)
        }

        abstract fun handleData(data: LiveDataBean.LiveData)

        override fun onServerError(code: Int, message: String?) {
            // The server code is passed to the view as an error state when the list is empty.
            showRequestError(code.toShort())
        }

        override fun onNetworkError(tr: Throwable) {
            showRequestError(1)
        }

        /**
         * 下拉刷新中的失败显示错误或数据空提示页面,根据mMultiList为空区别
         */
        private fun showRequestError(state: Short) {
            // With content already shown, state 3 keeps it visible. Only an empty list gets the
            // full error page for the given state.
            if (CollectionUtils.isCollectionEmpty(mMultiList)) {
                mView.showErrorView(state)
            } else {
                mView.showErrorView(3)
            }
        }

        override fun onFinished() {
            // InitialRefreshObserver extends this to clear isRefreshing.
            mView.refreshComplete()
        }
    }

    abstract inner class LoadMoreObserver : ApiSubscriber<LiveDataBean.LiveData>() {

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            if (d != null) {
                addDispose(d)
            }
        }

        override fun onData(data: LiveDataBean.LiveData?) {
            var isNeedLoadMore = false
            if (data != null) {
                // Only a non-empty page keeps load-more enabled; null or empty data shows the
                // no-more-data message and disables it.
                if (!CollectionUtils.isCollectionEmpty(data.lives)) {
                    isNeedLoadMore = true
                    handleData(data)
                } else {
                    //没有更多数据时弹出提示
                    mView.showErrorView(3, ResourceUtils.getString(R.string.no_more_data))
                }
            } else {
                //没有更多数据时弹出提示
                mView.showErrorView(3, ResourceUtils.getString(R.string.no_more_data))
            }
            mView.updateLoadMoreView(isNeedLoadMore)
        }

        abstract fun handleData(data: LiveDataBean.LiveData)

        override fun onServerError(code: Int, message: String?) {

            // Rolls back the increment from loadMore so the next attempt requests the same page
            // again. E.g. a failed page 2 leaves mPage at 1.
            mPage--
            mView.showErrorView(3)
        }

        override fun onNetworkError(tr: Throwable) {
            mPage--
            mView.showErrorView(3)
        }

        override fun onFinished() {
            // LoadMoreDataObserver extends this to clear isLoadingMoreing.
            mView.loadMoreComplete()
        }
    }
}
