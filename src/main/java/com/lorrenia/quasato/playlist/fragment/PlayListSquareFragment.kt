/*
 * Shows a pull-to-refresh list of playlists whose pages come from a PagedListPresenter, which
 * calls back into setData and the show methods. Paging is driven by this fragment: whenever the
 * last visible row is within nine rows of the end and the list ends in a loading footer, it asks
 * the presenter for more. That check runs after each data set, scroll stop, item removal and model
 * change. Login events and ModelHolder events arrive through RxEventBus, and every subscription is
 * registered with addDispose.
 */
package com.lorrenia.quasato.playlist.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoAdapter
import com.quavarex.lego.util.NoAlphaDefaultItemAnimator
import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.TrendLoadTipsComponent
import com.lorrenia.common.event.ModelHolder
import com.lorrenia.common.view.EmptyView
import com.lorrenia.common.view.STLoadingView
import com.lorrenia.common.view.recyclerview.trace.TraceScrollListener
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.NetworkUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.fastSmoothScrollToPosition
import com.lorrenia.quasato.playlist.adpter.PlayListSquareAdapter
import com.lorrenia.quasato.playlist.contract.PagedListPresenter
import com.lorrenia.quasato.playlist.contract.PagedListView
import com.lorrenia.quasato.playlist.presenter.PlaylistSquarePresenter
import com.lorrenia.quasato.user.model.LoginEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class PlayListSquareFragment : MVPFragment<PagedListPresenter, PagedListView>(), PagedListView {
    /**
     * Becomes true on the first setData and is never reset, so the full-screen loading view stays
     * hidden on every later load.
     */
    private var hasSetData = false

    private val loadingView: STLoadingView by bindView(R.id.d2i)
    private val emptyView: EmptyView by bindView(R.id.e_w)
    private val rcc: RecyclerView by bindView(R.id.cf5)
    private val srl: SwipeRefreshLayout by bindView(R.id.d11)

    private val mAdapter: LegoAdapter by lazy { setAdapter() }

    /**
     * The provider object acts as the initializer, so one footer model is created on first use and
     * reused; showLoadMoreFailed may overwrite its title, and that title then persists.
     */
    private val mTrendLoadTipsComponent: TrendLoadTipsComponent.LoadTipsModel by lazy(LoadMoreTipsProvider)

    private fun checkIfNeedAutoLoadNextPage() {
        // The 300 ms delay lets the adapter update lay out before lastVisibleItemPosition is read;
        // checking right away could use positions from the old list.
        addDispose(Observable.timer(300, TimeUnit.MILLISECONDS)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe {
                    if (ifNeedLoadNextPage()) {
                        presenter().loadMore()
                    }
                })
    }

    // Load more once the list is scrolled near its end and the loading footer is the last item.
    private fun ifNeedLoadNextPage(): Boolean {
        // Example: with 30 items the threshold is 21, so lastPos 21 or more passes; -1, meaning
        // nothing is laid out, never passes, and an empty list fails the footer test because
        // getOrNull(-1) is null.
        val lastPos = lastVisibleItemPosition()
        if (lastPos >= 0 && lastPos >= mAdapter.data.size - 9 &&
                mAdapter.data?.getOrNull(mAdapter.data.lastIndex) is LoadingItemComponent.LoadingModel) {
            return true
        }
        return false
    }

    private fun initEvent() {
        addDispose(RxEventBus.getInstance()
                .observe(LoginEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // A login reloads the first page, because the list content may depend on the
                    // signed-in user.
                    presenter().loadData()
                })

        addDispose(RxEventBus.getInstance().observe(ModelHolder::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // A model that is not in the list is ignored. After a removal the list is
                    // shorter and the footer may come into view, so the next-page check is
                    // scheduled again.
                    if (mAdapter.data.contains(it.model)) {
                        mAdapter.data.remove(it.model)
                        mAdapter.notifyDataSetChanged()
                        presenter().setRefreshing(true)
                        checkIfNeedAutoLoadNextPage()
                    }
                })
    }

    private fun initView() {
        rcc.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The check runs only when scrolling stops, not on every scroll frame, so one
                // fling triggers at most one loadMore from here.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (ifNeedLoadNextPage()) {
                        presenter().loadMore()
                    }
                }

            }
        })

        rcc.addOnScrollListener(TraceScrollListener())
        rcc.itemAnimator = NoAlphaDefaultItemAnimator()
        // A LinearLayoutManager is set here, so only the first branch of lastVisibleItemPosition
        // applies unless this line changes.
        rcc.layoutManager = LinearLayoutManager(context)
        rcc.adapter = mAdapter

        // Moves the refresh spinner's start position 10 pixels higher than its default.
        srl.setProgressViewOffset(false,
                srl.progressViewStartOffset - 10,
                srl.progressViewEndOffset)
        srl.setColorSchemeColors(ResourceUtils.getColor(R.color.jj))

        srl.setOnRefreshListener {
            presenter().loadData()
        }
    }

    private fun lastVisibleItemPosition(): Int {
        var position = -1
        val mLayoutManager = rcc.layoutManager
        if (mLayoutManager is LinearLayoutManager) {
            position = mLayoutManager.findLastVisibleItemPosition()
        } else if (mLayoutManager is StaggeredGridLayoutManager) {
            // With staggered spans, the furthest of the per-span last positions counts; an empty
            // array gives null from max(), which falls back to -1.
            position = mLayoutManager.findLastVisibleItemPositions(null).max()
                    ?: -1
        }
        return position
    }

    private fun setAdapter(): LegoAdapter {
        return PlayListSquareAdapter()
    }

    override fun createPresenter(): PagedListPresenter = PlaylistSquarePresenter()

    /**
     * After an item changes, its height may change too, so whether the footer is near the end is
     * checked again.
     */
    fun notifyModelChanged(model: Any) {
        mAdapter.notifyModelChanged(model)
        if (ifNeedLoadNextPage()) {
            presenter().loadMore()
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.wc, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter and listeners must be attached before the first loadData so that its results
        // have somewhere to go.
        initView()
        initEvent()
        presenter().loadData()
    }

    override fun showLoading(isShow: Boolean) {
        loadingView.visibility = if (isShow && !hasSetData) View.VISIBLE else View.GONE
    }

    override fun setData(data: List<Any>, isLoadMoreData: Boolean) {
        srl.isRefreshing = false
        emptyView.visibility = View.GONE
        hasSetData = true
        mAdapter.setData(data)
        mAdapter.notifyDataSetChanged()
        // A fresh first page scrolls back to the top, while appended pages keep the current scroll
        // position.
        if (!isLoadMoreData) {
            rcc.fastSmoothScrollToPosition(0)
        }
        // If a short page does not fill the screen, no scroll will ever happen, so this check
        // alone loads the following page.
        checkIfNeedAutoLoadNextPage()
    }

    override fun showApiError() {
        srl.isRefreshing = false
        emptyView.setDrawable(R.drawable.b1j)
        emptyView.setMessage(ResourceUtils.getString(R.string.d1a))
        emptyView.setFeedBackMsg(ResourceUtils.getString(R.string.chp))
        emptyView.setFeedBackListener(View.OnClickListener {
            presenter().loadData()
        })
        emptyView.visibility = View.VISIBLE
    }

    override fun showNetError() {
        // Stops the refresh spinner. The retry button loads again only if a network is available;
        // otherwise it opens the system settings.
        srl.isRefreshing = false
        emptyView.setDrawable(R.drawable.c88)
        emptyView.setMessage(ResourceUtils.getString(R.string.profile_bg4))
        emptyView.setFeedBackMsg(ResourceUtils.getString(R.string.chp))
        emptyView.setFeedBackListener(View.OnClickListener {
            if (NetworkUtils.isNetworkAvailable(context)) {
                presenter().loadData()
            } else {
                DeviceInfoUtils.openSystemSettings(context)
            }
        })
        emptyView.visibility = View.VISIBLE
    }

    override fun showEmpty() {
        emptyView.setDrawable(R.drawable.c87)
        emptyView.setMessage(ResourceUtils.getString(R.string.xm))
        emptyView.visibility = View.VISIBLE
    }

    override fun showLoadMoreFailed(errorMsg: String?) {
        // Replaces a trailing loading footer in place with the tips model at the same index. Once
        // the footer is gone, ifNeedLoadNextPage fails, so automatic paging stops. A null errorMsg
        // keeps the previous title.
        if (mAdapter.data.lastIndex.let { mAdapter.data?.getOrNull(it) } is LoadingItemComponent.LoadingModel) {
            val count = mAdapter.data.lastIndex
            mAdapter.data.removeAt(count)
            if (errorMsg != null)
                mTrendLoadTipsComponent.title = errorMsg
            mAdapter.data.add(mTrendLoadTipsComponent)
            mAdapter.notifyItemChanged(count)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
