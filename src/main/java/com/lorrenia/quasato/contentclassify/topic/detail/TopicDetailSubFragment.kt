/*
 * Shows one tab of a topic's feed in one of three layouts chosen by the page_style argument, built
 * on TrendSubFragment's list handling. newInstance puts the tab category and style into the
 * arguments. onCreate reads the style back into pageStyle and hands it to the
 * TopicDetailPageFragment presenter. setLayoutManager, getComponentClassByModel, showModels and
 * setLegoAdapter all branch on that stored style, so what they return depends on onCreate having
 * run first.
 */
package com.lorrenia.quasato.contentclassify.topic.detail

import com.lorrenia.quasato.trend.base.TrendListPresenter
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.horadrim.android.sargam.R
import com.lorrenia.common.component.LoadingItemComponent.LoadingModel
import com.lorrenia.common.component.NoMoreDataComponent.NoMoreDataModel
import com.lorrenia.common.component.TrendLoadMoreComponent.LoadMoreModel
import com.lorrenia.common.component.TrendLoadTipsComponent.LoadTipsModel
import com.lorrenia.common.component.TrendPopularSpaceComponent.PopularSpaceModel
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.feedaction.TrendVideoTweetHandler
import com.lorrenia.quasato.messagefeed.UnreadMessageManager
import com.lorrenia.quasato.trend.base.TopicDetailAdapter
import com.lorrenia.quasato.trend.bean.TrendTweetImageViewModel
import com.lorrenia.quasato.trend.bean.TrendTweetMusicAudioViewModel
import com.lorrenia.quasato.trend.bean.TrendTweetMusicVideoViewModel
import com.lorrenia.quasato.trend.bean.TrendTweetTextViewModel
import com.lorrenia.quasato.trend.bean.TrendTweetVideoViewModel
import com.lorrenia.quasato.trend.component.PopularMusicVideoAdapter
import com.lorrenia.quasato.trend.component.TrendPopularMusicVideoDelegate
import com.lorrenia.quasato.trend.component.TrendTweetImageDelegate
import com.lorrenia.quasato.trend.component.TrendTweetMusicAudioAdapter
import com.lorrenia.quasato.trend.component.TrendTweetMusicAudioComponent
import com.lorrenia.quasato.trend.component.TrendTweetMusicVideoComponent
import com.lorrenia.quasato.trend.component.TrendTweetMusicVideoComponent2
import com.lorrenia.quasato.trend.component.TrendTweetTextComponent
import com.lorrenia.quasato.trend.component.TrendTweetVideoComponent
import com.lorrenia.quasato.trend.subpage.TrendSubFragment
import com.lorrenia.quasato.trend.tabchannel.TrendTabCategory
import com.lorrenia.quasato.view.common.CommonLegoAdapter
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import com.lorrenia.quasato.trend.component.TrendTweetMusicComponent2
import com.lorrenia.quasato.trend.component.TrendMusicTraceAdapter
import com.lorrenia.quasato.trend.component.TrendClickSplitLineAdapter
import com.lorrenia.quasato.trend.component.TrendHotTopicComponent
import com.lorrenia.quasato.trend.component.TrendTweetMusicAdapter2
import com.lorrenia.quasato.trend.component.TrendTweetMusicComponent

class TopicDetailSubFragment : TrendSubFragment() {

    /**
     * Starts as 1 and is overwritten in onCreate; it becomes null only when the fragment has no
     * arguments. Null and any value other than 2 or 3 get the same treatment as 1 everywhere
     * below.
     */
    private var pageStyle: Int? = 1 // 1默认 2瀑布流 3网格


    /**
     * Built on first use, so the presenter must exist by then; a null tab name becomes an empty
     * string. This one instance is passed to TopicDetailAdapter.
     */
    private val mTrendTweetVideoImpl: TrendVideoTweetHandler by lazy {
        TrendVideoTweetHandler(presenter().currentPageName, presenter().sourceName, (presenter().getTabName() ?: ""), QuasaToApplication.getApplicationComponent().httpClient, fragmentManager)
    }


    override fun createPresenter(): TopicDetailPageFragment {
        return TopicDetailPageFragment()
    }

    private fun getGridLayoutManager(): GridLayoutManager {
        // Used for style 3: it adds 3 dp of padding on every side of the list and lays items out
        // in three columns.
        mRecyclerView.setPadding(ResourceUtils.dpToPx(3), ResourceUtils.dpToPx(3), ResourceUtils.dpToPx(3), ResourceUtils.dpToPx(3))
        val layoutManager = GridLayoutManager(context, 3)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Loading, no-more-data, tips, load-more and popular-space rows take all three spans
            // so they fill a full row; every other item takes one cell. For example, six tweets
            // followed by a load-more row give two rows of three tweets, with the load-more row
            // alone below them.
            override fun getSpanSize(position: Int): Int {
                return when {
                    mAdapter.data[position] is LoadingModel -> 3
                    mAdapter.data[position] is NoMoreDataModel -> 3
                    mAdapter.data[position] is LoadTipsModel -> 3
                    mAdapter.data[position] is LoadMoreModel -> 3
                    mAdapter.data[position] is PopularSpaceModel -> 3
                    else -> 1
                }
            }
        }
        return layoutManager
    }

    /**
     * 不显示下拉刷新状态
     */
    override fun showRefreshing() {
    }

    override fun showLoading() {
        mContentContainer.showLoading()
    }

    override fun getContentLayoutId(): Int = R.layout.fragment_topic_detail_sub


    /**
     * Returns null for any model whose isShow is true and for any type not listed here. Music
     * audio and music video models pick their class by pageStyle, and null or unknown styles get
     * the same class as style 1. For example, a music video model with style 2 maps to
     * PopularMusicVideoAdapter. Video, image and text models use one class whatever the style.
     */
    override fun getComponentClassByModel(model: Any?): Class<*>? {
        var clazz: Class<*>? = null
        if (model is TrendTweetMusicAudioViewModel) {
            if (!model.isShow) {
                clazz = if (pageStyle != null && pageStyle == 1) {
                    TrendTweetMusicAudioAdapter::class.java
                } else if (pageStyle != null && pageStyle == 2) {
                    TrendPopularMusicVideoDelegate::class.java
                } else if (pageStyle != null && pageStyle == 3) {
                    TrendTweetMusicAudioComponent::class.java
                } else {
                    TrendTweetMusicAudioAdapter::class.java
                }
            }
        } else if (model is TrendTweetMusicVideoViewModel) {
            if (!model.isShow) {
                clazz = if (pageStyle != null && pageStyle == 1) {
                    TrendTweetMusicVideoComponent2::class.java
                } else if (pageStyle != null && pageStyle == 2) {
                    PopularMusicVideoAdapter::class.java
                } else if (pageStyle != null && pageStyle == 3) {
                    TrendTweetMusicVideoComponent::class.java
                } else {
                    TrendTweetMusicVideoComponent2::class.java
                }
            }
        } else if (model is TrendTweetVideoViewModel) {
            if (!model.isShow) {
                clazz = TrendTweetVideoComponent::class.java
            }
        } else if (model is TrendTweetImageViewModel) {
            if (!model.isShow) {
                clazz = TrendTweetImageDelegate::class.java
            }
        } else if (model is TrendTweetTextViewModel) {
            if (!model.isShow) {
                clazz = TrendTweetTextComponent::class.java
            }
        }
        return clazz
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getInt returns 0 for a missing key, and 0 falls to the default branches; a null
        // arguments bundle leaves pageStyle null. The value reaches the presenter's tabType only
        // when the presenter is a TopicDetailPageFragment.
        pageStyle = arguments?.getInt("page_style")
        (presenter() as? TopicDetailPageFragment)?.tabType = pageStyle
    }

    /**
     * Each time the page becomes primary, the unread-message manager is marked visible; following
     * unread counts are cleared only on the first time.
     */
    override fun onPrimary(firstPrimary: Boolean) {
        super.onPrimary(firstPrimary)
        UnreadMessageManager.setVisible(true)
        if (firstPrimary) {
            UnreadMessageManager.getInstance().clearFollowingUnread()
        }
    }

    override fun onResumeFragment(fromPageSelected: Boolean) {
        super.onResumeFragment(fromPageSelected)
        // When the page is reached by paging and the empty state is already showing, showEmpty is
        // called again to display it afresh.
        if (fromPageSelected && mContentContainer.isEmptyShowing()) {
            mContentContainer.showEmpty()
        }
    }


    override fun showModels(models: List<Any>, anim: Boolean) {
        // The waterfall and grid styles get 7 dp of left and right padding on the refresh layout
        // before the models go to the base class; style 1 keeps whatever padding the layout
        // already has.
        when (pageStyle) {
            2 -> {
                mSwipeRefreshLayout.setPadding(ResourceUtils.dpToPx(7), ResourceUtils.dpToPx(0), ResourceUtils.dpToPx(7), 0)
            }
            3 -> {
                mSwipeRefreshLayout.setPadding(ResourceUtils.dpToPx(7), ResourceUtils.dpToPx(0), ResourceUtils.dpToPx(7), 0)
            }
        }
        super.showModels(models, anim)
    }


    override fun getPageTag(): String {
        // Joins the fragment's hash code with the sub-page name, so a hash of 12345 on
        // topic_popular gives "12345topic_popular"; any other sub-page name gets an empty tag.
        return when (subPageName) {
            "topic_popular" -> "${hashCode()}${"topic_popular"}"
            "topic_latest"                                 -> "${hashCode()}${"topic_latest"}"
            else                                            -> ""
        }
    }

    override fun isForTopic(): Boolean = true


    fun refreshTab() {
        // After a one-second timer, auto-loading is turned off on the presenter if it is a
        // TrendListPresenter; the subscription is handed to addDispose.
        addDispose(Observable.timer(1000, TimeUnit.MILLISECONDS)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(Consumer<Long> {
                    (presenter() as? TrendListPresenter)?.autoLoadEnabled = false
                }))
    }

    override fun setLayoutManager(): RecyclerView.LayoutManager {
        // Style 2 uses a two-column vertical staggered grid and style 3 the three-column grid
        // built above; style 1, null or any other value uses the base class's layout manager.
        val layoutManager: RecyclerView.LayoutManager = when (pageStyle) {
            1 -> {
                super.setLayoutManager()
            }
            2 -> {
                StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            }
            3 -> {
                getGridLayoutManager()
            }
            else            -> {
                super.setLayoutManager()
            }
        }

        return layoutManager
    }

    override fun setLegoAdapter(): CommonLegoAdapter {
        // Passes the base class's interaction handlers, the lazily built video handler, a false
        // flag and the current pageStyle into TopicDetailAdapter, so the adapter sees the style
        // read in onCreate.
        return TopicDetailAdapter(trendTweetMusicAudioInteraction(), trendTweetMusicVideoInteraction(), trendTopicSingleImageAudioInteractionImpl(),
                trendTopicSingleImagVideoInteractionImpl(),
                trendTopicTwoRowMusicAudioInteraction(), trendTopicTwoRowMusicVideoInteraction(), trendTweetImageInteraction(), trendTweetVideoInteraction(),
                trendTweetTextInteraction(), mTrendTweetVideoImpl, trendPGroup(), false, pageStyle, extraLogPrams())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        const val PAGE_STYLE = "page_style"

        /**
         * Stores the tab category under trend_tabs and the style under PAGE_STYLE, saving a null
         * style as 1, so a fragment built this way always has a style key for onCreate to read.
         */
        fun newInstance(category: TrendTabCategory?, style: Int?): TopicDetailSubFragment {
            val fragment = TopicDetailSubFragment()
            val args = Bundle()
            args.putParcelable("trend_tabs", category)
            args.putInt(PAGE_STYLE, style ?: 1)
            fragment.arguments = args
            return fragment
        }
    }

}
