/*
 * Shows one tab of recording videos in a three-column grid. The base fragment gets three things
 * from overrides: createPresenter supplies BgmVideoListPresenter, setLegoAdapter supplies
 * BgmVideoAdapter wired to a lazily built TrendVideoTweetHandler, and setLayoutManager supplies
 * the grid. The grid's span lookup widens the footer, tip and spacer rows to all three columns,
 * which matches the item types the list presenter emits. newInstance puts the tab category into
 * the arguments under "trend_tabs". Becoming the primary page marks unread messages visible, and
 * following unread is cleared on the first time only.
 */
package com.lorrenia.quasato.contentclassify.bgm

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.NoMoreDataComponent
import com.lorrenia.common.component.TrendLoadMoreComponent
import com.lorrenia.common.component.TrendLoadTipsComponent
import com.lorrenia.common.component.TrendPopularSpaceComponent
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.feedaction.TrendVideoTweetHandler
import com.lorrenia.quasato.messagefeed.UnreadMessageManager
import com.lorrenia.quasato.trend.bean.TrendTweetVideoViewModel
import com.lorrenia.quasato.trend.component.TrendBgmVideoAdapter
import com.lorrenia.quasato.trend.subpage.TrendSubFragment
import com.lorrenia.quasato.trend.tabchannel.TrendTabCategory
import com.lorrenia.quasato.view.common.CommonLegoAdapter

class BgmVideoSubFragment : TrendSubFragment() {
    /**
     * Built on first use, inside setLegoAdapter. The presenter and fragmentManager must be
     * available by then. A null tab name is replaced by an empty string.
     */
    private val mTrendTweetVideoImpl by lazy {
        AppMethodBeat.i(45678)
        val trendTweetVideoInteractionImpl = TrendVideoTweetHandler(presenter().currentPageName, presenter().sourceName, (presenter().getTabName() ?: ""), QuasaToApplication.getApplicationComponent().httpClient, fragmentManager)
        AppMethodBeat.o(45678)
        trendTweetVideoInteractionImpl
    }

    init {
        AppMethodBeat.i(45682)
        AppMethodBeat.o(45682)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_bgm_video_sub
    }

    private fun getGridLayoutManager(): GridLayoutManager {
        AppMethodBeat.i(45676)
        // Building the manager also sets 3 dp of padding on every side of the recycler view.
        mRecyclerView.setPadding(ResourceUtils.dpToPx(3), ResourceUtils.dpToPx(3), ResourceUtils.dpToPx(3), ResourceUtils.dpToPx(3))
        val gridLayoutManager = GridLayoutManager(context, 3)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                AppMethodBeat.i(45672)
                // The loading, no-more, load-tips, load-more and spacer models take all 3 columns,
                // and every other model takes 1. For example, [spacer, v1, v2, v3, v4, noMore]
                // lays out as a spacer row, then v1 v2 v3, then v4 alone, then the footer row.
                // Change this list together with the presenter's filter and the adapter's
                // full-span holders.
                if (mAdapter.data[position] is LoadingItemComponent.LoadingModel) {
                    AppMethodBeat.o(45672)
                    return 3
                } else if (mAdapter.data[position] is NoMoreDataComponent.NoMoreDataModel) {
                    AppMethodBeat.o(45672)
                    return 3
                } else if (mAdapter.data[position] is TrendLoadTipsComponent.LoadTipsModel) {
                    AppMethodBeat.o(45672)
                    return 3
                } else if (mAdapter.data[position] is TrendLoadMoreComponent.LoadMoreModel) {
                    AppMethodBeat.o(45672)
                    return 3
                } else if (mAdapter.data[position] is TrendPopularSpaceComponent.PopularSpaceModel) {
                    AppMethodBeat.o(45672)
                    return 3
                }
                AppMethodBeat.o(45672)
                return 1
            }
        }
        AppMethodBeat.o(45676)
        return gridLayoutManager
    }

    override fun getComponentClassByModel(model: Any?): Class<*>? {
        // Only a video model whose isShow is false is mapped to TrendBgmVideoAdapter. Shown videos
        // and all other models get null.
        return if (model is TrendTweetVideoViewModel && !model!!.isShow)
            TrendBgmVideoAdapter::class.java
        else
            null
    }

    override fun createPresenter(): BgmVideoListPresenter {
        AppMethodBeat.i(45666)
        val trendTabPresenter = BgmVideoListPresenter()
        AppMethodBeat.o(45666)
        return trendTabPresenter
    }

    /**
     * Intentionally empty, so only showLoading shows progress, through the content container.
     */
    override fun showRefreshing() {
    }

    override fun showLoading() {
        AppMethodBeat.i(45680)
        mContentContainer.showLoading()
        AppMethodBeat.o(45680)
    }

    override fun onPrimary(isFirstPrime: Boolean) {
        AppMethodBeat.i(45669)
        super.onPrimary(isFirstPrime)
        // The shared visible flag is set every time this page becomes primary.
        UnreadMessageManager.visible = true
        if (isFirstPrime) {
            UnreadMessageManager.getInstance().clearFollowingUnread()
        }
        AppMethodBeat.o(45669)
    }

    override fun setLayoutManager(): RecyclerView.LayoutManager {
        AppMethodBeat.i(45674)
        val gridLayoutManager = getGridLayoutManager()
        AppMethodBeat.o(45674)
        return gridLayoutManager
    }

    override fun setLegoAdapter(): CommonLegoAdapter {
        AppMethodBeat.i(45677)
        // The presenter's sourceName is passed as the adapter's tabKey.
        val bgmVideoAdapter = BgmVideoAdapter(mTrendTweetVideoImpl, trendPGroup(), extraLogPrams(), presenter().sourceName)
        AppMethodBeat.o(45677)
        return bgmVideoAdapter
    }

    override fun initView() {
        AppMethodBeat.i(45670)
        // The list is made fully opaque before the base initView runs.
        mRecyclerView.alpha = 1f
        super.initView()
        AppMethodBeat.o(45670)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(45692)
        // Nothing is released here beyond what the base class does.
        super.onDestroyView()

        AppMethodBeat.o(45692)
    }

    companion object {

        fun newInstance(category: TrendTabCategory?): BgmVideoSubFragment {
            AppMethodBeat.i(45679)
            val trendSubFragment = BgmVideoSubFragment()
            val arguments = Bundle()
            // The category goes into the arguments under "trend_tabs", and a null category is
            // stored as null.
            arguments.putParcelable("trend_tabs", category)
            trendSubFragment.arguments = arguments
            AppMethodBeat.o(45679)
            return trendSubFragment
        }
    }
}
