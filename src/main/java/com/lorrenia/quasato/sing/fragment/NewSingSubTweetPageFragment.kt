/*
 * Shows one tab of the sing sub-page as a two-column staggered feed of tweet cards, with extra
 * logic for location permission on the nearby tab. The host calls prepare to choose the tab. The
 * first onPrimary then turns on the presenter's auto-load, and the presenter pushes results back
 * through showModels or one of the show* error, loading and empty methods. Those methods switch
 * between the list and the empty container. The flags refreshData, hasShowLocationDialog,
 * permissionDialogShowing and requestPermissionTime are shared by onFragmentVisible, onPrimary,
 * the guide card's click listener and onRequestPermissionsResult, so that location permission is
 * asked for at most once automatically. RxEventBus events trigger category refreshes and reset the
 * scroll preloader, and downward scrolls post a flag event.
 */
package com.lorrenia.quasato.sing.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.horadrim.android.sargam.R
import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.NoMoreDataComponent
import com.lorrenia.common.component.TrendPopularSpaceComponent
import com.lorrenia.common.device.LocationPermissionHelper
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.NetworkUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.framework.utils.view.fastSmoothScrollToPosition
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.nativead.model.BooleanFlagEvent
import com.lorrenia.quasato.event.RefreshCompleteEvent
import com.lorrenia.quasato.analytics.TrendLogHelper
import com.lorrenia.quasato.feedaction.TopicTweetPresenter
import com.lorrenia.quasato.feedaction.TrendMusicTweetHandler
import com.lorrenia.quasato.feedaction.TrendSourceLogParams
import com.lorrenia.quasato.feedaction.TrendVideoTweetHandler
import com.lorrenia.quasato.preload.CoverPreloadManager
import com.lorrenia.quasato.preload.PreloadActiveEvent
import com.lorrenia.quasato.preload.PreloadIdleEvent
import com.lorrenia.quasato.preload.ScrollPreloader
import com.lorrenia.quasato.sing.adapter.NewSingSubpageAdapter
import com.lorrenia.quasato.sing.bean.FLPInfo
import com.lorrenia.quasato.sing.component.SingSubpageFplAdapter
import com.lorrenia.quasato.sing.artist.LocationTrendPresenter
import com.lorrenia.quasato.trend.base.TrendBaseFragment
import com.lorrenia.quasato.trend.bean.TrendTweetImageViewModel
import com.lorrenia.quasato.trend.bean.TrendTweetMusicAudioViewModel
import com.lorrenia.quasato.trend.bean.TrendTweetMusicVideoViewModel
import com.lorrenia.quasato.trend.bean.TrendTweetVideoViewModel
import com.lorrenia.quasato.trend.component.PopularImageCardAdapter
import com.lorrenia.quasato.trend.component.PopularMusicVideoAdapter
import com.lorrenia.quasato.trend.component.TrendMusicTraceAdapter
import com.lorrenia.quasato.trend.component.TrendNearbyGuideLocationComponent
import com.lorrenia.quasato.trend.component.TrendPopularMusicVideoDelegate
import com.lorrenia.quasato.trend.component.TrendPopularPublishDelegate
import com.lorrenia.quasato.trend.component.TrendPopularVideoCardComponent
import com.lorrenia.quasato.trend.component.TrendRecommendItem2
import com.lorrenia.quasato.trend.tabchannel.TrendDefCategory
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.user.login.phone.ThrottleGate
import com.lorrenia.quasato.view.common.CommonLegoAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.concurrent.CopyOnWriteArrayList

class NewSingSubTweetPageFragment : TrendBaseFragment() {
    /**
     * Posted on RxEventBus; only a visible instance whose tab key equals tabTag and whose adapter
     * holds data reacts, by calling onRefresh(refresh).
     */
    class CategoryRefreshEvent(val tabTag: String, val refresh: Boolean)

    /**
     * Set through setIsRefreshByUser and cleared on the first onPrimary; while true,
     * showLocationPermissionDialog returns at once, even for a user click.
     */
    private var refreshData = false
    /**
     * Becomes true only when the delayed first-primary block enables auto-load while
     * userVisibleHint is true; until then onPrimary shows the loading state.
     */
    private var hasLoadedFromServer = false
    /**
     * Once true, automatic permission requests stop; only requests from a guide-card click
     * (isUser) still go through.
     */
    private var hasShowLocationDialog = false
    /**
     * Time in milliseconds when the last permission request started; onRequestPermissionsResult
     * compares it with the result time to spot near-instant denials.
     */
    private var requestPermissionTime = 0L
    /**
     * Guards against a second request while a permission result is still pending;
     * onRequestPermissionsResult clears it for both request codes.
     */
    private var permissionDialogShowing = false
    /**
     * Stays null unless initView finds a StaggeredGridLayoutManager, which is why every use goes
     * through ?.
     */
    private var mRecyclerViewPreload: ScrollPreloader? = null
    /**
     * A single shared instance, so removeLocationModel can find it with contains/remove by
     * identity or equality.
     */
    private val mLocationGuideModel = TrendNearbyGuideLocationComponent.GuideModel()
    /**
     * Request codes that tell automatic requests (1) from guide-card requests (2) when the result
     * comes back.
     */
    private val locationPermissionRequest = 1
    private val locationPermissionRequestByUser = 2

    private val nsvEmpty by ViewFinder.bindView<View>(this, R.id.c64)

    /**
     * showModels only ever inserts the guide at index 0, so removal is notified at position 0; it
     * does nothing if the guide is not in the list.
     */
    private fun removeLocationModel() {
        if (mAdapter.data.contains(mLocationGuideModel)) {
            mAdapter.data.remove(mLocationGuideModel)
            mAdapter.notifyItemRemoved(0)
        }
    }

    /**
     * Guard: skipped during a user refresh, while a request is pending, or when an automatic
     * request has already been shown once. A user request passes even after an earlier automatic
     * one.
     */
    private fun showLocationPermissionDialog(isUser: Boolean) {
        if (refreshData
                || permissionDialogShowing
                || (hasShowLocationDialog && !isUser)
        ) {
            return
        }
        hasShowLocationDialog = true
        permissionDialogShowing = true
        requestPermissionTime = System.currentTimeMillis()
        // Asks for both coarse and fine location; the request code records who started it, and
        // onRequestPermissionsResult reads only the first grant result.
        requestPermissions(
            arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            ),
            if (isUser) locationPermissionRequestByUser else locationPermissionRequest
        )
    }

    private fun locationPermissionOver() {
    }

    private fun trendPopularMusicAudioInteraction(): TrendMusicTraceAdapter.TrendMusicActionListener<TrendTweetMusicAudioViewModel> {
        return mTrendTweetMusicAudioImpl
    }

    private fun trendPopularMusicVideoInteraction(): TrendMusicTraceAdapter.TrendMusicActionListener<TrendTweetMusicVideoViewModel> {
        return mTrendTweetMusicVideoImpl
    }

    /**
     * Each handler is built on first access from the presenter's page name, source name and tab
     * name (empty string if null) plus the current fragmentManager. Whichever of setLegoAdapter or
     * onViewCreated reads a handler first fixes these values.
     */
    private val mTrendTweetMusicAudioImpl by lazy {
        TrendMusicTweetHandler<TrendTweetMusicAudioViewModel>(presenter().currentPageName, presenter().sourceName, (presenter().getTabName() ?: ""), QuasaToApplication.getApplicationComponent().httpClient, this.fragmentManager)
    }
    private val mTrendTweetMusicVideoImpl by lazy {
        TrendMusicTweetHandler<TrendTweetMusicVideoViewModel>(presenter().currentPageName, presenter().sourceName, (presenter().getTabName() ?: ""), QuasaToApplication.getApplicationComponent().httpClient, this.fragmentManager)
    }
    private val mTrendTweetVideoImpl by lazy {
        TrendVideoTweetHandler(presenter().currentPageName, presenter().sourceName, (presenter().getTabName() ?: ""), QuasaToApplication.getApplicationComponent().httpClient, this.fragmentManager)
    }
    private val mTrendTweetImageImpl by lazy {
        TopicTweetPresenter(presenter().currentPageName, presenter().sourceName, (presenter().getTabName() ?: ""), QuasaToApplication.getApplicationComponent().httpClient, this.fragmentManager)
    }
    private val mTrendTweetPubliishImpl by lazy {
        TrendSourceLogParams(presenter().currentPageName, presenter().sourceName)
    }

    /**
     * Bridges the FPL card adapter to logging and navigation.
     */
    private val sinSubpageInteractionImpl by lazy {
        object : SingSubpageFplAdapter.FplInteraction {
            /**
             * Logs the card show immediately, passing a mutable copy of the params together with
             * the presenter's page and source names.
             */
            override fun onFplShow(params: Map<String, @JvmSuppressWildcards() Any?>) {
                TrendLogHelper.logCardEventInstant(params.toMutableMap(), presenter().currentPageName, presenter().sourceName)
            }

            /**
             * Opens the card's action link from the current top activity, then records a "card"
             * click with the same params.
             */
            override fun onFplClick(data: FLPInfo, params: Map<String, @JvmSuppressWildcards() Any?>) {
                LinkRouter.openWithDefault(StateManager.getInstance().topActivity, data.action)
                AppEventLogger.getInstance().trackClick(presenter().currentPageName, "card", presenter().sourceName, params)
            }
        }
    }

    /**
     * A staggered grid returns one position per span (two here); the first span's value is used,
     * and -1 means no span reported a position.
     */
    override fun findFirstCompletelyVisibleItemPosition(): Int {
        val postion = (mRecyclerView.layoutManager as StaggeredGridLayoutManager).findFirstCompletelyVisibleItemPositions(null)
        return if (postion.isEmpty()) -1 else postion[0]
    }

    /**
     * Takes the value of the last span, so with two spans it reads index 1.
     */
    override fun findLastCompletelyVisibleItemPosition(): Int {
        val postion = (mRecyclerView.layoutManager as StaggeredGridLayoutManager).findLastCompletelyVisibleItemPositions(null)
        return if (postion.isEmpty()) -1 else postion[postion.size - 1]
    }

    override fun findFirstVisibleItemPosition(): Int {
        val postion = (mRecyclerView.layoutManager as StaggeredGridLayoutManager).findFirstVisibleItemPositions(null)
        return if (postion.isEmpty()) -1 else postion[0]
    }

    override fun findLastVisibleItemPosition(): Int {
        val postion = (mRecyclerView.layoutManager as StaggeredGridLayoutManager).findLastVisibleItemPositions(null)
        return if (postion.isEmpty()) -1 else postion[postion.size - 1]
    }

    /**
     * Picks the card component for a model. Tweet models already marked isShow, and a
     * TrendRecommendItem2 that is selected, get null. FLPInfo always maps to
     * SingSubpageFplAdapter, and any other type returns null.
     */
    override fun getComponentClassByModel(model: Any?): Class<*>? {
        return when (model) {
            is TrendTweetMusicAudioViewModel -> if (!model.isShow) TrendPopularMusicVideoDelegate::class.java else null
            is TrendTweetMusicVideoViewModel -> if (!model.isShow) PopularMusicVideoAdapter::class.java else null
            is TrendTweetVideoViewModel -> if (!model.isShow) TrendPopularVideoCardComponent::class.java else null
            is TrendTweetImageViewModel -> if (!model.isShow) PopularImageCardAdapter::class.java else null
            is TrendRecommendItem2 -> if (!model.selected) TrendPopularPublishDelegate::class.java else null
            is FLPInfo -> SingSubpageFplAdapter::class.java
            else -> null
        }
    }

    /**
     * Called by the host before a user refresh to suppress automatic permission prompts; onPrimary
     * resets it on the first primary.
     */
    fun setIsRefreshByUser(isRefreshByUser: Boolean) {
        this.refreshData = isRefreshByUser
    }

    /**
     * Media preload follows the shared sing setting in TrendBaseFragment rather than a
     * per-instance flag.
     */
    override fun allowPreLoadMedia(): Boolean {
        return TrendBaseFragment.isAllowCachePreloadSing()
    }

    // Maps the current tab's key to the tag used for this page.
    override fun getPageTag(): String {
        // A null tab or any key other than the two listed gives an empty tag.
        return when (presenter().trendTab?.key) {
            "nearby" -> "sing_nearby"
            "recommend" -> "sing_recommend"
            else -> ""
        }
    }

    fun setPlayDataSource(playDataSource: String) {
    }

    override fun getSubPageName(): String {
        return presenter().currentPageName
    }

    override fun initView() {
        super.initView()
        if (mRecyclerView.layoutManager is StaggeredGridLayoutManager) {
            // The preloader reads positions from the staggered layout manager and items from
            // mAdapter; onResumeFragment hands it to CoverPreloadManager.
            mRecyclerViewPreload = ScrollPreloader((mRecyclerView.layoutManager as StaggeredGridLayoutManager), mAdapter)
        }

    }

    public override fun createPresenter(): LocationTrendPresenter {
        return LocationTrendPresenter()
    }

    override fun presenter(): LocationTrendPresenter {
        return super.presenter() as LocationTrendPresenter
    }

    /**
     * Asks for the next page when the last visible item is within nine items of the end and the
     * list ends with a loading placeholder.
     */
    override fun ifNeedLoadNextPage(): Boolean {
        val pos = lastVisibleItemPosition()
        // Example: with 30 items and last visible position 21, 21 >= 30 - 9 holds, so the result
        // is true only if item 29 is a LoadingModel; at position 20 it is false.
        return if (pos >= 0 && pos >= mAdapter.data.size - 9) mAdapter.data?.getOrNull(mAdapter.data.lastIndex) is LoadingItemComponent.LoadingModel else false
    }

    /**
     * On the nearby tab, a granted permission with location on removes a stale guide card; without
     * permission, an automatic request is tried and its guards decide whether it shows.
     */
    override fun onFragmentVisible(isFirstVisible: Boolean) {
        super.onFragmentVisible(isFirstVisible)
        if (LocationPermissionHelper.isLocationEnabled(context)
                && LocationPermissionHelper.hasLocationPermission(context)
                && presenter().isNearbyTab()) {
            removeLocationModel()
        }
        if (presenter().isNearbyTab() && !LocationPermissionHelper.hasLocationPermission(context)) {
            showLocationPermissionDialog(false)
        }
    }

    /**
     * Work happens only on the first primary; later calls do nothing here.
     */
    override fun onPrimary(isFirstPrimary: Boolean) {
        if (isFirstPrimary) {
            refreshData = false
            if (!hasLoadedFromServer) {
                mContentContainer?.showLoading()
            }
            // Deferred by 50 ms, so the permission prompt and the auto-load start after the
            // loading view is shown.
            mRecyclerView.postDelayed({
                if (presenter().isNearbyTab() && !LocationPermissionHelper.hasLocationPermission(context)) {
                    showLocationPermissionDialog(false)
                }
                // && binds tighter than ||, so this runs when nothing has loaded yet, or when the
                // list is empty and the network is available.
                if (!hasLoadedFromServer || ListUtils.isEmpty(mAdapter.data) && NetworkUtils.isNetworkAvailable(context)) {
                    // Without a visible hint nothing changes, and hasLoadedFromServer stays false,
                    // so a later first-primary path can retry.
                    if (userVisibleHint) {
                        hasLoadedFromServer = true
                        presenter().setAutoLoadEnabled(true)
                    }
                }
            }, 50)
        }
    }

    /**
     * Broadcasts a RefreshCompleteEvent after the base class finishes the refresh, so other
     * listeners on the bus learn of it.
     */
    override fun refreshComplete() {
        super.refreshComplete()
        RxEventBus.getInstance().post(RefreshCompleteEvent())
    }

    /**
     * Pausing resets the shared cover preloader; onResumeFragment binds this page's preloader
     * again.
     */
    override fun onPauseFragment() {
        super.onPauseFragment()
        CoverPreloadManager.instance.reset()
    }

    override fun onResumeFragment() {
        super.onResumeFragment()
        mRecyclerViewPreload?.let { CoverPreloadManager.instance.bind(it) }
    }

    /**
     * Only a visible page responds: it scrolls to the top first, then starts the refresh.
     */
    override fun onRefresh(refresh: Boolean) {
        if (isVisible) {
            mRecyclerView.fastSmoothScrollToPosition(0)
            // The 200 ms delay lets the scroll run before the swipe indicator is shown; refresh
            // decides both enabled and refreshing.
            mRecyclerView.postDelayed({
                mSwipeRefreshLayout.isEnabled = refresh
                mSwipeRefreshLayout.isRefreshing = refresh
                // The presenter is asked for fresh data only when the adapter already holds items;
                // otherwise just the indicator changes.
                if ((mAdapter?.data?.size ?: 0) > 0) presenter().refreshData(true)
            }, 200)

        }
    }

    /**
     * The handler objects passed here are the lazy instances above, so building the adapter may be
     * what first creates them.
     */
    override fun setLegoAdapter(): CommonLegoAdapter {
        return NewSingSubpageAdapter(trendPopularMusicAudioInteraction(),
                trendPopularMusicVideoInteraction(),
                mTrendTweetVideoImpl,
                mTrendTweetImageImpl,
                mTrendTweetPubliishImpl,
                object : TrendNearbyGuideLocationComponent.GuideClickListener {
                    override fun onClick(view: View) {
                        if (ThrottleGate.isThrottled()) {
                            return
                        }
                        // The guide view marks its dismiss action with tag true, which removes the
                        // card; any other tag starts a user-initiated permission request, which
                        // may bypass the once-only rule.
                        if (view.tag == true) {
                            removeLocationModel()
                        } else {
                            showLocationPermissionDialog(true)
                        }
                    }
                },
                sinSubpageInteractionImpl, trendPGroup())
    }

    /**
     * Handles only the two location request codes and clears the pending flag for both.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == locationPermissionRequest || requestCode == locationPermissionRequestByUser) {
            permissionDialogShowing = false
            // Only the first grant result is checked. Example: a request started at t=1000 and
            // denied at t=1300 takes the under-500 ms branch, while a denial at t=1600 takes the
            // last branch.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                locationPermissionOver()
            } else if (System.currentTimeMillis() - requestPermissionTime < 500) {
                // Denied almost at once: if the user asked, open the app's settings page
                if (requestCode == locationPermissionRequestByUser) {
                    DeviceInfoUtils.openAppDetailsSettings(context)
                }
            } else {
                // A denial after a real wait blocks further automatic prompts.
                hasShowLocationDialog = true
                locationPermissionOver()
            }
        }
    }

    /**
     * Two vertical columns; the find*Position overrides depend on this being a
     * StaggeredGridLayoutManager.
     */
    override fun setLayoutManager(): StaggeredGridLayoutManager {
        return StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On PreloadIdleEvent the preloader is reset and then re-run as if scrolled, so it
        // re-evaluates the visible items.
        addDispose(RxEventBus.getInstance().observe(PreloadIdleEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<PreloadIdleEvent> {
            override fun accept(t: PreloadIdleEvent) {
                mRecyclerViewPreload?.reset()
                mRecyclerViewPreload?.onScrolled()
            }
        }))

        // On PreloadActiveEvent it is only reset, with no new pass.
        addDispose(RxEventBus.getInstance().observe(PreloadActiveEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<PreloadActiveEvent> {
            override fun accept(t: PreloadActiveEvent) {
                mRecyclerViewPreload?.reset()
            }
        }))

    }

    override fun getContentLayoutId(): Int {
        return R.layout.xe
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // pageTag depends on presenter().trendTab, so prepare() must run before the view is
        // created. This also triggers the lazy handlers, which capture the presenter's names and
        // the fragment manager from this moment on.
        mTrendTweetMusicAudioImpl.setPageTag(getPageTag())
        mTrendTweetMusicVideoImpl.setPageTag(getPageTag())
        mTrendTweetImageImpl.setPageTag(getPageTag())
        mTrendTweetVideoImpl.setPageTag(getPageTag())

        // The swipe layout stays disabled except while onRefresh is running; showModels turns it
        // off again.
        mSwipeRefreshLayout.isEnabled = false
        // Subscription is registered with addDispose, and the callback runs on the main thread.
        addDispose(RxEventBus.getInstance().observe(CategoryRefreshEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<CategoryRefreshEvent> {
            override fun accept(it: CategoryRefreshEvent) {
                if (isVisible) {
                    if (it.tabTag == presenter().trendTab?.key && mAdapter.data.isNotEmpty())
                        onRefresh(it.refresh)
                }
            }
        }))
        // Every callback with dy > 0 posts BooleanFlagEvent(true); upward or horizontal scrolls
        // post nothing.
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy > 0) {
                    RxEventBus.getInstance().post(BooleanFlagEvent(true))
                }
            }
        })
    }

    // Selects the tab category this page shows.
    fun prepare(tabs: CopyOnWriteArrayList<TrendDefCategory>?, pos: Int) {
        presenter().trendTab = tabs?.get(pos)
    }

    /**
     * Ends any refresh indicator before showing results.
     */
    override fun showModels(models: List<Any>, anim: Boolean) {
        mSwipeRefreshLayout.isRefreshing = false
        mSwipeRefreshLayout.isEnabled = false
        // Keeps only supported types; tweet models with a non-null repost are dropped.
        val data = models.filter { it is TrendTweetMusicAudioViewModel && it.repost == null
                || it is TrendTweetMusicVideoViewModel && it.repost == null
                || it is TrendTweetVideoViewModel && it.repost == null
                || it is TrendTweetImageViewModel && it.repost == null
                || it is LoadingItemComponent.LoadingModel
                || it is NoMoreDataComponent.NoMoreDataModel
                || it is TrendRecommendItem2
                || it is TrendPopularSpaceComponent.PopularSpaceModel
                || it is FLPInfo
        }.toMutableList()
        // The guide card is prepended only to a non-empty list on the nearby tab when location is
        // off or permission is missing.
        if (data.size > 0 && presenter().isNearbyTab() &&
                (!LocationPermissionHelper.isLocationEnabled(context)
                        || !LocationPermissionHelper.hasLocationPermission(context))) {
            data.add(0, mLocationGuideModel)
        }
        super.showModels(data, anim)

        // Visibility follows the unfiltered models, so a non-empty input that filters down to
        // nothing still shows the list.
        if (models.isEmpty()) {
            nsvEmpty.visibility = View.VISIBLE
            mSwipeRefreshLayout.visibility = View.GONE
        } else {
            nsvEmpty.visibility = View.GONE
            mSwipeRefreshLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Sets the reload text only when one is given, then shows the warning and swaps the list for
     * the empty container.
     */
    override fun showError(message: String, reloadMessage: String?, haveNoContent: Boolean?) {
        if (reloadMessage != null) {
            mContentContainer.setWarningConnectMessage(reloadMessage)
        }
        mContentContainer?.showWarning(message)
        nsvEmpty.visibility = View.VISIBLE
        mSwipeRefreshLayout.visibility = View.GONE
    }

    /**
     * The loading view appears after a 500 ms delay, while the list is hidden at once.
     */
    override fun showLoading() {
        mContentContainer?.showLoadingWithDelay(500)
        nsvEmpty.visibility = View.VISIBLE
        mSwipeRefreshLayout.visibility = View.GONE
    }

    /**
     * Tapping the warning calls setAutoLoadEnabled(false) on the presenter, then the retry warning
     * is shown.
     */
    override fun showNetWorkError(message: String?, reloadMessage: String?, haveNoContent: Boolean?) {
        mContentContainer?.setWarningClickListener { v ->
            presenter().setAutoLoadEnabled(false)
        }
        mContentContainer?.showWarningWithRetry(message)
        nsvEmpty.visibility = View.VISIBLE
        mSwipeRefreshLayout.visibility = View.GONE
    }

    /**
     * Shows the empty state with a string resource as its message and hides the list.
     */
    override fun showNoData() {
        mContentContainer.setEmptyViewMsg(ResourceUtils.getString(R.string.d7h))
        mContentContainer.showEmpty()
        nsvEmpty.visibility = View.VISIBLE
        mSwipeRefreshLayout.visibility = View.GONE
    }

    companion object {
        /**
         * Returns a bare instance; prepare must set the tab before the view is created.
         */
        fun newFragment(): NewSingSubTweetPageFragment {
            return NewSingSubTweetPageFragment()
        }
    }
}
