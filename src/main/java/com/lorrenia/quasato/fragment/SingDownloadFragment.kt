/*
 * Shows a list of songs supplied by a lazily created DownloadedSongLoader, and from each row lets
 * the user either start a recording or open the song's detail page. onPrimary asks the loader to
 * load, and the loader reports back through the ListLoadView callbacks onLoading, onDataChanged
 * and onLoadFinish. These callbacks switch between the list and the empty layout and feed the
 * shared MultiTypeAdapter. mAllDatas keeps the last delivered list so that click handling can find
 * an item's position for logging and recording. Recording, playlist-change and player-error events
 * from RxEventBus only redraw the adapter, so rows can show new state without a reload.
 */
package com.lorrenia.quasato.fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.BaseUshowFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.LogBypassBean
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.recorderinterfacelib.RecorderServiceLocator
import com.lorrenia.quasato.cache.RecordingDispatcher
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.general.collab.DataPresenter
import com.lorrenia.quasato.general.collab.ListLoadView
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView
import com.lorrenia.quasato.player.event.PlayerErrorEvent
import com.lorrenia.quasato.player.event.PlaylistChangeEvent
import com.lorrenia.quasato.player.event.RecordingEvent
import com.lorrenia.quasato.sing.artist.DownloadedSongLoader
import com.lorrenia.quasato.sing.bean.SongBean
import com.lorrenia.quasato.sing.binder.SongRankBinder
import com.lorrenia.quasato.sing.binder.SubItemBinder
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 已下载歌曲
 */
class SingDownloadFragment : BaseUshowFragment(), ListLoadView<Any>, SubItemBinder.OnSubItemClickListener, PageSourceProvider {

    private var mPresenter: DataPresenter? = null

    /**
     * Last list given to onDataChanged; it stays null until the first load, and showLoadEmpty and
     * onSubItemClick both read it.
     */
    private var mAllDatas: List<Any>? = null

    override fun onDetailChanged(items: List<Any?>?) {
    }

    /**
     * Each subscription goes through addDispose so the base fragment owns its lifetime; all three
     * only rebind every row, switched to the main thread because the events may be posted from
     * elsewhere.
     */
    private fun initRxEvent() {
        this.addDispose(RxEventBus.getInstance()
                .observe(RecordingEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { mMultiAdapter.notifyDataSetChanged() })
        this.addDispose(RxEventBus.getInstance()
                .observe(PlaylistChangeEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { mMultiAdapter.notifyDataSetChanged() })
        this.addDispose(RxEventBus.getInstance()
                .observe(PlayerErrorEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { playerError -> mMultiAdapter.notifyDataSetChanged() })
    }

    /**
     * Builds the loader on first access with this fragment as the view it reports to, then returns
     * the same instance on every later call.
     */
    val presenter: DataPresenter
        get() {
            if (mPresenter == null) {
                mPresenter = DownloadedSongLoader(this)
            }
            return mPresenter!!
        }

    fun setPresenter(presenter: DataPresenter) {

    }

    /**
     * The SongBean binder is registered before onViewCreated attaches the adapter, so rows can
     * bind as soon as data arrives; the fragment is passed as both its click listener and its
     * page-source provider.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.mMultiAdapter.register(SongBean::class.java, SongRankBinder(requireContext(), this, this))
        initRxEvent()
    }

    override fun handleNetError() {

    }

    override fun handleErrorMsg(errMsg: String) {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.xd, container, false)
    }

    /**
     * A load is requested on every call, whether or not first is true.
     */
    override fun onPrimary(first: Boolean) {
        super.onPrimary(first)
        this.presenter.loadData()
    }


    override fun getCurrentPageName(): String {
        return "library:download"
    }

    override fun getSourceName(): String {
        return ""
    }
    private var mRccList: TypeRecyclerView ?= null

    /**
     * Pull-to-refresh and load-more are turned off, so the list changes only through presenter
     * loads and bus-driven redraws.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRccList = view.findViewById<TypeRecyclerView>(R.id.cfa)
        mRccList?.setPullRefreshEnabled(false)
        mRccList?.setLoadingMoreEnabled(false)
        mRccList?.setCanShowRefresh(true)
        mRccList?.setLayoutManager(LinearLayoutManager(context))
        mRccList?.setAdapter(mMultiAdapter)

        // Until this runs, mLytEmpty is null and the safe calls on it in the load callbacks do
        // nothing.
        mLytEmpty = view.findViewById<View>(R.id.bun)
        view.findViewById<View>(R.id.akz)?.setVisibility(View.VISIBLE)
        view.findViewById<TextView>(R.id.e6m)?.setText(R.string.bg0)
        view.findViewById<View>(R.id.boe)?.setVisibility(View.INVISIBLE)

    }

    private val mMultiAdapter: MultiTypeAdapter = MultiTypeAdapter()

    private var mLytEmpty: View? = null

    /**
     * Stores the list, stops the loading state and shows the empty layout when ListUtils reports
     * it empty; otherwise it hides that layout, and in both cases the adapter receives the list.
     */
    override fun onDataChanged(data: List<Any>) {
        mAllDatas = data
        mRccList?.setIsNeedLoading(false)
        if (ListUtils.isEmpty(mAllDatas)) {
            showLoadEmpty()
        } else {
            mLytEmpty?.setVisibility(View.GONE)
        }

        mMultiAdapter.setItems(data)
        mMultiAdapter.notifyDataSetChanged()
    }

    override fun onLoadFinish() {
        mRccList?.refreshComplete()
    }

    /**
     * Resets the screen to the list with a loading indicator; onDataChanged later decides whether
     * the empty layout replaces it.
     */
    override fun onLoading() {
        mLytEmpty?.setVisibility(View.GONE)
        mRccList?.setVisibility(View.VISIBLE)
        mRccList?.setIsNeedLoading(true)
        mRccList?.showRefreshingDelayed()
    }

    override fun onLoadMoreFinish(hasMore: Boolean) {
        mRccList?.refreshComplete()
        mRccList?.onLoadingMoreComplete()
    }

    /**
     * Position comes from indexOf on mAllDatas, so an item not in the list gives -1, and the 0
     * fallback applies only before any data has arrived; for example, tapping the third song gives
     * position 2, which is logged as "index" 2.
     */
    override fun <T : SubItemBinder<*, *>, E : Parcelable> onSubItemClick(view: View, binderClass: Class<T>, item: E?) {
        if (item == null) {
            return
        }
        val position = mAllDatas?.indexOf(item) ?: 0
        if (binderClass == SongRankBinder::class.java) {
            val target = item as SongBean
            val params = mapOf(
                "song_id" to target.id,
                "index" to position,
                "form" to "sing")
            // The tapped view picks the action: this id starts a recording, and any other view
            // opens song detail; both branches log a click with the same params but a different
            // element name.
            if (view.id == R.id.o_) {
                RecorderServiceLocator.initPageSourceAndIndex(currentPageName, sourceName, position)
                // The recording wraps the clicked song and carries its rInfo, which is also passed
                // to LogBypassBean below.
                val record = Recordings().apply { this.song = item; rInfo = target.rInfo }
                RecordingDispatcher.startRecordingWithBypass(context, record, -1L, position, this, null, null, false, false,
                        LogBypassBean(target.rInfo, currentPageName, position.toString()))
                AppEventLogger.getInstance().trackClick(currentPageName, "sing", sourceName, params)
            } else {
                ActivityJumpUtil.openSongDetailWithPlaylist(context, target.title, target.id, currentPageName, "", target.rInfo)
                AppEventLogger.getInstance().trackClick(currentPageName, "song_detail", sourceName, params)
            }

        }

    }

    /**
     * Re-checks mAllDatas itself, so it shows the list when data exists and the empty layout
     * otherwise, whoever calls it.
     */
    private fun showLoadEmpty() {
        if (!ListUtils.isEmpty(mAllDatas)) {
            mRccList?.setVisibility(View.VISIBLE)
            mLytEmpty?.setVisibility(View.GONE)
        } else {
            mRccList?.setVisibility(View.GONE)
            mLytEmpty?.setVisibility(View.VISIBLE)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): SingDownloadFragment {
            return SingDownloadFragment()
        }
    }
}
