/*
 * Shows the family square screen: a header list of guide cards, a list of topic families, and a
 * tabbed pager of sub-fragments. Loading starts in onViewCreated, on swipe refresh and on a retry
 * click, and the presenter reports back through the FamilySquareView callbacks. onDataChanged
 * fills both adapters and either builds the pager or, on a refresh, only refreshes the current
 * page. The fromRefresh flag carries the refresh state from onRefresh to the next result callback.
 * Swipe refresh is enabled only while the app bar is fully expanded and no topic item is pressed.
 */
package com.lorrenia.quasato.familylib.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.google.android.material.appbar.AppBarLayout
import com.quavarex.lego.LegoAdapter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.quasato.familylib.FamilyBuildActivity
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.bean.FamilySquareBean
import com.lorrenia.quasato.familylib.component.FamilySquareGuideComponent
import com.lorrenia.quasato.familylib.component.FamilySquareSmallGuideComponent
import com.lorrenia.quasato.familylib.component.FamilySquareTopicFamilyComponent
import com.lorrenia.quasato.familylib.presenter.SquareTabsPresenter
import com.lorrenia.quasato.familylib.view2.FamilySquarePresenter
import com.lorrenia.quasato.familylib.view2.FamilySquareView
import com.lorrenia.quasato.general.bean.TabBean
import com.lorrenia.quasato.general.bean.TabType
import java.util.Comparator

class TrendFamilySquareFragment : MVPFragment<FamilySquarePresenter, FamilySquareView>(), FamilySquareView, AppBarLayout.OnOffsetChangedListener,
        FamilySquareTopicFamilyComponent.TouchCallback, SwipeRefreshLayout.OnRefreshListener, FamilySquareSmallGuideComponent.CreateFamilyListener,
        FamilySquareGuideComponent.GuideInteraction {
    companion object {
        /**
         * The arguments bundle keeps page and source under the keys PAGE and SOURCE, so they
         * survive fragment recreation.
         */
        fun newInstance(page: String, source: String): TrendFamilySquareFragment {
            AppMethodBeat.i(147220)
            val fragment = TrendFamilySquareFragment()
            val bundle = Bundle()
            bundle.putString("PAGE", page)
            bundle.putString("SOURCE", source)
            fragment.arguments = bundle
            AppMethodBeat.o(147220)
            return fragment
        }
    }

    /**
     * Orders tabs by the natural order of their key; compareValues places a null key before any
     * non-null key.
     */
    class TabKeyComparator : Comparator<TabBean> {
        override fun compare(o1: TabBean, o2: TabBean): Int {
            AppMethodBeat.i(147229)
            val result = compareValues(o1.key, o2.key)
            AppMethodBeat.o(147229)
            return result
        }
    }

    /**
     * This name is the analytics page name, the presenter argument and the preferences key used to
     * mark the guide card as shown.
     */
    override fun getSubPageName(): String = "trend_family_square"

    private val contentContainer: ContentContainer by ViewFinder.bindView(this, R.id.content_container)
    private val swipeRefresh: SwipeRefreshLayout by ViewFinder.bindView<SwipeRefreshLayout>(this, R.id.swipe_refresh)
    private val lytHeader: AppBarLayout by ViewFinder.bindView<AppBarLayout>(this, R.id.lyt_header)
    private val vtbPager: SlidingTabLayout by ViewFinder.bindView<SlidingTabLayout>(this, R.id.vtb_pager)
    private val vpgPager by ViewFinder.bindView<ViewPager>(this, R.id.vpg_pager)
    private val topicRecyclerView by ViewFinder.bindView<RecyclerView>(this, R.id.topic_recycler_view)
    private val headRecyclerView by ViewFinder.bindView<RecyclerView>(this, R.id.head_recycler_view)
    /**
     * Both adapters are created in initView only when an activity is attached, so every later use
     * goes through a null-safe call.
     */
    private var topicAdapter: LegoAdapter? = null
    private var headAdaptr: LegoAdapter? = null
    /**
     * Limits markGuideCardShown to at most one call per fragment instance.
     */
    private var hasShowGuideCard = false
    /**
     * Set by onRefresh and cleared by onDataChanged, onShowEmpty and onShowError; it chooses
     * between rebuilding and refreshing the pager and is copied into the item models.
     */
    private var fromRefresh: Boolean = false
    /**
     * True only while the app bar offset is 0; onTouch combines it with the press state.
     */
    private var headerExpanded: Boolean = true

    fun finish() {

    }

    /**
     * Must run after the layout is inflated, because the bound views are resolved from it;
     * onViewCreated calls it before the first load.
     */
    private fun initView() {
        AppMethodBeat.i(147271)
        swipeRefresh.setColorSchemeResources(R.color.swipe_refresh_color)
        swipeRefresh.setOnRefreshListener(this)
        // Inside run, this is the activity, which serves as the layout managers' context, while
        // this@TrendFamilySquareFragment is the listener.
        activity?.run {
            topicAdapter = LegoAdapter().apply {
                register(FamilySquareTopicFamilyComponent(subPageName, this@TrendFamilySquareFragment))
            }
            topicRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            topicRecyclerView.adapter = topicAdapter

            headAdaptr = LegoAdapter().apply {
                // With no context, register receives null. The fallback name matches
                // getSubPageName.
                register(context?.let { FamilySquareGuideComponent(it, this@TrendFamilySquareFragment, subPageName ?: "trend_family_square") })
                register(FamilySquareSmallGuideComponent(this@TrendFamilySquareFragment))
            }

            headRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            headRecyclerView.adapter = headAdaptr
        }
        // A retry leaves fromRefresh false, so a successful result rebuilds the pager.
        contentContainer.setWarningClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                AppMethodBeat.i(147217)
                presenter().loadSquare()
                AppMethodBeat.o(147217)
            }
        })
        lytHeader.addOnOffsetChangedListener(this)
        AppMethodBeat.o(147271)
    }

    /**
     * The presenter gets an empty string when subPageName is null.
     */
    override fun createPresenter(): FamilySquarePresenter {
        AppMethodBeat.i(147267)
        val square = SquareTabsPresenter(subPageName ?: "")
        AppMethodBeat.o(147267)
        return square
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(147261)
        super.onCreate(savedInstanceState)
        AppMethodBeat.o(147261)
    }

    /**
     * The click is logged even if no activity is attached, but the build screen opens only when
     * one is.
     */
    override fun onCreateFamily() {
        AppMethodBeat.i(147285)
        AppEventLogger.getInstance().trackClick(subPageName, "create_button", subPageName, null)
        activity?.let { FamilyBuildActivity.open(it) }
        AppMethodBeat.o(147285)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppMethodBeat.i(147262)
        val view = inflater.inflate(R.layout.fragment_trend_family_square, container, false)
        AppMethodBeat.o(147262)
        return view
    }

    /**
     * The local mappers read fromRefresh and data when they run, not when they are declared.
     */
    override fun onDataChanged(data: FamilySquareBean) {
        fun FamilySquareBean.TopicFamilyInfo.mapModel(): FamilySquareTopicFamilyComponent.Model {
            return FamilySquareTopicFamilyComponent.Model(this, fromRefresh)
        }

        fun FamilySquareBean.GuideItem.mapModel(): FamilySquareGuideComponent.Model {
            return FamilySquareGuideComponent.Model(
                this.text,
                this.deeplink,
                fromRefresh
            )
        }

        // Every tab shares data.rankRule, and subPageName fills both trailing parameters.
        fun TabBean.mapFragment(): FamilySquareSubFragment {
            return FamilySquareSubFragment.newInstance(this, data.rankRule,
                subPageName, subPageName)
        }
        AppMethodBeat.i(147295)
        // Only the recommend and experience tabs are shown, ordered by their key.
        data.tabLists?.filter {
            // A null tabLists skips this whole block, so the adapters and pager keep their old
            // contents, while showContent and the flag reset below still run. An empty filtered
            // list still enters the block.
            it.key == TabType.RECOMMEND || it.key == TabType.EXPERIENCE
        }?.sortedWith(TabKeyComparator())?.run {
            val topicItems = mutableListOf<Any>()
            data.topicFamily?.forEach {
                topicItems.add(it.mapModel())
            }
            topicAdapter?.commitData(topicItems)
            val items = mutableListOf<Any>()
            // Adding at index 0 puts the guide card first and the small guide last. For example,
            // the list is [guide, small] with a guide item and [small] without one.
            data.guideItem?.run {
                items.add(0, this.mapModel())
                if (!hasShowGuideCard) {
                    AppPreferences.markGuideCardShown(subPageName ?: "trend_family_square")
                    hasShowGuideCard = true
                }
            }
            items.add(FamilySquareSmallGuideComponent.SmallGuideItemModel())
            headAdaptr?.commitData(items)

            // On the first load (fromRefresh false), or when no pager adapter exists yet, the tabs
            // are built. On a later refresh the tab list is not rebuilt even if it changed.
            if (!fromRefresh || vpgPager.adapter == null) {
                vtbPager.setViewPager(
                    vpgPager,
                    this.map { it.name }.toTypedArray(),
                    childFragmentManager,
                    ArrayList(this.map { it.mapFragment() })
                )
            } else {
                (vpgPager.adapter as? FragmentPagerAdapter)?.getItem(vpgPager.currentItem)?.run {
                    // Only a FamilySquareSubFragment page is refreshed; any other page type is
                    // ignored.
                    when (this) {
                        is FamilySquareSubFragment -> onRefresh()
                    }
                }
            }
        }
        // Reached on every result, including a null tabLists, so a successful load always leaves
        // the loading or warning state.
        contentContainer.showContent()
        fromRefresh = false
        AppMethodBeat.o(147295)
    }

    override fun onGuideCardClick(modelL: FamilySquareGuideComponent.Model?) {
        AppMethodBeat.i(147286)
        AppEventLogger.getInstance().trackClick(subPageName, "detail", subPageName, null)
        AppMethodBeat.o(147286)
    }

    /**
     * Only stops the spinner; fromRefresh is cleared by the result callbacks instead.
     */
    override fun onLoadFinish() {
        AppMethodBeat.i(147278)
        swipeRefresh.isRefreshing = false
        AppMethodBeat.o(147278)
    }

    /**
     * Any collapse disables swipe refresh. For example, an offset of -40 sets headerExpanded to
     * false, and returning to 0 re-enables it.
     */
    override fun onOffsetChanged(ppBar: AppBarLayout, offset: Int) {
        AppMethodBeat.i(147275)
        headerExpanded = offset == 0
        swipeRefresh.isEnabled = headerExpanded
        AppMethodBeat.o(147275)
    }

    /**
     * The flag must be set before loadSquare so that onDataChanged refreshes the current page
     * instead of rebuilding the pager.
     */
    override fun onRefresh() {
        AppMethodBeat.i(147281)
        fromRefresh = true
        presenter().loadSquare()
        AppMethodBeat.o(147281)
    }

    override fun onShowEmpty() {
        AppMethodBeat.i(147300)
        contentContainer.showEmpty()
        fromRefresh = false
        AppMethodBeat.o(147300)
    }

    /**
     * The warning view's click listener from initView retries loadSquare.
     */
    override fun onShowError(msg: String) {
        AppMethodBeat.i(147302)
        contentContainer.setWarningMessage(msg)
        contentContainer.showWarningState()
        fromRefresh = false
        AppMethodBeat.o(147302)
    }

    override fun onShowLoading() {
        AppMethodBeat.i(147298)
        contentContainer.showLoadingWithDefaultDelay()
        AppMethodBeat.o(147298)
    }

    /**
     * Pressing a topic item disables refresh; releasing it re-enables refresh only if the header
     * is still fully expanded.
     */
    override fun onTouch(isDown: Boolean) {
        AppMethodBeat.i(147277)
        swipeRefresh.isEnabled = !isDown && headerExpanded
        AppMethodBeat.o(147277)
    }

    /**
     * initView runs before loadSquare so the adapters and listeners exist by the time results
     * arrive.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(147266)
        super.onViewCreated(view, savedInstanceState)
        initView()
        AppEventLogger.getInstance().trackVisit(subPageName, null, subPageName, null)
        presenter().loadSquare()
        AppMethodBeat.o(147266)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(147310)
        super.onDestroyView()
        AppMethodBeat.o(147310)
    }
}
