/*
 * Shows one profile tab's items for a given user in a RecyclerView, driven by a DetailPresenter
 * that calls back into showChangedData, showLoadEmpty, showLoadError and showLoadFinish. Arguments
 * written by newInstance are read lazily to pick the tab, the layout (linear list, two-column
 * staggered grid or three-column grid) and the tracking tags. Taps from the registered binders
 * reach onItemClick, which starts a recording, shares, opens song details or queues the player,
 * depending on the item type and the tapped view. Lifecycle callbacks and event-bus subscriptions
 * decide when the presenter refreshes, and allDatas is rewritten in place on every delivery before
 * the adapter is notified.
 */
package com.lorrenia.quasato.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.BaseMainFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.NetworkUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.recorderinterfacelib.RecorderServiceLocator
import com.lorrenia.quasato.TrackInfo
import com.lorrenia.quasato.activity.MainActivity
import com.lorrenia.quasato.cache.RecordingDispatcher
import com.lorrenia.quasato.chatinterfacelib.ChatServiceProxy
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.picture.PictureIdEvent
import com.lorrenia.quasato.picture.PictureLikeEvent
import com.lorrenia.quasato.recording.RecordingDeleteEvent
import com.lorrenia.quasato.recording.RecordingFavoriteEvent
import com.lorrenia.quasato.general.bean.CellType
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.general.bean.SongBean
import com.lorrenia.quasato.general.bean.TabBean
import com.lorrenia.quasato.general.bean.TabType
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView
import com.lorrenia.quasato.lofter.detail.model.PictureDetailModel
import com.lorrenia.quasato.player.PlayExtras
import com.lorrenia.quasato.player.PlayerFacade
import com.lorrenia.quasato.player.PlayerListHelper
import com.lorrenia.quasato.player.PlayerController
import com.lorrenia.quasato.profile.binder.BaseItemBinder
import com.lorrenia.quasato.profile.binder.CollabBinder
import com.lorrenia.quasato.profile.binder.FavoriteBinder
import com.lorrenia.quasato.profile.binder.PlayedBinder
import com.lorrenia.quasato.profile.binder.PostBinder
import com.lorrenia.quasato.profile.binder.ProfilePhotoBinder
import com.lorrenia.quasato.profile.binder.SharedBinder
import com.lorrenia.quasato.profile.binder.SongBinder
import com.lorrenia.quasato.profile.edit.DetailPresenter
import com.lorrenia.quasato.profile.edit.DetailView
import com.lorrenia.quasato.profile.entity.CollabEntity
import com.lorrenia.quasato.profile.entity.FavoriteEntity
import com.lorrenia.quasato.profile.entity.PostEntity
import com.lorrenia.quasato.profile.entity.SharedEntity
import com.lorrenia.quasato.profile.entity.SongEntity
import com.lorrenia.quasato.profile.presenter.DetailPresenterImpl
import com.lorrenia.quasato.share.ShareLauncher
import com.lorrenia.quasato.share.ShareParamsBuilder
import com.lorrenia.quasato.share.model.ShareType
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.lorrenia.quasato.user.UserManager
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Implements DetailView so the presenter can drive the screen, LoadingListener so the list's
 * load-more reaches the presenter, and OnItemClickListener so the binders created in onViewCreated
 * can report taps.
 */
class DetailFragment : BaseMainFragment(), PageSourceProvider, DetailView, TypeRecyclerView.LoadingListener, View.OnClickListener, BaseItemBinder.OnItemClickListener {
    /**
     * 数据源
     */
    private val dataSource by lazy {
        // Null when newInstance got a null or empty key, because the key is then not stored.
        // onItemClick adds a trend log only when this is non-empty. The !! throws if the fragment
        // was built without arguments.
        arguments!!.getString(KEY_DATA_SOURCE)
    }
    /**
     * Also null when newInstance got an empty pageTag. It is only passed along with dataSource
     * when the trend log is built.
     */
    private val pageTag: String? by lazy {
        arguments!!.getString(KEY_PAGE_TAG)
    }
    private val statSource by lazy {
        // Lazy, so it is computed on the first tap while the fragment is attached. It is then
        // fixed for the fragment's life and passed to every player queue call.
        if (activity is MainActivity) "source_me" else "source_profile"
    }

    private val selfID = UserManager.currentUserId
    private val userID by lazy {
        // Passed to the presenter and compared with the signed-in user to decide on chat sharing
        // and to set the "self" flag in the visit log.
        arguments!!.getString(KEY_USER_ID)
    }
    private val tabBean by lazy {
        // May be null. Every check uses ?. so a null tab matches no branch: it gets no header, no
        // event refreshes and no forced PLAYS refresh.
        arguments!!.getParcelable<TabBean>(KEY_TAB_INFO)
    }
    private val spanCount by lazy {
        // Defaults to 1. Only 2 and 3 select a grid in onViewCreated, and any other value gives a
        // linear list.
        arguments!!.getInt(KEY_SPAN_COUNT, 1)
    }
    private val isShowDuetBanner: Boolean by lazy {
        // When true, a tapped recording gets duetSource set before it is shared or recorded.
        arguments!!.getBoolean(KEY_IS_SHOW_DUET_BANNER, false)
    }

    private var lytContainer: View? = null
    private var rccList: TypeRecyclerView? = null
    private var count: AppCompatTextView? = null
    private var localPresenter: DetailPresenter? = null
    private var lytEmpty: View? = null
    private var lytError: View? = null
    private var ivEmpty: ImageView? = null
    private var tvError: TextView? = null
    private var container: LinearLayout? = null
    /**
     * Holds exactly what the adapter shows. On the POST cell type, index 0 may be a header
     * PostEntity, so data positions can be shifted by one.
     */
    private var allDatas = mutableListOf<Any>()
    private var adapter: MultiTypeAdapter = MultiTypeAdapter()
    /**
     * Set only by RecordingFavoriteEvent and consumed by onResume.
     */
    private var needReload = false
    /**
     * Public so callers can force a refresh on the next onPrimary, which clears it.
     */
    var needRefresh = false


    /**
     * A null isApiError is treated like false, because only an exact true picks the API-error
     * image and text.
     */
    private fun setErrorInfo(isApiError: Boolean?) {
        this.ivEmpty?.let { it.setImageResource(if (isApiError == true) R.drawable.b1j else R.drawable.c88) }
        this.tvError?.let { it.setText(ResourceUtils.getString(if (isApiError == true) R.string.d1a else R.string.profile_bg4)) }
    }

    /**
     * Returns an empty string for an empty or "0" count, and also for any tab key other than POSTS
     * or PHOTOS. The count is parsed leniently: "12" on POSTS gives the quantity string for 12,
     * while a non-numeric "1k" falls back to quantity 0.
     */
    private fun setHeaderCountView(totalNum: String): String {
        var header = ""
        if (StringUtils.isEmpty(totalNum) || "0" == totalNum) {
            //隐藏计数
        } else {
            //显示计数
            if (tabBean?.key == TabType.POSTS || tabBean?.key == TabType.PHOTOS) {
                header = if (tabBean?.key == TabType.POSTS) {
                    ResourceUtils.getQuantityString(R.plurals.o, totalNum.toIntOrNull() ?: 0)

                } else if (tabBean?.key == TabType.PHOTOS) {
                    ResourceUtils.getQuantityString(R.plurals.n, totalNum.toIntOrNull() ?: 0)
                } else {
                    ""
                }
            }
        }
        return header
    }

    override fun getCurrentPageName(): String {
        return page
    }

    override fun getSourceName(): String {
        return source
    }

    /**
     * Returns the same value as getCurrentPageName, so logs see no separate sub-page.
     */
    override fun getSubPageName(): String {
        return page;
    }

    /**
     * Only one view id is handled. Without a network connection it opens the system settings
     * instead of calling refresh, so no request is made offline.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.nv -> {
                // 处理点击刷新Button的处理事件
                if (NetworkUtils.isNetworkAvailable(this.context)) {
                    getPresenter().refresh()
                } else {
                    DeviceInfoUtils.openSystemSettings(this.context)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.wp, container, false)
    }

    /**
     * index is the item's position in allDatas, including a possible POST header. It is -1 if the
     * item is no longer in the list. The action depends on the item type and, for recordings and
     * songs, on whether the tapped view has id R.id.lx.
     */
    override fun onItemClick(view: View, item: Any?) {
        if (item != null) {
            val index = allDatas.indexOf(item)
            if (item is Recordings) {
                if (view.id == R.id.lx) {
                    if (isShowDuetBanner) {
                        item.duetSource = "singerprofile"
                    }
                    // Shares to chat only when chat sharing is available and the profile belongs
                    // to the signed-in user. Anyone else's profile goes straight to recording.
                    if (ChatServiceProxy.canShareToChat() && UserManager.isCurrentUser(userID)) {
                        ShareLauncher.shareRecordingById(activity, item.recording.id, ShareType.TYPE_FRIEND.typeId, ShareParamsBuilder.buildRecordingsShareParams(item))
                    } else {
                        RecorderServiceLocator.initPageSourceAndIndex(getCurrentPageName(), getSourceName(), index)
                        RecordingDispatcher.startRecording(context, item, index, this)
                    }
                } else {
                    // Playback path: the whole list is queued and playback starts at the tapped
                    // position. The log record carries the same index.
                    var playExtras = PlayExtras.fromLogRecord(LogRecordBean.obtain(getCurrentPageName(), getCurrentPageName(), index))
                    playExtras.tracked = true
                    if (!dataSource.isNullOrEmpty()) {
                        playExtras.setTrendLog(TweetTrendLogBean(PlayerListHelper.appendPlayDetailTracker(dataSource, pageTag), index.toString(), null, null, null))
                    }
                    // The queue is built from all of allDatas, so this path assumes every entry in
                    // the list is a Recordings.
                    PlayerFacade.queueRecordingsList(allDatas as MutableList<Recordings>, index, playExtras, statSource)
                    PlayerController.get().play()
                }
            } else if (item is SongBean) {
                if (view.id == R.id.lx) {
                    // Unlike the recording branch, the page source is set with an empty first
                    // argument and the page name second.
                    RecorderServiceLocator.initPageSourceAndIndex("", getCurrentPageName(), index)
                    RecordingDispatcher.startSongRecording(context, item, index, this)
                } else {
                    ActivityJumpUtil.openSongDetailFrom(context, item.title, item.id, 0)
                }
            } else if (item is TrackInfo) {
                // Every entry's path is parsed from JSON into a Recordings. A failed parse, or an
                // entry that is not a TrackInfo and throws on the cast inside the try, is logged
                // and dropped. list and validDatas therefore stay aligned one to one.
                val list = ArrayList<Recordings>()
                // 只保留能解析出录音的条目，用于计算播放位置
                val validDatas = ArrayList<Any>()
                for (songBean in allDatas) {
                    var result = false
                    try {
                        list.add(Gsons.getInstance().fromJson((songBean as TrackInfo).path, Recordings::class.java))
                        result = true
                    } catch (exception: Exception) {
                        Logger.criticalTagged(TAG, exception.message)
                    }
                    if (result) {
                        validDatas.add(songBean)
                    }
                }
                // The start position counts only entries that parsed. Example: allDatas [A (bad
                // JSON), B, C] with C tapped gives validDatas [B, C], list [recB, recC] and _index
                // 1. If the tapped item itself failed to parse, indexOf returns -1 and playback
                // starts at 0.
                val _index = Math.max(validDatas.indexOf(item), 0)
                var playExtras = PlayExtras.fromLogRecord(LogRecordBean.obtain(getCurrentPageName(), getCurrentPageName()))
                if (!dataSource.isNullOrEmpty()) {
                    // The trend log still carries the position in allDatas, while the queue starts
                    // at _index.
                    playExtras.setTrendLog(TweetTrendLogBean(PlayerListHelper.appendPlayDetailTracker(dataSource, pageTag), index.toString(), null, null, null))
                }
                playExtras.tracked = true
                PlayerFacade.queueRecordingsList(list, _index, playExtras, statSource)
                PlayerController.get().play()
            }
        }
    }

    override fun onLoadMore() {
        getPresenter().loadMore()
    }

    /**
     * Refreshes on the first show, when needRefresh was set, and on every show of the PLAYS tab.
     * Other tabs keep their data when they become primary again.
     */
    override fun onPrimary(isFirst: Boolean) {
        // 强制刷新
        if (isFirst || needRefresh) {
            needRefresh = false
            getPresenter().refresh()
        } else if (tabBean?.key == TabType.PLAYS) {
            // 弱刷新
            needRefresh = false
            getPresenter().refresh()
        }
    }

    override fun onRefresh() {
        getPresenter().refresh()
    }

    override fun onResume() {
        super.onResume()
        // needReload is set by RecordingFavoriteEvent and cleared here, so only the next resume
        // refreshes.
        if (needReload) {
            needReload = false
            getPresenter().refresh()
        }
    }

    override fun onStart() {
        // Its own presenter is started below, not by the base class.
        isNeedStartOnStart = false
        super.onStart()
        // localPresenter stays null until getPresenter is first called, so nothing is started
        // before that.
        localPresenter?.let {
            it.start()
        }
    }

    override fun onStop() {
        // The presenter is stopped before the base class's own onStop runs.
        localPresenter?.stop()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter picks a binder by the item's class, so each entity type in allDatas needs a
        // registration here. The song and photo binders also get the page and source names for
        // logging.
        adapter.register(PostEntity::class.java, PostBinder(this))
        adapter.register(CollabEntity::class.java, CollabBinder(this))
        adapter.register(SongEntity::class.java, SongBinder(this, currentPageName, sourceName))
        adapter.register(SharedEntity::class.java, SharedBinder(this))
        adapter.register(FavoriteEntity::class.java, FavoriteBinder(this))
        adapter.register(PictureDetailModel::class.java, ProfilePhotoBinder(this, currentPageName, sourceName))
        adapter.register(TrackInfo::class.java, PlayedBinder(this))
        // Items are set before the views are found, so the adapter is ready before the list is
        // attached below.
        adapter.setItems(allDatas)

        this.lytContainer = view.findViewById(R.id.bu2)
        this.lytEmpty = view.findViewById(R.id.bum)
        this.ivEmpty = view.findViewById(R.id.b0y)
        this.lytError = view.findViewById(R.id.bup)
        this.tvError = view.findViewById(R.id.dfp)
        this.count = view.findViewById(R.id.ym)
        this.container = view.findViewById(R.id.bmq)
        // Only the listener on this view reaches onClick.
        view.findViewById<View>(R.id.nv).setOnClickListener(this)
        rccList = view.findViewById<View>(R.id.cfa) as TypeRecyclerView
        // Pull-to-refresh is off while load-more is on. Scrolling to the end calls onLoadMore and
        // then the presenter's loadMore.
        rccList?.setPullRefreshEnabled(false)
        rccList?.setLoadingMoreEnabled(true)
        rccList?.setLoadingListener(this)
        rccList?.adapter = adapter
        // The grid's span lookup below counts the refresh header at position 0 (the staggered
        // grid drops it).
        rccList?.addPullRefreshView()
        Logger.verboseTagged("DetailFragment", "spanCount:$spanCount")
        rccList?.layoutManager = when (spanCount) {
            // Two-column staggered grid without the refresh header. GAP_HANDLING_NONE stops the
            // layout from moving items to fill gaps by itself, and the listener below redraws the
            // whole list instead.
            2 -> {
                rccList?.removePullRefreshView()
                rccList?.setHasFixedSize(true)
                val layoutManager = StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL)
                layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
                rccList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // The array has one entry per span, and [0] is the first column's top
                        // visible position. Every scroll event seen while that position is 0
                        // triggers a full notifyDataSetChanged.
                        var firstVisibleItem = layoutManager.findFirstVisibleItemPositions(null)
                        Logger.verboseTagged("DetailFragment", "onScrolled  notifyDataSetChanged firstVisibleItem length:${firstVisibleItem?.size.toString()}")
                        firstVisibleItem?.let {
                            if (firstVisibleItem[0] == 0 && adapter != null) {// 第一个可见位置为 0（标题项可见）时刷新一次
                                adapter.notifyDataSetChanged()
                                Logger.verboseTagged("DetailFragment", "onScrolled  notifyDataSetChanged")
                            }
                        }
                    }
                })
                layoutManager
            }
            // Positions 0 and 1 and everything after the data take the full row. With 6 items the
            // data occupy positions 1 to 6: position 1 spans 3, positions 2 to 6 take one cell
            // each, and position 7 onward spans 3.
            3 -> {
                // 头部与尾部占满整行
                var spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return if (position == 0 || position == 1 || position >= allDatas.size + 1) {
                            spanCount
                        } else {
                            1
                        }
                    }
                }
                // The decoration gets the same lookup so its spacing follows the same full-row
                // rule. Its top space is zeroed. context!! throws if the fragment is detached.
                val headerDecoration = ItemDecoration(context!!, spanSizeLookup)
                headerDecoration.spaceTop = 0f
                rccList?.addItemDecoration(headerDecoration)

                val layoutManager = GridLayoutManager(context, spanCount)
                layoutManager.spanSizeLookup = spanSizeLookup

                layoutManager
            }
            else -> {
                LinearLayoutManager(context)
            }
        }
        Logger.verboseTagged("DetailFragment", "tabBean:$tabBean     spanCount:$spanCount")
        // Each subscription is handed to addDispose and delivered on the main thread. Picture
        // events refresh only the PHOTOS and FAVORITE cell types, and other tabs ignore them.
        addDispose(RxEventBus.getInstance().observe(PictureLikeEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (tabBean?.celltype == CellType.PHOTOS) {
                        getPresenter().refresh()
                    } else if (tabBean?.celltype == CellType.FAVORITE) {
                        getPresenter().refresh()
                    }
                })
        addDispose(RxEventBus.getInstance().observe(PictureIdEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (tabBean?.celltype == CellType.PHOTOS) {
                        getPresenter().refresh()
                    } else if (tabBean?.celltype == CellType.FAVORITE) {
                        getPresenter().refresh()
                    }
                })

        // Refresh is deferred: only the flag is set here, and onResume performs the reload.
        addDispose(RxEventBus.getInstance().observe(RecordingFavoriteEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    needReload = true
                })

        // Deleting a recording refreshes only the FAVORITE and POST cell types.
        addDispose(RxEventBus.getInstance().observe(RecordingDeleteEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (tabBean?.celltype == CellType.FAVORITE) {
                        getPresenter().refresh()
                    } else if (tabBean?.celltype == CellType.POST) {
                        getPresenter().refresh()
                    }
                })

        // Reports the tab key's name, with "Favorites" reported as "Covers", plus self = 1 when
        // the shown user is the signed-in user and 0 otherwise.
        AppEventLogger.getInstance().trackVisit(currentPageName, if ("Favorites" == tabBean?.key?.name) "Covers" else tabBean?.key?.name, getSourceName(), CollectionUtils.buildMap("self",
                if (userID == UserManager.currentUserId) 1 else 0));
    }

    override fun setPresenter(presenter: DetailPresenter) {

    }

    /**
     * datas is taken as the full list, not just a new page, because allDatas is cleared and
     * refilled. The isAdded guard drops results that arrive after the fragment has left.
     */
    override fun showChangedData(datas: List<Any>, totalNum: String, reset: Boolean) {
        if (!isAdded) return
        lytError?.let { it.visibility = View.GONE }
        lytEmpty?.let { it.visibility = View.GONE }
        ivEmpty?.let { it.visibility = View.GONE }
        rccList?.let { it.visibility = View.VISIBLE }
        container?.let { it.visibility = View.VISIBLE }
        // Captured before the clear, so it is the previous size, including any header entry.
        var loadMoreStart = allDatas.size

        allDatas.clear()
        allDatas.addAll(datas)
        // The header is decided by celltype, but its text by tabBean.key in setHeaderCountView. It
        // is added even for an empty count and then carries an empty string.
        if (tabBean?.celltype == CellType.POST && "0" != totalNum) {
            var postEntity = PostEntity()
            postEntity.content = setHeaderCountView(totalNum)
            postEntity.location = "header"
            allDatas.add(0, postEntity)
        }

        // On a PHOTOS load-more only the new range is announced. Example: a previous size of 20
        // and 30 new data give notifyItemRangeInserted(21, 10). A reset, another cell type or no
        // growth falls back to a full notifyDataSetChanged.
        if (!reset && tabBean?.celltype == CellType.PHOTOS && datas.size - loadMoreStart > 0) {//  在图集情况下，加载更多的时候，不需要重头重新绑定数据，只需要绑定新的数据
            adapter.notifyItemRangeInserted(loadMoreStart + 1, datas.size - loadMoreStart)
            Logger.verboseTagged("DetailFragment", "loadMoreStart:$loadMoreStart     datas.size:${datas.size}")
        } else {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Hides the list and the error layout, then shows the empty layout with its own image.
     */
    override fun showLoadEmpty() {
        if (!isAdded) return
        lytError?.let { it.visibility = View.GONE }
        rccList?.let { it.visibility = View.GONE }
        container?.let { it.visibility = View.GONE }

        ivEmpty?.let { it.setImageResource(R.drawable.c87) }
        lytEmpty?.let { it.visibility = View.VISIBLE }
        ivEmpty?.let { it.visibility = View.VISIBLE }

    }

    /**
     * Shows both the error layout and the shared image view, whose image and text setErrorInfo
     * picks.
     */
    override fun showLoadError(isApiError: Boolean?) {
        if (!isAdded) return
        lytError?.let { it.visibility = View.VISIBLE }
        ivEmpty?.let { it.visibility = View.VISIBLE }
        lytEmpty?.let { it.visibility = View.GONE }
        rccList?.let { it.visibility = View.GONE }
        container?.let { it.visibility = View.GONE }

        setErrorInfo(isApiError)
    }

    /**
     * Ends both the refresh and the load-more indicators. hasMore is not used here.
     */
    override fun showLoadFinish(hasMore: Boolean) {
        if (!isAdded) return
        rccList?.refreshComplete()
        rccList?.onLoadingMoreComplete()
    }

    /**
     * The presenter is created on first use with userID and tabBean, so both arguments must
     * already be in the bundle by then.
     */
    override fun getPresenter(): DetailPresenter {
        val presenter = this.localPresenter;
        // The first presenter is reused on every tab. onStart and onStop reach it once it is
        // stored.
        if (presenter != null) {
            return presenter;
        }
        val newPresenter = DetailPresenterImpl(this, userID, this.tabBean)
        this.localPresenter = newPresenter;
        return newPresenter;
    }


    companion object {
        private const val KEY_USER_ID: String = "user_id"
        private const val KEY_TAB_INFO: String = "tab_info"

        /**
         * 当前布局样式, 默认为 1, 单列列表
         */
        private const val KEY_SPAN_COUNT: String = "span_count"
        private const val KEY_IS_SHOW_DUET_BANNER = "show_duet_banner"

        private const val KEY_DATA_SOURCE = "data_source"
        private const val KEY_PAGE_TAG = "page_tag"

        @JvmOverloads
        @JvmStatic
        fun newInstance(id: String, bean: TabBean, spanCount: Int = 1, source: String, page: String,
                        key: String? = "", pageTag: String? = "", isShowDuetBanner: Boolean = false): DetailFragment {
            val fragment = DetailFragment()
            val args = Bundle()
            args.putString(KEY_USER_ID, id)
            args.putParcelable(KEY_TAB_INFO, bean)
            args.putInt(KEY_SPAN_COUNT, spanCount)
            args.putString("SOURCE", source)
            args.putString("PAGE", page)
            args.putBoolean(KEY_IS_SHOW_DUET_BANNER, isShowDuetBanner)

            if (!key.isNullOrEmpty()) {
                args.putString(KEY_DATA_SOURCE, key)
            }
            if (!pageTag.isNullOrEmpty()) {
                args.putString(KEY_PAGE_TAG, pageTag)
            }
            fragment.arguments = args
            return fragment
        }

    }
}
