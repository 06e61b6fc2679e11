/*
 * Shows a tabbed song picker and hands the chosen song to a host listener. When the view is
 * created, the error view shows a spinner and the presenter is asked for the main tabs. The
 * presenter answers through onDataChanged or onNetError, which switch between the tab pager and
 * the error panel. Songs come either from the pager pages, which get this fragment as their
 * SongRouter, or back from the search activity. Both paths end in goToRecord, which wraps the song
 * and passes it on only if RecorderRouter.checkSing accepts it.
 */
package com.lorrenia.recorder.recorderlib.picksong.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.lorrenia.common.view.CommonErrorView
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.NetworkUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.recorder.recorderlib.R
import com.lorrenia.recorder.recorderlib.picksong.adapter.PickSongPagerAdapter
import com.lorrenia.recorder.recorderlib.picksong.bean.PickSongMainRes
import com.lorrenia.recorder.recorderlib.picksong.contract.PickSongMainPresenter
import com.lorrenia.recorder.recorderlib.picksong.contract.PickSongMainView
import com.lorrenia.recorder.recorderlib.picksong.contract.SongRouter
import com.lorrenia.recorder.recorderlib.pickmvp.presenter.PickSongMainPresenterImpl
import com.lorrenia.recorderinterfacelib.RecorderRouter
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.general.bean.SMMediaBean
import com.lorrenia.quasato.general.bean.SongBean
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 曲库页
 */

class PickSongFragment : MVPFragment<PickSongMainPresenter, PickSongMainView>(), PickSongMainView, View.OnClickListener, SongRouter {

    companion object {
        /**
         * Request code that showSearchResultFragment starts the search activity with;
         * onActivityResult matches on it before reading a song.
         */
        const val RECORD_SONG_INTENT_CODE = 1001

        /**
         * Intent extra key under which the search activity's result carries the picked SongBean as
         * a Parcelable.
         */
        const val RECORD_SONG_EXTRAS = "record_song_extras"

        /**
         * The listener is set as a plain field, not put into arguments, so an instance built by
         * the system's no-arg constructor has a null listener and every listener call is skipped.
         */
        fun newInstance(listener: PickSongFragmentListener?): PickSongFragment {
            val fragment = PickSongFragment()
            fragment.pickSongFragmentListener = listener
            return fragment
        }

    }

    private val vtbPager: SlidingTabLayout by bindView(R.id.k4)
    private val vpgPager: ViewPager by bindView(R.id.j4)
    private val tabLyt: View by bindView(R.id.Y2)
    private val errorView: CommonErrorView by bindView(R.id.c4)
    private val lytSearch: View by bindView(R.id.O1)
    private val tvCancel: TextView by bindView(R.id.c3)
    private val ivClose: ImageView by bindView(R.id.w0)
    private val tvTitle: TextView by bindView(R.id.D3)
    /**
     * Becomes true on the first non-empty tab list and is never reset here. After that, empty or
     * failed loads only show a toast and leave the loaded tabs on screen.
     */
    private var isShowingContent = false
    private lateinit var pagerAdapter: PickSongPagerAdapter

    var pickSongFragmentListener: PickSongFragmentListener? = null

    /**
     * Returns null in every case.
     */
    fun defaultTabKey(): String? = null

    override fun createPresenter(): PickSongMainPresenterImpl {
        return PickSongMainPresenterImpl()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is built in onCreate rather than with the view, so tabs set on it outlive a
        // view rebuild. It receives this fragment as its SongRouter.
        pagerAdapter = PickSongPagerAdapter(childFragmentManager, 0, this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pick_song, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Repaints two inner parts of the error view with the page background colour so the
        // loading and error panels blend in.
        errorView.findViewById<View>(R.id.j1).setBackgroundColor(ResourceUtils.getColor(R.color.recorderlib_pick_song_background))
        errorView.findViewById<View>(R.id.d4).setBackgroundColor(ResourceUtils.getColor(R.color.recorderlib_pick_song_background))

        lytSearch.setOnClickListener(this)
        tvCancel.setOnClickListener(this)
        ivClose.setOnClickListener(this)
        tvTitle.setOnClickListener(this)

        vpgPager.adapter = pagerAdapter
        vtbPager.setViewPager(vpgPager)
        vpgPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(index: Int) {
                // Logs a show event keyed by the adapter's tab key for the page the user moved to.
                AppEventLogger.getInstance().trackShow("choose_song:${pagerAdapter.getTabPostionKey(index)}", null, null, null)
            }

        })
        // Requests tabs on every view creation.
        loadData()
    }

    private fun loadData() {
        // Loading state: the error container is shown with its tip and image content hidden, so
        // only the spinner is visible until a presenter callback arrives.
        errorView.visibility = View.VISIBLE
        val errorContent = errorView.findViewById<View>(R.id.y1)
        errorContent.visibility = View.INVISIBLE
        errorView.showLoading(true)
        presenter().loadMainTabs()
    }

    private fun logSearchSongClick() {
        // Tags the search click with the tab key of the page being viewed.
        AppEventLogger.getInstance().trackClick("choose_song:${pagerAdapter.getTabPostionKey(vpgPager.currentItem)}", "search_bar", null, null)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.O1 -> {
                logSearchSongClick()
                showSearchResultFragment()
            }
            R.id.w0 -> {
                pickSongFragmentListener?.closePickSongFragment()
            }
            R.id.D3 -> {

            }

        }
    }

    private fun showContent(isShow: Boolean) {
        tabLyt.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    private fun showError(isShow: Boolean) {
        errorView.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * Once tabs are showing, an empty reply gives a toast and keeps them. Otherwise the panel
     * shows the empty image and text with no refresh button.
     */
    private fun showNoContent() {
        if (isShowingContent) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.recorderlib_k))
            return
        }
        errorView.showLoading(false)
        val errorContent = errorView.findViewById<View>(R.id.y1)
        errorContent.visibility = View.VISIBLE
        val emptyImage = errorView.findViewById<ImageView>(R.id.b1)
        emptyImage.setImageResource(R.drawable.z)
        val emptyText = ResourceUtils.getString(R.string.recorderlib_j)
        errorView.setTipContent(emptyText)
        errorView.showRefresh(false)
        showError(true)

    }

    override fun onDataChanged(data: PickSongMainRes) {
        // Both a null and an empty tab list go to the empty state.
        if (data.tabs.isNullOrEmpty()) {
            showNoContent()
            return
        }
        errorView.showLoading(false)
        showError(false)
        data.tabs?.let {
            if (it.isNotEmpty()) {
                isShowingContent = true
                // The tabs are copied into a new list for the adapter, and the tab strip is told
                // to rebuild its titles from the new data.
                pagerAdapter.tabs = CopyOnWriteArrayList(data.tabs)
                vtbPager.notifyDataSetChanged()
                // Jumps back to the first tab and logs its show event directly, so the initial
                // page is tracked like a selected one.
                vpgPager.currentItem = 0
                AppEventLogger.getInstance().trackShow("choose_song:${pagerAdapter.getTabPostionKey(0)}", null, null, null)
            }
        }
        // Tabs are non-empty at this point, so this makes the tab layout visible.
        showContent(!data.tabs.isNullOrEmpty())
    }

    override fun onNetError() {
        // As with an empty reply, a network error after content has loaded only shows a toast.
        if (isShowingContent) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.recorderlib_r))
            return
        }
        errorView.showLoading(false)
        showContent(false)
        val errorContent = errorView.findViewById<View>(R.id.y1)
        errorContent.visibility = View.VISIBLE
        val errorImage = errorView.findViewById<ImageView>(R.id.b1)
        errorImage.setImageResource(R.drawable.A)
        // Retry reloads when the network is up. With no network it opens the system settings
        // instead.
        errorView.setOnRefreshClickListener(View.OnClickListener {
            if (NetworkUtils.isNetworkAvailable(context)) {
                loadData()
            } else {
                DeviceInfoUtils.openSystemSettings(context)
            }
        })
        val errorTxt = ResourceUtils.getString(R.string.recorderlib_l)
        errorView.setRefreshText(errorTxt)
        val errorTip = ResourceUtils.getString(R.string.recorderlib_r)
        errorView.setTipContent(errorTip)
        errorView.showRefresh(true)
        showError(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the search activity is acted on. A missing extra passes a
        // null song on to goToRecord.
        if (requestCode == RECORD_SONG_INTENT_CODE && resultCode == Activity.RESULT_OK) {
            goToRecord(data?.getParcelableExtra(RECORD_SONG_EXTRAS))
        }
    }

    override fun goToRecord(song: SongBean?) {
        // Recording, invite and user are read from a new Recordings, so they carry that object's
        // defaults. Only the song comes from the caller, and index is fixed at -1.
        val recordings = Recordings()
        val mediaBean = SMMediaBean()
        recordings.song = song
        mediaBean.setMediaType("audio").setSong(recordings.song)
                .setRecording(recordings.recording).setUserInvite(recordings.user_invite)
                .setUser(recordings.user).index = -1
        // With no attached context, nothing is checked or sent.
        context?.let {
            // If checkSing rejects the bean, the listener is not told about it.
            if (!RecorderRouter.checkSing(it, mediaBean, true)) {
                return
            }
            pickSongFragmentListener?.chooseSongResult(mediaBean)
        }
    }

    fun showSearchResultFragment() {
        val intent = Intent(context, RecordSongSearchActivity::class.java)
        // The result comes back through onActivityResult under RECORD_SONG_INTENT_CODE.
        startActivityForResult(intent, RECORD_SONG_INTENT_CODE)
    }

    /**
     * 选歌页回调
     */
    interface PickSongFragmentListener {
        /**
         * 返回选中歌曲的方法
         */
        fun chooseSongResult(mediaBean: SMMediaBean)

        /**
         * 通知关闭当前Fragment的方法
         */
        fun closePickSongFragment()
    }

    /**
     * Only delegates to the superclass.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }


}
