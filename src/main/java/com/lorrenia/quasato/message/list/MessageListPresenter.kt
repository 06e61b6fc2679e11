/*
 * Drives a paged message list. The first page comes from cache and then the network through a
 * subclass request, and later pages come from the server's callback cursor. Mapper functions turn
 * each response into models and, as side effects, update the shared top list, recommended users
 * and cursor. Load callbacks then replace or append the models, let the optional ad manager insert
 * ads, and call refreshModels to rebuild the whole view list. loadFinished keeps loadMore idle
 * until the previous load ends. firstPage switches loadData from cache-first loading to checking
 * the cache after the first completed load.
 */
package com.lorrenia.quasato.message.list

import android.text.TextUtils
import com.horadrim.android.sargam.R
import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.NoMoreDataComponent
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheManager
import com.lorrenia.framework.utils.rx.RxUtils
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.framework.utils.view.subscribeQuietly
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.ads.NativeAdManager
import com.lorrenia.quasato.api.QuasatoApiClient as HttpClient
import com.lorrenia.quasato.magicad.AdNoCoverItemBinder.AdItem
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.bean.MessageResponseBean
import com.lorrenia.quasato.message.component.FindRecommendTitleComponent
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.system.SystemCommonModel
import com.lorrenia.quasato.messagefeed.MessageModelFactory
import com.lorrenia.quasato.messagefeed.contract.PagedMessagePresenter
import com.lorrenia.quasato.message.notify.NotificationTracker
import com.lorrenia.quasato.nativead.bean.NativeAdBean
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.component.UserIntroWithFollowComponent.UserIntroModel
import com.lorrenia.quasato.user.model.FollowResponseBean
import com.lorrenia.quasato.user.model.UserModel
import io.reactivex.Observable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * 消息列表的基础 Presenter
 *
 * @param adManager 为空则不启用广告
 */
abstract class MessageListPresenter(
    private var adManager: NativeAdManager? = null
) : PagedMessagePresenter() {

    /**
     * Message models of the loaded pages. A first-page result replaces them, loadMore appends to
     * them, and the ad manager may insert ads into them.
     */
    protected val models by lazy { ArrayList<Any>() }
    /**
     * Header placed just before the recommended users in refreshModels; it is built once, on first
     * use.
     */
    private val recommendTitle by lazy {
        FindRecommendTitleComponent.FindRecommendTitleModel(
            ResourceUtils.getString(R.string.find_friends_title),
            ResourceUtils.getString(R.string.find_friends_subtitle),
            "findfriend/?"
        )
    }
    /**
     * Recommended users. A response that carries users replaces them, and a first-page response
     * without any clears them.
     */
    protected val userList: MutableList<UserIntroModel> by lazy { ArrayList<UserIntroModel>() }
    /**
     * Pinned items, rebuilt from every first-page response and placed before all messages.
     */
    protected val topList: MutableList<BaseModel> by lazy { ArrayList<BaseModel>() }
    private val converter by lazy { MessageModelFactory() }
    protected val httpClient: HttpClient by lazy { QuasaToApplication.getApplicationComponent().apiClient as HttpClient }

    private var loadFinished = false
    /**
     * Paging cursor from the last response. It is passed to getMessageMore, and its presence
     * decides both whether loadMore runs and whether a load-more footer is shown.
     */
    private var callback: String? = null
    /**
     * True until the first load completes. It makes loadData read the cache before the network,
     * lets an empty response clear userList, and lets empty results remove ad items.
     */
    private var firstPage = true

    /**
     * 缓存数据使用的 key
     */
    protected abstract fun getCacheKey(): String

    /**
     * Builds the first-page request; hasCache is true only when loadData found a non-empty cached
     * response.
     */
    protected abstract fun onLoadData2(hasCache: Boolean): Observable<MessageResponseBean>

    /**
     * Subclasses return false to hide the no-more-data footer once the cursor runs out.
     */
    open fun hasNoMoreData(): Boolean = true

    /**
     * Converts a first-page response into models while rewriting topList and userList. The cursor
     * is taken only from responses with messages or visitors, so an empty response keeps the
     * previous cursor.
     */
    private val pairToModelsMapper =
        Function<Pair<MessageResponseBean, AdItem?>, Pair<List<BaseModel>, AdItem?>> { (bean, adItem) ->
            if (!ListUtils.isEmpty(bean.messageList) || !ListUtils.isEmpty(bean.visitorList)) {
                callback = bean.callback
            }

            updateTopList(bean)
            updateUserList(bean)

            val list = ArrayList<BaseModel>()

            val messages = bean.messageList
            // System lists are reordered unread first before conversion, and visitor lists get
            // their visitor models placed ahead of the messages.
            if (this is SystemMessageListPresenter) {
                arrangeMessageItems(messages)
            }

            if (this is VisitorMessageListPresenter) {
                list.addAll(buildVisitorList(bean))
            }

            // Messages the factory returns null for are dropped.
            messages?.map {
                converter.createModel(it)
            }?.filterNotNull()?.let {
                list.addAll(it)
            }

            Pair(list, adItem)
        }

    /**
     * Converts a load-more response. Unlike the first-page mapper, it always overwrites the
     * cursor, so a response without one ends paging. Visitor entries are appended after the
     * messages as they are.
     */
    private val responseToModelsMapper = Function<MessageResponseBean, List<BaseModel>> { bean ->
        callback = bean.callback

        val list = ArrayList<BaseModel>()

        val messages = bean.messageList
        if (this is SystemMessageListPresenter) {
            arrangeMessageItems(messages)
        }

        messages?.map {
            converter.createModel(it)
        }?.filterNotNull()?.let {
            list.addAll(it)
        }

        bean.visitorList?.let { list.addAll(it) }

        list
    }

    /**
     * Releasing and clearing the ad manager turns every later adManager?. call into a no-op.
     */
    override fun detachView(retainInstance: Boolean) {
        super.detachView(retainInstance)
        adManager?.release()
        adManager = null
    }

    protected fun isFirstPage(): Boolean = firstPage

    protected fun setLoadFinished(loadFinished: Boolean) {
        this.loadFinished = loadFinished
    }

    protected fun setFirstPage(firstPage: Boolean) {
        this.firstPage = firstPage
    }

    protected fun setCallback(callback: String?) {
        this.callback = callback
    }

    private fun getLoadMoreItem(): LoadingItemComponent.LoadingModel =
        LoadingItemComponent.LoadingModel(ResourceUtils.getString(R.string.load_more))

    private fun getNoMoreDataItem() =
        NoMoreDataComponent.NoMoreDataModel(ResourceUtils.getString(R.string.no_more_data))

    /**
     * Maps the tracked notification page to the key sent with a follow request; any other page
     * name gives an empty key.
     */
    private fun getMessageTypeKey(): String {
        return when (NotificationTracker.pageName) {
            "notification_following" -> "message_following"
            "notification_you" -> "message_you"
            else -> ""
        }
    }

    /**
     * For system lists, turns on the space line of the system item directly above each native ad,
     * e.g. an ad at index 3 marks models[2]. onAdClosed turns it back off.
     */
    private fun markSpaceLineAfterAd() {
        if (this is SystemMessageListPresenter) {
            models.forEachIndexed { index, model ->
                if (model is NativeAdBean && index > 0) {
                    (models[index - 1] as? SystemCommonModel)?.isShowSpaceLine = true
                }
            }
        }
    }

    /**
     * Emits whether the cached response stored under the key holds any data.
     */
    private fun loadCacheHasData(cacheKey: String): Observable<Boolean> =
        RxUtils.loadCache(cacheKey, MessageResponseBean::class.java)
            .map(NotEmptyMapper)

    private fun hasAnyData(): Boolean =
        models.isNotEmpty() || userList.isNotEmpty() || topList.isNotEmpty()

    private fun hasCallback(): Boolean =
        !TextUtils.isEmpty(callback)

    /**
     * Requests through the subclass and caches only non-empty responses, so an empty reply never
     * overwrites a useful cache.
     */
    private fun requestAndCache(hasCache: Boolean, isUserPullRefresh: Boolean): Observable<Pair<MessageResponseBean, AdItem?>> {
        return onLoadData2(hasCache)
            .doOnNext {
                if (!it.isEmpty()) {
                    CacheManager.getInstance().put(getCacheKey(), it).subscribeQuietly()
                }
            }
            .map(ResponseWrapMapper)
    }

    /**
     * concat emits the cached response first and subscribes to the network only after the cache
     * source completes, so the load callback may receive two results in turn.
     */
    private fun loadCacheThenNetwork(hasCache: Boolean, isUserPullRefresh: Boolean): Observable<Pair<MessageResponseBean, AdItem?>> {
        return Observable.concat(
            RxUtils.loadCache(getCacheKey(), MessageResponseBean::class.java)
                .map(PairWrapMapper),
            requestAndCache(hasCache, isUserPullRefresh)
        )
    }

    /**
     * Moves unread items ahead of read ones in place, keeping the order within each group, and
     * shows a space line only under the last item of each group. For example, [R1, U1, R2, U2]
     * becomes [U1, U2, R1, R2] with lines under U2 and R2. A null list is left as it is.
     */
    private fun arrangeMessageItems(list: MutableList<MessageItemBean>?): MutableList<MessageItemBean>? {
        val readItems = ArrayList<MessageItemBean>()
        val unreadItems = ArrayList<MessageItemBean>()
        list?.forEach {
            if (!it.isRead) {
                unreadItems.add(it)
            } else {
                readItems.add(it)
            }
        }
        // Both groups already hold every item, so the list can be emptied and refilled.
        list?.clear()
        if (!unreadItems.isEmpty()) {
            val lastPosition = unreadItems.size - 1
            for (i in 0..lastPosition) {
                if (i == lastPosition) {
                    unreadItems[i].setIsShowSpaceLine(true)
                } else {
                    unreadItems[i].setIsShowSpaceLine(false)
                }
            }
            list?.addAll(unreadItems)
        }

        if (!readItems.isEmpty()) {
            val lastPosition = readItems.size - 1
            for (i in 0..lastPosition) {
                if (i == lastPosition) {
                    readItems[i].setIsShowSpaceLine(true)
                } else {
                    readItems[i].setIsShowSpaceLine(false)
                }
            }
            list?.addAll(readItems)
        }
        return list
    }

    /**
     * On later pages, a response without users keeps the current recommendations.
     */
    private fun updateUserList(bean: MessageResponseBean?) {
        bean ?: return

        if (!ListUtils.isEmpty(bean.userList)) {
            userList.clear()
            appendUserModels(bean.userList)
        } else if (firstPage) {
            userList.clear()
        }
    }

    private fun updateTopList(bean: MessageResponseBean?) {
        bean ?: return

        topList.clear()
        if (!ListUtils.isEmpty(bean.topList)) {
            // Items the factory returns null for are skipped.
            bean.topList!!.map {
                converter.createModel(it)
            }.forEach {
                if (it != null) {
                    topList.add(it)
                }
            }
        }
    }

    /**
     * Maps server users to intro models; followPending starts from the server's follow state.
     */
    private fun appendUserModels(list: List<UserModel>?) {
        list?.map {
            UserIntroModel().also { model ->
                model.userId = it.userID
                model.userName = it.stageName
                model.reason = it.recommendReason
                model.avatarUrl = it.avatar
                model.followPending = it.isFollowed
                model.verifiedInfo = it.verifiedInfo
                model.wealthLevel = it.vipLevel
                model.rank = it.userLevel
            }
        }?.let {
            userList.addAll(it)
        }
    }

    /**
     * Builds the first-page subscriber. removeAdsIfEmpty lets an empty result that carries an ad
     * item strip the AdItem entries; loadData passes true on the first page or on a user refresh.
     */
    private fun createLoadCallback(removeAdsIfEmpty: Boolean) =
        object : ApiSubscriber<Pair<List<BaseModel>, AdItem?>>() {
            override fun onServerError(code: Int, message: String) {
                // Tells the view whether old data is still shown, then re-renders whatever is
                // held.
                view?.handleApiError(hasAnyData(), message)
                refreshModels()
            }

            // Once the stream ends, marks the first page done and re-enables loadMore.
            override fun onFinished() {
                if (isFirstPage()) {
                    firstPage = false
                }
                setLoadFinished(true)
                view?.loadFinish()
                view?.checkIfNeedAutoLoadNextPage()
            }

            override fun onNetworkError(tr: Throwable) {
                view?.handleNetError(hasAnyData())
                refreshModels()
            }

            override fun onData(data: Pair<List<BaseModel>, AdItem?>) {
                val (list, adItem) = data
                // A non-empty result replaces all models. An empty one leaves earlier results,
                // such as a cached page, on screen.
                if (list?.isNotEmpty() == true) {
                    this@MessageListPresenter.models.clear()
                    this@MessageListPresenter.models.addAll(list)
                    this@MessageListPresenter.setNeedRefresh(false)
                    // Diffing is turned on only for the render that follows an ad insertion, and
                    // it is turned off again after refreshModels below.
                    if (adManager?.insertAds(this@MessageListPresenter.models, true) == true) {
                        view?.setDiffUtilEnable(true)
                        markSpaceLineAfterAd()
                    }
                } else if (adItem != null && removeAdsIfEmpty) {
                    // 移除广告位置
                    this@MessageListPresenter.models.filterIsInstance<AdItem>().let {
                        this@MessageListPresenter.models.removeAll(it)
                    }
                    this@MessageListPresenter.setNeedRefresh(false)
                }

                if (this@MessageListPresenter.models.isNotEmpty()) {
                    this@MessageListPresenter.handleAdItem(adItem)
                }

                // Top items or recommended users alone count as content.
                if (hasAnyData()) {
                    view?.showContentView()
                } else {
                    view?.showNoData()
                }

                refreshModels()
                view?.setDiffUtilEnable(false)
            }
        }

    override fun onFollowClicked(user: String) {
        if (user.isNullOrEmpty()) return
        val callback = object : ApiSubscriber<FollowResponseBean>() {
            override fun onData(t: FollowResponseBean?) {
                // On success, every recommended entry for that user is marked as followed and
                // redrawn one by one.
                val modelList = userList.filter {
                    it.userId == user
                }

                modelList.asSequence().forEach {
                    it.followPending = true
                    view?.showModel(it)
                }
            }

            override fun onServerError(code: Int, message: String?) {
                ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.follow_failed))
            }

            override fun onNetworkError(e: Throwable) {
                ToastUtils.showShortRes(R.string.network_error)
            }

            override fun onFinished() {
            }
        }
        UserManager2.followUser(getMessageTypeKey(), user)
            .subscribe(callback)

        addDisposable(callback.disposable)
    }

    /**
     * Builds the display list in this order: top items, messages (with any ads), the recommend
     * title followed by the users, then a footer. A cursor gives a load-more footer. Without one,
     * a no-more-data footer appears only if something is shown and hasNoMoreData allows it.
     */
    protected fun refreshModels() {
        val list = mutableListOf<Any?>()

        if (this.userList != null && this.topList != null) {
            // 置顶
            if (topList.isNotEmpty()) {
                list.addAll(topList)
            }

            list.addAll(models)

            if (userList.isNotEmpty()) {
                list.add(recommendTitle)
                list.addAll(userList)
            }

            // 判断是否需要显示上拉刷新
            if (hasCallback()) {
                list.add(getLoadMoreItem())
            } else if (hasAnyData() && hasNoMoreData()) {
                list.add(getNoMoreDataItem())
            }

            view?.showModels(list.filterNotNull())
        }
    }

    private fun handleAdItem(adItem: AdItem?) {

    }

    override fun onUserClicked(id: String) {
        view?.jumpToUserProfile(id)
    }

    /**
     * Clears the space line the ad put on the item above it, then removes the ad and notifies the
     * view of that single position. Negative positions are ignored.
     */
    override fun onAdClosed(pos: Int) {
        if (pos < 0) {
            return
        }

        // 控制小间距
        if (pos > 0) {
            (models[pos - 1] as? SystemCommonModel)?.isShowSpaceLine = false
        }
        models.removeAt(pos)
        view?.checkIfNeedStopScroll()
        view?.notifyRemove(pos)
    }

    /*
    加载第一页数据
    refresh：判断是否是用户手动触发的刷新
     */
    override fun loadData(refresh: Boolean) {
        // Keeps loadMore idle until this load finishes.
        loadFinished = false
        view?.showLoadingView(hasAnyData())

        // 创建请求数据的回调
        val callback = createLoadCallback(firstPage || refresh)

        // 判断是否是第一页的数据
        if (this.firstPage) {
            // First page: shows the cached data at once, then the network data.
            loadCacheThenNetwork(false, refresh)
                .map(pairToModelsMapper)
                .compose(RxUtils.defaultTransformer())
                .subscribe(callback)

            addDisposable(callback.disposable)
        } else {
            // 判断是否有缓存
            var hasCache = false
            // Later loads first check for a non-empty cache, and a read error counts as no cache.
            // The choice is made in onComplete from the value captured in onNext. With a cache and
            // data on screen, only the network is asked. With a cache but nothing shown, the cache
            // is shown first. Without a cache, only the network is asked.
            loadCacheHasData(getCacheKey())
                .onErrorReturnItem(false)
                .compose(RxUtils.defaultTransformer())
                .subscribe(Consumer<Boolean> {
                    hasCache = it
                }, ErrorIgnoreConsumer, Action {
                    (if (hasCache) {
                        if (hasAnyData()) {
                            requestAndCache(hasCache = true, isUserPullRefresh = refresh)
                        } else {
                            loadCacheThenNetwork(hasCache = true, isUserPullRefresh = refresh)
                        }
                    } else {
                        // 直接请求网络
                        requestAndCache(hasCache = false, isUserPullRefresh = refresh)
                    }).map(pairToModelsMapper)
                        .compose(RxUtils.defaultTransformer())
                        .subscribe(callback)
                    addDisposable(callback.disposable)
                })
        }

        // Ads that arrive later are inserted into an already filled list and rendered with diffing
        // on.
        adManager?.let { manager ->
            manager.refresh { isRefresh ->
                if (models.size > 0 && manager.insertAds(models, isRefresh)) {
                    markSpaceLineAfterAd()
                    view?.setDiffUtilEnable(true)
                    refreshModels()
                    view?.setDiffUtilEnable(false)
                }
            }
        }
    }

    /* 加载更多 */
    override fun loadMore() {
        // Runs only after the previous load has finished and a cursor exists. Clearing the flag
        // keeps further calls out until onFinished.
        if (loadFinished && hasCallback()) {
            loadFinished = false

            val callback = object : ApiSubscriber<List<BaseModel>>() {
                // Errors are dropped; onFinished still re-enables loading and re-renders.
                override fun onServerError(code: Int, message: String?) {

                }

                override fun onFinished() {
                    setLoadFinished(true)
                    refreshModels()
                    view?.checkIfNeedAutoLoadNextPage()
                }

                override fun onNetworkError(tr: Throwable) {
                }

                // Pages are appended, and ads are inserted in non-refresh mode. Rendering happens
                // in onFinished.
                override fun onData(data: List<BaseModel>?) {
                    data?.takeIf { it.isNotEmpty() }?.also {
                        view?.checkIfNeedStopScroll()
                        models.addAll(it)
                        if (adManager?.insertAds(models, false) == true) {
                            markSpaceLineAfterAd()
                        }
                    }
                }
            }

            adManager?.let { manager ->
                manager.loadMore { isRefresh ->
                    if (models.size > 0 && manager.insertAds(models, isRefresh)) {
                        markSpaceLineAfterAd()
                        view?.checkIfNeedStopScroll()
                        refreshModels()
                    }
                }
            }

            // Requests the next page with the current cursor; responseToModelsMapper then replaces
            // the cursor.
            httpClient.getMessageMore(this.callback)
                .map(responseToModelsMapper)
                .compose(RxUtils.defaultTransformer())
                .subscribe(callback)

            addDisposable(callback.disposable)
        }
    }

    protected fun setNeedRefresh(flag: Boolean) {

    }
}
