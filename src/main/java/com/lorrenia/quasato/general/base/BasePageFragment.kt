/*
 * Shows a paged list in a RecyclerView inside a ContentContainer and a SwipeRefreshLayout, and
 * passes every load request on to the presenter. Once the view is created, initView wires up the
 * adapter, the swipe gesture and the refresh helper. The helper's refresh and load-more callbacks
 * both lead to loadData. The presenter answers through the outlet methods, which switch the
 * container between loading, empty, warning and content, and which stop the spinners. Subclasses
 * change the behaviour by overriding the need* switches, the layout, the layout manager and the
 * divider.
 */
package com.lorrenia.quasato.general.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quavarex.lego.LegoAdapter
import com.quavarex.lego.util.NoAlphaDefaultItemAnimator
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.findView
import com.lorrenia.framework.utils.view.setDivider
import com.lorrenia.quasato.general.R
import com.lorrenia.quasato.general.view.list.LegoRefreshHelperV2

/**
 * 通用多页面列表
 *
 * outlet [showList], [showNoContent], [showNetError], [showApiError], [loadFinish]
 *
 * @property mRvList [RecyclerView]
 * @property mContentContainer [ContentContainer]
 * @property mLytRefresh [SwipeRefreshLayout]
 * @property mAdapter [LegoAdapter]
 * @property mRefreshHelper [LegoRefreshHelperV2]
 */
@Suppress("UNCHECKED_CAST")
abstract class BasePageFragment<DataModel : Any, PageViewer : PagedListView, PagePresenter : PagedListPresenter<DataModel, PageViewer>> : MVPFragment<PagePresenter, PageViewer>(), PagedListView {

    protected val mContentContainer by findView<ContentContainer>(R.id.content_container)
    protected val mRvList by findView<RecyclerView>(R.id.rv_list)
    protected val mLytRefresh by findView<SwipeRefreshLayout>(R.id.lyt_refresh)
    @Suppress("LeakingThis")
    protected val mAdapter by lazy { createAdapter() }
    protected val mRefreshHelper by lazy { LegoRefreshHelperV2() }

    abstract fun createAdapter(): LegoAdapter

    @DrawableRes
    protected open fun getDividerRes(): Int? {
        return null
    }

    protected open fun needWarningView(): Boolean {
        return true
    }

    protected open fun needLoadingView(): Boolean {
        return true
    }

    protected open fun needLoadOnPrimary(): Boolean {
        return true
    }

    protected open fun needRefresh(): Boolean {
        return true
    }

    protected open fun needLoadMore(): Boolean {
        return true
    }

    open fun setLayoutResId(): Int {
        return R.layout.fragment_base_page
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(setLayoutResId(), container, false)
    }

    open fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }

    @Suppress("UNCHECKED_CAST", "NOTHING_TO_INLINE")
    private fun initView() {
        mRvList.layoutManager = getLayoutManager()
        mRvList.itemAnimator = NoAlphaDefaultItemAnimator()
        getDividerRes()?.let { mRvList.setDivider(mRvList.context, it) }
        mRvList.adapter = mAdapter

        // With the warning view on, a tap on its retry control reloads from page one. Without it,
        // the container is put straight into its content state so the list is visible.
        if (needWarningView()) {
            mContentContainer.post {
                mContentContainer.setWarningClickListener {
                    loadData(true)
                }
            }
        } else {
            mContentContainer.showContent()
        }

        mLytRefresh.setColorSchemeColors(ResourceUtils.getColor(R.color.refresh_color))
        mRefreshHelper.also {
            it.setRecyclerView(mRvList)
            // When needRefresh is false, the swipe gesture is disabled and the layout is never
            // handed to the helper.
            mLytRefresh.isEnabled = needRefresh()
            if (needRefresh()) {
                it.setSwipeRefreshLayout(mLytRefresh)
            }

            if (!needLoadMore()) {
                it.setLoadMoreEnabled(false)
            }

            // Both gestures go through loadData, so an override of loadData also changes what
            // refresh and load-more do.
            it.setOnRefreshListener(object : LegoRefreshHelperV2.RefreshListener {
                override fun onLoadMore() {
                    loadData(false)
                }

                override fun onRefresh() {
                    loadData(true)
                }
            })
        }
    }

    override fun onPrimary(isFirstPrime: Boolean) {
        // Only the first time the page becomes primary triggers a load; later calls do nothing
        // here.
        if (isFirstPrime && needLoadOnPrimary()) {
            loadData(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 手动进入刷新状态
     */
    fun autoRefresh() {
        // Posted to the layout's message queue. It shows the spinner, jumps to the top and reloads
        // page one.
        mLytRefresh.post {
            mLytRefresh.isRefreshing = true
            mRvList.scrollToPosition(0)
            loadData(true)
        }
    }

    override fun updateModel(item: Any) {
        mAdapter.notifyModelChanged(item)
    }

    open fun loadData(isRefresh: Boolean) {
        presenter().loadData(isRefresh)
    }

    override fun showLoading() {
        if (needLoadingView()) {
            mContentContainer.showLoading()
        }
    }

    override fun showNoContent() {
        if (needWarningView()) {
            mContentContainer.showEmpty()
        }
    }

    override fun showNetError() {
        // Errors replace the list only while the presenter holds no items; otherwise nothing
        // changes here.
        if (presenter().isItemsEmpty) {
            mContentContainer.showWarningWithRetry(ResourceUtils.getString(R.string.net_error))
        }
    }

    override fun showApiError(error: String) {
        if (presenter().isItemsEmpty) {
            mContentContainer.showWarning(error)
        }
    }

    override fun showList(items: List<Any>, hasMore: Boolean) {
        mContentContainer.showContent()
        // Clears a spinner started by a pull or by autoRefresh once data arrives.
        mLytRefresh.isRefreshing = false
        mAdapter.commitData(items)

        // The has-more flag reaches the helper only when load-more is enabled, so load-more stays
        // off if initView turned it off.
        if (needLoadMore()) {
            mRefreshHelper.setHasMore(hasMore)
        }
    }

    /**
     * Left empty. With PagedDataPresenter, showList is then called and commits the whole list,
     * which already includes these items.
     */
    override fun loadMoreData(items: List<Any>) {

    }

    override fun loadMoreFailed(error: String) {
        mRefreshHelper.loadMoreFailed()
    }

    override fun loadFinish() {
        // Stops the pull spinner and ends the helper's loading state. PagedDataPresenter calls
        // this from its subscriber's onFinished.
        mLytRefresh.isRefreshing = false
        mRefreshHelper.loadFinish()
    }

    /**
     * 设置没有更多数据的文本
     *
     * @param text String
     */
    open fun setNoMoreText(text: String?) {
        mRefreshHelper.setNoMoreText(text)
        mAdapter.notifyDataSetChanged()
    }
}
