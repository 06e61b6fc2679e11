/*
 * Runs a scrolling feed screen: a RecyclerView with pull-to-refresh and a content container shows
 * the models a BaseTrendPresenter publishes, through a lego adapter built from many lazily created
 * interaction handlers. Data comes in through TrendView callbacks such as showModels,
 * notifyDataSetChanged and loadMoreFailed. Most of these re-check whether the trailing loading
 * item is close enough to the viewport to call the presenter's loadNextPage. Scroll-idle events
 * drive cover-image preloading through Glide and media preloading into the shared player.
 * Event-bus subscriptions remove items, refresh on a content-language change and forward stream
 * requests to PlayMode. Subclasses override the layout manager, adapter, page tag, layout id and
 * visible-position queries, and the lazy handlers read presenter() when first touched, which here
 * happens in onViewCreated.
 */
package com.lorrenia.quasato.trend.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.horadrim.android.sargam.R
import com.quavarex.lego.util.NoAlphaDefaultItemAnimator
import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.TrendLoadMoreComponent
import com.lorrenia.common.component.TrendLoadTipsComponent
import com.lorrenia.common.event.ModelHolder
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.common.view.recyclerview.trace.TraceScrollListener
import com.lorrenia.common.view.recyclerview.trace.checkComponentVisiblePosition
import com.lorrenia.framework.App
import com.lorrenia.framework.base.FragmentVisibilityListener
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.prefs.RemoteConfigManager
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.NetworkUtils
import com.lorrenia.framework.utils.NetworkUtils2
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.bindViewById
import com.lorrenia.framework.utils.view.fastSmoothScrollToPosition
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.framework.utils.view.toUriOrNull
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.glidesdk.option.CoverWidthOption
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.activity.MainActivity
import com.lorrenia.quasato.nativead.model.OptionalIntEvent
import com.lorrenia.quasato.analytics.TrendLogHelper
import com.lorrenia.quasato.feedaction.BannerEventListener
import com.lorrenia.quasato.feedaction.GuidePresenter
import com.lorrenia.quasato.feedaction.ProgressEventListener
import com.lorrenia.quasato.feedaction.PymkRecommendPresenter
import com.lorrenia.quasato.feedaction.PymkTrendPresenter
import com.lorrenia.quasato.feedaction.SplitLineClickListener
import com.lorrenia.quasato.feedaction.TopicEventListener
import com.lorrenia.quasato.feedaction.TrendActionHelper
import com.lorrenia.quasato.feedaction.TrendLogListener
import com.lorrenia.quasato.feedaction.TrendMusicItemHandler
import com.lorrenia.quasato.feedaction.TrendMusicTweetHandler
import com.lorrenia.quasato.feedaction.TrendTweetActionHandler
import com.lorrenia.quasato.feedaction.TrendTweetActions
import com.lorrenia.quasato.feedaction.TweetActionHandler
import com.lorrenia.quasato.preload.CoverPreloadManager
import com.lorrenia.quasato.family.page.TrendFollowingPresenter
import com.lorrenia.quasato.general.base.RefreshListener
import com.lorrenia.quasato.general.bean.BannerBean
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.general.contentlanguage.ContentLanguageChangedEvent
import com.lorrenia.quasato.player.PlayerHolder
import com.lorrenia.quasato.player.event.StreamRequest
import com.lorrenia.quasato.player.playlist.PlayMode
import com.lorrenia.quasato.playlist.PlayListDetailActivity
import com.lorrenia.quasato.playlist.model.PlayListDetailModel
import com.lorrenia.quasato.share.ui.SMShareDialogFragment
import com.lorrenia.quasato.trend.bean.TrendBaseTweetViewModel
import com.lorrenia.quasato.trend.bean.TrendTweetImageViewModel
import com.lorrenia.quasato.trend.bean.TrendTweetMusicAudioViewModel
import com.lorrenia.quasato.trend.bean.TrendTweetMusicVideoViewModel
import com.lorrenia.quasato.trend.bean.TrendTweetMusicViewModel
import com.lorrenia.quasato.trend.bean.TrendTweetPublishBarViewModel
import com.lorrenia.quasato.trend.bean.TrendTweetTextViewModel
import com.lorrenia.quasato.trend.bean.TrendTweetVideoViewModel
import com.lorrenia.quasato.trend.component.MomentsSortTypeComponent
import com.lorrenia.quasato.trend.component.SquareTopicPopularComponent
import com.lorrenia.quasato.trend.component.TrendConnectComponent
import com.lorrenia.quasato.trend.component.TrendGuideComponent
import com.lorrenia.quasato.trend.component.TrendLiveRecommendComponent
import com.lorrenia.quasato.trend.component.TrendPYMKComponent
import com.lorrenia.quasato.trend.component.TrendPublishBarComponent
import com.lorrenia.quasato.trend.component.TrendTweetImageDelegate
import com.lorrenia.quasato.trend.component.TrendTweetMusicAdapter
import com.lorrenia.quasato.trend.component.TrendTweetMusicAudioComponent
import com.lorrenia.quasato.trend.component.TrendTweetMusicComponent
import com.lorrenia.quasato.trend.component.TrendTweetMusicVideoComponent
import com.lorrenia.quasato.trend.component.TrendTweetTextComponent
import com.lorrenia.quasato.trend.component.TrendTweetVideoComponent
import com.lorrenia.quasato.trend.component.TrendUploadBarDelegate
import com.lorrenia.quasato.trend.component.banner.CarouselComponent
import com.lorrenia.quasato.trend.component.banner.BannerComponent
import com.lorrenia.quasato.trend.viewholder.TrendTweetMusicViewHolder
import com.lorrenia.quasato.view.FastSpeedLayoutManager
import com.lorrenia.quasato.view.common.CommonLegoAdapter
import com.lorrenia.quasato.view.common.LifecycleDispatcher
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min
import com.lorrenia.quasato.trend.component.TrendTweetMusicComponent2
import com.lorrenia.quasato.trend.component.TrendMusicTraceAdapter
import com.lorrenia.quasato.trend.component.TrendClickSplitLineAdapter
import com.lorrenia.quasato.trend.component.TrendHotTopicComponent
import com.lorrenia.quasato.trend.component.TrendTweetMusicAdapter2

/**
 * Serves as the presenter's TrendView, receives visibility callbacks through
 * FragmentVisibilityListener (onResumeFragment, onPauseFragment, onPrimary) and accepts external
 * refresh requests through RefreshListener.
 */
abstract class TrendBaseFragment : MVPFragment<BaseTrendPresenter, TrendView>(), TrendView,
    FragmentVisibilityListener, RefreshListener {
    /**
     * These views are looked up by id, so any layout returned by an override of getContentLayoutId
     * must contain views with these ids.
     */
    val mSwipeRefreshLayout: SwipeRefreshLayout by bindView(R.id.y7)
    val mContentContainer: ContentContainer by bindView(R.id.xv)
    val mRecyclerView: RecyclerView by bindView(R.id.ci4)
    private val mRoot: FrameLayout by bindViewById(R.id.cps)
    private lateinit var verticalHelper: OrientationHelper
    /**
     * Each handler below is built on its first .value access. It captures the presenter's page
     * name, source name and tab name (an empty string when the tab name is null) as they are at
     * that moment, together with the shared HTTP client and the current fragmentManager. A handler
     * that is already built does not see later changes to those values.
     */
    private val mTrendTweetMusicAudioImpl = lazy {
        TrendActionHelper<TrendTweetMusicAudioViewModel>(
            presenter().currentPageName,
            presenter().sourceName,
            presenter().getTabName() ?: "",
            QuasaToApplication.getApplicationComponent().httpClient,
            fragmentManager
        )
    }
    /**
     * Same arguments as the audio helper above, typed for music-video models. initInteractionTag
     * gives both helpers the fragment's page tag.
     */
    private val mTrendTweetMusicVideoImpl = lazy {
        TrendActionHelper<TrendTweetMusicVideoViewModel>(
            presenter().currentPageName,
            presenter().sourceName,
            presenter().getTabName() ?: "",
            QuasaToApplication.getApplicationComponent().httpClient,
            fragmentManager
        )
    }
    /**
     * Handler for audio music items, handed out by trendTopicSingleImageAudioInteractionImpl.
     * Building the adapter does not touch it, so initInteractionTag is what first creates it.
     */
    private val mTrendTopicSingleImageAudioInteractionImpl = lazy {
        TrendMusicItemHandler<TrendTweetMusicAudioViewModel>(
            presenter().currentPageName,
            presenter().sourceName,
            presenter().getTabName() ?: "",
            QuasaToApplication.getApplicationComponent().httpClient,
            fragmentManager
        )
    }
    /**
     * Video counterpart of the previous handler, handed out by
     * trendTopicSingleImagVideoInteractionImpl and also first created by initInteractionTag.
     */
    private val mTrendTopicSingleImagVideoInteractionImpl = lazy {
        TrendMusicItemHandler<TrendTweetMusicVideoViewModel>(
            presenter().currentPageName,
            presenter().sourceName,
            presenter().getTabName() ?: "",
            QuasaToApplication.getApplicationComponent().httpClient,
            fragmentManager
        )
    }
    /**
     * Audio handler returned through the TrendMusicTraceAdapter listener interface by
     * trendTopicTwoRowMusicAudioInteraction.
     */
    private val mTrendTopicTwoRowMusicAudioImpl = lazy {
        TrendMusicTweetHandler<TrendTweetMusicAudioViewModel>(
            presenter().currentPageName,
            presenter().sourceName,
            presenter().getTabName() ?: "",
            QuasaToApplication.getApplicationComponent().httpClient,
            fragmentManager
        )
    }
    /**
     * Video counterpart of the two-row audio handler, also tagged in initInteractionTag.
     */
    private val mTrendTopicTwoRowMusicVideoImpl = lazy {
        TrendMusicTweetHandler<TrendTweetMusicVideoViewModel>(
            presenter().currentPageName,
            presenter().sourceName,
            presenter().getTabName() ?: "",
            QuasaToApplication.getApplicationComponent().httpClient,
            fragmentManager
        )
    }
    /**
     * Action handler for image tweets, passed to the adapter as the TrendTweetImageListener.
     */
    private val mTrendTweetImageInteractionImpl = lazy {
        TrendTweetActionHandler(
            presenter().currentPageName,
            presenter().sourceName,
            presenter().getTabName() ?: "",
            QuasaToApplication.getApplicationComponent().httpClient,
            fragmentManager
        )
    }
    /**
     * Action handler for video tweets, passed to the adapter as the TrendTweetVideoListener.
     */
    private val mTrendTweetVideoInteractionImpl = lazy {
        TweetActionHandler(
            presenter().currentPageName,
            presenter().sourceName,
            presenter().getTabName() ?: "",
            QuasaToApplication.getApplicationComponent().httpClient,
            fragmentManager
        )
    }
    /**
     * Action handler for text tweets, built from the same five arguments as the handlers above.
     */
    private val mTrendTweetTextInteractionImpl = lazy {
        TrendTweetActions(
            presenter().currentPageName, presenter().sourceName,
            presenter().getTabName() ?: "",
            QuasaToApplication.getApplicationComponent().httpClient,
            fragmentManager
        )
    }
    /**
     * This listener takes only the page name, unlike the other handlers.
     */
    private val mTrendTopTipInteractionImpl = lazy {
        SplitLineClickListener(presenter().currentPageName)
    }
    /**
     * Built from the page and source names only, with no HTTP client.
     */
    private val mTrendLiveRecommendInteractionImpl = lazy {
        ProgressEventListener(presenter().currentPageName, presenter().sourceName)
    }
    private val mSquareBannerInteractionImpl = lazy {
        BannerEventListener(presenter().currentPageName, presenter().sourceName)
    }
    /**
     * Both PYMK presenters take the HTTP client but no tab name or fragment manager.
     */
    private val mPYMKInteractionImpl = lazy {
        PymkTrendPresenter(
            presenter().currentPageName,
            presenter().sourceName,
            QuasaToApplication.getApplicationComponent().httpClient
        )
    }
    /**
     * This one goes straight into the adapter constructor and has no accessor method.
     */
    private val mTrendPYMKVerticalInteractionImpl = lazy {
        PymkRecommendPresenter(
            presenter().currentPageName,
            presenter().sourceName,
            QuasaToApplication.getApplicationComponent().httpClient
        )
    }
    private val mTrendTopicInteractionImpl = lazy {
        TrendLogListener(
            presenter().currentPageName,
            presenter().sourceName,
            QuasaToApplication.getApplicationComponent().httpClient
        )
    }
    private val mSquareTopicPopularInteractionImpl = lazy {
        TopicEventListener(presenter().currentPageName, presenter().sourceName)
    }
    /**
     * When a guide card reports a permission result, the card's model is removed from the
     * presenter's own data list and the presenter is asked to republish. The adapter is therefore
     * updated through the presenter, not here.
     */
    private val mGuideInteractionImpl = lazy {
        GuidePresenter(
            presenter().currentPageName,
            presenter().sourceName,
            object : GuidePresenter.PermissionCallback {
                override fun onResult(model: Any) {
                    presenter().getDataList().remove(model)
                    presenter().notifyModelChanged()
                }
            })
    }
    /**
     * Null models are ignored. A delete removes the draft by its draftId, and a resend asks the
     * presenter to update the status using both draftId and jobId.
     */
    private val mTrendUploadBarInteraction = lazy {
        object : TrendUploadBarDelegate.TrendUploadBarCallback {
            override fun onDelete(model: TrendTweetPublishBarViewModel?) {
                model?.let { presenter().removeItem(it.draftId) }
            }

            override fun onResend(model: TrendTweetPublishBarViewModel?) {
                model?.let { presenter().updateItemStatus(it.draftId, it.jobId) }
            }

        }
    }
    /**
     * Both ids are forwarded only when non-null. A cancel removes the item with that publish id,
     * and a publish passes the new timeline id to the presenter.
     */
    private val mTrendPublishBarInteraction = lazy {
        object : TrendPublishBarComponent.PublishBarListener {
            override fun onCancel(publishId: Long?) {
                publishId?.let {
                    presenter().removeItem(it)
                }
            }

            override fun onPublish(timelineId: Long?) {
                timelineId?.let {
                    presenter().updateItemId(it)
                }
            }

        }
    }
    /**
     * Selecting a sort type moves the presenter to that tab position. A change of sort type only
     * logs a filter_button click, carrying the value under "type".
     */
    private val mMomentSortTypeInteraction = lazy {
        object : MomentsSortTypeComponent.SortTypeListener {
            override fun onSortSelected(isHot: Int) {
                presenter().setTabPosition(isHot)
            }

            override fun onSortChanged(isHot: Int) {
                AppEventLogger.getInstance().trackClick(subPageName, "filter_button", source, mutableMapOf<String, Any>().apply {
                    this["type"] = isHot
                })
            }

        }
    }

    /**
     * Default is an empty tag. The tag goes to PlayMode and to the music handlers, and the value
     * "trend_popular" makes the StreamRequest subscription in initEvent skip playback.
     */
    open fun getPageTag(): String {
        return ""
    }

    /**
     * The explicit getTrendAddPlayerListener function below has the same JVM name as this
     * property's getter, so the getter is renamed to avoid a platform declaration clash.
     */
    @get:JvmName("trendAddPlayerListenerValue")
    val trendAddPlayerListener = object : TrendPlayerListener {
        override fun onAddData(addDataEvent: StreamRequest) {
            Logger.warning("playError-------->addDataEventListener------>pageTag:${getPageTag()}----->tag:${addDataEvent.url}")
            // Reads mAdapter.data at call time, so playback is resolved against whatever list is
            // showing at that moment.
            PlayMode.playWithRequest(addDataEvent, null, getPageTag(), mAdapter.data)
        }

    }

    fun getTrendAddPlayerListener(): TrendPlayerListener {
        return trendAddPlayerListener
    }

    /**
     * Registered in onResume and unregistered in onPause. When the network is available again and
     * the list ends with the load-tips footer that loadMoreFailed puts there, the footer is
     * replaced by the load-more item in the same slot. Example: 21 items with tips at index 20
     * means index 20 is removed, the load-more item is appended back at 20, and
     * notifyItemChanged(20) is called.
     */
    private val netStatusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (NetworkUtils.isNetworkAvailable(App.INSTANCE)) {
                val index = mAdapter.data.lastIndex
                if (mAdapter.data.getOrNull(index) is TrendLoadTipsComponent.LoadTipsModel) {
                    mAdapter.data.removeAt(index)
                    mAdapter.data.add(mTrendLoadMoreComponent)
                    mAdapter.notifyItemChanged(index)
                }
            }
        }
    }

    override fun getFragment(): Fragment = this

    interface TrendPlayerListener {
        fun onAddData(addDataEvent: StreamRequest)
    }

    open fun isForProfile(): Boolean {
        return false
    }

    open fun isForTopic(): Boolean {
        return true
    }

    /**
     * Built by the overridable setLegoAdapter on first access. initView touches it first, and
     * doing so also forces most of the lazy handlers above.
     */
    protected val mAdapter by lazy {
        setLegoAdapter()
    }
    /**
     * Created by the overridable setLayoutManager and read once in initView.
     */
    private val mLayoutManager by lazy {
        setLayoutManager()
    }

    /**
     * Forwards resume, pause and window-focus changes to the adapter's components, and is passed
     * into the adapter constructor.
     */
    private val mPGroup by lazy { LifecycleDispatcher() }
    /**
     * A single footer object of each kind per fragment. loadMoreFailed rewrites the tips title in
     * place and reinserts the same tips object each time.
     */
    private val mTrendLoadMoreComponent by lazy(LoadMoreTextProvider.instance)
    private val mTrendLoadTipsComponent by lazy(LoadTipsTextProvider.instance)


    /**
     * Subclasses can swap the layout, as long as it keeps the ids bound above.
     */
    open fun getContentLayoutId(): Int = R.layout.to

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs first so the adapter and its handlers exist before any event subscription
        // can touch mAdapter. initInteractionTag then tags the six music handlers, creating the
        // four topic handlers that the adapter did not need.
        initView()
        initEvent()
        initInteractionTag()
    }

    /**
     * All three subscriptions deliver on the main thread and are registered with addDispose.
     */
    fun initEvent() {
        addDispose(RxEventBus.getInstance().observe(ModelHolder::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                if (mAdapter.data.contains(event.model)) {
                    mAdapter.data.remove(event.model)
                    mAdapter.notifyDataSetChanged()
                    presenter().notifyModelChanged(true)
                    checkIfNeedAutoLoadNextPage()
                }
            })
        addDispose(RxEventBus.getInstance().observe(ContentLanguageChangedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Calls the no-argument RefreshListener refresh, so a content-language change
                // reloads the feed.
                onRefresh()
            })
        addDispose(RxEventBus.getInstance().observe(StreamRequest::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                //首页热门不处理
                Logger.warning("playError-------->PlayerListAddDataEvent------>pageTag:${getPageTag()}----->tag:${event.url}")
                // Otherwise the behaviour is the same as trendAddPlayerListener: the request plays
                // against the current adapter data.
                if (getPageTag() != "trend_popular")
                    PlayMode.playWithRequest(event, null, getPageTag(), mAdapter.data)
            })
    }

    /**
     * Runs after initView, so getPageTag overrides apply to all six music handlers.
     */
    private fun initInteractionTag() {
        mTrendTweetMusicAudioImpl.value.setPageTag(getPageTag())
        mTrendTweetMusicVideoImpl.value.setPageTag(getPageTag())
        mTrendTopicSingleImageAudioInteractionImpl.value.setPageTag(getPageTag())
        mTrendTopicSingleImagVideoInteractionImpl.value.setPageTag(getPageTag())
        mTrendTopicTwoRowMusicAudioImpl.value.setPageTag(getPageTag())
        mTrendTopicTwoRowMusicVideoImpl.value.setPageTag(getPageTag())
    }

    /**
     * Extra logging parameters handed to the adapter constructor; the default is none.
     */
    open fun extraLogPrams(): Map<String, Any>? = null
    /**
     * Set on every onResumeFragment and read by onPauseFragment for the page-close log. It stays 0
     * if the fragment is never resumed.
     */
    private var mStartTime = 0L

    /**
     * False until onPrimary first requests a refresh while visible. This guarantees one server
     * refresh per fragment instance even when the list already has data.
     */
    private var hasLoadedFromServer = false

    /**
     * The check reads visible positions, so running it 300 ms later lets it see the list after the
     * change that triggered it.
     */
    override fun checkIfNeedAutoLoadNextPage() {
        //延迟检查是否需要自动加载新一页
        addDispose(Observable.timer(300, TimeUnit.MILLISECONDS)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe {
                checkIfNeedLoadNextPage()
            })
    }

    /**
     * Synchronous form of the check, used right after adapter updates and when scrolling goes
     * idle.
     */
    private fun checkIfNeedLoadNextPage() {
        if (ifNeedLoadNextPage()) {
            presenter().loadNextPage()
        }
    }

    /**
     * Called only while scrolling down. It posts OptionalIntEvent(true) when the host is
     * MainActivity, this is not a profile feed, and the first visible item is at index 7 or later.
     * Example: if item 7 is at the top, the event is posted; if item 6 is at the top, it is not.
     */
    private fun checkIfNeedShowRefreshView() {
        if (activity is MainActivity && !isForProfile() && firstVisibleItemPosition() >= 7) {
            RxEventBus.getInstance().post(OptionalIntEvent(true))
        }
    }

    /**
     * A next page is needed when the last visible index is within three of the end and the last
     * item is the loading footer. Example: with 20 items, a last visible index of 17 passes
     * because 17 >= 20 - 3. A result of -1, meaning no layout or an unknown layout manager, never
     * passes.
     */
    open fun ifNeedLoadNextPage(): Boolean {
        val lastVisibleItemPosition = lastVisibleItemPosition()
        if (lastVisibleItemPosition >= 0 && lastVisibleItemPosition >= mAdapter.data.size - 3) {
            val lastItem = mAdapter.data.getOrNull(mAdapter.data.lastIndex)
            if (lastItem is LoadingItemComponent.LoadingModel) {
                return true
            }
        }
        return false
    }

    /**
     * Default is a vertical, non-reversed FastSpeedLayoutManager. lastVisibleItemPosition
     * recognises it only if it is a LinearLayoutManager or a StaggeredGridLayoutManager.
     */
    open fun setLayoutManager(): RecyclerView.LayoutManager = FastSpeedLayoutManager(activity, RecyclerView.VERTICAL, false)

    // 如果是第一个子卡片显示出来,那么第一个卡片的位置是0.
    private fun firstVisibleItemPosition(): Int {
        // For a staggered grid, the first span's value is used. Unknown layout managers report -1.
        return when (val layoutManager = mRecyclerView.layoutManager) {
            is LinearLayoutManager -> layoutManager.findFirstVisibleItemPosition()
            is StaggeredGridLayoutManager -> layoutManager.findFirstVisibleItemPositions(null).firstOrNull()
                ?: -1
            else -> -1
        }
    }

    /**
     * Maps a tweet or connect model to its component class only while that model's isShow flag
     * (or, for connect models, its reported flag) is false. It returns null once that flag is set,
     * and for every other model type.
     */
    open fun getComponentClassByModel(model: Any?): Class<*>? {
        return when (model) {
            is TrendTweetMusicAudioViewModel -> if (!model.isShow) TrendTweetMusicAudioComponent::class.java else null
            is TrendTweetMusicVideoViewModel -> if (!model.isShow) TrendTweetMusicVideoComponent::class.java else null
            is TrendTweetVideoViewModel -> if (!model.isShow) TrendTweetVideoComponent::class.java else null
            is TrendTweetImageViewModel -> if (!model.isShow) TrendTweetImageDelegate::class.java else null
            is TrendTweetTextViewModel -> if (!model.isShow) TrendTweetTextComponent::class.java else null
            is TrendConnectComponent.ConnectModel -> if (!model.reported) TrendConnectComponent::class.java else null
            else -> null
        }
    }

    protected open fun initView() {
        // A retry from the warning view refreshes without the first-load flag, the same as a
        // pull-to-refresh.
        mContentContainer.setWarningClickListener {
            presenter().refreshData(false)
        }
        // Starts the refresh spinner 10 px higher than its default start offset, keeping the
        // default end offset.
        mSwipeRefreshLayout.setProgressViewOffset(
            false,
            mSwipeRefreshLayout.progressViewStartOffset - 10,
            mSwipeRefreshLayout.progressViewEndOffset
        )
        mSwipeRefreshLayout.setColorSchemeColors(ResourceUtils.getColor(R.color.jj))
        mSwipeRefreshLayout.setOnRefreshListener {
            presenter().refreshData(false)
        }
        mRecyclerView.layoutManager = mLayoutManager
        mRecyclerView.itemAnimator = NoAlphaDefaultItemAnimator()
        mRecyclerView.adapter = mAdapter
        verticalHelper = OrientationHelper.createVerticalHelper(mLayoutManager)
        // When scrolling stops, media is preloaded, then images, then the paging check runs. Only
        // downward scrolls (dy > 0) check whether to post the refresh event.
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    preloadMedia()
                    preloadImages()
                    checkIfNeedLoadNextPage()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy <= 0) return
                checkIfNeedShowRefreshView()
            }
        })
        mRecyclerView.addOnScrollListener(TraceScrollListener())
        // The content view is shown right away. Later calls switch it to loading, empty or
        // warning.
        mContentContainer.showContent()
    }

    /**
     * The argument order must match TrendBaseLegoAdapter's constructor. Building it forces every
     * lazy handler except the four topic music handlers. The banner carousel listener is defined
     * inline because it reads presenter() on each event rather than capturing its values.
     */
    open fun setLegoAdapter(): CommonLegoAdapter =
        TrendBaseLegoAdapter(
            object : CarouselComponent.CarouselListener {
                // Selection is logged asynchronously. Clicks are logged through the synchronous
                // variant before the URL is opened.
                override fun onBannerSelected(tabName: String, sourceName: String, model: BannerBean) {
                    TrendLogHelper.logBannerSubItemEventAsync(tabName, sourceName, model.id, model.url, presenter().sourceName, presenter().currentPageName)
                }

                override fun onBannerExposed(tabName: String, sourceName: String) {
                    TrendLogHelper.logCardEventAsync(tabName, sourceName, presenter().sourceName, presenter().currentPageName)
                }

                override fun onBannerClick(tabName: String, sourceName: String, model: BannerBean) {
                    TrendLogHelper.logBannerSubItemEvent(tabName, sourceName, model.id, model.url, presenter().sourceName, presenter().currentPageName)
                    // The URL is opened only while the fragment has a context, so a click after
                    // detach is only logged.
                    context?.let { LinkRouter.openUrl(it, model.url) }
                }

            },
            squareBannerInteraction(),
            trendTopTipInteraction(),
            trendGuideInteraction(),
            trendLiveRecommendInteraction(),
            trendTweetMusicAudioInteraction(),
            trendTweetMusicVideoInteraction(),
            trendTweetImageInteraction(),
            trendTweetVideoInteraction(),
            trendTweetTextInteraction(),
            trendPYMKInteraction(),
            mTrendPYMKVerticalInteractionImpl.value,
            trendTopicInteraction(),
            squareTopicPopularInteraction(),
            mTrendUploadBarInteraction.value,
            mTrendPublishBarInteraction.value,
            mMomentSortTypeInteraction.value,
            trendTweetMusicAudioPlayListActionCallback(),
            trendPGroup(),
            isForProfile(),
            getInteractionPageName(),
            extraLogPrams()
        )

    private fun squareBannerInteraction(): BannerComponent.BannerListener = mSquareBannerInteractionImpl.value

    /**
     * These accessors expose the lazy handlers under the listener interfaces the components
     * expect. Calling one builds its handler if it is not yet built.
     */
    fun trendGuideInteraction(): TrendGuideComponent.TrendGuideListener = mGuideInteractionImpl.value

    fun trendPGroup(): LifecycleDispatcher = mPGroup

    fun trendTopTipInteraction(): TrendClickSplitLineAdapter.SplitLineClickListener = mTrendTopTipInteractionImpl.value

    fun trendTopicInteraction(): TrendHotTopicComponent.TrendHotTopicCallback = mTrendTopicInteractionImpl.value

    fun trendTopicSingleImageAudioInteractionImpl(): TrendTweetMusicComponent.TrendTweetMusicCallback<TrendTweetMusicAudioViewModel> =
        mTrendTopicSingleImageAudioInteractionImpl.value

    fun trendTopicSingleImagVideoInteractionImpl(): TrendTweetMusicComponent.TrendTweetMusicCallback<TrendTweetMusicVideoViewModel> =
        mTrendTopicSingleImagVideoInteractionImpl.value

    fun trendTopicTwoRowMusicAudioInteraction(): TrendMusicTraceAdapter.TrendMusicActionListener<TrendTweetMusicAudioViewModel> =
        mTrendTopicTwoRowMusicAudioImpl.value

    fun trendTopicTwoRowMusicVideoInteraction(): TrendMusicTraceAdapter.TrendMusicActionListener<TrendTweetMusicVideoViewModel> =
        mTrendTopicTwoRowMusicVideoImpl.value

    fun trendTweetImageInteraction(): TrendTweetImageDelegate.TrendTweetImageListener = mTrendTweetImageInteractionImpl.value

    fun trendTweetMusicAudioInteraction(): TrendTweetMusicComponent2.TrendMusicActionListener<TrendTweetMusicAudioViewModel> =
        mTrendTweetMusicAudioImpl.value

    fun trendTweetMusicVideoInteraction(): TrendTweetMusicComponent2.TrendMusicActionListener<TrendTweetMusicVideoViewModel> =
        mTrendTweetMusicVideoImpl.value

    fun trendUploadBarInteraction(): TrendUploadBarDelegate.TrendUploadBarCallback = mTrendUploadBarInteraction.value

    fun trendTweetVideoInteraction(): TrendTweetVideoComponent.TrendTweetVideoListener = mTrendTweetVideoInteractionImpl.value

    fun trendLiveRecommendInteraction(): TrendLiveRecommendComponent.LiveRecommendListener = mTrendLiveRecommendInteractionImpl.value

    fun trendTweetTextInteraction(): TrendTweetTextComponent.TrendTweetTextListener = mTrendTweetTextInteractionImpl.value

    fun trendPublishBarInteraction(): TrendPublishBarComponent.PublishBarListener = mTrendPublishBarInteraction.value

    /**
     * Media preloading runs when either this override or the app preference allows it.
     */
    open fun allowPreLoadMedia(): Boolean = false

    fun trendPYMKInteraction(): TrendPYMKComponent.PymkActionListener = mPYMKInteractionImpl.value

    private fun squareTopicPopularInteraction(): SquareTopicPopularComponent.TopicPopularListener = mSquareTopicPopularInteractionImpl.value

    /**
     * Page name handed to the adapter; the default is "follow".
     */
    open fun getInteractionPageName(): String = "follow"

    /**
     * For a staggered grid, the last span's entry is used, which may not be the largest index
     * across spans. Unknown layout managers give -1.
     */
    protected fun lastVisibleItemPosition(): Int {
        return when (val layoutManager = mRecyclerView.layoutManager) {
            is LinearLayoutManager -> layoutManager.findLastVisibleItemPosition()
            is StaggeredGridLayoutManager -> layoutManager.findLastVisibleItemPositions(null).lastOrNull()
                    ?: -1
            else -> -1
        }
    }

    /**
     * Both resume callbacks only restart the visit timer that onPauseFragment reports.
     */
    override fun onResumeFragment() {
        Logger.traceTagged("TrendLogger", "onResumeFragment, page = $subPageName")
        mStartTime = System.currentTimeMillis()
    }

    override fun onResumeFragment(isFromPageSelected: Boolean) {
        Logger.traceTagged("TrendLogger", "onResumeFragment, page = $subPageName")
        mStartTime = System.currentTimeMillis()
    }

    /**
     * The page-close log is skipped when subPageName is null or empty.
     */
    override fun onPauseFragment() {
        val page = subPageName
        Logger.traceTagged("TrendLogger", "onPauseFragment, page = $subPageName")
        if (!TextUtils.isEmpty(page)) {
            TrendLogHelper.logPageClose(mStartTime, page, source)
        }
    }

    /**
     * Does nothing unless the fragment is resumed. It scrolls smoothly to the top and, 200 ms
     * later, sets the spinner from needPreloadTweet. The presenter refresh is requested only when
     * the list is not empty.
     */
    override fun onRefresh(needPreloadTweet: Boolean) {
        if (isResumed) {
            mRecyclerView.fastSmoothScrollToPosition(0)
            mRecyclerView.postDelayed({
                mSwipeRefreshLayout.isRefreshing = needPreloadTweet
                if (mAdapter.data.size > 0) {
                    presenter().refreshData(false)
                }
            }, 200)
        }
    }

    override fun setMomentRefreshBySortTypeStatus(isFromSortType: Boolean) {
    }

    /**
     * Moves the whole refresh layout down by the given height while the header is shown, and back
     * to 0 otherwise.
     */
    override fun updateRefreshHeader(isShow: Boolean, height: Int) {
        if (isShow) {
            mSwipeRefreshLayout.y = height.toFloat()
        } else {
            mSwipeRefreshLayout.y = 0f
        }
    }

    /**
     * Acts only when the last item is the loading footer. Example: with 11 items and the footer at
     * index 10, the footer is removed, the tips model with this message is appended at index 10,
     * and notifyItemChanged(10) is called. The network receiver can later swap it back.
     */
    override fun loadMoreFailed(message: String) {
        val index = mAdapter.data.lastIndex
        if (mAdapter.data.getOrNull(index) is LoadingItemComponent.LoadingModel) {
            mAdapter.data.removeAt(index)
            mTrendLoadTipsComponent.title = message
            mAdapter.data.add(mTrendLoadTipsComponent)
            mAdapter.notifyItemChanged(index)
        }
    }

    /**
     * Redraws just this model's rows, then checks whether paging is needed.
     */
    override fun notifyDataModelChanged(model: Any) {
        mAdapter.notifyModelChanged(model)
        checkIfNeedLoadNextPage()
    }

    override fun addDataPlayList(models: List<Any>) {
    }

    /**
     * The visibility trace runs 300 ms after the redraw, so it measures the laid-out rows.
     */
    override fun notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged()
        checkIfNeedLoadNextPage()
        mRecyclerView.postDelayed({
            mRecyclerView.checkComponentVisiblePosition()
        }, 300)
    }

    /**
     * Jumps to the top, without a smooth scroll, after a 300 ms delay.
     */
    override fun scrollToTop() {
        mRecyclerView.postDelayed({
            mRecyclerView.scrollToPosition(0)
        }, 300)
    }

    /**
     * The loading view is shown with a 500 ms delay.
     */
    override fun showLoading() {
        mContentContainer.showLoadingWithDelay(500)
    }

    open fun showNoData() {
        mContentContainer.setEmptyViewMsg(ResourceUtils.getString(R.string.d7h))
        mContentContainer.showEmpty()
    }

    override fun showNoNewContent() {
    }

    /**
     * An empty list shows the empty view and commits an empty list to the adapter. Otherwise
     * content is shown, and models are either committed through commitData when anim is true or
     * assigned directly followed by a full redraw. After a non-empty update, a paging check and a
     * delayed visibility trace follow.
     */
    override fun showModels(models: List<Any>, anim: Boolean) {
        if (models.isEmpty()) {
            showNoData()
            mAdapter.commitData(ArrayList<Any>())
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

    override fun showError(message: String, reloadMessage: String?, haveNoContent: Boolean?) {
        // The retry label is changed only when reloadMessage is given. haveNoContent is not read.
        reloadMessage?.let { mContentContainer.setWarningConnectMessage(it) }
        mContentContainer.showWarning(message)
    }

    override fun showNetWorkError(message: String?, reloadMessage: String?, haveNoContent: Boolean?) {
        // The retry listener is reinstalled here before the warning is shown.
        mContentContainer.setWarningClickListener { presenter().refreshData(false) }
        mContentContainer.showWarningWithRetry(message)
    }

    open fun showRefreshing() {
        mSwipeRefreshLayout.isRefreshing = true
    }

    /**
     * These four defaults return -1, which makes preloadMedia return early unless a subclass
     * overrides all four.
     */
    open fun findLastVisibleItemPosition(): Int {
        return -1
    }

    open fun findFirstVisibleItemPosition(): Int {
        return -1
    }

    open fun findFirstCompletelyVisibleItemPosition(): Int {
        return -1
    }

    open fun findLastCompletelyVisibleItemPosition(): Int {
        return -1
    }

    private fun preloadTweet() {
        if (mAdapter.data.size > 0) return

        val mockData = mutableListOf<Any?>()
        for (i in 0..5) {
            val viewModel =
                TrendBaseTweetViewModel.mapToTweetViewModel(TweetBean(
                    null, null, null, "record", 1, true, false, false, false, 0, 0, 0, 0, 0, 0L,
                    null, null, null, null, null, null, null, null, null, 0, false, null
                ))
            viewModel?.let { mockData.add(it) }
            TrendBaseTweetViewModel.mapToTweetViewModel(TweetBean(
                null, null, null, "video", 1, true, false, false, false, 0, 0, 0, 0, 0, 0L,
                null, null, null, null, null, null, null, null, null, 0, false, null
            ))?.let { mockData.add(it) }
        }
        @Suppress("UNCHECKED_CAST")
        showModels(mockData as List<Any>, false)
    }

    /**
     * Looks only at the item just past the last visible one, and only when image preloading is
     * enabled. Example: with a last visible index of 4, the model at 5 is used; for an image tweet
     * with 3 images, each image is fetched at calculateWidth(..., 3). Video covers use a count of
     * 1 and music covers a count of 2. Any other model type, or an index past the end, preloads
     * nothing.
     */
    private fun preloadImages() {
        if (!AppPreferences.isImagePreloadEnabled()) return
        val idx = lastVisibleItemPosition() + 1
        when (val model = mAdapter.data.getOrNull(idx)) {
            is TrendTweetImageViewModel -> {
                val images = model.images
                if (images != null) {
                    val size = CoverWidthOption.calculateWidth(App.INSTANCE, images.size)
                    for (image in images) {
                        GlideHelper.withContext(App.INSTANCE)
                            .downloadOnly()
                            .load(image.url)
                            .set(CoverWidthOption.urlWidthOption, size)
                            .preload()
                    }
                }
            }
            is TrendTweetVideoViewModel -> {
                model.video?.let {
                    val size = CoverWidthOption.calculateWidth(App.INSTANCE, 1)
                    GlideHelper.withContext(App.INSTANCE)
                        .downloadOnly()
                        .load(model.video!!.coverUrl)
                        .set(CoverWidthOption.urlWidthOption, size)
                        .preload()
                }
            }
            is TrendTweetMusicViewModel -> {
                model.music?.let {
                    val size = CoverWidthOption.calculateWidth(App.INSTANCE, 2)
                    GlideHelper.withContext(App.INSTANCE)
                        .downloadOnly()
                        .load(model.music!!.recording?.cover_image)
                        .set(CoverWidthOption.urlWidthOption, size)
                        .preload()
                }
            }
        }

    }

    /**
     * Collects the items around the viewport and hands their media URIs to the shared player.
     * Example with 10 items, completely visible 3..4, visible 2..5, 2 items forward and 1
     * backward: subList(3,5) gives items 3 and 4, subList(5, min(10, 8)) gives 5 to 7, and
     * subList(max(0, 1), 3) gives 1 and 2. The ranges can overlap, so an item may appear twice.
     */
    private fun preloadMedia() {
        if (!(allowPreLoadMedia() || AppPreferences.isMediaPreloadEnabled())) {
            return
        }
        // Requires Wi-Fi or any connection.
        if (!(NetworkUtils2.isWifiNetwork(context) || NetworkUtils2.isNetworkConnected(context))) {
            return
        }
        val firstCompletelyVisibleItemPosition = findFirstCompletelyVisibleItemPosition()
        val lastCompletelyVisibleItemPosition = findLastCompletelyVisibleItemPosition()
        val firstVisibleItemPosition = findFirstVisibleItemPosition()
        val lastVisibleItemPosition = findLastVisibleItemPosition()
        if (firstCompletelyVisibleItemPosition == -1 ||
            lastCompletelyVisibleItemPosition == -1 ||
            firstVisibleItemPosition == -1 ||
            lastVisibleItemPosition == -1
        ) {
            return
        }
        val dataList = mAdapter.data
        if (ListUtils.isEmpty(dataList)) {
            return
        }

        // 获取需要预加在的资源列表.
        val willPreloadData = mutableListOf<Any?>()
        if (firstCompletelyVisibleItemPosition != -1 && lastCompletelyVisibleItemPosition != -1) {
            try {
                // A position that no longer fits the current list throws an out-of-range
                // exception. That range is then skipped and the others are still collected.
                willPreloadData.addAll(dataList.subList(firstCompletelyVisibleItemPosition, lastCompletelyVisibleItemPosition + 1))
            } catch (e: Exception) {
            }
        }
        if (lastVisibleItemPosition != -1) { // 最后一个可见Item 预加载下X个Item
            try {
                willPreloadData.addAll(dataList.subList(lastVisibleItemPosition, min(dataList.size, lastVisibleItemPosition + 1 + PRELOAD_COUNT_FORWARD)))
            } catch (e: Exception) {
            }
        }
        if (firstVisibleItemPosition != -1) { // 第一个可见Item 预加载上Y个Item.
            try {
                willPreloadData.addAll(dataList.subList(max(0, firstVisibleItemPosition - PRELOAD_COUNT_BACKWARD), firstVisibleItemPosition + 1))
            } catch (e: Exception) {
            }
        }
        // Reposts are unwrapped to their original model before filtering. Video tweets give their
        // media URLs, and entries whose URL is null or does not parse are dropped.
        val allUris = willPreloadData
                .map { (it as? TrendBaseTweetViewModel)?.repost ?: it }
                .filterIsInstance<TrendTweetVideoViewModel>()
                .mapNotNull { it.video?.mediaUrl }
                .mapNotNull { toUriOrNull(it) }
        PlayerHolder.getPlayerInstance().setPlaylist(allUris, 0L)
        // A second setPlaylist call is made only when at least one collected music item has a
        // video recording. It uses those recordings' media URLs, again unwrapping reposts.
        willPreloadData.filter {
            (((it as? TrendBaseTweetViewModel)?.repost ?: it) as? TrendTweetMusicViewModel)?.theMusic?.recordings?.isVideo()
                    ?: false
        }.takeIf { it.isNotEmpty() }
                ?.map {
                    (it as? TrendBaseTweetViewModel)?.repost ?: it
                }?.map {
                    (it as? TrendTweetMusicViewModel)?.theMusic?.recordings?.recording?.media_url
                }?.mapNotNull {
                    toUriOrNull(it)
                }?.let {
                    PlayerHolder.getPlayerInstance().setPlaylist(it, 0L)
                }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Visibility changes reach the adapter's components as window-focus changes.
        trendPGroup().dispatchWindowFocusChanged(isVisibleToUser)
    }

    /**
     * When scrollToTop is set, the visit timer restarts. After 200 ms, a first-load refresh runs
     * if scrollToTop is set, or nothing was ever loaded, or a non-profile list is empty while
     * online. It runs only if the fragment is still user-visible at that point, and it marks
     * hasLoadedFromServer.
     */
    override fun onPrimary(scrollToTop: Boolean) {
        super.onPrimary(scrollToTop)
        if (scrollToTop) {
            onResumeFragment()
        }
        mRecyclerView.postDelayed({
            if (scrollToTop
                    || (!hasLoadedFromServer)
                    || (ListUtils.isEmpty(mAdapter.data) && !isForProfile() && NetworkUtils2.isNetworkConnected(QuasaToApplication.getAppContext()))
            ) {
                if (userVisibleHint) {
                    hasLoadedFromServer = true
                    presenter().refreshData(true)
                }
            }
        }, 200)
    }

    /**
     * Stops the spinner and restores list opacity. Media preload and the cover-preload idle signal
     * wait until the next frame, after the new rows are laid out.
     */
    override fun refreshComplete() {
        mSwipeRefreshLayout.isRefreshing = false
        mRecyclerView.alpha = 1F
        mRecyclerView.post {
            preloadMedia()
            CoverPreloadManager.instance.notifyIdle()
        }
    }

    /**
     * For an empty list, size - 1 is -1, so a position of -1 also matches and scrolling is
     * stopped.
     */
    override fun checkIfNeedStopScroll() {
        // RecycleView当前是否是100%滚动到了最底部
        if (lastVisibleItemPosition() == mAdapter.data.size - 1) {
            // 不允许列表再次响应滚动了
            mRecyclerView.stopScroll()
        }
    }

    /**
     * Inflates the overridable layout without attaching it, as Fragment.onCreateView expects.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getContentLayoutId(), container, false)
    }

    /**
     * Components are resumed before the receiver is registered. Any registration exception is
     * swallowed.
     */
    override fun onResume() {
        super.onResume()
        trendPGroup().dispatchResume()
        try {
            App.INSTANCE.registerReceiver(netStatusReceiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
        } catch (e: Exception) {
        }
    }

    /**
     * Components are paused and the receiver is removed before super.onPause. An unregister
     * exception, such as when the receiver was never registered, is ignored.
     */
    override fun onPause() {
        trendPGroup().dispatchPause()
        try {
            App.INSTANCE.unregisterReceiver(netStatusReceiver)
        } catch (e: Exception) {
        }
        super.onPause()
    }

    /**
     * Share opens the dialog while allowing state loss. Comment opens the playlist detail with the
     * comment panel shown. Like is forwarded only when the presenter is a TrendFollowingPresenter,
     * and it passes the adapter and holder as weak references, so the pending request does not
     * keep them reachable.
     */
    private fun trendTweetMusicAudioPlayListActionCallback(): TrendTweetMusicAdapter.MusicActionListener {
        return object : TrendTweetMusicAdapter.MusicActionListener {
            override fun onShareClick(model: PlayListDetailModel) {
                val shareDialog = SMShareDialogFragment.newInstance(model.playListId, model)
                shareDialog.showAllowingStateLoss(childFragmentManager, "item_playlist_share")
            }

            override fun onCommentClick(playListId: Long, userId: String?) {
                PlayListDetailActivity.start(requireContext(), playListId, PlayListDetailActivity.AUTO_SHOW_COMMENT)
            }

            override fun onLikeClick(adapter: TrendTweetMusicAdapter, holder: TrendTweetMusicViewHolder, model: TrendTweetMusicAdapter.TrendPlayListViewModel) {
                (presenter() as? TrendFollowingPresenter)?.run {
                    likePlayList(WeakReference(adapter), WeakReference(holder), model)
                }
            }

        }
    }


    companion object {
        /**
         * Number of items after the last visible one, and before the first visible one, that
         * preloadMedia collects.
         */
        private const val PRELOAD_COUNT_FORWARD = 2
        private const val PRELOAD_COUNT_BACKWARD = 1
        private val CACHE_SIZE_PRELOAD = RemoteConfigManager.getConfig().getLong("player_cfg_preload_size")
        /**
         * These flags are read once, when the companion object is initialised, and the accessors
         * below return those stored values for the rest of the process.
         */
        private val PLAY_ALLOW_CACHE_PRELOAD_FOLLOW = RemoteConfigManager.getConfig().getBoolean("player_cfg_allow_preload_follow")
        private val PLAY_ALLOW_CACHE_PRELOAD_SQUARE = RemoteConfigManager.getConfig().getBoolean("player_cfg_allow_preload_square")
        private val PLAY_ALLOW_CACHE_PRELOAD_POPULAR = RemoteConfigManager.getConfig().getBoolean("player_cfg_allow_preload_new_popular")
        private val PLAY_ALLOW_CACHE_PRELOAD_SING = RemoteConfigManager.getConfig().getBoolean("player_cfg_allow_preload_new_sing")

        fun isAllowCachePreloadFollow() = PLAY_ALLOW_CACHE_PRELOAD_FOLLOW

        fun isAllowCachePreloadSquare() = PLAY_ALLOW_CACHE_PRELOAD_SQUARE

        fun isAllowCachePreloadPopular() = PLAY_ALLOW_CACHE_PRELOAD_POPULAR

        fun isAllowCachePreloadSing() = PLAY_ALLOW_CACHE_PRELOAD_SING

    }
}
