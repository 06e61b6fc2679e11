/*
 * Builds the library screen: a contest banner, a label grid, artist and category rows, post tabs,
 * a tabbed pager, a search hint switcher and a floating sing view. loadData fetches the library
 * sections, and its observer sorts each one by entity type into adapters, the pager and presence
 * flags; onFinish then turns those flags into section visibility. Bus events subscribed in c store
 * pending tab choices, trigger reloads, store the refresh time, retitle the language tab or drive
 * the purse dialog retry. Pending tab choices take effect only on the next changed tab list. Float
 * data is read from preferences once, and loginRefreshFlag carries the show-or-hide decision over
 * to the login handler.
 */
package com.lorrenia.quasato.sing

import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.SlidingTabLayout
import com.google.android.material.appbar.AppBarLayout
import com.lorrenia.common.event.ContentUpdateEvent
import com.lorrenia.quasato.nativead.model.TabKeyEvent
import com.lorrenia.common.view.EmptyView
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.config.AppPreferences
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.interfaces.PageTrackable
import com.lorrenia.framework.network.kit.ApiObserver
import com.lorrenia.framework.utils.AppLogger
import com.lorrenia.framework.utils.DebugLog
import com.lorrenia.framework.utils.DimenUtils
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.NetworkTips
import com.lorrenia.framework.utils.NetworkUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.RouteUrls
import com.lorrenia.framework.utils.Router
import com.lorrenia.framework.utils.ScreenUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.framework.utils.ext.isEmptyCollection
import com.lorrenia.framework.utils.ext.isSameList
import com.lorrenia.framework.utils.ext.setTopMargin
import com.lorrenia.framework.utils.rx.RxBus
import com.lorrenia.framework.utils.rx.RxUtils
import com.lorrenia.framework.utils.rx.SimpleObserver
import com.lorrenia.quasato.R
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.activity.WebViewActivity
import com.lorrenia.quasato.common.utils.UrlHelper
import com.lorrenia.quasato.event.LanguageChangedEvent
import com.lorrenia.quasato.event.LibraryTabEvent
import com.lorrenia.quasato.event.LibraryTabIndexEvent
import com.lorrenia.quasato.event.PurseGuideEvent
import com.lorrenia.quasato.event.PurseGuideReadyEvent
import com.lorrenia.quasato.general.bean.BannerBean
import com.lorrenia.quasato.general.bean.LabelBean
import com.lorrenia.quasato.general.entity.ArtistEntity
import com.lorrenia.quasato.general.entity.BannerEntity
import com.lorrenia.quasato.general.entity.BaseLibraryEntity
import com.lorrenia.quasato.general.entity.LabelEntity
import com.lorrenia.quasato.general.entity.SongCategoryEntity
import com.lorrenia.quasato.general.event.LibraryRefreshEvent
import com.lorrenia.quasato.general.view.AppBarStateChangeListener
import com.lorrenia.quasato.general.view.banner.BannerView
import com.lorrenia.quasato.growth.purse.dialog.PurseDialogHelper
import com.lorrenia.quasato.guide.GuideManager
import com.lorrenia.quasato.search.bean.HotKeywordBean
import com.lorrenia.quasato.search.bean.SearchHotKeywords
import com.lorrenia.quasato.sing.adapter.ArtistAdapter
import com.lorrenia.quasato.sing.adapter.LabelAdapter
import com.lorrenia.quasato.sing.adapter.SongCategoriesAdapter
import com.lorrenia.quasato.sing.bean.TabBean
import com.lorrenia.quasato.sing.component.ArtistLabelComponent
import com.lorrenia.quasato.sing.component.LargeLabelComponent
import com.lorrenia.quasato.sing.component.SmallLabelComponent
import com.lorrenia.quasato.sing.component.SongCategoryComponent
import com.lorrenia.quasato.sing.converter.LibraryDataMapper
import com.lorrenia.quasato.sing.entity.SingFloatData
import com.lorrenia.quasato.sing.entity.TabEntity
import com.lorrenia.quasato.sing.posttab.PostTabAdapter
import com.lorrenia.quasato.sing.posttab.PostTabEntity
import com.lorrenia.quasato.sing.posttab.PostTabItem
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.model.LoginEvent
import com.lorrenia.quasato.util.LanguageTabStore
import com.lorrenia.quasato.util.ShareHelper
import com.lorrenia.quasato.view.SearchSwitcherView
import com.lorrenia.quasato.view.SingFloatView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.bb
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.CopyOnWriteArrayList

class SingFragment : BaseFragment(), View.OnClickListener, ViewPager.b, PageTrackable,
    BannerView.BannerListener, SongCategoriesAdapter.OnCategoryClickListener, LabelAdapter.OnLabelClickListener,
    ArtistAdapter.OnArtistClickListener {

    /**
     * Factory for new instances; each one gets a fresh empty Bundle passed to g.
     */
    companion object Factory {
        @JvmStatic
        fun createFragment(): SingFragment {
            return SingFragment().apply {
                g(Bundle())
            }
        }
    }

    /**
     * Network client from the application component; loadData and loadHotKeywords send their
     * requests through it.
     */
    private val httpClient = QuasaToApplication.getApplicationComponent().httpClient
    /**
     * Built in onViewCreated; the tab handling in loadData, updateTabArrow and updateTabTitle all
     * read it, so they need the view to exist first.
     */
    private lateinit var pagerAdapter: SingPagerAdapter
    private lateinit var postTabAdapter: PostTabAdapter
    /**
     * Tab key set by TabKeyEvent. The selection loop checks it before pendingTabIndex for each
     * tab, and nothing here clears it, so it also applies to later tab list changes.
     */
    private var pendingTabKey: String? = null
    /**
     * Tab index from LibraryTabIndexEvent or LibraryTabEvent. In the selection loop, an index
     * present without a key also lets a tab marked active be chosen.
     */
    private var pendingTabIndex: Int? = null
    /**
     * Start of the current visit; it is reset in c and on every page change, so visit parameters
     * measure from the last switch.
     */
    private var pageStartTime = 0L
    /**
     * Float view data from CachedSingSource; while it is null, every loadData call retries the
     * cached read.
     */
    private var singData: SingFloatData? = null
    /**
     * True while the purse dialog waits for PurseGuideReadyEvent after a failed first show; the
     * ready handler clears it before retrying.
     */
    var waitingForLogin = false
    /**
     * Null until a decision is made. True means the float view was held back for a logged-out user
     * in the guide and is shown on login. False means an error state hid it and it stays hidden on
     * login.
     */
    private var loginRefreshFlag: Boolean? = null

    /**
     * Last library response; it decides between the empty and content layouts in onFinish, and
     * whether error states replace the screen.
     */
    private var contentItems: List<BaseLibraryEntity<*>>? = null
    private var bannerList: List<BannerBean>? = null
    /**
     * Tabs currently shown. Each new TabEntity is compared against it so the pager is rebuilt only
     * when tabs change, and page positions index into it for logging.
     */
    private var tabList: List<TabBean>? = null
    private var postTabList: List<PostTabItem>? = null

    /**
     * Created in onViewCreated and filled by the observer in loadData.
     */
    private lateinit var labelAdapter: LabelAdapter
    private lateinit var artistAdapter: ArtistAdapter
    private lateinit var songCategoriesAdapter: SongCategoriesAdapter

    private val mLytEmpty: EmptyView by bindView(R.id.lyt_empty)
    private val mLytContent: View by bindView(R.id.lyt_content)
    private val mAppbarLayout: AppBarLayout by bindView(R.id.abl_fragment_sing_new)

    private val mLytContest: View by bindView(R.id.lyt_contest)
    private val mBnrContest: BannerView by bindView(R.id.bnr_contest)
    private val mFlBanner: FrameLayout by bindView(R.id.fl_banner)

    private val mRccLabel: RecyclerView by bindView(R.id.rcc_label)
    private val mDividerView: View by bindView(R.id.v_divider)

    private val mArtistsLayout: LinearLayout by bindView(R.id.llyt_sing_artist_label_layout)
    private val mRccArtistLabel: RecyclerView by bindView(R.id.rv_artist_label)

    private val mCategoriesLayout: LinearLayout by bindView(R.id.llyt_sing_categories_label_layout)
    private val mRccCategoriesLabel: RecyclerView by bindView(R.id.rv_song_categories)

    private val mLabelDividerView: View by bindView(R.id.v_label_divider)

    private val singFloatView: SingFloatView by bindView(R.id.sing_float_view)

    private val searchSwitcherView: SearchSwitcherView by bindView(R.id.search_switcher)

    private val mPostTab: RecyclerView by bindView(R.id.post_tab)

    private val mVpgPager: ViewPager by bindView(R.id.vpg_pager)
    private val mVtbPager: SlidingTabLayout by bindView(R.id.vtb_pager)

    /**
     * Last app bar state from the listener. It starts at 1, so the banner autoscrolls by default;
     * 2 stops it.
     */
    private var scrollState = 1

    /**
     * Banner ids already reported as shown, so each banner's show event is logged at most once per
     * fragment instance.
     */
    private val shownBannerIds: MutableList<Any> = mutableListOf()

    /**
     * Records the visit start and subscribes to bus events before any view exists.
     * LibraryRefreshEvent calls loadData, which uses adapters that only onViewCreated creates.
     */
    override fun c(bundle: Bundle?) {
        super.c(bundle)
        pageStartTime = System.currentTimeMillis()
        subscribeEvents()
    }

    private fun subscribeEvents() {
        // Any refresh event reloads every library section.
        addSubscription(RxBus.getInstance().toObservable(LibraryRefreshEvent::class.java).e(Consumer<LibraryRefreshEvent> {
            loadData()
        }))
        // Sticky subscription, so an index posted before this fragment subscribed is still
        // delivered. It is only stored, and takes effect when the next differing tab list arrives.
        addSubscription(RxBus.getInstance().toStickyObservable(LibraryTabIndexEvent::class.java)
            .f(AndroidSchedulers.mainThread())
            .e(Consumer<LibraryTabIndexEvent> {
                pendingTabIndex = it.index
            }))
        // Non-sticky variant: only events posted while subscribed reach pendingTabIndex.
        addSubscription(RxBus.getInstance().toObservable(LibraryTabEvent::class.java)
            .f(AndroidSchedulers.mainThread())
            .e(Consumer<LibraryTabEvent> {
                pendingTabIndex = it.tabIndex
            }))

        // The key is kept until another event replaces it, and is matched against tab keys in the
        // selection loop.
        addSubscription(RxBus.getInstance().toObservable(TabKeyEvent::class.java).f(AndroidSchedulers.mainThread()).e(Consumer<TabKeyEvent> {
            pendingTabKey = it.tabKey
        }))

        addSubscription(RxBus.getInstance().toObservable(ContentUpdateEvent::class.java).f(AndroidSchedulers.mainThread()).e(Consumer<ContentUpdateEvent> {
            recordRefreshTime(it.updated)
        }))

        // The sticky event is removed on receipt so it is not replayed to later subscribers. If
        // the dialog cannot show now, one retry waits for PurseGuideReadyEvent.
        addSubscription(RxBus.getInstance().toStickyObservable(PurseGuideEvent::class.java)
            .f(AndroidSchedulers.mainThread())
            .e(Consumer<PurseGuideEvent> {
                RxBus.getInstance().removeStickyEvent(PurseGuideEvent::class.java)
                if (!PurseDialogHelper.tryShow(activity)) {
                    // Retry once the follow-up event arrives, then stop listening.
                    waitingForLogin = true
                    // Declared before assignment so the handler can dispose its own subscription
                    // after the first accepted event.
                    var disposable: Disposable? = null
                    disposable = RxBus.getInstance().toObservable(PurseGuideReadyEvent::class.java)
                        .f(AndroidSchedulers.mainThread())
                        .e(Consumer<PurseGuideReadyEvent> {
                            // The flag lets only the first ready event after a failed show trigger
                            // a retry; events that arrive before disposal takes effect are
                            // ignored.
                            if (waitingForLogin) {
                                waitingForLogin = false
                                disposable?.dispose()
                                PurseDialogHelper.tryShow(activity)
                            }
                        })
                    // Also added to the fragment's subscriptions in case no ready event ever
                    // arrives.
                    addSubscription(disposable)
                }
            }))

        // A language change only retitles the language tab; the tab list itself is not reloaded.
        addSubscription(RxBus.getInstance().toObservable(LanguageChangedEvent::class.java).f(AndroidSchedulers.mainThread()).e(Consumer<LanguageChangedEvent> {
            updateTabTitle()
        }))
    }


    /**
     * Sets the language tab's title from LanguageTabStore. Nothing happens when no tab is a
     * language tab (index -1) or the stored title is empty.
     */
    private fun updateTabTitle() {
        if (pagerAdapter.languageTabIndex == -1) return
        val title = LanguageTabStore.getTabTitle()
        if (title.isNotEmpty()) {
            mVtbPager.d(pagerAdapter.languageTabIndex)?.let {
                it.text = title
            }
        }
    }

    private fun recordRefreshTime(b: Boolean?) {
        AppPreferences.setLibraryRefreshTime(System.currentTimeMillis())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sing, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.iv_my_songs).setOnClickListener(this)
        // State 1 resumes banner autoscroll and 2 pauses it; other states leave it unchanged.
        // scrollState is kept so e can decide whether to resume.
        mAppbarLayout.f(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: Int) {
                DebugLog.d("onStateChanged $state")
                scrollState = state
                when (scrollState) {
                    1 -> mBnrContest.startAutoScroll()
                    2 -> mBnrContest.stopAutoScroll()
                }
            }
        })

        mBnrContest.listener = this
        mBnrContest.scaleType = ImageView.ScaleType.CENTER_CROP
        labelAdapter = LabelAdapter(this)
        mRccLabel.adapter = labelAdapter
        // Two spans in a horizontal grid, so spans are rows; the span lookup decides which labels
        // fill a whole column.
        mRccLabel.layoutManager = GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false).apply {
            f(createSpanSizeLookup())
        }
        mRccLabel.f(SpacingDecoration())


        artistAdapter = ArtistAdapter(this)
        mRccArtistLabel.adapter = artistAdapter
        mRccArtistLabel.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        view.findViewById<View>(R.id.cv_sing_artist_label_tag).setOnClickListener(this)

        songCategoriesAdapter = SongCategoriesAdapter(this)
        mRccCategoriesLabel.adapter = songCategoriesAdapter
        mRccCategoriesLabel.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        view.findViewById<View>(R.id.cv_sing_categories_label_tag).setOnClickListener(this)

        pagerAdapter = SingPagerAdapter(childFragmentManager)
        mVpgPager.adapter = pagerAdapter
        // ViewPager keeps up to three pages on each side of the current one, so switching among
        // nearby tabs does not recreate them.
        mVpgPager.offscreenPageLimit = 3
        mVpgPager.f(this)
        mVtbPager.setViewPager(mVpgPager)
        // Both callbacks log a language click when the touched tab is the language tab, and the
        // second also opens the language chooser. The size check skips positions beyond the
        // current tab list.
        mVtbPager.setOnTabSelectListener(object : com.flyco.tablayout.if_.c {
            override fun f(position: Int) {
                pagerAdapter.tabs?.let {
                    if (position < it.size && it[position].isLanguageTab) {
                        AppEventLogger.getInstance().trackClick("library", "language", null, null)
                    }
                }
            }

            override fun c(position: Int) {
                pagerAdapter.tabs?.let {
                    if (position < it.size && it[position].isLanguageTab) {
                        AppEventLogger.getInstance().trackClick("library", "language", null, null)
                        ShareHelper.openLanguageChooser(aa_(), 0)
                    }
                }
            }
        })

        // On login the float view is restored or kept hidden according to loginRefreshFlag, with
        // no change while the flag is null; the library reloads in every case.
        addSubscription(RxBus.getInstance().toObservable(LoginEvent::class.java).f(AndroidSchedulers.mainThread()).e(Consumer<LoginEvent> {
            loginRefreshFlag?.let {
                if (it) {
                    singFloatView.hide()
                    singData?.let {
                        singFloatView.show(it)
                    }
                } else {
                    singFloatView.hide()
                }
            }
            loadData()
        }))

        // Until hot keywords load, the switcher shows only the default search hint.
        searchSwitcherView.setKeywords(arrayListOf<HotKeywordBean>().apply {
            add(createSearchHintBean())
        })
    }

    /**
     * Positions 0 and 4 onward take both rows of a column, and 1 to 3 take one row each. With four
     * labels, item 0 fills column one, items 1 and 2 share column two, and item 3 sits alone in
     * column three.
     */
    private fun createSpanSizeLookup(): GridLayoutManager.d {
        return object : GridLayoutManager.d() {
            override fun f(position: Int): Int {
                return if (position == 0 || position > 3) {
                    2
                } else {
                    1
                }
            }

        }
    }


    /**
     * Becoming primary reloads the data and logs a page visit; losing primary does nothing.
     */
    override fun onPrimary(isPrimary: Boolean) {
        AppLogger.d("SingFragment", "onPrimary:$isPrimary")
        if (isPrimary) {
            loadData()
            trackPageView()
        }
    }

    /**
     * When shown again, autoscroll resumes only if the app bar was last in state 1, then a visit
     * is logged and stale data is reloaded. When hidden, autoscroll stops.
     */
    override fun e(hidden: Boolean) {
        super.e(hidden)
        AppLogger.d("SingFragment", "onHiddenChanged:$hidden")
        if (!hidden) {
            if (scrollState == 1) {
                mBnrContest.startAutoScroll()
            }
            trackPageView()
            refreshIfStale()
        } else {
            mBnrContest.stopAutoScroll()
        }
    }

    /**
     * Appends the current tab's key when l() is true; if no tab exists at the current item, the
     * key prints as null.
     */
    override fun getSubPageName(): String {
        if (l()) {
            return "library:${tabList?.getOrNull(mVpgPager.currentItem)?.key}"
        }
        return "library"
    }

    override fun getSourceName(): String = "library"

    override fun getPageId(): String = "library"

    /**
     * Reloads when more than 600000 ms (ten minutes) have passed since the stored library update
     * time. For example, a time stored 12 minutes ago triggers loadData, but one stored 5 minutes
     * ago does not.
     */
    private fun refreshIfStale() {
        if (System.currentTimeMillis() - AppPreferences.getLibraryUpdateTime() > 10 * 60 * 1000) {
            loadData()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.cv_sing_artist_label_tag -> {
                AppEventLogger.getInstance().trackClick(getPageId(), "artist", null, null)
                Router.launch(context!!, RouteUrls.artistsUrl())
            }

            R.id.cv_sing_categories_label_tag -> {
                AppEventLogger.getInstance().trackClick(getPageId(), "selection", null, null)
                Router.launch(context!!, RouteUrls.categoriesUrl())
            }

            R.id.iv_my_songs -> {
                AppEventLogger.getInstance().trackClick(getPageId(), "my_songs", null, null)
                Router.launchUrl(context, RouteUrls.mySongsUrl())
            }
        }

    }

    /**
     * A missing URL becomes an empty string before the source tag is added. The banner's activity
     * id is stored on WebViewActivity before launching.
     */
    override fun onBannerClick(model: BannerBean) {
        val url = model.url ?: ""
        WebViewActivity.bannerActivityId = model.activityId
        Router.launch(context!!,
            UrlHelper.addSource(url, "sing_banner"))
        val params = androidx.if_.f<String, Any?>(1)
        params["banner_id"] = model.id
        AppEventLogger.getInstance().trackClick("library", "banner", null, params)
    }

    override fun onBannerShow(model: BannerBean) {
        if (shownBannerIds.contains(model.id)) {
            return
        }
        shownBannerIds.add(model.id)
        val params = androidx.if_.f<String, Any?>(1)
        params["banner_id"] = model.id
        AppEventLogger.getInstance().trackShow("library", "banner", null, params)
    }

    /**
     * Logs the label value, then routes four known values with their own source tags. collab and
     * my_songs use fixed route URLs, while artists and freestyle tag item.url. Any other value
     * opens item.url unchanged.
     */
    override fun onLabelClick(item: LabelBean) {
        trackLabelClick(item)
        when (item.value) {
            "collab" -> {
                Router.launchUrl(context,
                    UrlHelper.addSource(RouteUrls.collabUrl(), "sing_collab"))
                return
            }
            "my_songs" -> {
                Router.launchUrl(context,
                    UrlHelper.addSource(RouteUrls.mySongsLabelUrl(), "sing_mysong"))
                return
            }
            "artists" -> {
                Router.launch(context!!,
                    UrlHelper.addSource(item.url, "sing_artists"))
                return
            }

            "freestyle" -> {
                Router.launch(context!!,
                    UrlHelper.addSource(item.url, "sing_freestyle"))
                return
            }
        }
        Router.launchUrl(context, item.url)
    }

    /**
     * Does nothing when the bean or its URL is null; otherwise it logs the value as artist_id and
     * opens the URL.
     */
    override fun onArtistClick(bean: LabelBean?) {
        bean?.let { labelBean ->
            labelBean.url?.let {
                val params = androidx.if_.f<String, Any?>(1)
                params["artist_id"] = labelBean.value
                AppEventLogger.getInstance().trackClick("library", "artist", null, params)
                Router.launch(context!!, it)
            }
        }
    }

    /**
     * Same null handling as artists, but the value is logged as selection_id.
     */
    override fun onCategoryClick(bean: LabelBean?) {
        bean?.let { labelBean ->
            labelBean.url?.let {
                val params = androidx.if_.f<String, Any?>(1)
                params["selection_id"] = labelBean.value
                AppEventLogger.getInstance().trackClick("library", "selection", null, params)
                Router.launch(context!!, it)
            }
        }
    }

    /**
     * Position indexes tabList directly and the show event names the page library:<key>. The visit
     * clock then restarts and the tab arrows update for the new position.
     */
    override fun p_(position: Int) {
        val tabKey = tabList?.get(position)?.key
        val params = AppEventLogger.buildVisitParams(this.pageStartTime)
        params["tab_name"] = tabKey
        params["index"] = position
        AppEventLogger.getInstance().trackShow("library:$tabKey", null, null, null)
        pageStartTime = System.currentTimeMillis()
        updateTabArrow(position)
    }

    override fun c(state: Int) {
    }

    override fun f(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Resets the arrows as if tab 0 were selected and refreshes the language tab title; the tab
     * loop calls it when it meets a language tab.
     */
    private fun reloadData() {
        updateTabArrow(0)
        updateTabTitle()
    }

    /**
     * If the tab at position is the language tab, the black arrow drawable is passed for it;
     * otherwise the language tab, if any, is given the unselected arrow. Positions at or beyond
     * the adapter count are ignored.
     */
    private fun updateTabArrow(position: Int) {
        pagerAdapter.tabs?.let {
            if (position < pagerAdapter.count()) {
                if (it[position]?.isLanguageTab == true) {
                    mVtbPager.f(position, 0, 0, R.drawable.arrow_billboard_black, 0)
                } else {
                    if (pagerAdapter.languageTabIndex != -1) {
                        mVtbPager.f(pagerAdapter.languageTabIndex, 0, 0, R.drawable.arrow_biiboard_title_unselect, 0)
                    }
                }
            }
        }
    }

    /**
     * Runs three loads. First the hot keywords. Then the cached float data, only while singData is
     * null, with failures just logged. Then the library sections: the response is cached under the
     * SingFragment key, mapped by LibraryDataMapper and handled by the observer below.
     */
    private fun loadData() {
        loadHotKeywords()
        if (singData == null) {
            addSubscription(bb.f(CachedSingSource)
                .f(RxUtils.applySchedulers())
                .f(Consumer<SingFloatData> {
                    singData = it
                }, NullFloatDataConsumer))
        }
        // Presence flags are set in onApiSuccess and read in onFinish to show or hide each
        // section.
        val observer = object : ApiObserver<List<BaseLibraryEntity<*>>>() {

            private var hasHeader = false
            private var hasArtist = false
            private var hasBanner = false
            private var hasLabel = false
            private var hasError = false
            private var hasCategories = false

            // Resets every flag except hasError, then walks the sections and acts on each one's
            // entity type. A later section of the same type overwrites the data of an earlier one.
            override fun onApiSuccess(data: List<BaseLibraryEntity<*>>?) {
                hasBanner = false
                hasLabel = false
                hasHeader = false
                hasArtist = false
                hasCategories = false

                data?.let {
                    for (item in it) {
                        if (item is BannerEntity) {
                            bannerList = item.list
                            // hasBanner becomes true when the mapped image list has at least one
                            // entry. A null or empty list keeps the banner hidden and leaves the
                            // view's previous banner data in place.
                            if (isEmptyCollection(item.list?.map { it.bannerImage })) {
                                hasBanner = false
                            } else {
                                hasBanner = true
                                mBnrContest.banner = bannerList
                            }
                        } else if (item is PostTabEntity) {
                            postTabList = item.list
                            // More than two post tabs get the false flag, and two or fewer get
                            // true. The grid's span count equals the list size, so all post tabs
                            // share one row; three items give three columns.
                            postTabAdapter = if (item.list?.size!! > 2) {
                                PostTabAdapter(activity!!, false)
                            } else {
                                PostTabAdapter(activity!!, true)
                            }
                            mPostTab.adapter = postTabAdapter
                            item.list?.let { list ->
                                mPostTab.layoutManager = GridLayoutManager(context, list.size)
                                postTabAdapter.data = list
                            }

                        } else if (item is TabEntity) {
                            val currentTabs = tabList
                            // The pager is rebuilt only when the new tab list differs from
                            // tabList, so a refresh with the same tabs keeps the current page.
                            if (!isSameList(currentTabs, item.list)) {
                                tabList = item.list
                                // tabList holds the same list object, so reversing it for
                                // right-to-left reverses tabList too, and positions then index the
                                // reversed order.
                                if (ResourceUtils.isRightToLeft()) {
                                    item.list.reverse()
                                }
                                // The adapter gets its own copy-on-write copy, so later changes to
                                // item.list do not reach it.
                                pagerAdapter.tabs = CopyOnWriteArrayList(item.list)
                                mVtbPager.f()
                                // Select the tab asked for by key or index; otherwise the active one.
                                var pos = 0
                                // The last matching index wins because pos is overwritten on each
                                // match; a key matching index 1 and a pendingTabIndex of 3 give
                                // pos 3. A language tab that matches none of the earlier checks
                                // stores its language list as JSON and refreshes the arrows and
                                // title.
                                item.list?.forEachIndexed { index, tabBean ->
                                    if (pendingTabKey != null && tabBean.key == pendingTabKey) {
                                        pos = index
                                    } else if (pendingTabIndex != null && pendingTabIndex == index) {
                                        pos = index
                                    } else if (tabBean.active && pendingTabKey == null && pendingTabIndex != null) {
                                        pos = index
                                    } else if (tabBean.isLanguageTab) {
                                        val languageStr = Gsons.defaultGson().toJson(tabBean.languageList)
                                        LanguageTabStore.saveLanguages(languageStr)
                                        reloadData()
                                    }

                                }
                                // Right-to-left turns the position into list size minus pos; five
                                // tabs and pos 1 give 4.
                                mVpgPager.currentItem = if (ResourceUtils.isRightToLeft()) {
                                    item.list.size - pos
                                } else {
                                    pos
                                }
                            }

                        } else if (item is LabelEntity) {
                            // hasLabel is set even when the list is null or yields no models.
                            hasLabel = true
                            // Indices 0 and 1 become large labels and 2 and 3 small ones. Null
                            // entries and index 4 onward are dropped, so six labels give four
                            // models.
                            item.list?.let { labels ->
                                labels
                                    .mapIndexed { index, labelBean ->
                                        if (labelBean == null) {
                                            null
                                        } else if (index <= 1) {
                                            LargeLabelComponent.Model(labelBean)
                                        } else if (index < 4) {
                                            SmallLabelComponent.Model(labelBean)
                                        } else {
                                            null
                                        }
                                    }
                                    .filter {
                                        it != null
                                    }
                                    .let {
                                        labelAdapter.data = it
                                    }
                            }
                        } else if (item is ArtistEntity) {
                            // Artists and categories count as present only when their list has at
                            // least one entry.
                            item.list?.let { artists ->
                                if (artists.isNotEmpty()) {
                                    hasArtist = true
                                    artists.mapIndexed { index, labelBean ->
                                        ArtistLabelComponent.Model(labelBean)
                                    }.let {
                                        artistAdapter.data = it
                                    }
                                }
                            }
                        } else if (item is SongCategoryEntity) {
                            item.list?.let { labels ->
                                if (labels.isNotEmpty()) {
                                    hasCategories = true
                                    labels.mapIndexed { index, labelBean ->
                                        SongCategoryComponent.Model(labelBean)
                                    }.let {
                                        songCategoriesAdapter.data = it
                                    }
                                }
                            }
                        }
                    }
                }
                // Saved after the section loop; bindSingData then decides on the float view using
                // whatever float data has loaded so far.
                contentItems = data
                bindSingData()
            }

            // Sets the visibility of each section from the flags; the banner frame and the contest
            // layout both follow hasBanner.
            override fun onFinish() {
                if (!isEmptyCollection(contentItems)) {
                    mLytEmpty.visibility = View.GONE
                    mLytContent.visibility = View.VISIBLE
                } else {
                    mLytEmpty.visibility = View.VISIBLE
                    mLytContent.visibility = View.GONE
                }
                mFlBanner.visibility = if (hasBanner) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                mLytContest.visibility = if (hasBanner) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                mRccLabel.visibility = if (hasLabel) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                mArtistsLayout.visibility = if (hasArtist) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                mCategoriesLayout.visibility = if (hasCategories) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                // With neither artists nor categories, the divider has no top margin and the label
                // divider is hidden; otherwise the divider gets a 20dp top margin.
                if (!hasArtist && !hasCategories) {
                    setTopMargin(mDividerView, 0)
                    mLabelDividerView.visibility = View.GONE
                } else {
                    setTopMargin(mDividerView, DimenUtils.dp2px(20f))
                    mLabelDividerView.visibility = View.VISIBLE
                }
                applyRefreshFlag(!hasError)
                AppLogger.d(TAG, "requestDataNetwork onFinish")
            }

            override fun onApiError(code: Int, message: String) {
                showApiErrorState()
                AppLogger.e(TAG, "requestDataNetwork onApiError, $code: $message")
            }

            override fun onNetError(e: Throwable) {
                showNetworkErrorState()
                AppLogger.e(TAG, "requestDataNetwork onNetError")
            }
        }
        httpClient.libraryData
            .f(RxUtils.applySchedulers())
            .f(RxUtils.withCache("SingFragment", LibraryListTypeToken().type))
            .e(LibraryDataMapper())
            .e(observer).let {
                addSubscription(observer.disposable)
            }
        // The load time is written on every call, right after the request is subscribed, not when
        // it finishes.
        AppPreferences.setLibraryLoadTime(System.currentTimeMillis())
    }

    /**
     * Builds the switcher list as hint, up to the first ten keywords, then hint again. For
     * example, 15 keywords give 12 items and none give the single hint. Errors are ignored, so the
     * list set in onViewCreated stays.
     */
    private fun loadHotKeywords() {
        httpClient.getHotSearchKeywords(object : SimpleObserver<SearchHotKeywords>() {
            override fun onNext(keywords: SearchHotKeywords) {
                val items = arrayListOf<HotKeywordBean>()
                if (keywords == null || isEmptyCollection(keywords.listKeywordBeans)) {
                    items.add(createSearchHintBean())
                } else {
                    items.add(createSearchHintBean())
                    if (keywords.listKeywordBeans!!.size > 10) {
                        items.addAll(keywords.listKeywordBeans!!.subList(0, 10))
                    } else {
                        items.addAll(keywords.listKeywordBeans!!)
                    }
                    items.add(createSearchHintBean())
                }
                searchSwitcherView.keywords = items
            }

            override fun onComplete() {
            }

            override fun onError(e: Throwable) {
            }
        })
    }

    private fun createSearchHintBean(): HotKeywordBean {
        return HotKeywordBean().apply keyword@{
            this@keyword.keyword = ResourceUtils.getString(R.string.search_input_hint_new_msg)
        }
    }

    /**
     * Shows the float view when data exists, except for a logged-out user during the guide. In
     * that case it hides the view and sets loginRefreshFlag so the login handler shows it later.
     * Nothing happens while singData is null.
     */
    private fun bindSingData() {
        singData?.let {
            if (GuideManager.isInGuide() && !UserManager.isLogin()) {
                loginRefreshFlag = true
                singFloatView.hide()
                return
            }
            singFloatView.show(it)
        }
    }

    private fun applyRefreshFlag(b: Boolean) {
    }

    private fun trackPageView() {
        AppEventLogger.getInstance().trackVisit(getPageId(), null, null, null)
    }

    private fun trackLabelClick(labelBean: LabelBean) {
        AppEventLogger.getInstance().trackClick(getPageId(), labelBean.value, null, null)
    }

    /**
     * Acts only when no library content has loaded yet, so earlier content stays visible after a
     * failed refresh. Setting loginRefreshFlag false keeps the float view hidden on a later login;
     * the reload button calls loadData.
     */
    private fun showApiErrorState() {
        if (isEmptyCollection(contentItems)) {
            mLytContent.visibility = View.GONE
            mLytEmpty.setDrawable(R.drawable.common_icon_api_error)
            mLytEmpty.setMessage(ResourceUtils.getString(R.string.trend_no_content_tips))
            mLytEmpty.setFeedBackMsg(ResourceUtils.getString(R.string.reload))
            mLytEmpty.setFeedBackListener(View.OnClickListener { loadData() })
            mLytEmpty.visibility = View.VISIBLE
            singFloatView.hide()
            loginRefreshFlag = false
        }
    }

    /**
     * Same as the API error state but with a no-signal image. The reload button checks
     * connectivity first and shows a network tip when offline.
     */
    private fun showNetworkErrorState() {
        if (isEmptyCollection(contentItems)) {
            mLytContent.visibility = View.GONE
            mLytEmpty.setDrawable(R.drawable.iv_no_signal)
            mLytEmpty.setMessage(ResourceUtils.getString(R.string.network_error))
            mLytEmpty.setFeedBackMsg(ResourceUtils.getString(R.string.reload))
            mLytEmpty.setFeedBackListener(View.OnClickListener {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    loadData()
                } else {
                    NetworkTips.showNetworkError(context)
                }
            })
            mLytEmpty.visibility = View.VISIBLE
            singFloatView.hide()
            loginRefreshFlag = false
        }
    }

    /**
     * Spacing for the label grid. Item 0 gets a 12dp leading gap. Every other item gets half the
     * width left after two large widths, one small width and two 12dp margins. The gap goes on the
     * right in right-to-left layouts.
     */
    inner class SpacingDecoration : RecyclerView.z() {
        override fun f(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.ba) {
            super.f(outRect, view, parent, state)
            val itemPosition = parent.b(view)
            val space = if (itemPosition == 0) {
                DimenUtils.dp2px(12f)
            } else {
                // For example, with a 1080px screen, large width 300, small width 200 and 12dp as
                // 36px: (1080 - 600 - 200 - 72) / 2 = 104.
                val widthX = (ScreenUtils.getScreenWidth() - 2 * LargeLabelComponent.getItemWidth() - SmallLabelComponent.getItemWidth() - DimenUtils.dp2px(12f) * 2) / 2
                widthX.toInt()
            }
            if (ResourceUtils.isRtl()) {
                outRect.right = space
            } else {
                outRect.left = space
            }
            // Position 3 also gets a top offset of half of (large width × 1.38 − small width ×
            // 0.53 × 2). With 300 and 200 that is (414 − 212) / 2 = 101. Below Lollipop, 5dp is
            // first subtracted from each width.
            if (itemPosition == 3) {
                val top = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    ((LargeLabelComponent.getItemWidth() - DimenUtils.dp2px(5f)) * 1.38 - (SmallLabelComponent.getItemWidth() - DimenUtils.dp2px(5f)) * 0.53 * 2) / 2
                } else {
                    ((LargeLabelComponent.getItemWidth()) * 1.38 - (SmallLabelComponent.getItemWidth()) * 0.53 * 2) / 2
                }
                outRect.top = top.toInt()
            }
        }
    }

}
