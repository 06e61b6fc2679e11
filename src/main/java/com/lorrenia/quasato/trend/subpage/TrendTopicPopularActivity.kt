/*
 * An Android screen that lists popular topics, with pull-to-refresh, paging when the list is
 * scrolled to its end, and full-screen empty or error states. onCreate sets the layout, logs the
 * visit, wires the views and asks the presenter to load. The presenter reports back through
 * setTopicPopularList, onApiError, onNetError and onFinish. One footer item at the end of the
 * adapter data shows whether more pages exist or why a page failed. The screen state is chosen by
 * the adapter's item count: with no items an error takes over the whole screen, otherwise it shows
 * only in that footer.
 */
package com.lorrenia.quasato.trend.subpage

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoAdapter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.component.NoMoreDataComponent
import com.lorrenia.common.component.TrendLoadMoreComponent
import com.lorrenia.common.component.TrendLoadTipsComponent
import com.lorrenia.common.view.CommonErrorView
import com.lorrenia.common.view.EmptyView
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.framework.view.CompatSwipeRefreshLayout
import com.lorrenia.quasato.trend.subpage.component.TrendTopicPopularComponent

/**
 * 热门话题
 */
class TrendTopicPopularActivity : MVPActivity<TrendTopicPopularPresenter, TrendSubpageView>(), TrendSubpageView, TrendTopicPopularComponent.OnTopicClickListener {
    /**
     * AppMethodBeat i and o calls are paired around each body; this pair wraps field
     * initialisation, so any new field must stay between the two init blocks.
     */
    init {
        AppMethodBeat.i(32690)
    }
    /**
     * These views are read through their delegates, and the code reads them only after
     * setContentView has run in onCreate.
     */
    private val toolbar by ViewFinder.bindView<Toolbar>(this, R.id.d9d)

    private val topicRefresh by ViewFinder.bindView<CompatSwipeRefreshLayout>(this, R.id.d9c)
    private val topicRecycler by ViewFinder.bindView<RecyclerView>(this, R.id.d9b)
    private val topicEmpty by ViewFinder.bindView<EmptyView>(this, R.id.d8y)
    private val topicError by ViewFinder.bindView<CommonErrorView>(this, R.id.d8z)

    private val mAdapter = LegoAdapter()

    /**
     * The three footer models below are single lazily built instances, so the same object is added
     * to and removed from the adapter data each time.
     */
    private val loadMoreComponent by lazy {
        AppMethodBeat.i(32602)
        TrendLoadMoreComponent.LoadMoreModel(ResourceUtils.getString(R.string.b_e)).apply {
            AppMethodBeat.o(32602)
        }
    }
    /**
     * The title of this one instance is overwritten before each use, with either the network or
     * the unknown-error text.
     */
    private val loadMoreTipsComponent by lazy {
        AppMethodBeat.i(32615)
        TrendLoadTipsComponent.LoadTipsModel(ResourceUtils.getString(R.string.b_e)).apply {
            AppMethodBeat.o(32615)
        }
    }
    private val loadMoreNoMoreDataComponent by lazy {
        AppMethodBeat.i(32618)
        NoMoreDataComponent.NoMoreDataModel(ResourceUtils.getString(R.string.bh1)).apply {
            AppMethodBeat.o(32618)
        }
    }

    init {
        AppMethodBeat.o(32690)
    }


    override fun onPostCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(32611)
        super.onPostCreate(savedInstanceState)
        // Turns off swipe-back for this activity only.
        com.quavarex.swipeback.SwipeBackManager.getInstance().setSwipeBackEnabled(this, false)
        AppMethodBeat.o(32611)
    }

    override fun getCurrentPageName(): String {
        return "hot_topic"
    }

    override fun createPresenter(): TrendTopicPopularPresenter {
        AppMethodBeat.i(32619)
        val presenter = TrendTopicPopularPresenter()
        AppMethodBeat.o(32619)
        return presenter
    }

    /**
     * The order matters: setContentView must come before initView and initListener touch the
     * views, and loadData comes last so the components are registered before any data can arrive.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(32623)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.fj)

        logRecordVisitPage()
        initView()
        initListener()
        presenter().loadData()
        AppMethodBeat.o(32623)
    }

    private fun initListener() {
        AppMethodBeat.i(32627)
        toolbar.setNavigationOnClickListener {
            AppMethodBeat.i(32586)
            finish()
            AppMethodBeat.o(32586)
        }
        // The retry button, pull-to-refresh and the scroll listener all call loadData; only the
        // scroll listener passes true to ask for the next page.
        topicError.setOnRefreshClickListener {
            AppMethodBeat.i(32595)
            presenter().loadData()
            AppMethodBeat.o(32595)
        }

        topicRefresh.apply {
            setEnabled(true)
            setRefreshing(false)
            setOnRefreshListener {
                AppMethodBeat.i(32594)
                presenter().loadData()
                AppMethodBeat.o(32594)
            }
        }

        topicRecycler.apply {
            layoutManager = LinearLayoutManager(this@TrendTopicPopularActivity)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    AppMethodBeat.i(32603)
                    // Paging is checked only when scrolling stops. The footer counts as an item:
                    // with 20 topics plus a footer, itemCount is 21, so the last visible position
                    // must be 20.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val lastItemPosition = (this@apply.layoutManager as LinearLayoutManager?)?.findLastVisibleItemPosition()
                        if (lastItemPosition == mAdapter.itemCount - 1) {
                            if (presenter().canLoadMore()) {
                                presenter().loadData(true)
                            }
                        }
                    }
                    AppMethodBeat.o(32603)
                }
            })
        }
        AppMethodBeat.o(32627)
    }

    private fun initView() {
        AppMethodBeat.i(32624)
        // statusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = ResourceUtils.getColor(R.color.l_)
        }
        topicRefresh.setColorSchemeColors(ResourceUtils.getColor(R.color.jj))

        // Each component type is registered here so the adapter can draw topics and the three
        // footer kinds.
        mAdapter.register(TrendTopicPopularComponent(this))
        mAdapter.register(TrendLoadMoreComponent())
        mAdapter.register(TrendLoadTipsComponent())
        mAdapter.register(NoMoreDataComponent())
        topicEmpty.showIcon(true)
        AppMethodBeat.o(32624)
    }


    /**
     * Activity calls this from setContentView, so the adapter is attached as soon as the layout
     * exists, before initView registers components.
     */
    override fun onContentChanged() {
        AppMethodBeat.i(32630)
        topicRecycler.apply {
            setAdapter(mAdapter)
        }
        AppMethodBeat.o(32630)
    }

    /**
     * With an empty list the error fills the screen. A null or empty message falls back to the
     * default text: a null message and "" both show the czj string.
     */
    override fun onApiError(code: Int, message: String?) {
        AppMethodBeat.i(32657)
        if (mAdapter.itemCount == 0) {
            if (message != null) {
                if (message.isEmpty()) {
                    showError(ResourceUtils.getString(R.string.czj))
                } else {
                    showError(message)
                }
            } else {
                showError(ResourceUtils.getString(R.string.czj))
            }
        } else {
            showLoadMoreUnknownError()
        }
        AppMethodBeat.o(32657)
    }

    /**
     * Same split as onApiError: a full-screen error when nothing is shown, otherwise a
     * network-error footer under the loaded topics.
     */
    override fun onNetError() {
        AppMethodBeat.i(32652)
        if (mAdapter.itemCount == 0) {
            showError(ResourceUtils.getString(R.string.feed_bg4))
        } else {
            showLoadMoreNetWorkError()
        }
        AppMethodBeat.o(32652)
    }

    /**
     * Called after a load ends, so the refresh spinner stops whatever the result.
     */
    override fun onFinish() {
        AppMethodBeat.i(32660)
        topicRefresh.isRefreshing = false
        AppMethodBeat.o(32660)
    }

    /**
     * An empty list switches to the empty view and commits nothing. Otherwise data is committed
     * first so the footer added next lands after the last topic.
     */
    override fun setTopicPopularList(data: MutableList<TrendTopicPopularComponent.TopicItem?>) {
        AppMethodBeat.i(32648)
        if (data.isEmpty()) {
            showEmpty()
        } else {
            showContent()
            mAdapter.commitData(data)
            if (presenter().canLoadMore()){
                showLoadMore()
            }
            else{
                showLoadMoreNoMoreData()
            }
        }
        AppMethodBeat.o(32648)

    }

    /**
     * 热门话题点击
     */
    override fun onClickItem(model: TrendTopicPopularComponent.TopicItem) {
        AppMethodBeat.i(32638)
        // Opening the link and logging are independent; a null tag skips only navigation, a null
        // topicId skips only logging.
        model.tag?.let {
            LinkRouter.openUrl(this, it)
        }
        model.topicId?.let {
            logRecordClickItem(it)
        }
        AppMethodBeat.o(32638)
    }

    private fun logRecordClickItem(topicId: String) {
        AppMethodBeat.i(32640)
        val extra = mutableMapOf<String, Any?>(
                "topic_id" to topicId
        )
        AppEventLogger.getInstance().trackClick("hot_topic", "topic", null, extra)
        AppMethodBeat.o(32640)
    }

    private fun logRecordVisitPage() {
        AppMethodBeat.i(32643)
        AppEventLogger.getInstance().trackVisit("hot_topic", null, null, null)
        AppMethodBeat.o(32643)
    }


    /**
     * Hides the list and empty view so only the error view with its message shows.
     */
    private fun showError(msg: String) {
        AppMethodBeat.i(32669)
        topicRefresh.visibility = View.GONE
        topicError.visibility = View.VISIBLE
        topicEmpty.visibility = View.GONE

        topicError.setTipContent(msg)
        AppMethodBeat.o(32669)
    }

    /**
     * Appends the loading footer to the adapter's own data list rather than through commitData.
     */
    private fun showLoadMore() {
        AppMethodBeat.i(32671)
        mAdapter.data.add(loadMoreComponent)
        mAdapter.notifyItemChanged(mAdapter.itemCount - 1)
        AppMethodBeat.o(32671)
    }

    private fun showLoadMoreNoMoreData() {
        AppMethodBeat.i(32673)
        mAdapter.data.add(loadMoreNoMoreDataComponent)
        mAdapter.notifyItemChanged(mAdapter.data.lastIndex)
        AppMethodBeat.o(32673)
    }

    /**
     * The old footer is removed first so the tip replaces it instead of stacking under it.
     */
    private fun showLoadMoreNetWorkError() {
        AppMethodBeat.i(32676)
        removeLoadMoreAndTip()
        loadMoreTipsComponent.title = ResourceUtils.getString(R.string.feed_bg4)
        mAdapter.data.add(loadMoreTipsComponent)
        mAdapter.notifyItemChanged(mAdapter.data.lastIndex)
        AppMethodBeat.o(32676)
    }

    private fun showLoadMoreUnknownError() {
        AppMethodBeat.i(32681)
        removeLoadMoreAndTip()
        loadMoreTipsComponent.title = ResourceUtils.getString(R.string.czj)
        mAdapter.data.add(loadMoreTipsComponent)
        mAdapter.notifyItemChanged(mAdapter.data.lastIndex)
        AppMethodBeat.o(32681)
    }

    /**
     * Only the last item is checked, so at most one footer of any of the three kinds is removed.
     * It notifies nothing; the callers notify after adding their own footer.
     */
    private fun removeLoadMoreAndTip() {
        AppMethodBeat.i(32684)
        if (mAdapter.data.lastOrNull() is TrendLoadMoreComponent.LoadMoreModel
                || mAdapter.data.lastOrNull() is TrendLoadTipsComponent.LoadTipsModel
                || mAdapter.data.lastOrNull() is NoMoreDataComponent.NoMoreDataModel) {
            mAdapter.data.removeAt(mAdapter.data.lastIndex)
        }
        AppMethodBeat.o(32684)
    }

    private fun showEmpty() {
        AppMethodBeat.i(32664)
        topicRefresh.visibility = View.GONE
        topicError.visibility = View.GONE
        topicEmpty.visibility = View.VISIBLE
        AppMethodBeat.o(32664)
    }

    private fun showContent() {
        AppMethodBeat.i(32666)
        // The list is made visible only when it is hidden, so a refresh that is already showing is
        // left alone.
        if (topicRefresh.visibility != View.VISIBLE) {
            topicRefresh.visibility = View.VISIBLE
        }

        topicError.visibility = View.GONE
        topicEmpty.visibility = View.GONE
        AppMethodBeat.o(32666)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

}
