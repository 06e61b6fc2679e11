/*
 * Shows a two-column staggered feed of celebrity content and acts as the view for a
 * CommitPresenter, which pushes pages through setData, load-more failures and error states. Scroll
 * listeners, item removals and finished data binds all call ifNeedLoadNextPage, which asks for the
 * next page once the user nears the end and the list still ends with a loading placeholder. A
 * single promotion video presenter is stopped whenever its item leaves the visible range or the
 * fragment becomes invisible, using the isFragmentVisible flag shared by the visibility callbacks.
 * onListScrollListener and bannerScrollListener must be assigned before the view is created,
 * because initView and the lazily built adapter read them once.
 */
package com.lorrenia.quasato.newsing.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.horadrim.android.sargam.R
import com.quavarex.lego.util.NoAlphaDefaultItemAnimator
import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.NoMoreDataComponent
import com.lorrenia.common.component.TrendLoadTipsComponent
import com.lorrenia.common.event.ModelHolder
import com.lorrenia.common.view.EmptyView
import com.lorrenia.common.view.STLoadingView
import com.lorrenia.common.view.recyclerview.trace.TraceLegoAdapter
import com.lorrenia.common.view.recyclerview.trace.TraceScrollListener
import com.lorrenia.common.view.recyclerview.trace.checkComponentVisiblePosition
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.NetworkUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.fastSmoothScrollToPosition
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.general.view.banner.BannerView
import com.lorrenia.quasato.newsing.adapter.HomeCelebrityAdapter
import com.lorrenia.quasato.newsing.bean.CelebrityPromotionTweetModel
import com.lorrenia.quasato.newsing.bean.CelebrityReviewVideoModel
import com.lorrenia.quasato.newsing.component.BannerLegoComponent
import com.lorrenia.quasato.newsing.component.CelebrityPromotionVideoPresenter
import com.lorrenia.quasato.newsing.component.CelebrityReviewTracker
import com.lorrenia.quasato.newsing.component.CelebrityTitleComponent
import com.lorrenia.quasato.newsing.home.DuetInviteClickHandler
import com.lorrenia.quasato.newsing.home.HomeCelebrityPresenter
import com.lorrenia.quasato.newsing.mvp.CommitPresenter
import com.lorrenia.quasato.newsing.mvp.CommitView
import com.lorrenia.quasato.trend.bean.TrendTweetMusicAudioViewModel
import com.lorrenia.quasato.trend.bean.TrendTweetMusicVideoViewModel
import com.lorrenia.quasato.user.model.LoginEvent
import com.lorrenia.quasato.view.common.LifecycleDispatcher
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * The presenter comes from createPresenter, and the first load is started in onPrimary, not at
 * view creation.
 */
class HomeCelebrityFragment : MVPFragment<CommitPresenter, CommitView>(), CommitView {
    private val loadingView by bindView<STLoadingView>(R.id.d2i)
    private val emptyView by bindView<EmptyView>(R.id.e_w)
    private val rcc by bindView<RecyclerView>(R.id.cf5)
    private val srl by bindView<SwipeRefreshLayout>(R.id.d11)
    /**
     * Read only once, in initView, so assigning it after the view exists has no effect.
     */
    var onListScrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Captured when mAdapter is first built, and also used by checkHasBanner.
     */
    var bannerScrollListener: BannerView.BannerScrollListener? = null

    /**
     * Built on first access, so every handler and bannerScrollListener is fixed at that moment.
     */
    private val mAdapter by lazy {
        setAdapter()
    }

    /**
     * A single tip instance is reused; showLoadMoreFailed overwrites its title with each error
     * message.
     */
    private val mTrendLoadTipsComponent: TrendLoadTipsComponent.LoadTipsModel by lazy {
        TrendLoadTipsComponent.LoadTipsModel(ResourceUtils.getString(R.string.b_e))
    }

    /**
     * Passed to the adapter, and told to resume or to drop window focus as the fragment's
     * visibility changes.
     */
    private val mGroup by lazy {
        LifecycleDispatcher()
    }

    /**
     * This and the next handler take the same arguments and differ only in model type;
     * parentFragmentManager is read when they are first used, so the fragment must be attached by
     * then.
     */
    private val mMusicAudioImpl by lazy {
        DuetInviteClickHandler<TrendTweetMusicAudioViewModel>("celebrity_page", "celebrity_page", "celebrity_page",
                QuasaToApplication.getApplicationComponent().httpClient, parentFragmentManager)
    }

    private val mTweetMusicVideoImpl by lazy {
        DuetInviteClickHandler<TrendTweetMusicVideoViewModel>("celebrity_page", "celebrity_page", "celebrity_page",
                QuasaToApplication.getApplicationComponent().httpClient, parentFragmentManager)
    }

    private val mReviewCardInterAction by lazy {
        CelebrityReviewTracker("celebrity_page")
    }

    private val promotionInteraction by lazy {
        CelebrityPromotionVideoPresenter("celebrity_page", "celebrity_page", childFragmentManager)
    }

    /**
     * Set by onFragmentVisible and onFragmentInvisible; read by the promotion check and by
     * setData.
     */
    private var isFragmentVisible: Boolean = false

    /**
     * Once any data has arrived, showLoading never shows the full-screen loading view again.
     */
    private var hasSetData = false

    /**
     * Waits 300 ms so the layout can settle after a data change before visible positions are read;
     * the timer is registered with addDispose.
     */
    private fun checkIfNeedAutoLoadNextPage() {
        addDispose(
            Observable.timer(300, TimeUnit.MILLISECONDS)
                .compose(CacheTransformers.defaultTransformer<Long>())
                .subscribe {
                    if (ifNeedLoadNextPage()) {
                        presenter().loadMoreData()
                    }
                }
        )
    }

    /**
     * Finds the first promotion item in the data and checks whether its index lies between the
     * first and last visible positions. For example, with positions 2 to 7 visible and the
     * promotion at index 9, the result is false and playback stops. An error while checking also
     * stops it.
     */
    private fun checkPromotionPostVisible() {
        addDispose(Observable.fromCallable {
            val firstVisibleItemPosition = firstVisibleItemPosition()
            val lastVisibleItemPosition = lastVisibleItemPosition()
            // Stays true when the list has no promotion item, so only fragment visibility decides
            // the result then.
            var visiblePromotion = true
            for (index in 0 until mAdapter.data.size) {
                if (mAdapter.data[index] is CelebrityPromotionTweetModel) {
                    // 在可视范围
                    visiblePromotion = index in firstVisibleItemPosition..lastVisibleItemPosition
                    break
                }
            }
            return@fromCallable visiblePromotion && isFragmentVisible
        }
            .compose(CacheTransformers.defaultTransformer<Boolean>())
            .subscribe({
                if (!it) {
                    promotionInteraction.stop()
                }
            }, {
                promotionInteraction.stop()
            }))
    }


    /**
     * For example, with 30 items and the last visible position 21, 21 >= 30 - 9 holds, so a page
     * loads if the last item is the loading placeholder. A position of -1, meaning nothing is laid
     * out, never triggers a load.
     */
    private fun ifNeedLoadNextPage(): Boolean {
        val lastVisibleItemPosition = lastVisibleItemPosition()
        if (lastVisibleItemPosition >= 0 && lastVisibleItemPosition >= mAdapter.data.size - 9) {
            // On an empty list lastIndex is -1, getOrNull returns null and the method returns
            // false.
            val lastItem = mAdapter.data?.getOrNull(mAdapter.data.lastIndex)
            if (lastItem is LoadingItemComponent.LoadingModel) {
                return true
            }
        }
        return false
    }

    /**
     * A login event reloads the whole list. A ModelHolder event removes that model if this list
     * holds it.
     */
    private fun initEvent() {
        addDispose(RxEventBus.getInstance().observe(LoginEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                presenter().refreshData()
            })
        addDispose(
            RxEventBus.getInstance().observe(ModelHolder::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Models from other lists are ignored. After a removal the list is shorter, so
                    // the presenter is told through commitData and the load-more check runs again.
                    if (mAdapter.data.contains(it.model)) {
                        mAdapter.data.remove(it.model)
                        mAdapter.notifyDataSetChanged()
                        presenter().commitData(true)
                        checkIfNeedAutoLoadNextPage()
                    }
                }
        )
    }

    private fun initView() {
        rcc.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Loads more only when scrolling has stopped, not on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && ifNeedLoadNextPage()) {
                    presenter().loadMoreData()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only positive dy values trigger the check, so scrolling back toward the top
                // never stops playback here.
                if (dy > 0) {
                    checkPromotionPostVisible() // 检测曝光区域发生变化区域方向是向上时
                }
            }
        })
        onListScrollListener?.let {
            // Gets one onScrolled call with dx 0 and dy Integer.MIN_VALUE before any real scroll,
            // then is registered for real scroll events.
            it.onScrolled(rcc, 0, Integer.MIN_VALUE)
            rcc.addOnScrollListener(it)
        }
        rcc.addOnScrollListener(TraceScrollListener())
        rcc.itemAnimator = NoAlphaDefaultItemAnimator()
        // Two vertical spans, so the visible-position helpers take their
        // StaggeredGridLayoutManager branch.
        rcc.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        rcc.adapter = mAdapter
        // Starts the refresh spinner 10 px higher than its default start offset.
        srl.setProgressViewOffset(false, srl.progressViewStartOffset - 10, srl.progressViewEndOffset)
        srl.setColorSchemeColors(ResourceUtils.getColor(R.color.jj))
        srl.setOnRefreshListener {
            presenter().refreshData()
        }
    }

    /**
     * 获取最后可视的位置
     */
    private fun lastVisibleItemPosition(): Int {
        val layoutManager = rcc.layoutManager
        // For the staggered grid the array holds one position per span and the last span's entry
        // is used. A null entry or any other layout manager yields -1.
        return when (layoutManager) {
            is LinearLayoutManager -> layoutManager.findLastVisibleItemPosition()
            is StaggeredGridLayoutManager -> layoutManager.findLastVisibleItemPositions(null).lastOrNull()
            else -> -1
        } ?: -1
    }

    private fun firstVisibleItemPosition(): Int {
        val layoutManager = rcc.layoutManager
        // Same as lastVisibleItemPosition, but uses the first span's entry.
        return when (layoutManager) {
            is LinearLayoutManager -> layoutManager.findFirstVisibleItemPosition()
            is StaggeredGridLayoutManager -> layoutManager.findFirstVisibleItemPositions(null).firstOrNull()
            else -> -1
        } ?: -1
    }

    /**
     * Called only by the mAdapter lazy initializer, so the handlers and listener it receives are
     * the ones present at first access.
     */
    private fun setAdapter(): TraceLegoAdapter {
        return HomeCelebrityAdapter(
            mMusicAudioImpl,
            mTweetMusicVideoImpl,
            mReviewCardInterAction,
            bannerScrollListener,
            promotionInteraction,
            mGroup
        )
    }

    /**
     * A changed item may alter the layout, so the load-more condition is checked again.
     */
    override fun notifyModelChanged(model: Any) {
        mAdapter.notifyModelChanged(model)
        if (ifNeedLoadNextPage()) {
            presenter().loadMoreData()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.tk, container, false)
    }

    /**
     * Stops the promotion video straight away instead of waiting for a scroll check.
     */
    override fun onFragmentInvisible() {
        super.onFragmentInvisible()
        isFragmentVisible = false
        promotionInteraction.stop()
        mGroup.dispatchWindowFocusChanged(false)
    }

    override fun onFragmentVisible(isFirstTimeVisible: Boolean) {
        super.onFragmentVisible(isFirstTimeVisible)
        isFragmentVisible = true
        mGroup.dispatchResume()
    }

    /**
     * Only the first time the page becomes primary starts a load; later times keep the current
     * list.
     */
    override fun onPrimary(isFirstTimePrimary: Boolean) {
        super.onPrimary(isFirstTimePrimary)
        if (isFirstTimePrimary) {
            presenter().refreshData()
        }
    }

    override fun createPresenter(): CommitPresenter = HomeCelebrityPresenter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initEvent()
    }

    /**
     * When there is no banner, the listener gets 0 and 0.0f.
     */
    override fun checkHasBanner(hasBanner: Boolean) {
        if (!hasBanner) {
            bannerScrollListener?.onScrollChangeColor(0, 0.0f)
        }
    }

    /**
     * Playback is resumed, refresh state cleared and the external listener sent its synthetic
     * scroll before the adapter data is replaced.
     */
    override fun setData(data: List<Any?>?, isLoadMoreData: Boolean) {
        if (isFragmentVisible) {
            promotionInteraction.resumePlayback()
        }
        srl.isRefreshing = false
        hasSetData = true
        onListScrollListener?.also {
            it.onScrolled(rcc, 0, Integer.MIN_VALUE)
        }

        mAdapter.setData(
            (data ?: emptyList()).filter {
                it is CelebrityPromotionTweetModel
                        || it is CelebrityTitleComponent.TitleModel
                        || it is TrendTweetMusicVideoViewModel
                        || it is TrendTweetMusicAudioViewModel
                        || it is CelebrityReviewVideoModel
                        || it is LoadingItemComponent.LoadingModel
                        || it is NoMoreDataComponent.NoMoreDataModel
                        || it is TrendLoadTipsComponent.LoadTipsModel
                        || it is BannerLegoComponent.BannerSection
            }
        )
        mAdapter.notifyDataSetChanged()
        // A fresh load, as opposed to a load-more, returns the list to the top.
        if (!isLoadMoreData) {
            rcc.fastSmoothScrollToPosition(0)
        }
        checkIfNeedAutoLoadNextPage()
        // After 300 ms, once layout has run, the list re-checks which components are visible.
        rcc.postDelayed({
            rcc.checkComponentVisiblePosition()
        }, 300)
    }

    /**
     * Swaps a trailing loading placeholder for the tip item, keeping the item count. Because the
     * tip is not a LoadingModel, ifNeedLoadNextPage stays false until a new placeholder arrives.
     * Repeated failures do nothing once the placeholder is gone.
     */
    override fun showLoadMoreFailed(error: String) {
        val pos = mAdapter.data.lastIndex
        if (mAdapter.data.getOrNull(pos) is LoadingItemComponent.LoadingModel) {
            mAdapter.data.removeAt(pos)
            error?.also {
                mTrendLoadTipsComponent.title = it
            }
            mAdapter.data.add(mTrendLoadTipsComponent)
            // The count is unchanged, so only the one position is rebound.
            mAdapter.notifyItemChanged(pos)
        }
    }

    override fun showLoading(isShow: Boolean) {
        // Hidden whenever data has already been bound, even if isShow is true.
        loadingView.isVisible = isShow && !hasSetData
    }

    override fun showApiError() {
        // Stops the refresh spinner, then shows the empty view with a retry action that reloads
        // through the presenter.
        srl.isRefreshing = false

        emptyView.setDrawable(R.drawable.b1j)
        emptyView.setMessage(ResourceUtils.getString(R.string.d1a))
        emptyView.setFeedBackMsg(ResourceUtils.getString(R.string.chp))
        emptyView.setFeedBackListener {
            presenter().refreshData()
        }

        emptyView.isVisible = true
    }

    override fun showNetError() {
        srl.isRefreshing = false

        emptyView.setDrawable(R.drawable.c88)
        emptyView.setMessage(ResourceUtils.getString(R.string.feed_bg4))
        emptyView.setFeedBackMsg(ResourceUtils.getString(R.string.chp))
        emptyView.setFeedBackListener {
            // Retries only when the network is connected; otherwise opens the system settings.
            if (NetworkUtils.isNetworkConnected(context)) {
                presenter().refreshData()
            } else {
                DeviceInfoUtils.openSystemSettings(context)
            }
        }

        emptyView.isVisible = true
    }

    override fun getSubPageName(): String = "Celebrity"

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
