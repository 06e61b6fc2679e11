/*
 * Drives the trend screen by loading the tab configuration, the create-entrance list and newly
 * added props, and pushing the results to the attached TrendMainView. Each request registers its
 * disposable with addDisposable, so disposeDisposables cancels it and also resets the fetching and
 * tabsLoaded guards. attachView wires the location uploader callback and the event bus
 * subscriptions that switch tabs, and detachView clears that callback and releases the uploader.
 * Tab config results are also written to UserPrefs, and a tagged family tab triggers an unread
 * check that may show a red dot.
 */
package com.lorrenia.quasato.trend.main

import com.horadrim.android.sargam.R
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.JsonUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.analytics.feedaction.LiveEvent
import com.lorrenia.quasato.contentclassify.category.model.CreateEntranceModel
import com.lorrenia.quasato.contentclassify.category.ui.component.CreateEntranceComponent
import com.lorrenia.quasato.detail.bean.FamilyMomentUpdateBean
import com.lorrenia.quasato.nativead.model.AdOffsetHolder
import com.lorrenia.quasato.nativead.model.EventStubN
import com.lorrenia.quasato.nativead.model.IntPairEvent
import com.lorrenia.quasato.general.db.props.PropsDbModel
import com.lorrenia.quasato.general.download.PropsDownloader
import com.lorrenia.quasato.general.event.PostTweetEvent
import com.lorrenia.quasato.playmanager.PlayFloatingController
import com.lorrenia.quasato.trend.tabchannel.TrendTabConfig
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.UserPrefs

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver

import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import com.lorrenia.quasato.user.trendDefaultId
import com.lorrenia.quasato.user.trendProvinceCode
import com.lorrenia.quasato.user.trendInProvinceList
import com.lorrenia.quasato.user.trendFamilyId
import com.lorrenia.quasato.user.trendHasFamilyTab

class TrendPresenter : TrendMainPresenter() {

    /**
     * This is true while a props request is running, so overlapping loadProps calls return early
     * until onFinished or disposeDisposables clears it.
     */
    var fetching: Boolean = false
    /**
     * Guards setTrendTabs so the view gets only the first config delivered during one request.
     */
    private var tabsLoaded = false
    /**
     * The uploader is created on first use, which is in registerEventObservers via attachView, and
     * detachView releases it.
     */
    private val commonManager by lazy(CommonManagerProvider)
    private val apiService by lazy(ApiServiceProvider)

    override fun getViewClass(): Class<TrendMainView> = TrendMainView::class.java

    override fun attachView(view: TrendMainView) {
        super.attachView(view)
        this.registerEventObservers()
    }

    override fun detachView(retainInstance: Boolean) {
        commonManager.setCallback(null)
        commonManager.release()
        super.detachView(retainInstance)
    }

    override fun loadTrendTabs() {
        val subscriber = object : ApiSubscriber<TrendTabConfig>() {
            override fun onServerError(code: Int, message: String?) {
                this@TrendPresenter.view?.setTrendTabs(null)
            }

            // Resets the guard when the request ends, so the next loadTrendTabs call can push tabs
            // to the view again.
            override fun onFinished() {
                this@TrendPresenter.tabsLoaded = false
            }

            override fun onNetworkError(e: Throwable) {
                this@TrendPresenter.view?.setTrendTabs(null)
            }

            override fun onData(t: TrendTabConfig?) {
                // A null config or a missing defaultId falls back to tab id 2.
                val defaultId = t?.defaultId ?: 2
                UserPrefs.trendDefaultId = defaultId

                val oldProvinceCode = UserPrefs.trendProvinceCode
                // A changed province code also clears the stored family id. A null code counts
                // as, and is stored as, "".
                if (oldProvinceCode != (t?.defaultProvinceCode ?: "")) {
                    val newProvinceCode = t?.defaultProvinceCode ?: ""
                    UserPrefs.trendProvinceCode = newProvinceCode
                    UserPrefs.trendFamilyId = ""
                }

                val inProvinceListJson = Gsons.defaultGson().toJson(t?.inProvinceList)
                UserPrefs.trendInProvinceList = inProvinceListJson

                val familyId = t?.familyId

                // Every tab with id 7 gets the family id as its tag, but only when that id is
                // non-empty. A tag set here is what later triggers the unread check.
                var haveFamilyFlag = false
                if (!familyId.isNullOrEmpty()) {
                    t?.tabs?.let { tabs ->
                        tabs.forEach {
                            if (it.id == 7) {
                                it.tag = familyId
                                haveFamilyFlag = true
                            }
                        }
                    }
                }

                val tmpIds = mutableListOf<Int>()
                t?.tabs?.forEach { cate ->
                    cate.id?.let {
                        tmpIds.add(it)
                    }
                }
                // The flag is stored as true only when some tab has id 7 and familyId is
                // non-empty. For example, tab ids [1, 7] with familyId "" store false.
                var haveFamilyTab = false
                if (tmpIds.contains(7)) {
                    haveFamilyTab = !familyId.isNullOrEmpty()
                }
                UserPrefs.trendHasFamilyTab = haveFamilyTab

                // Preferences above are updated on every onData, but the view only sees tabs from
                // the first one until onFinished resets the flag. A null config passes null tabs.
                if (!this@TrendPresenter.tabsLoaded) {
                    this@TrendPresenter.view?.setTrendTabs(t?.tabs)
                    this@TrendPresenter.tabsLoaded = true
                }

                // The unread check runs only when a family tab was actually tagged.
                if (haveFamilyFlag) {
                    this@TrendPresenter.checkFamilyMomentUpdate()
                }
            }
        }

        // The request is keyed by the stored trend tab key, and its result is cached under
        // "trend_tabs" as a TrendTabConfig.
        apiService.getTrendTabs(AppPreferences.getTrendTabKey())
            .compose(CacheTransformers.cacheFirst("trend_tabs", TabChannelTypeToken().type))
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(subscriber)
        addDisposable(subscriber.disposable)

    }

    override fun loadProps() {
        val lastFetchTime = AppPreferences.getLastPropsCheckTime()
        // 6 * 3600000 ms is six hours, so a check within the last six hours skips the fetch.
        if (System.currentTimeMillis() - lastFetchTime <= 6 * 3600000) {
            return
        }
        if (fetching) {
            return
        }
        fetching = true
        val subscriber = object : ApiSubscriber<List<PropsDbModel>>() {
            // Only the first delivered list is processed for each request.
            private var loaded = false

            override fun onServerError(code: Int, message: String?) {}

            override fun onFinished() {
                fetching = false
            }

            override fun onNetworkError(e: Throwable) {}

            override fun onData(t: List<PropsDbModel>?) {
                if (this.loaded) return
                this.loaded = true

                AppPreferences.setPropsFetchTime(System.currentTimeMillis())

                if (t != null) {
                    // No saved list, or a parse failure, counts as an empty saved list, so every
                    // fetched prop is treated as new.
                    val preProps = try {
                        Gsons.defaultGson().fromJson<List<PropsDbModel>>(AppPreferences.getSavedPropsListJson(), ModelListTypeToken().type)
                            ?: mutableListOf<PropsDbModel>()
                    } catch (e: Exception) {
                        mutableListOf<PropsDbModel>()
                    }

                    // The fetched list becomes the saved baseline before the diff, so the next
                    // fetch compares against it. A failure to serialize is ignored.
                    try {
                        val json = Gsons.defaultGson().toJson(t)
                        AppPreferences.setSavedPropsListJson(json)
                    } catch (e: Exception) {

                    }

                    // keep only the props that were not in the previously saved list
                    val newProps = t.toMutableList()
                    // The loop walks backwards so that removeAt does not shift the indices still
                    // to be visited. For example, fetched ids [5, 6, 7] against saved [6] leave
                    // [5, 7], and prop 5 is animated.
                    for (i in newProps.size - 1 downTo 0) {
                        val currentProp = newProps[i]
                        preProps.forEach { preProp ->
                            if (preProp.id == currentProp.id) {
                                newProps.removeAt(i)
                            }
                        }
                    }
                    // Only the first new prop is shown, and nothing happens when every fetched id
                    // was already saved.
                    if (newProps.size > 0) {
                        this@TrendPresenter.view?.animProp(newProps[0])
                    }
                }

            }
        }
        PropsDownloader.getPropsList(1, false).compose(CacheTransformers.defaultTransformer()).subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    /**
     * Reads the saved create entries from preferences and falls back to the built-in defaults when
     * the list is empty. It filters and indexes them with CreateEntryMapper and hands the result
     * to the view. Errors are ignored.
     */
    override fun loadPostData() {
        val subscriber = object : DisposableObserver<List<CreateEntranceComponent.Model>>() {

            override fun onNext(modelList: List<CreateEntranceComponent.Model>) {
                this@TrendPresenter.view?.onPostDataLoaded(modelList)
            }

            override fun onComplete() {

            }

            override fun onError(e: Throwable) {

            }

        }
        val fromPref = Callable {
            val createEnties = JsonUtils.fromJsonList(AppPreferences.getSavedCreateEntryJson(), CreateEntranceModel::class.java)
            return@Callable if (ListUtils.isEmpty(createEnties)) createDefaultEntrances() else createEnties
        }
        Observable.fromCallable(fromPref)
            .map(CreateEntryMapper)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(subscriber)
        // The observer is itself a Disposable, so it is registered directly.
        addDisposable(subscriber)
    }

    /**
     * Asks the server for family moment updates using the sort type stored in UserPrefs, and shows
     * a red dot when the unread count is above zero. VIP users skip the request.
     */
    fun checkFamilyMomentUpdate() {
        val vip = UserManager.isVip()
        if (vip) {
            return
        }

        val subscriber = object : ApiSubscriber<FamilyMomentUpdateBean>() {

            override fun onServerError(code: Int, message: String) {

            }

            override fun onNetworkError(e: Throwable) {

            }

            override fun onFinished() {
            }

            override fun onData(bean: FamilyMomentUpdateBean) {
                // A null unread count is treated as 0, so no dot is shown.
                if ((bean.unreadNum ?: 0) > 0) {
                    this@TrendPresenter.view?.showTrendFamilyRedDot()
                }
            }

        }
        val type = UserPrefs.getFamilyMomentSort(true)
        QuasaToApplication.getApplicationComponent().apiClient.getFamilyMomentUpdate(type)
            .subscribe(subscriber)
        addDisposable(subscriber.disposable)

    }

    override fun disposeDisposables() {
        super.disposeDisposables()
        // Resetting here lets loadProps and loadTrendTabs start again even if a disposed request
        // never reaches onFinished.
        fetching = false
        tabsLoaded = false
    }

    /**
     * Registers the upload timestamp callback and five event subscriptions that change the
     * selected tab. All of them are added to the presenter's disposables, so they end with
     * disposeDisposables.
     */
    private fun registerEventObservers() {
        commonManager.setCallback(TimestampCallback())
        this.addDisposable(RxEventBus.getInstance().observe(LiveEvent::class.java)
            .subscribe { event ->
                if ("trending" != event.page) {
                    addDisposable(Observable.timer(300L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            this@TrendPresenter.view?.selectTabChannel(2, 0, true)
                        })
                }
            })
        this.addDisposable(RxEventBus.getInstance().observeSticky(EventStubN::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { eventStubN ->
                val tabId = if (PlayFloatingController.isFloatingEnabled()) 5 else 1
                this@TrendPresenter.view?.selectTabChannel(tabId, 0, false)
            })
        this.addDisposable(RxEventBus.getInstance().observe(PostTweetEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { postTweetEvent ->
                val tabId = if (PlayFloatingController.isFloatingEnabled()) 5 else 1
                this@TrendPresenter.view?.selectTabChannel(tabId, 0, false)
            })
        addDisposable(RxEventBus.getInstance()
            .observeSticky<AdOffsetHolder>(AdOffsetHolder::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The sticky event is removed before it is used, so this offset is applied once
                // and not replayed to later sticky subscribers.
                RxEventBus.getInstance().removeSticky(AdOffsetHolder::class.java)
                this@TrendPresenter.view?.selectTab(it.offset, false)
            })
        addDisposable(RxEventBus.getInstance()
            .observeSticky<IntPairEvent>(IntPairEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Passes the pair's first and second values straight to selectTabChannel.
                this@TrendPresenter.view?.selectTabChannel(it.first, it.second, false)
            })
    }


    /**
     * Builds four fallback entrances in the order 70, 90, 80, 100. None of them has id 111, so the
     * mapper keeps all four, with indices 0 to 3.
     */
    private fun createDefaultEntrances(): List<CreateEntranceModel> {
        val list = mutableListOf<CreateEntranceModel>()
        list.add(CreateEntranceModel(70L, ResourceUtils.getString(R.string.cq4), ResourceUtils.getDrawableUri(R.drawable.bz1), DeepLinkUtils.getLibraryUrl("Hot")))
        list.add(CreateEntranceModel(90L, ResourceUtils.getString(R.string.c3s), ResourceUtils.getDrawableUri(R.drawable.byw), DeepLinkUtils.getPublishLibraryUrl()))
        list.add(CreateEntranceModel(80L, ResourceUtils.getString(R.string.feed_home), ResourceUtils.getDrawableUri(R.drawable.byr), DeepLinkUtils.getHomeUrl()))
        list.add(CreateEntranceModel(100L, ResourceUtils.getString(R.string.c3v), ResourceUtils.getDrawableUri(R.drawable.byu), DeepLinkUtils.getCameraVideoUrl()))
        return list
    }

}
