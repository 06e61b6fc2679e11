/*
 * The base fragment for one tab of the sing screen: it keeps the tab list and the selected index,
 * shows their items in a TypeRecyclerView through a MultiTypeAdapter, and leaves loading to a
 * SingSubpagePresenter that is created lazily and reports back through the ListLoadView callbacks.
 * Tab data comes either from prepare before the view exists or from the saved state in onCreate.
 * parseOrigin stores it, names the page and hands the tab to the presenter, and the layout is then
 * chosen from the tab key. The load callbacks switch between the list, the error layout and the
 * no-data layout. After scrolling stops, and after each data change, every visible row is reported
 * to the adapter as visible.
 */
package com.lorrenia.quasato.sing

import com.lorrenia.framework.utils.ToastUtils
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.BaseUshowFragment
import com.lorrenia.framework.base.LifecyclePresenter
import com.lorrenia.framework.log.LogBridge
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.NetworkUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.ads.NativeAdManager
import com.lorrenia.quasato.general.R
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.general.collab.DataPresenter
import com.lorrenia.quasato.general.collab.ListLoadView
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView
import com.lorrenia.quasato.nativead.bean.NativeAdBean
import com.lorrenia.quasato.sing.bean.SongBean
import com.lorrenia.quasato.sing.bean.TabBean
import com.lorrenia.quasato.sing.binder.RecordBinder
import com.lorrenia.quasato.sing.binder.SingNativeAdBinder
import com.lorrenia.quasato.sing.binder.SubItemBinder
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 唱歌子页面的基类
 */
abstract class BaseSingSubpageFragment : BaseUshowFragment(), PageSourceProvider, ListLoadView<Any>,
    View.OnClickListener, SubItemBinder.OnSubItemClickListener,
    SingNativeAdBinder.AdCloseListener {

    /**
     * Bundle keys: the tab list and index are written in onSaveInstanceState and read back in
     * onCreate, and the data source is read by playDatasource.
     */
    companion object {
        const val KEY_TAB_BEANS = "key_tab_beans"
        const val KEY_TAB_INDEX = "key_tab_index"

        /**
         * 真正去加载数据的监听
         */
        class PresenterLoadingListener(presenter: DataPresenter) :
            TypeRecyclerView.LoadingListener {
            /**
             * The listener holds the presenter only weakly, so once the presenter is collected the
             * getter returns null and refresh or load-more requests do nothing.
             */
            private val presenterRef = WeakReference<DataPresenter>(presenter)

            val presenter
                get() = presenterRef.get()

            /**
             * Pull-to-refresh reloads the list from the start through loadData, while onLoadMore
             * asks the presenter for the next batch.
             */
            override fun onRefresh() {
                AppMethodBeat.i(83790)
                presenter?.let {
                    it.loadData()
                }
                AppMethodBeat.o(83790)
            }

            override fun onLoadMore() {
                AppMethodBeat.i(83794)
                presenter?.let {
                    it.loadMore()
                }
                AppMethodBeat.o(83794)
            }
        }

        const val KEY_DATASOURCE = "key_datasource"
    }

    /**
     * The last list passed to onDataChanged, or null before the first one. While it is non-empty,
     * showLoadingError and showLoadEmpty keep the list visible instead of showing the error or
     * no-data layout.
     */
    protected var mAllDatas: List<Any>? = null

    protected val mMultiAdapter = MultiTypeAdapter()

    /**
     * Filled on the first call to getSingPresenter and reused after that. setPresenter does not
     * touch it.
     */
    protected var mPresenter: DataPresenter? = null

    /**
     * Created on first use and shared: the same instance goes into the presenter's constructor and
     * is also given the list in onViewCreated.
     */
    protected val mNativeAdPager: NativeAdManager by lazy {
        NativeAdManager.FACTORY.create()
    }

    protected val playDatasource: String? by lazy {
        arguments?.getString(KEY_DATASOURCE)
    }

    abstract override fun <T : SubItemBinder<*, *>, E : Parcelable> onSubItemClick(view: View, binderClass: Class<T>, extra: E?)

    /**
     * Each flag is 1 or 0: an item with a non-empty rankList and a null recommenDesc adds
     * recommend_recording=1 and friend_recording=0.
     */
    protected fun addRecordingPlayParams(item: SongBean, params: MutableMap<String, Any>) {
        params["recommend_recording"] = if (ListUtils.isEmpty(item.rankList)) 0 else 1
        params["friend_recording"] = if (item.recommenDesc.isNullOrEmpty()) 0 else 1
    }

    /**
     * Reports rows from the first to the last visible position, with the end clamped to itemCount.
     * When the list is empty the first position is negative, so the loop and the log upload are
     * skipped. Rows with no bound holder or no item are passed over. For example, with positions 3
     * to 7 visible, each of the five rows is handed to onViewVisible.
     */
    private fun checkComponentVisiblePosition() {
        mRccList?.let { mRccList ->
            val layoutManager = mRccList.layoutManager as? LinearLayoutManager
            layoutManager?.let {
                val start = it.findFirstVisibleItemPosition()
                val end = Math.min(it.findLastVisibleItemPosition(), mMultiAdapter.itemCount)
                if (start >= 0 && end >= 0) {
                    for (i in start..end) {
                        val item = mMultiAdapter.items?.let {
                            ListUtils.safeGet(it, i)
                        }

                        val holder = mRccList.findViewHolderForAdapterPosition(i)
                        if (holder != null && item != null) {
                            mMultiAdapter.onViewVisible(holder, item)
                        }

                    }
                    LogBridge.uploadLogAsync()
                }
            }
        }
    }

    override fun getSourceName(): String = getCurrentPageName()

    override fun getPresenter(): LifecyclePresenter = getSingPresenter()

    protected var mRccList: TypeRecyclerView? = null

    protected var mLytEmpty: View? = null
    protected var mLytEmptyNoData: View? = null
    protected var mLytRefresh: View? = null
    protected var mErrorMessge: TextView? = null
    protected var mEmptyIcon: View? = null
    protected var mLytSubEmpty: View? = null
    protected var mIvLoadingError: ImageView? = null

    /**
     * -1 means no tab has been chosen yet; onCreate falls back to the saved index only in that
     * case.
     */
    protected var mPos = -1

    protected var mTabs: CopyOnWriteArrayList<TabBean>? = null

    /**
     * Uses context!!, so it needs an attached fragment. onViewCreated calls it before setting the
     * adapter, and subclasses override it to register more item types.
     */
    protected open fun registerBinder() {
        mMultiAdapter.register(NativeAdBean::class.java, SingNativeAdBinder(context!!, this))
        mMultiAdapter.register(Recordings::class.java, RecordBinder(context!!, this))
    }

    /**
     * Only an explicit true picks the network message and icon; false and null both pick the
     * general load error.
     */
    open fun showLoadingError(isNetError: Boolean? = false) {
        mRccList?.setIsNeedLoading(false)
        if (mAllDatas?.isNotEmpty() == true) {
            mRccList?.visibility = View.VISIBLE
            mLytEmpty?.visibility = View.GONE
            mLytEmptyNoData?.visibility = View.GONE
        } else {
            mRccList?.visibility = View.GONE
            mLytEmptyNoData?.visibility = View.GONE
            mLytEmpty?.visibility = View.VISIBLE
            mErrorMessge?.visibility = View.VISIBLE
            mErrorMessge?.let {
                it.text = if (isNetError == true) {
                    ResourceUtils.getString(R.string.network_error)
                } else {
                    ResourceUtils.getString(R.string.load_error)
                }
            }
            mIvLoadingError?.setImageResource(
                if (isNetError == true) R.drawable.ic_network_error else R.drawable.ic_load_error)
            // Stretches the error layout from its top edge to the bottom of the screen, minus a
            // fixed offset. For example, with a screen height of 1920, a top at 400 and an offset
            // of 100, the height becomes 1420. The isAdded check guards the resources lookup.
            mLytEmpty?.let {
                if (isAdded) {
                    val l = IntArray(2)
                    it.getLocationOnScreen(l)
                    val tempHeight = DeviceInfoUtils.getScreenHeight() - l[1] -
                            resources.getDimensionPixelSize(R.dimen.loading_error_bottom_offset)
                    it.layoutParams.height = tempHeight
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRccList = view.findViewById<View>(R.id.rcc_list) as TypeRecyclerView
        mRccList?.let {
            it.layoutManager = LinearLayoutManager(context)
            it.setLoadMoreBesideNum(15)
            // Wraps the presenter in the weak-reference listener, so the list's refresh and
            // load-more gestures reach loadData and loadMore.
            it.setLoadingListener(PresenterLoadingListener(getSingPresenter()))
            registerBinder()
            it.adapter = mMultiAdapter
            // Checks visible rows only once scrolling becomes idle, not on every frame while
            // scrolling.
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    AppMethodBeat.i(83810)
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        checkComponentVisiblePosition()
                    }
                    AppMethodBeat.o(83810)
                }
            })
            mNativeAdPager.setRecyclerView(it)
        }

        mLytEmpty = view.findViewById(R.id.lyt_empty)
        mLytEmptyNoData = view.findViewById(R.id.lyt_empty_no_data)
        mLytRefresh = view.findViewById(R.id.lyt_refresh)
        mErrorMessge = view.findViewById(R.id.tv_error_message)
        mEmptyIcon = view.findViewById(R.id.empty_icon)
        mLytSubEmpty = view.findViewById(R.id.lyt_sub_empty)
        mIvLoadingError = view.findViewById(R.id.iv_loading_error)

        mLytRefresh?.setOnClickListener(this)
    }

    /**
     * Retries the load only when the network is available; otherwise it shows a toast and leaves
     * the error layout in place.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.lyt_refresh) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                getSingPresenter().loadData()
            } else {
                ToastUtils.showShortRes(R.string.feed_bh4)
            }
        }
    }

    /**
     * Hides both empty layouts and shows the list with a delayed refreshing indicator until
     * onLoadFinish calls refreshComplete.
     */
    override fun onLoading() {
        mLytEmptyNoData?.visibility = View.GONE
        mLytEmpty?.visibility = View.GONE

        mRccList?.visibility = View.VISIBLE
        mRccList?.setIsNeedLoading(true)
        mRccList?.showRefreshingDelayed()
    }

    /**
     * Stores the new list and hands it to the adapter. An empty list goes through showLoadEmpty,
     * which may show the network error instead of the no-data layout.
     */
    override fun onDataChanged(datas: List<Any>) {
        mAllDatas = datas
        mRccList?.setIsNeedLoading(false)
        if (ListUtils.isEmpty(mAllDatas)) {
            showLoadEmpty()
        } else {
            mLytEmptyNoData?.visibility = View.GONE
            mRccList?.visibility = View.VISIBLE
        }
        mMultiAdapter.setItems(datas)
        mMultiAdapter.notifyDataSetChanged()
        // Once non-empty data arrives, pull-to-refresh is turned off on every tab except my_songs.
        if (datas.isNotEmpty() && mTabs?.get(mPos)?.key != "my_songs") {
            mRccList?.setPullRefreshEnabled(false)
        }
        // Posted so that the visibility check runs after the list has laid out the new items.
        mRccList?.post {
            AppMethodBeat.i(83808)
            checkComponentVisiblePosition()
            AppMethodBeat.o(83808)
        }
    }

    override fun onLoadMoreFinish(hasMore: Boolean) {
        mRccList?.onLoadingMoreComplete()
    }

    override fun onLoadFinish() {
        mRccList?.refreshComplete()
    }

    /**
     * The presenter always comes from getSingPresenter, so a presenter passed here is ignored.
     */
    fun setPresenter(presenter: DataPresenter) {
        //no op

    }

    /**
     * Creates the presenter on the first call, using this fragment and the shared ad manager, and
     * caches it in mPresenter for later calls.
     */
    open fun getSingPresenter(): SingSubpagePresenter {
        val presenter = mPresenter ?: SingSubpagePresenter(
            this,
            mNativeAdPager
        )
        mPresenter = presenter
        return presenter as SingSubpagePresenter
    }

    override fun onDetailChanged(list: List<Any>) {
        // no-op
    }

    override fun handleErrorMsg(errMsg: String) {
        showLoadingError()
    }

    override fun handleNetError() {
        showLoadingError(true)
    }

    /**
     * Returns an empty string until parseOrigin has named the page.
     */
    override fun getCurrentPageName(): String {
        return currentPage ?: ""
    }

    protected var currentPage: String? = null

    override fun getSubPageName(): String? {
        val tabBean = getSingPresenter().getTab()
        return tabBean?.name
    }

    /**
     * Tabs and an index already given through prepare take priority over the saved state. With
     * neither, the index passed on is -1.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tabs = mTabs ?: savedInstanceState?.getParcelableArrayList<TabBean>(KEY_TAB_BEANS)?.let {
            CopyOnWriteArrayList(it)
        }
        val index = if (mPos != -1) {
            mPos
        } else {
            savedInstanceState?.getInt(KEY_TAB_INDEX) ?: -1
        }
        parseOrigin(tabs, index)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? = inflater.inflate(getContentViewLayoutId(),
        container, false)

    /**
     * The tabs are copied into an ArrayList, because that is the list type putParcelableArrayList
     * accepts.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mTabs?.let {
            outState.putParcelableArrayList(KEY_TAB_BEANS, ArrayList<TabBean>(it))
        }
        outState.putInt(KEY_TAB_INDEX, mPos)
    }

    /**
     * Stops the presenter and detaches the loading listener before the view goes away, so no
     * refresh reaches a destroyed list.
     */
    override fun onDestroyView() {
        getSingPresenter().stop()
        mRccList?.setLoadingListener(null)
        super.onDestroyView()
    }

    override fun onDestroy() {
        getSingPresenter().resetList()
        super.onDestroy()
    }

    /**
     * 准备当前 tab 的数据
     */
    fun prepare(tabs: CopyOnWriteArrayList<TabBean>?, pos: Int) {
        parseOrigin(tabs, pos)
    }

    /**
     * 处理变更的 tab 数据，更新页面名并把当前 tab 交给 presenter
     */
    private fun parseOrigin(origin: CopyOnWriteArrayList<TabBean>?, pos: Int) {
        // Returns early for an equal list and the same index, so calling prepare and then onCreate
        // with the same values does not reset the presenter's tab.
        if (mTabs == origin && mPos == pos) return
        mTabs = origin
        mPos = pos
        // collab and my_songs keep their key as the page name. Any other key gets the library:
        // prefix, so a key "pop" gives "library:pop". A missing tab gives "library:null" through
        // string concatenation.
        val pageName = when (origin?.get(pos)?.key) {
            "collab" -> "collab"
            "my_songs" -> "my_songs"
            else -> {
                "library:" + origin?.get(pos)?.key
            }
        }
        currentPage = pageName
        getSingPresenter().setTab(origin?.get(pos))
        mIsFirstPrimed = true
    }

    @LayoutRes
    private fun getContentViewLayoutId(): Int {
        // The collab and my_songs tabs share one layout, and every other tab uses the plain
        // subpage layout.
        return if (mTabs?.get(mPos)?.key == "collab" || mTabs?.get(mPos)?.key == "my_songs") R.layout.fragment_sing_subpage_collab else R.layout.fragment_sing_subpage
    }

    /**
     * The first time the tab becomes primary it always loads. On later visits only my_songs
     * reloads, after a bounds check on mPos, and every later visit also calls refreshList.
     */
    override fun onPrimary(isFirst: Boolean) {
        super.onPrimary(isFirst)
        //非首次可见时，只有 my_songs 页重新拉取数据
        if (!isFirst) {
            val count = mTabs?.size ?: 0
            if (mPos >= 0 && count > mPos && mTabs?.get(mPos)?.key == "my_songs") {
                getSingPresenter().loadData()
            }
        } else {
            getSingPresenter().loadData()
        }

        if (!isFirst) {
            getSingPresenter().refreshList()
        }
    }

    /**
     * Asks the presenter on every resume to check that the list still has items.
     */
    override fun onResume() {
        super.onResume()
        getSingPresenter().checkItemsNotEmpty()
    }

    /**
     * Empty data with no network is shown as a network error. With a network available, the
     * no-data layout is shown instead.
     */
    private fun showLoadEmpty() {
        if (mAllDatas?.isNotEmpty() == true) {
            mRccList?.visibility = View.VISIBLE
            mLytEmpty?.visibility = View.GONE
            mLytEmptyNoData?.visibility = View.GONE
        } else {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                handleNetError()
            } else {
                mRccList?.visibility = View.GONE
                mLytEmptyNoData?.visibility = View.VISIBLE
                mLytEmpty?.visibility = View.GONE
            }
        }
    }

    /**
     * The adapter position is mapped to a data index before removal, and the rows after it are
     * rebound. For example, with 10 items and the ad closed at position 4, one item is removed and
     * the range from 4 covers 9 - 4 = 5 rows.
     */
    override fun adClose(pos: Int) {
        mMultiAdapter.items?.let {
            val dataPos = mMultiAdapter.transAdapterPosToDataPos(pos)
            it.removeAt(dataPos)
            mMultiAdapter.notifyItemRemoved(pos)
            mMultiAdapter.notifyItemRangeChanged(pos, it.size - pos)
        }
    }

    /**
     * Returns an empty string when no tab is selected or the list is empty, and otherwise the
     * lower-cased key, which may be null when the tab has no key.
     */
    protected val tabKey: String?
        get() {
            return if (mPos <= -1 || ListUtils.isEmpty(mTabs)) {
                ""
            } else {
                mTabs?.get(mPos)?.key?.lowercase()
            }
        }
}
