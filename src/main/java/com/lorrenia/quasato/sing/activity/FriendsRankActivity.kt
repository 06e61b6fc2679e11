/*
 * Shows a ranked list of recordings for one song. onCreate reads the song id and song bean,
 * registers row binders, shows the loading view and asks the presenter to search by the id. The
 * presenter answers through the FriendsView callbacks. showFriendsContent replaces the adapter
 * items and hides the loading and error views, showError swaps loading for the error view, and the
 * load-finish callbacks end the refresh or load-more state. Row clicks come back through the
 * HotChartsBinder listener, either to queue recordings or to open a profile.
 */
package com.lorrenia.quasato.sing.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.STLoadingView
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.activity.SearchActivity
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.general.bean.SongBean
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.player.PlayExtras
import com.lorrenia.quasato.player.PlayerFacade
import com.lorrenia.quasato.playmanager.PlayManagerActivity
import com.lorrenia.quasato.sing.artist.SongChartPresenter
import com.lorrenia.quasato.sing.binder.FriendsRankTitleBinder
import com.lorrenia.quasato.sing.binder.HotChartsBinder
import com.lorrenia.quasato.sing.bean.TitleBean
import com.lorrenia.quasato.sing.contract.FriendsView
import com.lorrenia.quasato.sing.contract.KeywordPresenter
import com.lorrenia.quasato.view.PlayStatusBar

class FriendsRankActivity : MVPActivity<KeywordPresenter, FriendsView>(), FriendsView, HotChartsBinder.OnItemInteractionListener {
    private val mToolBar: Toolbar by bindView(R.id.d8_)
    private val searchIv: ImageView by bindView(R.id.ctu)
    private val lytLoading: STLoadingView by bindView(R.id.bwc)
    private val playStatusBar: PlayStatusBar by bindView(R.id.ca2)
    private val lytError: View by bindView(R.id.bup)
    private val rclFriends: TypeRecyclerView by bindView(R.id.cf9)
    private var songBean: SongBean? = null
    private val multiTypeAdapter: MultiTypeAdapter = MultiTypeAdapter()
    private val friendsRankBinder = HotChartsBinder()
    /**
     * Song id from the intent. It is used for the first search and for every pull-to-refresh.
     */
    private var id: String = ""

    /**
     * Intent extra keys: launching code must put the id under "songId" and the bean under
     * "songBean".
     */
    private val KEY_EXTRA_SONG_BEAN = "songBean"
    private val KEY_EXTRA_SONG_ID = "songId"

    override fun createPresenter(): KeywordPresenter = SongChartPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.c_)
        // A missing "songId" extra throws here. The song bean may be null, which leaves the
        // toolbar title empty and makes onClickPlay do nothing.
        id = intent.getStringExtra(KEY_EXTRA_SONG_ID)!!
        songBean = intent.getParcelableExtra(KEY_EXTRA_SONG_BEAN)
        initView()
        initClickEvent()
        // Recordings rows use friendsRankBinder, the same instance that initClickEvent gives this
        // activity as its listener. TitleBean rows use a new title binder.
        multiTypeAdapter.register(Recordings::class.java, friendsRankBinder)
        multiTypeAdapter.register(TitleBean::class.java, FriendsRankTitleBinder())
        rclFriends.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rclFriends.adapter = multiTypeAdapter
        // The loading view stays up until showFriendsContent or showError hides it.
        lytLoading.visibility = View.VISIBLE
        presenter().searchKeyword(id)
    }

    private fun initClickEvent() {
        mToolBar.setNavigationOnClickListener {
            finish()
        }
        friendsRankBinder.setListener(this)
    }

    private fun initView() {
        mToolBar.title = songBean?.title
        rclFriends.setLoadingListener(object : TypeRecyclerView.LoadingListener {
            override fun onLoadMore() {
                presenter().clearKeyword()
            }

            override fun onRefresh() {
                presenter().searchKeyword(id)
            }

        })
        searchIv.setOnClickListener {
            SearchActivity.launchSearch(this, 13)
        }
        playStatusBar.setWaveColor(ResourceUtils.getColor(R.color.m4))
        playStatusBar.setOnClickListener {
            PlayManagerActivity.launch(this)
        }
    }

    override fun showError() {
        lytLoading.visibility = View.GONE
        lytError.visibility = View.VISIBLE
    }

    /**
     * After the first load or a refresh, this stops the refresh indicator and then sets the
     * load-more state from hasMore.
     */
    override fun onLoadFinish(hasMore: Boolean) {
        rclFriends.refreshComplete()
        finishLoadingMore(hasMore)
    }


    override fun onLoadMoreFinish(hasMore: Boolean) {
        finishLoadingMore(hasMore)
    }

    override fun showFriendsContent(list: MutableList<Any>) {
        lytLoading.visibility = View.GONE
        lytError.visibility = View.GONE
        multiTypeAdapter.setItems(list)
        multiTypeAdapter.notifyDataSetChanged()
    }

    /**
     * With more data it only ends the current load-more. Otherwise it calls the two-argument
     * overload with false, false.
     */
    private fun finishLoadingMore(hasMore: Boolean) {
        if (hasMore)
            rclFriends.onLoadingMoreComplete()
        else
            rclFriends.onLoadingMoreComplete(false, false)
    }

    override fun onClickPlay(mediaBeanList: List<Recordings>, item: Recordings, pos: Int) {
        // Recordings are queued only when a song bean came with the intent. The whole list is
        // queued starting at pos, tagged "source_sing_song_detail", with a log record built from
        // the current page name twice and pos.
        songBean?.let {
            PlayerFacade.queueRecordingsList(mediaBeanList, pos, PlayExtras.fromLogRecord(LogRecordBean.obtain(currentPageName, currentPageName, pos)), "source_sing_song_detail")
        }
    }

    override fun onClickUser(userId: String) {
        // The profile jump is logged with the current page name, getSourceName() and position 0.
        ActivityJumpUtil.openProfileWithLog(this, userId, LogRecordBean(currentPageName, getSourceName(), 0))
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }
}
