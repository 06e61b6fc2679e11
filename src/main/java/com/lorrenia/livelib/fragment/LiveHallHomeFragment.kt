/*
 * Shows the live hall home screen: a tabbed pager of live categories and a button for starting a
 * live broadcast. On the first primary call it reads the saved category config from the cache and
 * shows it. It then always asks the server for fresh data, and a successful reply replaces the
 * screen and is written back to the cache. The cacheData field holds the config currently shown:
 * it decides whether network errors show an error view, and it decides what the start-live button
 * does. Bus events and a sticky CountFlag can select a tab by index or by tab id.
 */
package com.lorrenia.livelib.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import butterknife.ButterKnife
import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.gson.reflect.TypeToken
import com.lorrenia.common.smdialogs.ButtonType
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.framework.base.BaseUshowFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.NetworkUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheManager
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.DisposableCacheObserver
import com.lorrenia.framework.utils.rx.NoOpObserver
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.subscribeQuietly
import com.lorrenia.livelib.LiveNavigator
import com.lorrenia.livelib.R
import com.lorrenia.livelib.adapter.LiveHallTabAdapter
import com.lorrenia.livelib.bean.LiveIndexConfigResponse
import com.lorrenia.livelib.event.LiveHomeSwitchTabEvent
import com.lorrenia.livelib.network.HttpClient
import com.lorrenia.quasato.general.view.NoScrollViewPager
import com.lorrenia.quasato.online.model.CountFlag
import com.lorrenia.quasato.user.LoginConfig
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * The fragment is its own page-change listener. It is added in onViewCreated and removed in
 * onDestroyView, so the pager stops calling back once the view is gone.
 */
class LiveHallHomeFragment : BaseUshowFragment(), ViewPager.OnPageChangeListener {

    @BindView(R.id.a0)
    lateinit var mContentContainer: ContentContainer

    @BindView(R.id.g4)
    lateinit var mTabLayout: SlidingTabLayout

    @BindView(R.id.h4)
    lateinit var mViewPager: NoScrollViewPager

    @BindView(R.id.a1)
    lateinit var mStartLiveView: View

    override fun getSubPageName(): String = "live_hall"

    private var mAdapter: LiveHallTabAdapter? = null

    /**
     * Holds the last config received from either the cache or the network. While it is non-null,
     * server and network errors keep the current content instead of showing a warning.
     */
    private var cacheData: LiveIndexConfigResponse? = null

    /**
     * Holds the first sticky CountFlag received. Its count is a tab id, and initViewPager uses it
     * to pick the starting tab when the adapter is built after the event arrived.
     */
    private var initLiveTabNavEvent: CountFlag? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // When no activity is attached, this skips inflating the layout and ButterKnife binding,
        // so none of the bound views are set.
        if (activity == null) return super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.layout_live_hall_home, container, false)
        ButterKnife.bind(this, view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mViewPager.removeOnPageChangeListener(this)
    }

    override fun onFragmentVisible(firstVisible: Boolean) {
        super.onFragmentVisible(firstVisible)
        AppEventLogger.getInstance().trackShow(subPageName, "entertainment_live", null, null)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Logs a visit only when the adapter has a non-empty tab object for the page. Before any data
     * has built the adapter, nothing is logged.
     */
    override fun onPageSelected(position: Int) {
        mAdapter?.let { adapter ->
            val tabObj = adapter.getLiveTabObj(position)
            if (tabObj.isNotEmpty()) {
                AppEventLogger.getInstance().trackVisit("live_list", tabObj, StateManager.getInstance().currentSourceName, null)
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * The first primary call runs setup in this order: visit log, retry listener, then data load.
     * Later primary calls are only passed on to the child fragment on the current page.
     */
    override fun onPrimary(isFirstPrime: Boolean) {
        super.onPrimary(isFirstPrime)
        if (isFirstPrime) {
            recordVisitLog()
            initView()
            initEvent()
            initData()
        } else {
            mAdapter?.findFragmentByPosition(mViewPager.currentItem)?.onPrimary(isFirstPrime)
        }

    }

    private fun initView() {
        // The retry button skips the cache and shows loading before fetching again from the
        // server.
        mContentContainer.setWarningClickListener(View.OnClickListener { v ->
            showLoadingView()
            loadData()
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mTabLayout.setSnapOnTabClick(true)
        mTabLayout.setOnTabSelectListener(TabSelectListener())
        regBusEvent()

        mStartLiveView.setOnClickListener { v ->
            if (!ActivityStateUtils.isContextAlive(context)) {
                return@setOnClickListener
            }
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.showShortRes(R.string.tip_network_unavailable)
                return@setOnClickListener
            }
            // Anonymous users are routed to the login flow with LoginConfig.googleLoginText instead of
            // starting live here.
            if (UserManager.instance.isAnonymous) {
                RxTempUserHelper(requireContext())
                    .requestLoginStatus(true, LoginConfig.googleLoginText)
                    .subscribe(NoOpObserver())
            } else {
                startLive()
            }
        }

        mViewPager.addOnPageChangeListener(this)
    }

    private fun initEvent() {

    }

    /**
     * Each subscription goes through addDispose. A login event triggers a fresh network load, and
     * the resulting showDataView call rebuilds the tabs.
     */
    private fun regBusEvent() {
        addDispose(UserManager.instance.observeLoginEvent().subscribe { loadData() })
        addDispose(RxEventBus.getInstance().observe(LiveHomeSwitchTabEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // An index at or past the page count is ignored. When there is no adapter yet, the
                // count is 0, so every switch request is dropped.
                if (it.index >= (mAdapter?.count ?: 0) ) {
                    return@subscribe
                }
                mViewPager.currentItem = it.index
            })
        // Only the first CountFlag is stored, and it is then removed from sticky storage. Every
        // CountFlag still moves the pager, using count as the tab id and enabled as the
        // smooth-scroll flag.
        addDispose(RxEventBus.getInstance().observeSticky(CountFlag::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { it ->
                if (initLiveTabNavEvent == null) {
                    initLiveTabNavEvent = it
                    RxEventBus.getInstance().removeSticky(CountFlag::class.java)
                }
                navTab(it.count, it.enabled)
            })
    }

    private fun navTab(liveTabId: Int, smoothScroll: Boolean = true) {
        // The index is -1 when there is no adapter. A negative index from the adapter also leaves
        // the current page unchanged.
        val index = mAdapter?.getIndexByTabId(liveTabId) ?: -1
        if (index >= 0) {
            mViewPager.setCurrentItem(index, smoothScroll)
        }
    }

    /**
     * The cache is read only while cacheData is null. After that, this call just redraws from
     * memory, and no network request is made.
     */
    private fun initData() {
        if (cacheData == null) {
            CacheTransformers
                    .loadFromCache<LiveIndexConfigResponse>(liveHallHomeDataCacheKey, object : TypeToken<LiveIndexConfigResponse>() {}.type)
                    .map(this::setDefaultTabIndex)
                    .compose(CacheTransformers.defaultTransformer())
                    .subscribe(object : DisposableCacheObserver<LiveIndexConfigResponse>() {
                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            addDispose(d)
                        }

                        override fun onNext(t: LiveIndexConfigResponse) {
                            cacheData = t
                        }

                        // If the cache read fails, loading is shown unless something is already
                        // displayed, and the data falls back to the network.
                        override fun onError(e: Throwable) {
                            if (cacheData == null) {
                                showLoadingView()
                            }
                            loadData()
                        }

                        // When the cache gave data, it is shown right away; otherwise loading is
                        // shown. Either way, the network fetch that follows replaces the content
                        // when it succeeds.
                        override fun onComplete() {
                            if (cacheData != null) {
                                cacheData?.let {
                                    Logger.i(TAG, "loadCacheData : $it")
                                    showDataView(it)
                                }
                            } else {
                                showLoadingView()
                            }
                            loadData()
                        }
                    })
        } else {
            cacheData?.let { showDataView(it) }
        }
    }

    /**
     * An error view appears only when nothing has been shown yet, so cached content stays on
     * screen when the server or network fails.
     */
    private fun loadData() {
        object : ApiSubscriber<LiveIndexConfigResponse>() {
            override fun onFinished() {
            }

            override fun onServerError(code: Int, message: String) {
                if (cacheData == null) {
                    showServerErrorView(code)
                }
            }

            override fun onNetworkError(tr: Throwable) {
                if (cacheData == null) {
                    showNetErrorView()
                }
            }

            override fun onData(t: LiveIndexConfigResponse?) {
                if (t != null) {
                    Logger.i(TAG, "loadData : $t")
                    cacheData = t
                    showDataView(t)
                    // The fresh config is stored under the same key that initData reads, so the
                    // next new fragment starts from this data.
                    CacheManager.getInstance().put(liveHallHomeDataCacheKey, t).subscribeQuietly()
                }
            }
        }.apply {
            HttpClient.api.liveIndexConfig
                .map(this@LiveHallHomeFragment::setDefaultTabIndex)
                .compose(CacheTransformers.defaultTransformer())
                .subscribeWith(this)
            // The disposable comes from subscribeWith(this) just above.
            addDispose(disposable)
        }
    }

    // Selects the tab the user last clicked; falls back to the first tab.
    private fun setDefaultTabIndex(res: LiveIndexConfigResponse): LiveIndexConfigResponse {
        val tabId = AppPreferences.liveLastClickTabId
        var defaultIndex = 0
        res.categoryList?.forEachIndexed { index, category ->
            if (category.id == tabId) {
                defaultIndex = index
            }
        }
        res.defaultTabIndex = defaultIndex
        return res
    }

    private fun showDataView(res: LiveIndexConfigResponse) {
        mContentContainer.showContent()
        initViewPager(res)
    }

    private fun showLoadingView() {
        mContentContainer.showLoading()
    }

    private fun showServerErrorView(code: Int) {
        mContentContainer.showWarning(ResourceUtils.getString(R.string.live_hall_server_error))
        mContentContainer.setWarningButtonText(ResourceUtils.getString(R.string.live_hall_retry))
    }

    private fun showNetErrorView() {
        mContentContainer.showWarningWithRetry(ResourceUtils.getString(R.string.live_hall_network_error))
        mContentContainer.setWarningButtonText(ResourceUtils.getString(R.string.live_hall_retry))
    }

    /**
     * A new adapter is built on every call. So the cached result and then the network result each
     * rebuild the tabs and reset the current page.
     */
    private fun initViewPager(res: LiveIndexConfigResponse) {
        // Category 18 is the history page
        res.categoryList?.map { category ->
            if (category.id == 18) {
                AppEventLogger.getInstance().trackShow("history_page", "history_button", null, null)
            }
        }
        // Keeps three pages on each side of the current one alive.
        mViewPager.offscreenPageLimit = 3
        mViewPager.setScroll(true)
        mAdapter = LiveHallTabAdapter(childFragmentManager, source, res.categoryList)
        mViewPager.adapter = mAdapter

        mStartLiveView.visibility = View.VISIBLE
        mTabLayout.setViewPager(mViewPager)

        // The starting tab is chosen in this order: the tab id from the first sticky CountFlag,
        // then defaultTabIndex, then 0. For example, a flag whose id is not among the tabs gives
        // -1, so the last-clicked tab index is used instead.
        var defaultIndex = initLiveTabNavEvent?.let { mAdapter?.getIndexByTabId(it.count) } ?: -1

        if (defaultIndex < 0) {
            defaultIndex = res.defaultTabIndex
        }
        if (defaultIndex < 0) {
            defaultIndex = 0
        }
        mViewPager.currentItem = defaultIndex
    }

    private fun startLive() {
        if (!ActivityStateUtils.isContextAlive(context)) return
        // The live room opens only when showEntrance is exactly 1. Any other value, or no config
        // yet, shows a dialog with the server message or the built-in "entrance closed" text.
        if (cacheData?.entranceInfo?.showEntrance == 1) {
            LiveNavigator.openLiveRoomForSource(context, "native_create")
            recordClickLog("golive")
        } else {
            val builder = SMAlertDialog.Builder(context!!)
            val message = cacheData?.entranceInfo?.message ?: ResourceUtils.getString(R.string.live_entrance_closed)
            builder.setMessage(message)
            builder.setPositiveButton(ResourceUtils.getString(R.string.live_dialog_confirm)).setAutoDismiss(true).setCancelableAndTouchFlag(false).setPositiveListener(NoOpAlertListener)
            // The context is checked again before the dialog is shown.
            if (ActivityStateUtils.isContextAlive(context)) {
                builder.show()
            }
        }
    }

    private fun recordVisitLog() {
        val createParams = HashMap<String, Any>()
        AppEventLogger.getInstance().trackVisit("popular_live", "live_module"
            , source, createParams)
    }

    private fun recordClickLog(value: String) {
        AppEventLogger.getInstance().trackClick("live", "other", value, null)
    }

    /**
     * The confirm button needs no action of its own, because setAutoDismiss(true) already closes
     * the dialog.
     */
    private object NoOpAlertListener : SMAlertDialog.OnButtonClickListener {
        override fun onClick(dialog: SMAlertDialog, which: ButtonType) {
        }
    }

    /**
     * This only logs the clicked tab's position. Page switching is handled by the tab layout,
     * which is bound through setViewPager.
     */
    private class TabSelectListener : OnTabSelectListener {
        override fun onTabSelect(position: Int) {
            AppEventLogger.getInstance().trackClick("live", "tab", position.toString(), null)
        }

        override fun onTabReselect(position: Int) {
        }
    }

    companion object {
        /**
         * The cache read in initData and the write in loadData share this key.
         */
        const val liveHallHomeDataCacheKey = "live_hall_home_data_cache"
    }
}
