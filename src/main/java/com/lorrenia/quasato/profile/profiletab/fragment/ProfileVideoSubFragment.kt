/*
 * Shows the profile's short videos in a three-column grid on top of TrendSubFragment. The
 * presenter from createPresenter supplies the page, source and tab names that the lazily built
 * tweet handler reads, and that handler is passed into the adapter made by setLegoAdapter. The
 * grid gives status rows the full width and video items one cell each. When there is no data, an
 * empty view offers an action that opens MixRecordActivity.
 */
package com.lorrenia.quasato.profile.profiletab.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.NoMoreDataComponent
import com.lorrenia.common.component.TrendLoadMoreComponent
import com.lorrenia.common.component.TrendLoadTipsComponent
import com.lorrenia.common.component.TrendPopularSpaceComponent
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.feedaction.TrendVideoTweetHandler
import com.lorrenia.quasato.mixrecord.ui.MixRecordActivity
import com.lorrenia.quasato.profile.presenter.ProfileShortVideoPresenter
import com.lorrenia.quasato.profile.profiletab.adapter.ProfileTabVideoAdapter
import com.lorrenia.quasato.trend.bean.TrendTweetVideoViewModel
import com.lorrenia.quasato.trend.component.TrendBgmVideoAdapter
import com.lorrenia.quasato.trend.subpage.TrendSubFragment
import com.lorrenia.quasato.trend.tabchannel.TrendTabCategory
import com.lorrenia.quasato.view.common.CommonLegoAdapter

/** 个人页视频列表界面 */
class ProfileVideoSubFragment : TrendSubFragment() {

    /**
     * lazy defers reading presenter() until first access, which in this class is setLegoAdapter. A
     * null tab name becomes an empty string, and fragmentManager is captured as it is at that
     * moment.
     */
    private val mTrendTweetVideoImpl: TrendVideoTweetHandler by lazy {
        TrendVideoTweetHandler(this@ProfileVideoSubFragment.presenter().getCurrentPageName(), this@ProfileVideoSubFragment.presenter().getSourceName(), this@ProfileVideoSubFragment.presenter().getTabName() ?: "",
                QuasaToApplication.getApplicationComponent().httpClient, fragmentManager)
    }

    override fun initView() {
        // Alpha is forced to 1 before the base initView runs.
        mRecyclerView.alpha = 1f
        super.initView()
    }

    private fun getGridLayoutManager(): GridLayoutManager {
        // Each call resets 3dp padding on all four sides as a side effect.
        mRecyclerView.setPadding(ResourceUtils.dpToPx(3), ResourceUtils.dpToPx(3), ResourceUtils.dpToPx(3), ResourceUtils.dpToPx(3))
        val gridLayoutManager = GridLayoutManager(context, 3)
        // Reads mAdapter.data at layout time, so the position must be within the current data. For
        // example, a LoadMoreModel returns 3 and fills the row, while a video model returns 1,
        // giving three per row.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when {
                    mAdapter.data[position] is LoadingItemComponent.LoadingModel -> 3
                    mAdapter.data[position] is NoMoreDataComponent.NoMoreDataModel -> 3
                    mAdapter.data[position] is TrendLoadTipsComponent.LoadTipsModel -> 3
                    mAdapter.data[position] is TrendLoadMoreComponent.LoadMoreModel -> 3
                    mAdapter.data[position] is TrendPopularSpaceComponent.PopularSpaceModel -> 3
                    else -> 1
                }
            }
        }
        return gridLayoutManager
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reports a show event under "profile:shortvideo" with no extra fields.
        AppEventLogger.getInstance().trackShow(subPageName, null, null, null)
        view.findViewById<FrameLayout>(R.id.cps).setBackgroundColor(ResourceUtils.getColor(R.color.a5w))
    }

    companion object {

        /**
         * The category, which may be null, is stored under "trend_tabs".
         */
        fun newInstance(category: TrendTabCategory?): ProfileVideoSubFragment {
            val fragment = ProfileVideoSubFragment()
            val args = Bundle()
            args.putParcelable("trend_tabs", category)
            fragment.arguments = args
            return fragment
        }
    }

    override fun createPresenter(): ProfileShortVideoPresenter = ProfileShortVideoPresenter()

    override fun getContentLayoutId(): Int = R.layout.rr

    override fun getSubPageName(): String? = "profile:shortvideo"

    override fun getComponentClassByModel(model: Any?): Class<*>? {
        // Only videos whose isShow is false map to TrendBgmVideoAdapter. Every other model,
        // including shown videos, gets null.
        return if (model is TrendTweetVideoViewModel && !model.isShow) {
            TrendBgmVideoAdapter::class.java
        } else {
            null
        }
    }

    override fun setLegoAdapter(): CommonLegoAdapter {
        return ProfileTabVideoAdapter(mTrendTweetVideoImpl, trendPGroup(), extraLogPrams(), presenter().getSourceName())
    }

    override fun showLoading() {
        mContentContainer.showLoading()
    }

    /**
     * Left empty, so the refreshing state changes nothing on screen.
     */
    override fun showRefreshing() {

    }

    override fun showNoData() {
        // The icon, message and feedback action are all set before showEmpty displays the view.
        mContentContainer.setEmptyIconVisible(true)
        mContentContainer.setEmptyViewMsg(ResourceUtils.getString(R.string.c5k))
        mContentContainer.setEmptyFeedback(ResourceUtils.getString(R.string.d_l), View.OnClickListener {
            val intent = Intent(context, MixRecordActivity::class.java)
            intent.putExtra("mix_record_type", 0)
            // context?. skips starting the activity when the fragment has no context.
            context?.startActivity(intent)
        })
        mContentContainer.showEmpty()
    }

    /**
     * Each call builds a new GridLayoutManager and reapplies the padding.
     */
    override fun setLayoutManager(): RecyclerView.LayoutManager = getGridLayoutManager()

    override fun onDestroyView() {
        // Only forwards to the base class.
        super.onDestroyView()
    }
}
