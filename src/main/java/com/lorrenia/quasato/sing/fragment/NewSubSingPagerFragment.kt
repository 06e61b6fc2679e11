/*
 * Shows one tab of a singing page as a single list that mixes songs, recordings and native ads,
 * using a MultiTypeAdapter with one binder per item class. The tab list and position come from
 * prepare or from saved state and pass through parseOrigin, which derives the page name and hands
 * the tab to a SingSubpagePresenter. The presenter loads data and reports back through the
 * ListLoadView callbacks: onLoading, onDataChanged, onLoadFinish and the error handlers, which
 * switch between the list, the empty layout and the error layout. Loads start from onPrimary, from
 * the retry view, and from event-bus subscriptions registered in onViewCreated, which also redraw
 * the list when player or recording events arrive. Item clicks reported by the binders lead to
 * recording, playback, deep links or song details, and each of these paths logs a click event.
 */
package com.lorrenia.quasato.sing.fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.BaseUshowFragment
import com.lorrenia.framework.base.LifecyclePresenter
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.LogBridge
import com.lorrenia.framework.log.LogBypassBean
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.MainHandler
import com.lorrenia.framework.utils.NetworkUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.recorderinterfacelib.RecorderServiceLocator
import com.lorrenia.quasato.ads.NativeAdManager
import com.lorrenia.quasato.cache.RecordingDispatcher
import com.lorrenia.quasato.common.log.PageSourceHelper
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.diagnostics.SingLanguageStore
import com.lorrenia.quasato.nativead.model.BooleanFlagEvent
import com.lorrenia.quasato.event.SingLanguageChangedEvent
import com.lorrenia.quasato.event.SingPageDataLoadedEvent
import com.lorrenia.quasato.event.SingRefreshFinishedEvent
import com.lorrenia.quasato.nativead.model.StringValueEvent
import com.lorrenia.quasato.general.action.RatingUtils
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.general.collab.DataPresenter
import com.lorrenia.quasato.general.collab.ListLoadView
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView
import com.lorrenia.quasato.nativead.bean.NativeAdBean
import com.lorrenia.quasato.newsing.NewSingSongBinder
import com.lorrenia.quasato.player.PlayExtras
import com.lorrenia.quasato.player.PlayerController
import com.lorrenia.quasato.player.PlayerFacade
import com.lorrenia.quasato.player.event.PlayerErrorEvent
import com.lorrenia.quasato.player.event.PlaylistChangeEvent
import com.lorrenia.quasato.player.event.RecordingEvent
import com.lorrenia.quasato.playmanager.PlayFloatingController
import com.lorrenia.quasato.popup.ActivityTimeOutDialog
import com.lorrenia.quasato.sing.SingSubpagePresenter
import com.lorrenia.quasato.sing.bean.SongBean
import com.lorrenia.quasato.sing.bean.TabBean
import com.lorrenia.quasato.sing.binder.RecordBinder
import com.lorrenia.quasato.sing.binder.SingNativeAdBinder
import com.lorrenia.quasato.sing.binder.SubItemBinder
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import com.lorrenia.framework.utils.ToastUtils

/**
 * Acts as the presenter's list view and as the click and ad-close listener that every registered
 * binder receives in onViewCreated.
 */
class NewSubSingPagerFragment : BaseUshowFragment(), PageSourceProvider, ListLoadView<Any>,
        View.OnClickListener, SubItemBinder.OnSubItemClickListener, SingNativeAdBinder.AdCloseListener {

    /**
     * The empty and error views below are looked up in onViewCreated and stay null until then, so
     * every use goes through a safe call.
     */
    private var mEmptyIcon: View? = null

    private var mErrorMessge: TextView? = null

    private var mIvLoadingError: ImageView? = null

    private var mLytEmpty: View? = null

    private var mLytEmptyNoData: View? = null

    private var mLytRefresh: View? = null

    private var mLytSubEmpty: View? = null

    /**
     * Found in onViewCreated by id and cast to TypeRecyclerView, which provides the loading
     * indicators, load-more callbacks and pull-refresh switch used throughout.
     */
    private var mRccList: TypeRecyclerView? = null

    /**
     * Assigned only by the subPresenter getter, which creates it on first access with this
     * fragment and mNativeAdPager.
     */
    private var mPresenter: DataPresenter? = null

    /**
     * Holds the whole tab list of the parent page, while mPos selects this fragment's tab. Both
     * are written only by parseOrigin and are saved in onSaveInstanceState.
     */
    private var mTabs: CopyOnWriteArrayList<TabBean>? = null

    /**
     * A value of -1 means no position has been set yet, so onCreate then reads the position from
     * saved state.
     */
    private var mPos = -1

    /**
     * The last list passed to onDataChanged. Click handlers use it to find an item's index, and
     * the empty and error layouts use it to decide whether content is still there to show.
     */
    private var mAllDatas: List<Any>? = null

    /**
     * Set through setPlayDataSource. When it is non-empty it is attached as a trend log to
     * recordings queued from RecordBinder clicks, and it is passed to the song detail page.
     */
    private var playDatasource = ""

    /**
     * True from a matching CategoryRefreshEvent until onLoadFinish. It chooses the swipe spinner
     * over the list's own loading indicator and triggers SingRefreshFinishedEvent when the load
     * ends.
     */
    private var isUserRefresh = false
    /**
     * Derived by parseOrigin from the tab key; it is null until a tab has been parsed.
     */
    private var currentPage: String? = null

    /**
     * Binders are registered for NativeAdBean, Recordings and SongBean in onViewCreated; any other
     * item class has no binder.
     */
    private val mMultiAdapter = MultiTypeAdapter()

    override fun getCurrentPageName(): String {
        return currentPage ?: ""
    }

    /**
     * Created lazily and shared in two places: the presenter receives it at construction, and
     * onViewCreated gives it the recycler view.
     */
    private val mNativeAdPager: NativeAdManager by lazy {
        NativeAdManager.create()
    }

    /**
     * Accessing subPresenter creates the presenter if it does not exist yet, so the base class
     * always receives the same instance.
     */
    override fun getPresenter(): LifecyclePresenter {
        return subPresenter
    }

    /**
     * The source name is always the same string as the current page name, for example
     * "library:pop".
     */
    override fun getSourceName(): String {
        return currentPageName
    }

    /**
     * Null while the presenter has no tab or the tab has no name.
     */
    override fun getSubPageName(): String? {
        return subPresenter.tab?.name
    }

    /**
     * The message text is ignored; the generic error string and image are shown instead.
     */
    override fun handleErrorMsg(errMsg: String) {
        showLoadingError()
    }

    override fun handleNetError() {
        showLoadingError(true)
    }

    /**
     * Only the view with id boe reacts, and that is mLytRefresh, the only view wired to this
     * listener. When the device is offline, a toast appears instead of a reload.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.boe) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                subPresenter.loadData()
            } else {
                ToastUtils.showShortRes(R.string.feed_bg4)
            }
        }
    }

    /**
     * Values supplied through prepare before creation take precedence, and saved state only fills
     * what is still unset. Example: after a restore, mTabs is null and mPos is -1, so both come
     * from the bundle before parseOrigin runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var origin = mTabs
        if (origin == null) {
            origin = savedInstanceState?.getParcelableArrayList<TabBean>(KEY_TABS)?.let { CopyOnWriteArrayList(it) }
        }
        var pos = mPos
        // Without a bundle the position stays at -1. A bundle that lacks KEY_INDEX yields 0,
        // because Bundle.getInt defaults to 0.
        if (pos == -1) pos = savedInstanceState?.getInt(KEY_INDEX) ?: -1
        parseOrigin(origin, pos)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(contentViewLayoutId, container, false)
    }

    /**
     * Records the list, stops the list's loading state, chooses between the content and the empty
     * layout, rebinds the adapter, and then schedules a visibility pass and a delayed event.
     */
    override fun onDataChanged(list: List<Any>) {
        ActivityTimeOutDialog.addSongData(list)
        mAllDatas = list
        mRccList?.setIsNeedLoading(false)
        // An empty list goes to showLoadEmpty, which shows the network error layout when offline
        // and the no-data layout when online.
        if (ListUtils.isEmpty(mAllDatas)) {
            showLoadEmpty()
        } else {
            mLytEmptyNoData?.visibility = View.GONE
            mSwipeRefreshLayout.visibility = View.VISIBLE
        }
        mMultiAdapter.setItems(list)
        mMultiAdapter.notifyDataSetChanged()
        // Once a tab other than my_songs has items, the list's pull refresh is turned off; the
        // my_songs tab keeps its pull refresh.
        if (list.isNotEmpty()) {
            if (mTabs?.get(mPos)?.key != "my_songs") {
                mRccList?.setPullRefreshEnabled(false)
            }
        }
        // The post lets the new items lay out first, because findViewHolderForAdapterPosition
        // returns null for rows that are not bound yet.
        mRccList?.post {
            checkComponentVisiblePosition()
        }
        // Posted on every data change, 1500 ms later, on the main handler.
        MainHandler.getHandler().postDelayed({
            RxEventBus.getInstance().post(SingPageDataLoadedEvent())
        }, 1500)
    }

    override fun onDetailChanged(list: MutableList<Any>?) {
    }

    /**
     * The list is reset only when the fragment itself is destroyed; the view teardown earlier has
     * already stopped the presenter.
     */
    override fun onDestroy() {
        subPresenter.resetList()
        super.onDestroy()
    }

    /**
     * Stopping the presenter and clearing the loading listener before the view goes away means the
     * old list can no longer ask for more pages.
     */
    override fun onDestroyView() {
        subPresenter.stop()
        mRccList?.setLoadingListener(null)
        super.onDestroyView()
    }

    /**
     * The refresh-finished event is posted only for refreshes started by a CategoryRefreshEvent.
     * The swipe layout is then disabled again, so the user cannot pull it until the next such
     * refresh.
     */
    override fun onLoadFinish() {
        if (isUserRefresh) {
            RxEventBus.getInstance().post(SingRefreshFinishedEvent())
        }

        isUserRefresh = false
        mSwipeRefreshLayout.isEnabled = false
        mSwipeRefreshLayout.isRefreshing = false
        mRccList?.refreshComplete()

    }

    /**
     * hasMore is not used here; only the list's load-more indicator is ended.
     */
    override fun onLoadMoreFinish(hasMore: Boolean) {
        mRccList?.onLoadingMoreComplete()

    }

    /**
     * Hides both empty layouts before a load. A user refresh shows the swipe spinner, and any
     * other load uses the list's delayed refreshing indicator.
     */
    override fun onLoading() {
        mLytEmptyNoData?.visibility = View.GONE
        mLytEmpty?.visibility = View.GONE
        mSwipeRefreshLayout.visibility = View.VISIBLE

        if (isUserRefresh) {
            mSwipeRefreshLayout.isEnabled = true
            mSwipeRefreshLayout.isRefreshing = true
        } else {
            mRccList?.setIsNeedLoading(true)
            mRccList?.showRefreshingDelayed()
        }
    }

    /**
     * The first priming always loads. Later primings reload only the my_songs tab, after a bounds
     * check on mPos, and then always call refreshList. Example: returning to the "collab" tab
     * calls refreshList without loadData.
     */
    override fun onPrimary(isFirst: Boolean) {
        super.onPrimary(isFirst)
        if (!isFirst) {
            val tabSize = mTabs?.size ?: 0
            if (mPos >= 0 && tabSize > mPos) {
                if (mTabs?.get(mPos)?.key == "my_songs")
                    subPresenter.loadData()
            }
        } else {
            subPresenter.loadData()
        }
        if (!isFirst) {
            subPresenter.refreshList()
        }

    }

    override fun onResume() {
        super.onResume()
        subPresenter.checkItemsNotEmpty()
    }

    /**
     * The tabs are copied into an ArrayList because putParcelableArrayList requires one; a null
     * list is saved as null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val displayList = mTabs
        outState.putParcelableArrayList(KEY_TABS, displayList?.let { ArrayList(it) })
        outState.putInt(KEY_INDEX, mPos)
    }

    /**
     * Null items are ignored. pos is the item's index in mAllDatas: it is -1 when the item is not
     * found and 0 when no data has arrived yet. The same pos is used for the recorder page index,
     * the log records and the click parameters.
     */
    override fun <T : SubItemBinder<*, *>, E : Parcelable> onSubItemClick(view: View, type: Class<T>, item: E?) {
        if (item == null) return
        val pos = mAllDatas?.indexOf(item) ?: 0
        if (type == RecordBinder::class.java) {
            val recordings = item as Recordings
            // The view with id bpt starts a recording from this recording and logs enter_recording
            // with form "join"; any other view in the row queues the recording for playback
            // instead.
            if (view.id == R.id.bpt) {
                RecorderServiceLocator.initPageSourceAndIndex(currentPageName, sourceName, pos)
                RecordingDispatcher.startRecording(context, recordings, pos, this)
                //埋点
                val day = mapOf("song_id" to recordings.song.id,
                        "index" to pos,
                        "form" to "join")
                AppEventLogger.getInstance().trackClick(currentPageName, "enter_recording", sourceName, day)
            } else {
                val ext = PlayExtras.obtain(LogRecordBean.obtain(currentPageName, sourceName, pos))
                if (!playDatasource.isNullOrEmpty()) {
                    ext.setTrendLog(TweetTrendLogBean(playDatasource, "-1", -1, "", ""))
                }
                PlayerFacade.queueSingle(recordings, ext, sourceName)
                PlayFloatingController.setFloatingEnabled(true)
            }
        } else if (type == NewSingSongBinder::class.java) {
            val songBean = item as SongBean

            // The map is made mutable so that LogBypassBean.fillMap can add its fields to the
            // song_id, index and form entries.
            val dayEvent: MutableMap<String, Any?> = mapOf("song_id" to songBean.id,
                    "index" to pos,
                    "form" to "sing"
            ).toMutableMap()
            LogBypassBean(songBean.rInfo, currentPageName, pos.toString()).fillMap(dayEvent)
            // The view with id bpt wraps the song and its rInfo in a fresh Recordings object and
            // starts a recording with bypass logging, then logs sing_button.
            if (view.id == R.id.bpt) {
                RecorderServiceLocator.initPageSourceAndIndex(currentPageName, sourceName, pos)
                val recordings = Recordings()
                recordings.song = item
                recordings.rInfo = songBean.rInfo
                RecordingDispatcher.startRecordingWithBypass(context, recordings, -1L, pos, this, null, null, false, false,
                        LogBypassBean(songBean.rInfo, currentPageName, pos.toString()))
                AppEventLogger.getInstance().trackClick(currentPageName, "sing_button", sourceName, dayEvent)
            } else if (view.id == R.id.b5v) {
                // The view with id b5v acts on the song's first ranked recording, and does nothing
                // if there is none. If the player is playing or active and already on that
                // recording id, it pauses; otherwise it plays that recording now. actionValue
                // records which of the two happened.
                val recordingTmp = songBean.rankList?.firstOrNull()
                if (recordingTmp != null) {
                    var actionValue: String? = null
                    if (PlayerController.get().isPlaying() || PlayerController.get().isActive()) {
                        if (PlayerFacade.isPlayingId(recordingTmp.recording.id)) {
                            PlayerController.get().pause()
                            actionValue = "pause"
                        }
                    }
                    if (null == actionValue) {
                        // The datasource comes from the string cqe formatted with the lowercase
                        // tab key, and the trend log carries pos and the parsed grade.
                        val datasource = ResourceUtils.getStringFormat(R.string.cqe, getTabKey())
                        val ext = PlayExtras.obtain(LogRecordBean.obtain(currentPageName, sourceName, pos))
                        ext.setTrendLog(TweetTrendLogBean(datasource, pos.toString(), RatingUtils.parseGrade(recordingTmp.recording?.grade), songBean.rInfo, ""))
                        PlayerFacade.playSingleNow(recordingTmp, ext, sourceName)
                        PlayFloatingController.setFloatingEnabled(true)
                        actionValue = "play"
                    }

                    val params = CollectionUtils.buildMap<Any>("song_id", songBean.id, "index", pos, "action", actionValue, "recording_id", recordingTmp.recording.id)
                    addRecordingPlayParams(songBean, params)
                    AppEventLogger.getInstance().trackClick(currentPageName, "sing_recommend_click", sourceName, params)
                    // Rebinding the whole list lets each row redraw its play or pause state after
                    // the player change.
                    mMultiAdapter.notifyDataSetChanged()
                }
            } else if (view.id == R.id.bnn) {
                // The view with id bnn does nothing unless the song has a recommendRecordingId.
                // When it has one, the click is logged and the play-recording deep link opens with
                // a page source built from the cqf string and the tab key.
                if (!songBean.recommendRecordingId.isNullOrEmpty()) {
                    val params = CollectionUtils.buildMap<Any>("song_id", songBean.id, "index", pos, "recording_id", songBean.recommendRecordingId)
                    addRecordingPlayParams(songBean, params)
                    AppEventLogger.getInstance().trackClick(currentPageName, "sing_friend_click", sourceName, params)
                    LinkRouter.openWithDefault(context, PageSourceHelper.addPageSource(
                            DeepLinkUtils.getPlayRecordingUrl(songBean.recommendRecordingId),
                            ResourceUtils.getStringFormat(R.string.cqf, getTabKey())))
                }
            } else {
                // Any other view in a song row opens the song detail page, with playDatasource and
                // the song's rInfo.
                AppEventLogger.getInstance().trackClick(currentPageName, "song_detail", sourceName, dayEvent)
                ActivityJumpUtil.openSongDetailWithPlaylist(context, songBean.title, songBean.id, currentPageName, playDatasource, songBean.rInfo)
            }
            // Runs after every song-row click; clicks on recording rows do not reach this upload.
            LogBridge.uploadLogAsync()
        }
    }

    /**
     * Adds two 0/1 flags to the click parameters. recommend_recording depends on rankList, and
     * friend_recording depends on recommenDesc, not on recommendRecordingId. Example: an empty
     * rankList and a non-empty recommenDesc give recommend_recording 0 and friend_recording 1.
     */
    private fun addRecordingPlayParams(item: SongBean, params: MutableMap<String, Any>) {
        if (ListUtils.isEmpty(item.rankList)) {
            params["recommend_recording"] = 0
        } else {
            params["recommend_recording"] = 1
        }
        if (item.recommenDesc.isNullOrEmpty()) {
            params["friend_recording"] = 0
        } else {
            params["friend_recording"] = 1
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRccList = view.findViewById<View>(R.id.cfa) as TypeRecyclerView
        mRccList?.let { rootList ->
            rootList.layoutManager = LinearLayoutManager(context)
            rootList.setLoadMoreBesideNum(15)

            // The listener holds the presenter weakly and forwards the list's load-more callbacks
            // to it.
            rootList.setLoadingListener(PresenterLoadingListener(subPresenter))

            // Each binder receives this fragment as its click or close listener. The context!!
            // calls require the fragment to be attached when the view is created.
            mMultiAdapter.register(NativeAdBean::class.java, SingNativeAdBinder(context!!, this))
            mMultiAdapter.register(Recordings::class.java, RecordBinder(context!!, this))
            mMultiAdapter.register(SongBean::class.java, NewSingSongBinder(context!!, this, currentPageName, sourceName))
            rootList.adapter = mMultiAdapter
            // When scrolling stops, a visibility pass runs over the rows on screen. Every scroll
            // callback with a positive dy posts BooleanFlagEvent(true).
            rootList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerview: RecyclerView, scrollState: Int) {
                    super.onScrollStateChanged(recyclerview, scrollState)
                    if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                        checkComponentVisiblePosition()
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    if (dy > 0) {
                        RxEventBus.getInstance().post(BooleanFlagEvent(true))
                    }
                }
            })
            mNativeAdPager.setRecyclerView(rootList)
        }


        mLytEmpty = view.findViewById(R.id.bum)
        mLytEmptyNoData = view.findViewById(R.id.bun)
        mLytRefresh = view.findViewById(R.id.boe)
        mErrorMessge = view.findViewById(R.id.dlj)
        mEmptyIcon = view.findViewById(R.id.akz)
        mLytSubEmpty = view.findViewById(R.id.byh)
        mIvLoadingError = view.findViewById(R.id.b44)
        // mLytRefresh is the only view wired to onClick, which makes it the retry action.
        mLytRefresh?.setOnClickListener(this)
        // The swipe layout starts disabled and is enabled only during a user refresh in onLoading.
        mSwipeRefreshLayout.isEnabled = false
        // Moves the spinner's start offset 10 px higher and keeps its end offset.
        mSwipeRefreshLayout.setProgressViewOffset(false, mSwipeRefreshLayout.progressViewStartOffset - 10, mSwipeRefreshLayout.progressViewEndOffset)
        mSwipeRefreshLayout.setColorSchemeColors(ResourceUtils.getColor(R.color.jj))
        // The subscriptions go through addDispose, so their lifetime follows the base fragment's
        // disposal of that list.
        initEvent()
    }

    /**
     * Every subscription here delivers on the main thread, because each one touches the adapter or
     * the presenter.
     */
    private fun initEvent() {
        addDispose(RxEventBus.getInstance().observe(RecordingEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<RecordingEvent> {
                    override fun accept(event: RecordingEvent) {
                        mMultiAdapter.notifyDataSetChanged()
                    }
                }))
        addDispose(RxEventBus.getInstance().observe(PlaylistChangeEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<PlaylistChangeEvent> {
                    override fun accept(event: PlaylistChangeEvent) {
                        // Exceptions thrown while rebinding after a playlist change are only
                        // printed, so the subscription stays alive.
                        try {
                            mMultiAdapter.notifyDataSetChanged()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }))
        addDispose(RxEventBus.getInstance().observe(PlayerErrorEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<PlayerErrorEvent> {
                    override fun accept(event: PlayerErrorEvent) {
                        try {
                            mMultiAdapter.notifyDataSetChanged()
                        } catch (e: Exception) {
                        }
                    }
                }))
        addDispose(RxEventBus.getInstance().observe(StringValueEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<StringValueEvent> {
                    // Marks each SongBean whose id equals the event text as unlocked for the VIP
                    // play ad, and rebinds the list after each match.
                    override fun accept(event: StringValueEvent) {
                        try {
                            val adapterDatas = mMultiAdapter.getItems()
                            if (adapterDatas != null) {
                                for (item in adapterDatas) {
                                    if (item is SongBean && item.id == event.text) {
                                        item.isUnlockVipSongPlayad = true
                                        mMultiAdapter.notifyDataSetChanged()
                                    }
                                }
                            }
                        } catch (ignored: Exception) {
                        }
                    }
                }))
        // Reacts only when the event's tabTag equals this fragment's tab key and data is already
        // shown. It sets isUserRefresh so that onLoading shows the swipe spinner, scrolls to the
        // top, and reloads.
        addDispose(RxEventBus.getInstance().observe(NewSingSubTweetPageFragment.CategoryRefreshEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<NewSingSubTweetPageFragment.CategoryRefreshEvent> {
                    override fun accept(event: NewSingSubTweetPageFragment.CategoryRefreshEvent) {
                        val currentTapKey = mTabs?.getOrNull(mPos)?.key
                        if (event.tabTag == currentTapKey) {
                            if (!ListUtils.isEmpty(mAllDatas)) {
                                isUserRefresh = true
                                mRccList?.scrollToPosition(0)
                                subPresenter.loadData()
                            }
                        }
                    }
                }))
        // Only a language tab reloads; it resolves the stored language code first and then loads.
        // Any exception is swallowed.
        addDispose(RxEventBus.getInstance().observe(SingLanguageChangedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<SingLanguageChangedEvent> {
                    override fun accept(m: SingLanguageChangedEvent) {
                        try {
                            if (mTabs != null && mPos < mTabs!!.size) {
                                if (mTabs!![mPos]?.isLanguageTab() == true) {
                                    SingLanguageStore.resolveLanguageCode()
                                    subPresenter.loadData()
                                }
                            }
                        } catch (ignored: java.lang.Exception) {
                        }

                    }
                }))
    }

    /**
     * Public entry for the parent to assign tabs and position; it behaves the same as the restore
     * path in onCreate.
     */
    fun prepare(origin: CopyOnWriteArrayList<TabBean>?, pos: Int) {
        parseOrigin(origin, pos)
    }

    fun setPlayDataSource(source: String) {
        this.playDatasource = source
    }

    fun setPresenter(presenter: DataPresenter) {
    }

    /**
     * Does nothing when the tab list is equal, by List equality, and the position is the same.
     * Otherwise it stores both and derives the page name. Example: key "pop" gives "library:pop",
     * "my_songs" gives "my_songs", and a null key gives "library:null".
     */
    private fun parseOrigin(origin: CopyOnWriteArrayList<TabBean>?, pos: Int) {
        if (mTabs == origin && mPos == pos) {
            return
        }
        mTabs = origin
        mPos = pos
        val key = mTabs?.get(pos)?.key
        // "collab" and "my_songs" are used as page names directly, other tabs are library pages
        val pageName = if (key == "collab" || key == "my_songs") {
            key
        } else {
            "library:$key"
        }
        currentPage = pageName
        subPresenter.setTab(mTabs?.get(pos))
        // Sets the inherited mIsFirstPrimed flag on every real change of tab or position.
        this.mIsFirstPrimed = true
    }

    /**
     * Returns the current tab key in lowercase, "" when no position is set or the tab list is
     * empty, and null when the tab has no key. It is used as the format argument of the cqe and
     * cqf strings.
     */
    private fun getTabKey(): String? {
        if (mPos > -1 && !ListUtils.isEmpty(mTabs)) {
            return mTabs?.get(mPos)?.key?.lowercase()
        }
        return ""
    }

    private val contentViewLayoutId: Int
        get() = R.layout.aqu

    /**
     * Bound through ViewFinder to the view with id a00 of this fragment's layout.
     */
    private val mSwipeRefreshLayout: SwipeRefreshLayout by ViewFinder.bindView(this, R.id.a00)

    /**
     * Notifies the adapter's binders about each row that is on screen. The last index is clamped
     * to itemCount, data indexes outside the list yield null through getOrNull, and rows without a
     * bound holder are skipped. Example: visible positions 3 to 9 check rows 3 through 9.
     * Exceptions are swallowed, and the log upload runs after each pass.
     */
    private fun checkComponentVisiblePosition() {

        mRccList?.let {
            val layoutManager = it.layoutManager
            val manager = layoutManager as? LinearLayoutManager ?: return
            var firstVisiblePos = manager.findFirstVisibleItemPosition();
            var lastVisiblePos = manager.findLastVisibleItemPosition()
            lastVisiblePos = Math.min(lastVisiblePos, mMultiAdapter.itemCount)
            if (firstVisiblePos < 0 || lastVisiblePos < 0) {
                return
            }
            try {
                for (i in firstVisiblePos..lastVisiblePos) {
                    val data = mMultiAdapter.getItems()?.let { list -> ListUtils.getOrNull(list, i) }
                    val holder = it.findViewHolderForAdapterPosition(i)
                    if (holder != null && data != null) {
                        mMultiAdapter.onViewVisible(holder, data)
                    }
                }
            } catch (e: Exception) {
            }
            LogBridge.uploadLogAsync()
        }
    }

    /**
     * Existing data keeps the list visible. With no data, being offline shows the network error
     * layout, and being online shows the no-data layout.
     */
    private fun showLoadEmpty() {
        if (mAllDatas?.isNotEmpty() == true) {
            mSwipeRefreshLayout.visibility = View.VISIBLE
            mLytEmpty?.visibility = View.GONE
            mLytEmptyNoData?.visibility = View.GONE
            return
        }

        if (!NetworkUtils.isNetworkAvailable(context)) {
            handleNetError()
        } else {
            mSwipeRefreshLayout.visibility = View.GONE
            mLytEmptyNoData?.visibility = View.VISIBLE
            mLytEmpty?.visibility = View.GONE
        }
    }

    /**
     * Data that is already loaded stays visible with no error shown. Only an empty list switches
     * to the error layout, where isNetError chooses between feed_bg4 with image c88 and d1a with
     * image b1j.
     */
    private fun showLoadingError(isNetError: Boolean = false) {
        mRccList?.setIsNeedLoading(false)
        if (mAllDatas?.isNotEmpty() == true) {
            mSwipeRefreshLayout.visibility = View.VISIBLE
            mLytEmpty?.visibility = View.GONE
            mLytEmptyNoData?.visibility = View.GONE
        } else {
            mSwipeRefreshLayout.visibility = View.GONE
            mLytEmptyNoData?.visibility = View.GONE
            mLytEmpty?.visibility = View.VISIBLE
            mErrorMessge?.visibility = View.VISIBLE
            mIvLoadingError?.visibility = View.VISIBLE
            mErrorMessge?.text = ResourceUtils.getString(if (isNetError) R.string.feed_bg4 else R.string.d1a)
            mIvLoadingError?.setImageResource(if (isNetError) R.drawable.c88 else R.drawable.b1j)
        }
    }

    /**
     * Creates the presenter on first access. The cast always succeeds because this getter is the
     * only place that assigns mPresenter.
     */
    val subPresenter: SingSubpagePresenter
        get() {
            if (mPresenter == null) {
                mPresenter = SingSubpagePresenter(this, mNativeAdPager)
            }
            return mPresenter as SingSubpagePresenter
        }

    /**
     * position is an adapter position, so it is converted to a data index before removal. The
     * removal is then announced, together with a change for every row from that position to the
     * end of the list.
     */
    override fun adClose(position: Int) {
        mMultiAdapter.getItems()?.let {
            it.removeAt(mMultiAdapter.transAdapterPosToDataPos(position))
            mMultiAdapter.notifyItemRemoved(position)
            mMultiAdapter.notifyItemRangeChanged(position, it.size - position)
        }
    }


    companion object {

        /**
         * Bundle keys that onSaveInstanceState writes and onCreate reads for the tab list and the
         * position.
         */
        const val KEY_TABS = "tabs"
        const val KEY_INDEX = "pos"

        /**
         * The arguments bundle is empty, so the tab must come from prepare or from saved state.
         */
        fun newInstance(): NewSubSingPagerFragment {
            val args = Bundle()
            val fragment = NewSubSingPagerFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Holds the presenter through a WeakReference, so the list's listener does not keep the
         * presenter reachable. Load-more requests are forwarded only while the presenter still
         * exists.
         */
        class PresenterLoadingListener(presenter: DataPresenter) : TypeRecyclerView.LoadingListener {

            private val presenterRef: WeakReference<DataPresenter> = WeakReference(presenter)

            val presenter: DataPresenter?
                get() = presenterRef.get()

            override fun onRefresh() {

            }

            override fun onLoadMore() {
                presenter?.loadMore()
            }
        }
    }
}
