/*
 * Shows a pull-to-refresh, paged list of celebrity reviews and passes user actions to a presenter,
 * which calls back through the ListView2 methods. Data enters through showModels and the notify
 * methods, which swap or rebind the adapter's list and then check whether another page is needed.
 * Paging starts only when the last item in the list is the loading placeholder and the view is
 * scrolled within three items of the end. That check runs after each data change, when scrolling
 * stops, and on request after a 300 ms delay. Failed page loads replace the placeholder with a tip
 * row.
 */
package com.lorrenia.quasato.newsing.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.horadrim.android.sargam.R
import com.quavarex.lego.util.NoAlphaDefaultItemAnimator
import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.TrendLoadTipsComponent
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.common.view.recyclerview.trace.TraceScrollListener
import com.lorrenia.common.view.recyclerview.trace.checkComponentVisiblePosition
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.newsing.adapter.CelebrityReviewsAdapter
import com.lorrenia.quasato.newsing.component.CelebrityReviewTracker
import com.lorrenia.quasato.newsing.home.CelebrityReviewPresenter
import com.lorrenia.quasato.newsing.mvp.ListView2
import com.lorrenia.quasato.newsing.mvp.ModelListPresenter
import com.lorrenia.quasato.view.FastSpeedLayoutManager
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class CelebrityReviewsFragment : MVPFragment<ModelListPresenter, ListView2>(), ListView2 {
    private val mSwipeRefreshLayout: SwipeRefreshLayout by bindView(R.id.y7)
    val mContentContainer: ContentContainer by bindView(R.id.xv)
    val mRecyclerView: RecyclerView by bindView(R.id.ci4)

    /**
     * Built on first access, so the adapter and its tracker exist only once something reads the
     * list.
     */
    val mAdapter by lazy {
        setAdapter()
    }
    /**
     * A single tip model is reused: each failed page load overwrites its title and appends this
     * same instance.
     */
    private val mTrendLoadTipsComponent: TrendLoadTipsComponent.LoadTipsModel by lazy {
        TrendLoadTipsComponent.LoadTipsModel((ResourceUtils.getString(R.string.b_e)))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ru, container, false)
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        initView()
    }

    override fun onPrimary(isFirstPrime: Boolean) {
        super.onPrimary(isFirstPrime)
        // Posted 200 ms on the list view. It reloads when isFirstPrime is true or nothing is loaded yet;
        // otherwise the loaded items are kept.
        mRecyclerView.postDelayed({
            if (isFirstPrime || ListUtils.isEmpty(mAdapter.data)) {
                presenter().loadData(true)
            }
        }, 200)
    }

    /**
     * Waits 300 ms so the list has time to lay out new items before the position check runs;
     * addDispose owns the subscription.
     */
    override fun checkIfNeedAutoLoadNextPage() {
        addDispose(Observable.timer(300, TimeUnit.MILLISECONDS).compose(CacheTransformers.defaultTransformer()).subscribe {
            checkIfNeedLoadNextPage()
        })
    }

    override fun checkIfNeedStopScroll() {
        if (lastVisibleItemPosition() == mAdapter.data.size - 1) {
            mRecyclerView.stopScroll()
        }
    }

    private fun checkIfNeedLoadNextPage() {
        if (ifNeedLoadNextPage()) {
            presenter().loadMore()
        }
    }

    // True when the list is scrolled near its end and the last item is the loading placeholder.
    private fun ifNeedLoadNextPage(): Boolean {
        // Example: with 20 items the threshold index is 17, so a last visible position of 17, 18
        // or 19 passes on to the placeholder check. NO_POSITION is -1 and fails the first test.
        val visibleItem = lastVisibleItemPosition()
        return if (visibleItem >= 0) {
            if (visibleItem >= mAdapter.data.size - 3) {
                val item = mAdapter.data.getOrNull(mAdapter.data.lastIndex)
                item is LoadingItemComponent.LoadingModel
            } else {
                false
            }
        } else {
            false
        }
    }

    private fun initView() {
        // Tapping the warning view reloads with loadData(false), the same call that
        // pull-to-refresh makes.
        mContentContainer.setWarningClickListener {
            presenter().loadData(false)
        }
        // Moves the spinner's start offset up by 10 pixels and keeps its end offset unchanged.
        mSwipeRefreshLayout.setProgressViewOffset(false,
                (mSwipeRefreshLayout.progressViewStartOffset - 10),
                mSwipeRefreshLayout.progressViewEndOffset)
        mSwipeRefreshLayout.setColorSchemeColors(ResourceUtils.getColor(R.color.jj))
        mSwipeRefreshLayout.setOnRefreshListener {
            presenter().loadData(false)
        }

        mRecyclerView.layoutManager = FastSpeedLayoutManager(activity, RecyclerView.VERTICAL, false)
        mRecyclerView.itemAnimator = NoAlphaDefaultItemAnimator()
        mRecyclerView.adapter = mAdapter
        // Checks for a next page only once scrolling comes to rest, not on every scroll step.
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkIfNeedLoadNextPage()
                }
            }
        })
        mRecyclerView.addOnScrollListener(TraceScrollListener())
        mContentContainer.showContent()
    }

    /**
     * For a staggered grid, the last entry of the per-span array is used. The result is -1 when no
     * item is visible or the layout manager is neither kind.
     */
    private fun lastVisibleItemPosition(): Int {
        val layoutManager = mRecyclerView.layoutManager
        return when (layoutManager) {
            is LinearLayoutManager -> layoutManager.findLastVisibleItemPosition()
            is StaggeredGridLayoutManager -> layoutManager.findLastVisibleItemPositions(null).lastOrNull()
                    ?: RecyclerView.NO_POSITION
            else -> RecyclerView.NO_POSITION
        }
    }

    override fun refreshComplete() {
        mSwipeRefreshLayout.isRefreshing = false
        // Restores full opacity, which code outside this class may have lowered while a refresh
        // ran.
        mRecyclerView.alpha = 1f
    }

    fun showRefreshing() {
        mSwipeRefreshLayout.isRefreshing = true
    }

    /**
     * A null or empty list shows the empty message and clears the adapter. When anim is false, the
     * list is replaced directly and fully rebound instead of going through commitData. Visible
     * positions are rechecked 300 ms later, after layout.
     */
    override fun showModels(models: List<Any?>?, anim: Boolean) {
        if (models.isNullOrEmpty()) {
            showNoData()
            mAdapter.commitData(emptyList<Any>())
        } else {
            mContentContainer.showContent()
            if (anim) {
                mAdapter.commitData(models)
            } else {
                mAdapter.data = models
                mAdapter.notifyDataSetChanged()
            }
            checkIfNeedLoadNextPage()
            mRecyclerView.postDelayed({
                mRecyclerView.checkComponentVisiblePosition()
            }, 300)
        }
    }

    /**
     * A single changed model can be the new last item, so the paging check runs again.
     */
    override fun notifyDataModelChanged(model: Any) {
        mAdapter.notifyModelChanged(model)
        checkIfNeedLoadNextPage()
    }

    override fun notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged()
        checkIfNeedLoadNextPage()
        mRecyclerView.postDelayed({
            mRecyclerView.checkComponentVisiblePosition()
        }, 300)
    }

    private fun showNoData() {
        mContentContainer.setEmptyViewMsg(ResourceUtils.getString(R.string.d7h))
        mContentContainer.showEmpty()
    }

    override fun showLoading() {
        mContentContainer.showLoadingWithDefaultDelay()
    }

    override fun showError(message: String, reloadMessage: String?, haveNoContent: Boolean?) {
        if (reloadMessage != null) {
            mContentContainer.setWarningConnectMessage(reloadMessage)
        }
        mContentContainer.showWarning(message)
    }

    /**
     * Registers the retry listener again before showing the warning with its retry action, so a
     * retry always calls loadData(false).
     */
    override fun showNetWorkError(message: String, reloadMessage: String?, haveNoContent: Boolean?) {
        mContentContainer.setWarningClickListener {
            presenter().loadData(false)
        }
        mContentContainer.showWarningWithRetry(message)
    }

    override fun createPresenter(): CelebrityReviewPresenter {
        return CelebrityReviewPresenter()
    }

    /**
     * Acts only when the last item is the loading placeholder; otherwise the list is left as it
     * is. The tip takes the placeholder's index, so the item count stays the same and
     * notifyItemChanged(end) is enough. Example: with 11 items, index 10 is replaced.
     */
    override fun loadMoreFailed(message: String) {
        val end = mAdapter.data.lastIndex
        if (mAdapter.data.getOrNull(end) is LoadingItemComponent.LoadingModel) {
            mAdapter.data.removeAt(end)
            mTrendLoadTipsComponent.title = message
            mAdapter.data.add(mTrendLoadTipsComponent)
            mAdapter.notifyItemChanged(end)
        }
    }

    private fun setAdapter() = CelebrityReviewsAdapter(CelebrityReviewTracker("celebrity_reviews_detail"))

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
