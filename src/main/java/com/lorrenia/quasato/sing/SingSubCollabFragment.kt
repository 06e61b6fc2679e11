/*
 * Shows one sub-tab of a collab/sing list as a multi-type RecyclerView of Recordings and
 * sing.bean.SongBean rows, fed by a lazily created SingSubpagePresenter that reports back through
 * the ListLoadView callbacks (onLoading, onDataChanged, onLoadFinish, handleErrorMsg,
 * handleNetError). The tab arrives as a fragment argument, is read in onCreate, and is pushed into
 * the presenter on every getPresenter call. The first load waits until onPrimary(true).
 * Pull-to-refresh and load-more reach the presenter through a weakly held listener. Visible rows
 * are reported when scrolling settles and shortly after data arrives, and row clicks return
 * through onSubItemClick, which logs them and routes to a profile, recording, playback or song
 * detail.
 */
package com.lorrenia.quasato.sing

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.BaseUshowFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.LogBridge
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.NetworkUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.recorderinterfacelib.RecorderServiceLocator
import com.lorrenia.quasato.cache.RecordingDispatcher
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.general.bean.SongBean
import com.lorrenia.quasato.general.collab.DataPresenter
import com.lorrenia.quasato.general.collab.ListLoadView
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView
import com.lorrenia.quasato.player.PlayExtras
import com.lorrenia.quasato.player.PlayerFacade
import com.lorrenia.quasato.sing.bean.TabBean
import com.lorrenia.quasato.sing.binder.SingCollabRecordBinder
import com.lorrenia.quasato.sing.binder.SongRankBinder
import com.lorrenia.quasato.sing.binder.SubItemBinder
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

class SingSubCollabFragment : BaseUshowFragment(), PageSourceProvider, ListLoadView<Any>, View.OnClickListener, SubItemBinder.OnSubItemClickListener {

    /**
     * Created along with the fragment, not the view; binders are registered on it and it is
     * attached to the list in onViewCreated.
     */
    var mMultiAdapter: MultiTypeAdapter = MultiTypeAdapter()
    private var mRccList: TypeRecyclerView? = null

    private var mTabs: CopyOnWriteArrayList<TabBean>? = null
    private var currentPage: String? = null
    private var mPresenter: DataPresenter? = null
    private var tabBean: TabBean? = null
    private var mLytEmpty: View? = null
    private var mLytEmptyNoData: View? = null
    private var mLytRefresh: View? = null
    private var mLytSubEmpty: View? = null
    private var mPos: Int = -1
    /**
     * Last list delivered by onDataChanged. Null until the first delivery, and treated as empty by
     * the empty and error layouts; onSubItemClick uses it to find a row's index.
     */
    private var mAllDatas: List<Any>? = null
    private var playDatasource = ""
    private var mEmptyIcon: View? = null
    private var mErrorMessge: TextView? = null
    private var mIvLoadingError: ImageView? = null

    companion object {
        const val KEY_CHILD_TAB = "child_tab"
        const val KEY_INDEX = "pos"
        const val KEY_TABS = "tab"
        const val DATA_CACHE_KEY = "SingSubCollabPresenter_"

        /**
         * The tab travels as a Parcelable under KEY_CHILD_TAB and is read back in onCreate.
         */
        fun newInstance(tab: TabBean): SingSubCollabFragment {
            val args = Bundle()
            val fragment = SingSubCollabFragment()
            args.putParcelable(KEY_CHILD_TAB, tab)
            fragment.arguments = args
            return fragment
        }

        // 使用弱引用保证回调和 Presenter 不会发生内存泄漏
        class WeakPresenterLoadingListener(presenter: DataPresenter) : TypeRecyclerView.LoadingListener {
            private var presenterRef: WeakReference<DataPresenter>? = WeakReference(presenter)

            val presenter: DataPresenter?
                get() = presenterRef?.get()

            /**
             * Once the presenter has been collected, refresh and load-more become no-ops instead
             * of failing.
             */
            override fun onRefresh() {
                presenter?.loadData()
            }

            override fun onLoadMore() {
                presenter?.loadMore()
            }
        }
    }

    /**
     * Always yields "collab:" plus the tab key. With no tab or key, the template produces
     * "collab:null".
     */
    override fun getCurrentPageName() = "collab:$currentPage" ?: ""

    override fun getSourceName(): String {
        return "collab"
    }

    fun setPresenter(presenter: DataPresenter) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // currentPage is derived once here, so it is already set when onViewCreated builds binders
        // that capture the page name.
        tabBean = arguments?.getParcelable(KEY_CHILD_TAB)
        currentPage = tabBean?.key
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(contentViewLayoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRccList = view.findViewById<View>(R.id.cfa) as TypeRecyclerView
        mRccList?.layoutManager = LinearLayoutManager(context)
        mRccList?.setLoadMoreBesideNum(15)
        // getPresenter() creates the presenter if needed; mPresenter keeps the strong reference
        // while the listener holds it only weakly.
        mRccList?.setLoadingListener(WeakPresenterLoadingListener(getPresenter()))
        // The page and source names are captured at registration time and passed to the binder;
        // context!! relies on the fragment being attached during onViewCreated.
        mMultiAdapter.register(Recordings::class.java, SingCollabRecordBinder(context!!, this, getCurrentPageName(), getSourceName()))
        // Registered with the fully qualified sing.bean.SongBean because the imported SongBean
        // name refers to general.bean.SongBean.
        mMultiAdapter.register(com.lorrenia.quasato.sing.bean.SongBean::class.java, SongRankBinder(context!!, this, this))
        mRccList?.adapter = mMultiAdapter

        mRccList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Visibility is checked only when a scroll comes to rest, not on every scrolled
                // frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkComponentVisiblePosition()
                }
            }
        })

        mLytEmpty = view.findViewById(R.id.bum)
        mLytEmptyNoData = view.findViewById(R.id.bun)
        mLytRefresh = view.findViewById(R.id.boe)
        mErrorMessge = view.findViewById(R.id.dlj) as TextView?
        mEmptyIcon = view.findViewById(R.id.akz)
        mLytSubEmpty = view.findViewById(R.id.byh)
        mIvLoadingError = view.findViewById(R.id.b44)
        // Only the refresh view gets a click listener, which matches the single case handled in
        // onClick.
        mLytRefresh?.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // When connected, retry the load; otherwise send the user to system settings so they
            // can restore the network.
            R.id.boe -> if (NetworkUtils.isNetworkConnected(context)) {
                getPresenter().loadData()
            } else {
                DeviceInfoUtils.openSystemSettings(context)
            }
        }
    }

    /**
     * 检查当前可见的Item，向Analytics 汇报可见性
     */
    private fun checkComponentVisiblePosition() {
        mRccList?.let {
            // Returns quietly if the layout manager is not linear; the find*VisibleItemPosition
            // calls return -1 when nothing is shown, and the check below exits on that.
            val layoutManager = it.layoutManager as? LinearLayoutManager ?: return
            var fromIndex = layoutManager.findFirstVisibleItemPosition()
            // Example: first visible 3, last visible 7, itemCount 20 gives positions 3 through 7.
            // Each position is reported only if both its bound holder and its adapter item exist.
            val toIndex = Math.min(layoutManager.findLastVisibleItemPosition(), mMultiAdapter.itemCount)
            if (fromIndex < 0 || toIndex < 0) return
            while (fromIndex <= toIndex) {
                val item = mMultiAdapter.getItems()?.let { items -> ListUtils.getItem(items, fromIndex) }
                val holder = it.findViewHolderForAdapterPosition(fromIndex)
                if (holder != null && item != null) {
                    mMultiAdapter.onViewVisible(holder, item)
                }
                fromIndex++
            }

            // 上报一次数据
            LogBridge.uploadLogAsync()
        }
    }

    /**
     * Sets the tab on every call, so the presenter always sees this fragment's tabBean. The cast
     * holds because mPresenter is only ever assigned here.
     */
    override fun getPresenter(): SingSubpagePresenter {
        if (mPresenter == null) {
            mPresenter = SingSubpagePresenter(this, keyPrefix = DATA_CACHE_KEY)
        }
        val presenter = mPresenter as SingSubpagePresenter
        presenter.setTab(tabBean)
        return presenter
    }

    override fun onResume() {
        super.onResume()
        // Started on every resume and stopped in onDestroyView.
        getPresenter().start()
    }

    override fun onDestroyView() {
        getPresenter().stop()
        // The listener is cleared before the view goes away, so refresh or load-more gestures no
        // longer reach the presenter.
        mRccList?.setLoadingListener(null)
        super.onDestroyView()
    }
    override fun getSubPageName(): String? {
        return getPresenter().getTab()?.name
    }

    override fun onPrimary(isFirst: Boolean) {
        super.onPrimary(isFirst)
        // The first load is deferred until the page first becomes primary; later primary switches
        // do not reload.
        if (isFirst) {
            getPresenter().loadData()
        }
    }

    fun setPlayDataSource(playDatasource: String) {
        this.playDatasource = playDatasource
    }



    override fun onDataChanged(datas: List<Any>) {
        mAllDatas = datas
        mRccList?.setIsNeedLoading(false)
        // For an empty list, showLoadEmpty picks between the network-error view and the no-data
        // view, because mAllDatas was just set to that empty list.
        if (ListUtils.isEmpty(mAllDatas)) {
            //无数据
            showLoadEmpty()
        } else {
            //有数据
            mRccList?.setIsNeedLoading(false)
            mLytEmptyNoData?.visibility = View.GONE
            mRccList?.visibility = View.VISIBLE
            // The short delay lets the list lay out and bind holders, so the visibility check
            // finds them.
            mRccList?.postDelayed(Runnable {
                checkComponentVisiblePosition()
            }, 100)
        }
        // The adapter is updated in both branches, so an empty result also clears old rows.
        mMultiAdapter.setItems(datas)
        mMultiAdapter.notifyDataSetChanged()
        if (datas.isNotEmpty()){
            // Pull-to-refresh is turned on only once some data has arrived.
            mRccList?.setPullRefreshEnabled(true)
        }
    }


    private fun showLoadEmpty() {
        // Of three cases: existing data keeps the list shown, no connection shows the network
        // error, otherwise the no-data layout replaces the list.
        if (mAllDatas?.isNotEmpty() == true) {
            mRccList?.visibility = View.VISIBLE
            mLytEmpty?.visibility = View.GONE
            mLytEmptyNoData?.visibility = View.GONE
        } else if (!NetworkUtils.isNetworkConnected(context)) {
            handleNetError()
        } else {
            mRccList?.visibility = View.GONE
            mLytEmptyNoData?.visibility = View.VISIBLE
            mLytEmpty?.visibility = View.GONE
        }
    }

    override fun onLoading() {
        mLytEmptyNoData?.visibility = View.GONE
        mLytEmpty?.visibility = View.GONE
        mRccList?.visibility = View.VISIBLE
        // Loading clears both empty layouts and shows the list with its refresh indicator.
        mRccList?.setIsNeedLoading(true)
        mRccList?.showRefreshingDelayed()
    }

    override fun onLoadFinish() {
        mRccList?.refreshComplete()
    }

    override fun onLoadMoreFinish(hasMore: Boolean) {
        mRccList?.onLoadingMoreComplete()
    }

    override fun handleErrorMsg(errMsg: String) {
        // errMsg is not shown; a generic non-network error state is used instead.
        showLoadingError()
    }

    override fun onDetailChanged(list: List<Any>) {
    }

    override fun handleNetError() {
        showLoadingError(true)
    }

    private fun jumpToUserProfile(ctx: Context?, userId: String?) {
        ActivityJumpUtil.openProfileWithLog(
            ctx, userId,
            if (ctx is PageSourceProvider) LogRecordBean(ctx!!.getCurrentPageName(), ctx!!.getSourceName(), 0) else null
        )
    }

    private fun showLoadingError(isNetError: Boolean? = false) {
        mRccList?.setIsNeedLoading(false)
        // The error layout replaces the list only when nothing has loaded; with existing rows, the
        // list stays visible and the error is not shown.
        if (mAllDatas.isNullOrEmpty()) {
            mRccList?.visibility = View.GONE
            mLytEmptyNoData?.visibility = View.GONE
            mLytEmpty?.visibility = View.VISIBLE
            mErrorMessge?.visibility = View.VISIBLE
            mErrorMessge?.text = ResourceUtils.getString(if (isNetError == true) R.string.feed_bg4 else R.string.d1a)
            mIvLoadingError?.setImageResource(if (isNetError == true) R.drawable.c88 else R.drawable.b1j)
            mLytEmpty?.let {
                // isAdded guards the use of resources, which throws while the fragment is
                // detached.
                if (isAdded) {
                    val location = IntArray(2)
                    it.getLocationOnScreen(location)
                    // The error layout stretches from its top edge down to the screen bottom minus
                    // a dimension; e.g. a screen of 2000 px, top at 400 and a dimension of 150
                    // gives a height of 1450.
                    it.layoutParams.height = DeviceInfoUtils.getScreenHeight() - location[1] - resources.getDimensionPixelSize(R.dimen.n0)
                }
            }
        } else {
            mRccList?.visibility = View.VISIBLE
            mLytEmpty?.visibility = View.GONE
            mLytEmptyNoData?.visibility = View.GONE
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : SubItemBinder<*, *>, E : Parcelable> onSubItemClick(view: View, type: Class<T>, item: E?) {
        // Clicks without an item are ignored.
        val data = item ?: return
        // indexOf gives -1 when the item is not in the current list; 0 is used only when no list
        // has been delivered yet.
        val index = mAllDatas?.indexOf(data) ?: 0
        // Dispatch goes by binder class, and the casts below follow the types each binder was
        // registered for.
        when (type) {
            SingCollabRecordBinder::class.java -> {
                data as Recordings
                when (view.id) {
                    //点击头像
                    R.id.as0, R.id.e7o -> context?.let { jumpToUserProfile(it, data.user?.userID) }
                    // Joins this recording: sets the recorder's page source and index, starts
                    // recording, then logs with form "join".
                    R.id.djm -> {
                        RecorderServiceLocator.initPageSourceAndIndex(getCurrentPageName(), getSourceName(), index)
                        RecordingDispatcher.startRecording(context, data, index, this)
                        AppEventLogger.getInstance().trackClick(getCurrentPageName(), "enter_recording", getSourceName(), mapOf("song_id" to data.song.id, "index" to index, "form" to "join", "r_info" to (data.rInfo ?: ""), "data_source" to getCurrentPageName()))
                    }
                    //点击录音
                    else -> {
                        AppEventLogger.getInstance().trackClick(
                            getCurrentPageName(),
                            "recording",
                            getSourceName(),
                            CollectionUtils.buildMap(
                                "data_source", getCurrentPageName(),
                                "recording_id", data.recording.id,
                                "media_type", data.recording.media_type,
                                "r_info", data.rInfo
                            )
                        )
                        // Plays only this recording, carrying the page, source and index for
                        // logging, plus a trend log built from rInfo.
                        val playExtras = PlayExtras.fromLogRecord(LogRecordBean.obtain(getCurrentPageName(), getSourceName(), index))
                        playExtras.setTrendLog(TweetTrendLogBean(getCurrentPageName(), "-1", -1, data.rInfo, ""))
                        PlayerFacade.queueSingle(data, playExtras, getSourceName())
                    }
                }
            }

            SongRankBinder::class.java -> {
                data as com.lorrenia.quasato.sing.bean.SongBean
                val params = mapOf("song_id" to data.id, "index" to index, "form" to "sing")

                // This view starts a recording of the song; the item is cast to the general
                // SongBean expected by startSongRecording. Any other view in the row opens the
                // song detail page.
                if (view.id == R.id.o_) {
                    RecorderServiceLocator.initPageSourceAndIndex(getCurrentPageName(), getSourceName(), index)
                    RecordingDispatcher.startSongRecording(context, data as SongBean, index, this)
                    AppEventLogger.getInstance().trackClick(getCurrentPageName(), "enter_recording", getSourceName(), params)
                } else {
                    AppEventLogger.getInstance().trackClick(getCurrentPageName(), "song_detail", getSourceName(), params)
                    ActivityJumpUtil.openSongDetailWithSource(context, data.title, data.id, getCurrentPageName())
                }
            }
        }
    }
    /**
     * Layout inflated by onCreateView.
     */
    private val contentViewLayoutId: Int
        get() = R.layout.x_
}
