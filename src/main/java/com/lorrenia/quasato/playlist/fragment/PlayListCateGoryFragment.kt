/*
 * Shows one playlist category as a two-column grid with pull-to-refresh, paging and error or empty
 * states, and hands all loading to a presenter. onViewCreated builds the list and event
 * subscriptions, then asks the presenter for the category. The presenter calls back into setData,
 * showLoading, the error methods and showLoadMoreFailed. A further page is requested from several
 * places: scroll idle, a short timer after data or removals, and notifyModelChanged. Each of these
 * goes through ifNeedLoadNextPage, so paging only happens while a loading item ends the list.
 * hasSetData is shared between setData and showLoading to decide whether the full-screen spinner
 * may appear.
 */
package com.lorrenia.quasato.playlist.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoAdapter
import com.quavarex.lego.util.NoAlphaDefaultItemAnimator
import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.NoMoreDataComponent
import com.lorrenia.common.component.TrendLoadMoreComponent
import com.lorrenia.common.component.TrendLoadTipsComponent
import com.lorrenia.common.component.TrendPopularSpaceComponent
import com.lorrenia.common.event.ModelHolder
import com.lorrenia.common.view.EmptyView
import com.lorrenia.common.view.STLoadingView
import com.lorrenia.common.view.decoration.SpacesItemDecoration
import com.lorrenia.common.view.recyclerview.trace.TraceLegoAdapter
import com.lorrenia.common.view.recyclerview.trace.TraceScrollListener
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.NetworkUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.framework.utils.view.fastSmoothScrollToPosition
import com.lorrenia.quasato.playlist.PlayListDetailActivity
import com.lorrenia.quasato.playlist.component.PlayListCategoryVerComponent
import com.lorrenia.quasato.playlist.contract.CategoryListPresenter
import com.lorrenia.quasato.playlist.contract.CategoryListView
import com.lorrenia.quasato.playlist.model.PlayListDetailModel
import com.lorrenia.quasato.playlist.presenter.PlayListCategoryPresenter
import com.lorrenia.quasato.user.model.LoginEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class PlayListCateGoryFragment : MVPFragment<CategoryListPresenter, CategoryListView>(), CategoryListView {
    /**
     * Built on first access; the item click listener inside reads cateId and activity only when a
     * click happens.
     */
    private val mAdapter by lazy { setAdapter() }
    /**
     * Falls back to 0 when the fragment has no arguments or the key is absent.
     */
    private val cateId: Int by lazy { arguments?.getInt(EXTRA_CATE_ID, 0) ?: 0 }

    override fun showLoading(isShow: Boolean) {
        // Once any data has been shown, the spinner stays hidden even when asked to show it, so
        // later reloads only show the swipe indicator.
        loadingView.visibility = if (isShow && !hasSetData) View.VISIBLE else View.GONE
    }

    override fun showApiError() {
        srl.isRefreshing = false
        emptyView.setDrawable(R.drawable.b1j)
        emptyView.setMessage(ResourceUtils.getString(R.string.d1a))
        emptyView.setFeedBackMsg(ResourceUtils.getString(R.string.chp))
        emptyView.setFeedBackListener(View.OnClickListener {
            presenter().loadCategory(arguments?.getInt(EXTRA_CATE_ID, 0) ?: 0)
        })
        emptyView.visibility = View.VISIBLE
    }

    override fun showNetError() {
        srl.isRefreshing = false
        emptyView.setDrawable(R.drawable.c88)
        emptyView.setMessage(ResourceUtils.getString(R.string.profile_bg4))
        emptyView.setFeedBackMsg(ResourceUtils.getString(R.string.chp))
        emptyView.setFeedBackListener(View.OnClickListener {
            // Retrying only reaches the presenter when the network is up; otherwise a tip appears
            // and the error view stays visible.
            if (NetworkUtils.isNetworkAvailable(context)) {
                presenter().loadCategory(arguments?.getInt(EXTRA_CATE_ID, 0) ?: 0)
            } else {
                com.lorrenia.framework.utils.NetworkTips.showNetworkError(context)
            }
        })
        emptyView.visibility = View.VISIBLE
    }

    override fun showEmpty() {
        srl.isRefreshing = false
        emptyView.setDrawable(R.drawable.c87)
        emptyView.setMessage(ResourceUtils.getString(R.string.xm))
        emptyView.visibility = View.VISIBLE
    }

    override fun setCateName(cateGoryName: String?) {
        tvCateName.text = cateGoryName
    }

    /**
     * Set on the first setData and never cleared afterwards.
     */
    private var hasSetData = false
    override fun setData(data: List<Any>, isLoadMoreData: Boolean) {
        srl.isRefreshing = false
        emptyView.visibility = View.GONE
        hasSetData = true
        mAdapter.data = data as MutableList<Any?>?
        mAdapter.notifyDataSetChanged()
        // Only a fresh load jumps back to the top; appended pages keep the scroll position.
        if (!isLoadMoreData) {
            rcc.fastSmoothScrollToPosition(0)
        }
        // A short list may not fill the screen, so no scroll event would fire to trigger paging;
        // the delayed check covers that case.
        checkIfNeedAutoLoadNextPage()
    }

    private fun checkIfNeedAutoLoadNextPage() {
        // Waits 300 ms so the new items are laid out before visible positions are read. The
        // subscription is registered with addDispose.
        addDispose(Observable.timer(300, TimeUnit.MILLISECONDS).compose(CacheTransformers.defaultTransformer()).subscribe {
            if (ifNeedLoadNextPage()) {
                presenter().loadMore()
            }
        })
    }

    override fun showLoadMoreFailed(errorMsg: String?) {
        // Acts only when the loading placeholder is last, so a repeated failure after the tip is
        // already shown changes nothing.
        if (mAdapter.data.lastOrNull() is LoadingItemComponent.LoadingModel) {
            mAdapter.data.removeAt(mAdapter.data.lastIndex)
            // A null message keeps whatever title the shared tip model already holds, which is the
            // default string at first.
            errorMsg?.let {
                mTrendLoadTipsComponent.title = it
            }
            mAdapter.data.add(mTrendLoadTipsComponent)
            // The tip replaces the placeholder at the same index, so only that one position is
            // redrawn.
            mAdapter.notifyItemChanged(mAdapter.data.lastIndex)
        }
    }

    /**
     * One tip model is reused for every failure, so a title set by an earlier error carries over
     * to later ones.
     */
    private val mTrendLoadTipsComponent by lazy {
        TrendLoadTipsComponent.LoadTipsModel(ResourceUtils.getString(R.string.b_e))
    }

    override fun createPresenter(): CategoryListPresenter = PlayListCategoryPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.w9, container, false)

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        initView()
        initEvent()
        // Runs after initView so the adapter and refresh layout exist before any presenter
        // callback arrives.
        presenter().loadCategory(cateId)
    }

    private fun initView() {
        rcc.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Checked only when scrolling stops, not on every scroll frame during a fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && ifNeedLoadNextPage()) {
                    presenter().loadMore()
                }
            }
        })

        rcc.addOnScrollListener(TraceScrollListener())
        rcc.itemAnimator = NoAlphaDefaultItemAnimator()
        rcc.adapter = mAdapter
        val decoration = SpacesItemDecoration(ResourceUtils.dpToPx(11))
        rcc.addItemDecoration(decoration)
        // Each NoMoreData row spans both columns and every other item takes one. For example, with
        // five playlists followed by a NoMoreData row, the playlists fill rows of two, one is left
        // alone, and the NoMoreData row gets its own full row.
        rcc.layoutManager = GridLayoutManager(context, 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (mAdapter.data[position] is NoMoreDataComponent.NoMoreDataModel) {
                        spanCount
                    } else {
                        1
                    }
                }
            }

        }
        // Starts the refresh spinner 10 pixels higher than its default start offset.
        srl.setProgressViewOffset(false, srl.progressViewStartOffset - 10, srl.progressViewEndOffset)
        srl.setColorSchemeColors(ResourceUtils.getColor(R.color.jj))
        srl.setOnRefreshListener {
            // A pull reloads the category the same way the first load does.
            presenter().loadCategory(arguments?.getInt(EXTRA_CATE_ID, 0) ?: 0)
        }
    }

    // The next page is due when the user is within nine items of the end and a loading item is last.
    private fun ifNeedLoadNextPage(): Boolean {
        val last = lastVisibleItemPosition()
        // Example: with 30 items, a last visible position of 21 passes (21 ≥ 21) but 20 does not.
        // A position of -1, meaning nothing is visible, always fails.
        if (last >= 0 && last >= mAdapter.data.size - 9) {
            if (mAdapter.data?.lastOrNull() is LoadingItemComponent.LoadingModel) {
                return true
            }
        }
        return false
    }

    private fun lastVisibleItemPosition(): Int {
        val layoutManager = rcc.layoutManager
        // GridLayoutManager extends LinearLayoutManager, so the grid used here takes the first
        // branch. A staggered layout uses the last span's position, and any other manager gives
        // -1.
        return when (layoutManager) {
            is LinearLayoutManager -> layoutManager.findLastVisibleItemPosition()
            is StaggeredGridLayoutManager -> layoutManager.findLastVisibleItemPositions(null)
                .let { it.lastOrNull() ?: -1 }
            else -> -1
        }
    }

    private fun setAdapter(): LegoAdapter {
        val legoAdapter = TraceLegoAdapter()
        // A click logs the category id, playlist id and position, then opens the playlist detail.
        // Nothing happens if the fragment is no longer attached to an activity.
        legoAdapter.register(PlayListCategoryVerComponent(object : PlayListCategoryVerComponent.ItemClickListener {
            override fun onItemClick(model: PlayListDetailModel, position: Int) {
                activity?.let { activity ->
                    val property = mutableMapOf<String,Any>()
                    property["module_id"] = cateId
                    property["playlist_id"] = model.playListId
                    property["index"] = position
                    AppEventLogger.getInstance().trackClick(StateManager.getInstance().topPageName,"playlist_item",StateManager.getInstance().currentSourceName ,property)
                    PlayListDetailActivity.start(activity, model.playListId)
                }
            }
        }))
        // Each model type the presenter may place in the list needs its component registered here,
        // or the adapter cannot render it.
        legoAdapter.register(LoadingItemComponent())
        legoAdapter.register(NoMoreDataComponent())
        legoAdapter.register(TrendLoadMoreComponent())
        legoAdapter.register(TrendLoadTipsComponent())
        legoAdapter.register(TrendPopularSpaceComponent())
        return legoAdapter
    }

    private fun initEvent() {
        // A login reloads the whole category.
        addDispose(RxEventBus.getInstance().observe(LoginEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    presenter().loadCategory(arguments?.getInt(EXTRA_CATE_ID, 0) ?: 0)
                })
        addDispose(RxEventBus.getInstance().observe(ModelHolder::class.java).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Only a model present in this list is removed. After removal the list is
                    // shorter, so paging is checked again.
                    if (mAdapter.data.contains(it.model)) {
                        mAdapter.data.remove(it.model)
                        mAdapter.notifyDataSetChanged()
                        presenter().setRefreshing(true)
                        checkIfNeedAutoLoadNextPage()
                    }
                })
    }

    /**
     * Public hook: after redrawing a changed model it also pages if the end is now close.
     */
    fun notifyModelChanged(model: Any) {
        mAdapter.notifyModelChanged(model)
        if (ifNeedLoadNextPage()) {
            presenter().loadMore()
        }
    }

    companion object {
        const val EXTRA_CATE_ID = "extra_cate_id"
        const val EXTRA_CATE_NAME = "extra_cate_name"

        /**
         * Only the category id is stored in the arguments; the title shown later comes from the
         * presenter through setCateName.
         */
        fun newInstance(cateId: Int): PlayListCateGoryFragment {
            return PlayListCateGoryFragment().apply {
                arguments = Bundle().apply {
                    putInt(EXTRA_CATE_ID, cateId)
                }
            }
        }
    }

    /**
     * Views are looked up by id through ViewFinder and are used only from onViewCreated onward and
     * in callbacks that follow it.
     */
    private val loadingView: STLoadingView by ViewFinder.bindView(this, R.id.d2i)
    private val emptyView: EmptyView by ViewFinder.bindView(this, R.id.e_w)
    private val rcc: RecyclerView by ViewFinder.bindView(this, R.id.cf5)
    private val srl: SwipeRefreshLayout by ViewFinder.bindView(this, R.id.d11)
    private val tvCateName: TextView by ViewFinder.bindView(this, R.id.db_)

}
