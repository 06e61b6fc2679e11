/*
 * Shows one tab of the party room feed as a two-column grid of banners, room cards, entrance cards
 * and native ads, loaded page by page through a RefreshPresenter. The presenter reports back
 * through showData, showLoading, the error callbacks and onRefreshComplete, and onRefreshComplete
 * records the load time that decides whether the tab reloads itself when it becomes primary again.
 * showData keeps pageIndex, a map from page number to adapter position, so that a room click can
 * gather every room of the same page, hand them to RoomCache and then open the room. Event-bus
 * subscriptions reload this tab on request and restart entrance animations, and item visibility is
 * reported once scrolling stops.
 */
package com.lorrenia.ktvlib.fragment

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.SparseIntArray
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.LogBridge
import com.lorrenia.framework.log.LogBypassBean
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.NetworkUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.EventBusHolder
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.ktvlib.KtvActivityJumper
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.binder.feed.BannerListener
import com.lorrenia.ktvlib.binder.feed.NewPartyFeedRoomBinder
import com.lorrenia.ktvlib.binder.feed.PartyFeedAdBinder
import com.lorrenia.ktvlib.binder.feed.PartyFeedBannerBinder
import com.lorrenia.ktvlib.binder.feed.PartyFeedLiveEntranceBinder
import com.lorrenia.ktvlib.binder.feed.PartyFeedRankingEntranceBinder
import com.lorrenia.ktvlib.contract.RefreshPresenter
import com.lorrenia.ktvlib.contract.RefreshView
import com.lorrenia.ktvlib.entity.PartyFeedJumpRoomParam
import com.lorrenia.ktvlib.party.RoomCache
import com.lorrenia.ktvlib.presenter.PartyFeedPresenter
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.bean.BannerBean
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView
import com.lorrenia.quasato.ktv.bean.RoomBean
import com.lorrenia.quasato.ktv.bean.feed.PartyFeedBannerBean
import com.lorrenia.quasato.ktv.bean.feed.PartyFeedLiveEntrance
import com.lorrenia.quasato.ktv.bean.feed.PartyFeedRankingEntrance
import com.lorrenia.quasato.ktv.bean.feed.PartyFeedRoomBean
import com.lorrenia.quasato.nativead.bean.NativeAdBean
import com.lorrenia.quasato.online.announcement.EffectResourceManager
import com.lorrenia.quasato.online.announcement.IntBox
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class NewPartyFeedFragment : MVPFragment<RefreshPresenter, RefreshView>(), RefreshView, BannerListener,
    ItemClickListener, TypeRecyclerView.LoadingListener {

    private val contentContainer: ContentContainer by bindView(R.id.s1)
    private val refreshLayout: SwipeRefreshLayout by bindView(R.id.xd)
    private val rccList: TypeRecyclerView by bindView(R.id.fd)
    /**
     * Kept so it can be registered with the adapter in initData; the same instance receives banner
     * callbacks through this fragment as BannerListener.
     */
    private var bannerBinder: PartyFeedBannerBinder? = null

    /**
     * Read from arguments in onCreate; it selects which TabRefreshEvent this fragment reacts to
     * and is passed to the presenter.
     */
    private var tabType = 0
    private var tabKey: String? = null
    /**
     * Set by a matching TabRefreshEvent, read by showLoading to choose the pull-to-refresh spinner
     * instead of the list's own loading view, and reset in onRefreshComplete.
     */
    private var isUserRefresh = false
    private var typeAdapter: MultiTypeAdapter = MultiTypeAdapter(false, true)
    private var layoutManager: GridLayoutManager? = null

    /**
     * elapsedRealtime of the last completed load; starting at 0 means needAutoRefresh returns true
     * until the first load finishes.
     */
    private var lastLoadDataTime = 0L

    // first adapter position of each page, keyed by page number
    private val pageIndex = SparseIntArray()

    /**
     * At most one offline dialog is kept; while it is showing, further room clicks return without
     * opening another.
     */
    private var errorDialog: SMAlertDialog? = null
    /**
     * Both entrance binders are kept so onDestroy can release their animations and onSvgaLoaded
     * can restart them.
     */
    private var liveEntranceBinder: PartyFeedLiveEntranceBinder? = null
    private var rankingEntranceBinder: PartyFeedRankingEntranceBinder? = null

    override fun createPresenter(): RefreshPresenter {
        // Passes tabType as held at call time; the field stays 0 until onCreate has read the
        // arguments.
        return PartyFeedPresenter(tabType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tabType = arguments?.getInt(TAB_TYPE) ?: 0
        tabKey = arguments?.getString(TAB_KEY) ?: null
        // Asks the resource manager to fetch effect resources; IntBox events that arrive later are
        // handled in onSvgaLoaded.
        EffectResourceManager.requestResources()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.R0, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView installs the layout manager and adapter on the list, initEvent subscribes to
        // the event bus, and initData registers the item binders.
        initView()
        initEvent()
        initData()
    }

    override fun onRefresh() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Animations held by the entrance binders are released when the fragment is destroyed.
        liveEntranceBinder?.clearSvgas()
        rankingEntranceBinder?.releaseSvga()
    }

    override fun onPrimary(isFistInViewPager: Boolean) {
        super.onPrimary(isFistInViewPager)
        // On the first time as the primary page, the full-page loading view is shown and the first
        // load starts; after that, the tab reloads only when needAutoRefresh allows it.
        if (isFistInViewPager) {
            contentContainer.showLoading()
            presenter().loadMore()
        } else {
            if (needAutoRefresh()) {
                autoRefresh()
            }
        }
    }

    override fun onFragmentVisible(primary: Boolean) {
        super.onFragmentVisible(primary)
        // A show event for this tab is logged every time the fragment becomes visible.
        logShow()
    }

    private fun autoRefresh() {
        // Returns early once the fragment is detached, so presenter and view calls are not made
        // without a host.
        if (!isAdded) {
            return
        }
        // Does nothing while the presenter reports further pages, so the scroll to the top and the
        // reload happen only when hasMore() is false.
        if (presenter().hasMore()) {
            return
        }
        rccList.smoothScrollToPosition(0)
        presenter().loadMore()
    }

    private fun needAutoRefresh(): Boolean {
        val nowTimeStamp = SystemClock.elapsedRealtime()
        // With AUTO_REFRESH_INTERVAL at 60,000 ms, a load finished at 100,000 ms allows an
        // automatic reload from 160,000 ms onwards; elapsedRealtime keeps counting while the
        // device sleeps, so changes to the wall clock have no effect.
        return nowTimeStamp - lastLoadDataTime >= AUTO_REFRESH_INTERVAL
    }

    private fun initData() {
        // Item classes are mapped to binders; the room and entrance binders get getRoomPage() as
        // their page name, and the room binder reports clicks to onItemClick.
        bannerBinder = PartyFeedBannerBinder(this, "party_home")
        typeAdapter.apply {
            register(PartyFeedBannerBean::class.java, bannerBinder!!)
            register(PartyFeedRoomBean::class.java, NewPartyFeedRoomBinder(getRoomPage(), this@NewPartyFeedFragment))
            liveEntranceBinder = PartyFeedLiveEntranceBinder(getRoomPage())
            register(PartyFeedLiveEntrance::class.java, liveEntranceBinder!!)
            rankingEntranceBinder = PartyFeedRankingEntranceBinder(getRoomPage())
            register(PartyFeedRankingEntrance::class.java, rankingEntranceBinder!!)
            register(NativeAdBean::class.java, PartyFeedAdBinder(getRoomPage()))
        }
    }

    private fun initEvent() {
        // Events are delivered on the main thread because the handler scrolls the list; addDispose
        // hands the subscription to the base class.
        addDispose(EventBusHolder.getInstance().observe(TabRefreshEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<TabRefreshEvent> {
            override fun accept(tabRefreshEvent: TabRefreshEvent) {
                val floatTabType = tabRefreshEvent.tabId
                // A null tabId never matches, so only events aimed at this tab's type trigger a
                // reload.
                if (floatTabType != null && floatTabType == tabType) {
                    isUserRefresh = tabRefreshEvent.isUserRefresh
                    rccList.scrollToPosition(0)
                    presenter().loadMore()
                }
            }
        }))

        addDispose(EventBusHolder.getInstance().observe(IntBox::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<IntBox> {
            override fun accept(partyFeedSvgaEvent: IntBox?) {
                // The event value chooses which entrance binder restarts its animation;
                // onSvgaLoaded handles it.
                onSvgaLoaded(partyFeedSvgaEvent)
            }
        }))
    }

    private fun getCurrentPageName(): String {
        // With no activity attached the page name falls back to "main"; the name goes into the
        // LogRecordBean built for opening a room.
        val provider = activity as PageSourceProvider?
        return if (provider != null) {
            provider.currentPageName
        } else {
            "main"
        }
    }

    private fun getSourceName(): String {
        // Same lookup as getCurrentPageName, returning an empty source name when there is no
        // activity.
        val provider = activity as PageSourceProvider?
        return if (provider != null) {
            provider.sourceName
        } else {
            ""
        }
    }

    private fun initView() {
        initRecyclerView()
        // Pull-to-refresh stays disabled; showLoading enables it only for a user refresh, and
        // onRefreshComplete disables it again.
        refreshLayout.isEnabled = false
        refreshLayout.setColorSchemeColors(ResourceUtils.getColor(R.color.ktv_n))
        // The spinner's start offset is moved 10 px higher while its end offset is kept.
        refreshLayout.setProgressViewOffset(
            false, refreshLayout.progressViewStartOffset - 10,
            refreshLayout.progressViewEndOffset
        )
        // Tapping the warning view shows the loading view and starts the load again.
        contentContainer.setWarningClickListener { v ->
            contentContainer.showLoading()
            presenter().loadMore()
        }
    }

    private fun onSvgaLoaded(partyFeedSvgaEvent: IntBox?) {
        val status = partyFeedSvgaEvent?.value
        when {
            // Value 1 resumes the live entrance animation and value 2 ensures the ranking
            // animation; any other value, or a null event, is ignored.
            status == 1 -> liveEntranceBinder?.resumeAnimationIfNeeded()
            status == 2 -> rankingEntranceBinder?.ensureAnimation()
        }
    }

    private fun initRecyclerView() {
        layoutManager = GridLayoutManager(context, LIST_SPAN_COUNT)
        // In the two-column grid a banner takes both spans and every other item takes one. For
        // items [banner, room, room, room] the spans are 2, 1, 1, 1, so the banner fills a row,
        // two rooms share the next row and the third room starts a new row.
        layoutManager?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val data = typeAdapter.items
                // Positions beyond the adapter data, an empty list or null items are given the
                // full width of 2.
                return if (data == null || data.isEmpty() || position >= data.size) {
                    2
                } else {
                    val cur = data[position]
                    cur?.let {
                        if (cur is PartyFeedBannerBean) {
                            2
                        } else {
                            1
                        }
                    } ?: 2
                }
            }
        }

        // Every item gets a 10 dp top gap and 0 dp side margins; when the list does not start with
        // a banner, positions 0 and 1 (the first row of two cards) get 6 dp instead.
        val itemDecoration = object : RecyclerView.ItemDecoration() {
            var marginOutside: Int = 0
            var marginTop: Int = 0
            var marginTopFirst: Int = 0

            init {
                marginOutside = dpToPx(0f)
                marginTop = dpToPx(10f)
                marginTopFirst = dpToPx(6f)
            }

            private fun dpToPx(margin: Float): Int {
                // applyDimension scales dp by screen density and the result is rounded up: 10 dp
                // at density 2.625 is 26.25 px, so 27 px.
                return Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin, getResources().getDisplayMetrics()).toDouble())
                    .toInt()
            }

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val itemPosition = parent.getChildLayoutPosition(view) //获取view 在adapter中的位置
                outRect.top = marginTop
                outRect.right = marginOutside
                outRect.left = marginOutside
                val data = typeAdapter?.items ?: return
                if(data.isNotEmpty() && itemPosition < data.size) {
                    // Only the first item's type is checked, so a banner placed anywhere but
                    // position 0 does not change the first-row gap.
                    val first = data[0]!!
                    if (itemPosition < 2 && first !is PartyFeedBannerBean) {
                        outRect.top = marginTopFirst
                    }
                }

            }
        }
        rccList.setAdapter(typeAdapter)
        rccList.layoutManager = layoutManager
        rccList.addItemDecoration(itemDecoration)
        // The list reports load-more requests to this fragment through onLoadMore.
        rccList.setLoadingListener(this)

        rccList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Visibility is checked only once scrolling has settled, so items are not reported
                // for every frame of movement.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//已经停止的时候
                    checkComponentVisiblePosition()
                }
            }
        })
        rccList.setLoadMoreBesideNum(0)
    }

    private fun checkComponentVisiblePosition() {
        if (!isAdded) {
            return
        }
        val layoutManager = rccList.layoutManager
        // GridLayoutManager extends LinearLayoutManager, so this branch runs for the grid
        // installed by initRecyclerView.
        if (layoutManager is LinearLayoutManager) {
            val data = typeAdapter.items ?: return
            val linearLayoutManager = layoutManager as LinearLayoutManager?
            var firstVisible = linearLayoutManager!!.findFirstVisibleItemPosition()
            val lastVisible = Math.min(linearLayoutManager.findLastVisibleItemPosition(), data.size)
            // A negative position means the layout manager found no visible child, so nothing is
            // reported.
            if (firstVisible < 0 || lastVisible < 0) {
                return
            }

            (firstVisible..lastVisible).forEach { position ->
                try {
                    // An exception from any position is swallowed so that the remaining visible
                    // items are still checked.
                    val item = data[position]
                    val holder = rccList.findViewHolderForAdapterPosition(position)
                    if (item != null && holder != null) {
                        // Each visible item that has a bound view holder is passed to the
                        // adapter's onViewVisible, and queued logs are uploaded once after the
                        // loop.
                        typeAdapter.onViewVisible(holder, item)
                    }
                } catch (e: Exception) {
                }
            }
            LogBridge.uploadLogAsync()
        }
    }

    private fun getRoomPage(): String {
        // A null tabKey leaves the suffix empty.
        return "party_home_tab_${tabKey ?: ""}"
    }

    override fun onBannerClick(model: PartyFeedBannerBean, bannerBean: BannerBean) {
        // A banner with no URL neither navigates nor logs a click.
        if (!bannerBean.url.isNullOrEmpty()) {
            LinkRouter.openWithDefault(activity, bannerBean.url)
            val properties = HashMap<String, Any?>()
            properties["banner_id"] = bannerBean.id
            properties["container_type"] = "banner_card"
            properties["index"] = model.posInList
            AppEventLogger.getInstance().trackClick("party_home", "banner_sub_item", "", properties)
        }
    }

    override fun onBannerSelected(model: PartyFeedBannerBean, bannerBean: BannerBean) {
        // The isShow flag on the BannerBean makes each banner log its show event only once,
        // however often it is selected again.
        if (!bannerBean.isShow) {
            val properties = HashMap<String, Any?>()
            properties["banner_id"] = bannerBean.id
            properties["container_type"] = "banner_card"
            properties["index"] = model.posInList
            AppEventLogger.getInstance().trackShow("party_home", "banner_sub_item", null, properties)
            bannerBean.isShow = true
        }
    }

    override fun onItemClick(view: View, item: Any?, vararg payloads: Any) {
        item ?: return
        when (item) {
            is PartyFeedRoomBean -> {
                // When offline, a non-cancelable dialog is shown instead of opening the room; its
                // button dismisses it and clears errorDialog so a later click can show it again.
                if (isAdded && !NetworkUtils.isNetworkAvailable(view.context)) {
                    val dialog = errorDialog
                    if (dialog != null && dialog.isShowing) {
                        return
                    }
                    errorDialog = DialogUtils.createTextDialog(
                        view.context, "", ResourceUtils.getString(R.string.t7),
                        ResourceUtils.getString(R.string.ktv_g)) { dialogInterface, which ->
                        errorDialog?.dismiss()
                        errorDialog = null
                    }
                    errorDialog?.setCancelable(false)
                    errorDialog?.show()
                    return
                }
                // The bypass data is filled into the click properties and also passed on when the
                // room is opened.
                val bypass = LogBypassBean(item.rInfo, getRoomPage())
                val properties = HashMap<String, Any?>()
                properties["room_id"] = item.roomId
                properties["room_index"] = item.index
                properties["people"] = item.onlinePeopleCount
                properties["container_type"] = "room_card"
                properties["index"] = item.posInList
                if (item.isShowActivityIcon) {
                    properties["activity_party"] = "1"
                }
                bypass.fillMap(properties)
                AppEventLogger.getInstance().trackClick(getRoomPage(), "room", "", properties)
                LogBridge.uploadLogAsync()
                val context: Context? = context
                // The adapter items are copied into a local list; this copy is scanned by
                // getDataOnPage and cleared at the end.
                val items: MutableList<Any?> = mutableListOf()
                if (typeAdapter?.items != null) {
                    items.addAll(typeAdapter.items!!)
                }
                val room = item.toRoomBean()
                val param = PartyFeedJumpRoomParam()
                param.jumpType = 1
                // cacheRooms is called first with null and then with the rooms of the clicked
                // item's page, and onSelected marks the clicked room by its index within that
                // page.
                RoomCache.apply {
                    cacheRooms(null, 1)
                    cacheRooms(getDataOnPage(item, items), 1)
                    onSelected(item.indexInPage)
                }
                // Opening the room is skipped when the fragment has no context.
                context?.let {
                    KtvActivityJumper.openPartyRoom(
                        it, room,
                        LogRecordBean.obtain(getCurrentPageName(), getSourceName()),
                        bypass, param, "native_party-home-feed-$tabKey"
                    )
                }
                items.clear()
            }
            else -> {
            }
        }
    }

    override fun onLoadMore() {
        // The list's load-more request goes to the presenter's refreshData.
        presenter().refreshData()
    }

    override fun showData(dataList: List<Any>, resetData: Boolean) {
        // A reset drops every stored page position, because positions from the previous list no
        // longer apply.
        if (resetData) {
            pageIndex.clear()
        }
        rccList.setIsNeedLoading(false)
        contentContainer.showContent()
        refreshLayout.visibility = View.VISIBLE
        // The adapter receives dataList as its complete item list, which is why the position
        // stored below is the position in the full feed.
        typeAdapter.setItems(dataList)
        getFirstRoomBeanOnPage(dataList)?.let {
            // The key is the page number of the first room bean in the whole list, and the value
            // stored is that bean's position in the list.
            pageIndex.put(it.pageNumber, dataList.indexOf(it))
        }
        if (resetData) {
            typeAdapter.notifyDataSetChanged()
        } else {
            val size = dataList.size
            // For appends, notifyItemInserted is given the new list size as the position.
            typeAdapter.notifyItemInserted(size)
        }

        // An empty result turns off load-more.
        rccList.setLoadingMoreEnabled(!dataList.isEmpty())
        // The visibility check runs after 100 ms, once the new items have had a chance to be laid
        // out.
        contentContainer.postDelayed(checkVisibleRunnable, 100L)
    }

    private fun getFirstRoomBeanOnPage(dataOfPage: List<*>?): PartyFeedRoomBean? {
        dataOfPage ?: return null
        // Returns the first PartyFeedRoomBean found when scanning from index 0; banners, entrances
        // and ads are skipped, and null comes back when the list has no room.
        dataOfPage.size.let {
            (0 until it).forEach { index ->
                val bean = dataOfPage[index]
                if (bean is PartyFeedRoomBean) {
                    return bean
                }
            }
        }
        return null
    }

    override fun showEmpty() {
        // The empty view shows a fixed string resource.
        contentContainer.setEmptyViewMsg(getString(R.string.ktv_x))
        contentContainer.showEmpty()
    }

    override fun showError(errorMessage: String?, subMessage: String?) {
        // The secondary message replaces the warning's connection text only when it is non-empty;
        // the main message is always shown.
        if (!TextUtils.isEmpty(subMessage)) {
            contentContainer.setWarningConnectMessage(subMessage)
        }
        contentContainer.showWarning(errorMessage)
    }

    override fun showLoading() {
        refreshLayout.visibility = View.VISIBLE
        // A user-triggered refresh shows the swipe spinner, which means enabling the layout first;
        // any other load uses the list's delayed refreshing indicator.
        if (isUserRefresh) {
            refreshLayout.isEnabled = true
            refreshLayout.isRefreshing = true
        } else {
            rccList.setIsNeedLoading(true)
            rccList.showRefreshingDelayed()
        }
    }

    override fun showNetWorkError(errorMessage: String?, subMessage: String?) {
        if (!TextUtils.isEmpty(subMessage)) {
            contentContainer.setWarningConnectMessage(subMessage)
        }
        contentContainer.showWarning(errorMessage)
    }

    /**
     * The scan starts at the position stored for the item's page, or at 0 when none is stored. It
     * collects every room of that page, passes over non-room items, and stops at the first room of
     * a different page after a match. For [banner, r(p1), r(p1), ad, r(p1), r(p2)] and a p1 item
     * starting at 1, the result holds three rooms and the scan stops at r(p2).
     */
    private fun getDataOnPage(item: PartyFeedRoomBean, data: List<*>): MutableList<RoomBean> {
        val result = mutableListOf<RoomBean>()

        val size = data.size
        val pageNumber = item.pageNumber
        var hasFound = false
        var index = pageIndex.get(item.pageNumber, 0)
        while (index < size) {
            val bean = data[index] as? PartyFeedRoomBean
            if (bean != null) {
                when {
                    bean.pageNumber == pageNumber -> {
                        result.add(bean.toRoomBean())
                        hasFound = true
                    }
                    // Rooms of other pages that come before the first match are passed over
                    // without ending the scan.
                    hasFound -> {
                        break
                    }
                }
            }
            index++
        }
        return result
    }

    override fun onRefreshComplete(hasMore: Boolean, refresh: Boolean) {
        if (!isAdded) {
            return
        }
        // This timestamp gates automatic reloads through needAutoRefresh.
        lastLoadDataTime = SystemClock.elapsedRealtime()
        // With no further pages the loading-more footer is removed and load-more is disabled;
        // otherwise the footer is restored and load-more is enabled.
        if (!hasMore) {
            rccList.removeLoadingMoreView()
            rccList.setLoadingMoreEnabled(false)
        } else {
            rccList.addLoadingMoreView()
            rccList.setLoadingMoreEnabled(true)
        }

        // Every completed load clears the user-refresh state and hides and disables the swipe
        // spinner, whichever indicator was shown.
        isUserRefresh = false
        refreshLayout.isEnabled = false
        refreshLayout.isRefreshing = false
        if (refresh) {
            rccList.refreshComplete()
        }
        rccList.onLoadingMoreComplete()
    }

    /**
     * Posted on the event bus; tabId picks the tab to reload and isUserRefresh picks the loading
     * indicator.
     */
    class TabRefreshEvent(val tabId: Int?, val isUserRefresh: Boolean)

    private fun logShow(){
        AppEventLogger.getInstance().trackShow(getRoomPage(), "party_feed", null,null)
    }


    /**
     * Posted from showData with a delay so the visibility check sees the laid-out list.
     */
    private val checkVisibleRunnable: Runnable = Runnable {
        checkComponentVisiblePosition()
    }


    companion object {

        private const val TAB_KEY = "tab_key"
        private const val TAB_TYPE = "tab_type"

        private const val LIST_SPAN_COUNT = 2
        /**
         * One minute in milliseconds.
         */
        private const val AUTO_REFRESH_INTERVAL = 1 * 60 * 1000L

        @JvmStatic
        fun newInstance(tabType: Int, tabKey: String?): NewPartyFeedFragment {
            val args = Bundle()
            args.putInt(TAB_TYPE, tabType)
            args.putString(TAB_KEY, tabKey)
            val fragment = NewPartyFeedFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
