/*
 * Shows one playlist's detail screen: a collapsing header with cover art, a blurred backdrop,
 * counts and owner-only actions, above a list of songs that can be played one at a time or all
 * together. The screen is the view half of an MVP pair. It hands its launch intent to the
 * presenter, wires click handlers that call presenter methods, and redraws when the presenter
 * calls back through PlayListDetailView methods such as showSongListDetail and
 * showSongListDetailRecordings. Tapping a song and play-all both gather the recordings held by the
 * adapter and pass them to the player along with a playlist trend log. Events from the app event
 * bus either redraw the rows or ask the presenter to reload, and a comment panel fragment covers
 * the lower screen until back or an outside tap hides it.
 */
package com.lorrenia.quasato.playlist

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoAdapter
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.view.EmptyView
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.common.view.TranslucentTopBar
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.integerToDisplayString
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.general.view.blur.BlurTransformation
import com.lorrenia.quasato.nativead.model.AdNumber
import com.lorrenia.quasato.player.PlayExtras
import com.lorrenia.quasato.player.PlayerController
import com.lorrenia.quasato.player.PlayerFacade
import com.lorrenia.quasato.player.event.PlayEndEvent
import com.lorrenia.quasato.player.event.PlayerEffectEvent
import com.lorrenia.quasato.player.event.PlayerFlagEvent
import com.lorrenia.quasato.player.event.PlaybackState
import com.lorrenia.quasato.player.event.PlaylistChangeEvent
import com.lorrenia.quasato.player.event.RecordingEvent
import com.lorrenia.quasato.player.event.StreamRequest
import com.lorrenia.quasato.player.playlist.PlayMode
import com.lorrenia.quasato.playlist.comment.PlayListContentCommentFragment
import com.lorrenia.quasato.playlist.comment.listener.CommentListener
import com.lorrenia.quasato.playlist.component.PlayListDetailItemComponent
import com.lorrenia.quasato.playlist.contract.PlayListDetailPresenter
import com.lorrenia.quasato.playlist.contract.PlayListDetailView
import com.lorrenia.quasato.playlist.event.PlayListEditedEvent
import com.lorrenia.quasato.playlist.event.PlayListRefreshEvent
import com.lorrenia.quasato.playlist.model.PlayListTokenHolder
import com.lorrenia.quasato.playlist.fragment.PlayListsAddRecordingDialogFragment
import com.lorrenia.quasato.playlist.model.PlayListDetailModel
import com.lorrenia.quasato.playlist.presenter.PlayListDetailPresenter as PlayListDetailPresenterImpl
import com.lorrenia.quasato.playmanager.PlayFloatingController
import com.lorrenia.quasato.share.ShareLauncher
import com.lorrenia.quasato.share.ui.SMShareDialogFragment
import com.lorrenia.quasato.tweet.model.TweetContainerBean
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.model.FollowEvent
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import com.lorrenia.quasato.youtube.YoutubePublishActivity
import com.lorrenia.quasato.youtube.YoutubeSyncHistoryActivity
import app.route.core.AppRouteHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.ArrayList
import kotlin.math.abs

/**
 * Listens to AppBarLayout offsets to fade the top bar as the header collapses. It implements
 * CommentListener so the comment fragment can ask to be hidden.
 */
class PlayListDetailActivity : MVPActivity<PlayListDetailPresenter, PlayListDetailView>(), PlayListDetailView, AppBarLayout.OnOffsetChangedListener, CommentListener {

    /**
     * One-shot flag read from EXTRA_AUTO_PLAY in onCreate. autoPlay() clears it after the first
     * non-empty song list, so later list updates do not start playback again.
     */
    private var autoPlay = false
    /**
     * Pixel height passed to each new comment fragment. It stays 0 until
     * optCommentContentFragmentHeight measures it, and the first positive value is kept after
     * that.
     */
    private var commentContentFragmentHeight: Int = 0

    /**
     * Cover URL last handed to Glide. showSongListDetail compares against it so an unchanged cover
     * is not loaded again.
     */
    private var lastCoverUrl: String? = null

    private val songListDetailCover: ImageView by bindView(R.id.azq)
    private val songListDetailBg: ImageView by bindView(R.id.azg)
    private val mBack: ImageView by bindView(R.id.axg)
    private val ivMore: ImageView by bindView(R.id.b7m)
    private val ivCollect: ImageView by bindView(R.id.b7l)
    private val ivPlaylistLike: ImageView by bindView(R.id.b64)
    private val tvTitle: TextView by bindView(R.id.gx)
    private val tvSongListName: TextView by bindView(R.id.h1)
    private val ivAuthorFollow: ImageView by bindView(R.id.awz)
    private val tvSongListAuthor: TextView by bindView(R.id.dud)
    private val tvSongListDesc: TextView by bindView(R.id.due)
    private val tvPlayNum: TextView by bindView(R.id.doo)
    private val tvPlaylistLikeNum: TextView by bindView(R.id.dov)
    private val tvPlaylistCommentNum: TextView by bindView(R.id.dor)
    private val tvPlaylistShareNum: TextView by bindView(R.id.doz)
    private val lytTopbar: CollapsingToolbarLayout by bindView(R.id.a02)
    private val lytTitle: TranslucentTopBar by bindView(R.id.d_4)
    private val lytHeader: AppBarLayout by bindView(R.id.ay)
    private val optPlayListContainer: View by bindView(R.id.c73)
    private val llLike: LinearLayout by bindView(R.id.bnz)
    private val llComment: LinearLayout by bindView(R.id.bmp)
    private val llShare: LinearLayout by bindView(R.id.bpm)
    private val playAllEmpty: View by bindView(R.id.bok)
    private val ivYoutubeSyncHistory: ImageView by bindView(R.id.b_q)
    private val ivYoutubeSync: ImageView by bindView(R.id.b_o)
    private val ivAddSong: ImageView by bindView(R.id.awl)
    private val tvPlayBtnDesc: TextView by bindView(R.id.doi)
    private val tvPlayCoverNum: TextView by bindView(R.id.dok)
    private val rvSongListRecordings: RecyclerView by bindView(R.id.csb)
    private val evSongListEmptyView: EmptyView by bindView(R.id.a6e)

    /**
     * Built on the first showProgress or dismissProgress call, so a screen that never shows
     * progress never creates the controller.
     */
    val progressDialog by lazy {
        OptionDialogController(this)
    }

    /**
     * Holds every row shown in the song list. Play, play-all, reorder and removeDataByTweetId all
     * read its data and filter it down to TweetContainerBean items.
     */
    private val legoAdapter = LegoAdapter()
    /**
     * Falls back to AUTO_SHOW_COMMENT_NO when the extra is missing. For route launches, onCreate
     * has already turned the string extra into an Int (or -1 if it cannot be parsed) before this
     * lazy value is first read.
     */
    private val autoShowComment: Int by lazy { intent.getIntExtra(KEY_AUTO_SHOW_COMMENT, AUTO_SHOW_COMMENT_NO) }
    /**
     * Read lazily so the route conversion in onCreate runs first; the value is 0 when the extra is
     * missing. Only the comments_btn log uses it, while all other logging uses
     * presenter().getPlayListId().
     */
    private val playListId: Long by lazy { intent.getLongExtra(KEY_PLAYLIST_ID, 0L) }
    /**
     * Row click handler given to PlayListDetailItemComponent. autoPlay() also calls its
     * onItemClick directly to start the first song.
     */
    private val mSongListItemListener = object : PlayListDetailItemComponent.PlayListDetailClickListener {
        override fun onMoreClick(tweetBean: TweetBean) {
            showItemMoreDialog(tweetBean)
        }

        // Either resumes the current stream or starts the playlist from the tapped song. The
        // resume path runs only when the player's current item has this playlist id, already
        // contains the tapped recording and was started as PLAYLIST_REGULAR_COLLECTIONS. Any
        // mismatch, including no current item at all, falls through to a fresh start.
        override fun onItemClick(data: TweetContainerBean, position: Int) {
            val playerController = PlayMode.currentItem()
            // baseParams builds a new map on every read, so adding sm_id and recording_id here
            // does not leak into other log calls.
            val logParams = baseParams.apply {
                put("sm_id", data.tweetBean?.tweetId ?: "")
                put("recording_id", data.tweetBean?.recoding?.recording?.id ?: "")
            }
            AppEventLogger.getInstance().trackClick(currentPageName, "play_song", sourceName, logParams)
            if (playerController?.playListId == presenter().getPlayListId() &&
                    playerController.containsRecording(data.tweetBean?.recoding?.recording?.id ?: "") &&
                    playerController.playListType == PlayExtras.PlayListType.PLAYLIST_REGULAR_COLLECTIONS) {
                // If already playing, this hands off through resumeOnline, and on API 19 exactly
                // the screen also finishes. If paused, the player resumes in place. Both paths
                // enable the floating controller and return, so the list is not queued again.
                if (PlayerController.get().isPlaying()) {
                    PlayerFacade.resumeOnline(this@PlayListDetailActivity, "player_list")
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                        finish()
                    }
                    PlayFloatingController.setFloatingEnabled(true)
                    return
                } else {
                    PlayerController.get().resume()
                    PlayFloatingController.setFloatingEnabled(true)
                    return
                }
            }
            // The trend log tags the playback with this playlist's id and the
            // PLAYLIST_REGULAR_COLLECTIONS type. Those are the fields the resume check above
            // compares on a later tap.
            val trendLog = PlayExtras.create(LogRecordBean(StateManager.getInstance().topPageName, StateManager.getInstance().currentSourceName, 0))
            trendLog.setTrendLog(TweetTrendLogBean("playlist", "-1", -1, "", ""))
            trendLog.playListType = PlayExtras.PlayListType.PLAYLIST_REGULAR_COLLECTIONS
            trendLog.playListId = presenter().getPlayListId()

            //提取所有的歌曲并且找到当前点击的位置
            val songList = ArrayList<Recordings>()
            // realIndex counts only TweetContainerBean rows, unlike the adapter position. Example:
            // for data [header, A, B, C] with B tapped, position is 2 but realIndex is 1, because
            // the header is not counted.
            var realIndex = 0
            var index = 0
            // Walks the adapter in order, so songList keeps on-screen order. The tapped row is
            // found by identity (===), not by equality.
            legoAdapter.data.forEach { recordingBean ->
                if (recordingBean is TweetContainerBean) {
                    recordingBean.tweetBean?.recoding?.let {
                        songList.add(it)
                    }
                    if (recordingBean === data) {
                        realIndex = index
                    }
                    index++
                }
            }
            // The player facade receives the adapter position, while the stream request below
            // receives realIndex. Both get the same songList.
            PlayerFacade.playRecordingsList(songList, position, trendLog, "source_playlist_detail")
            PlayMode.playWithRequest(StreamRequest("playlist_detail", realIndex, true), null, "playlist_detail", songList)
            PlayFloatingController.setFloatingEnabled(true)
        }
    }

    companion object {
        const val KEY_PLAYLIST_ID = "playlist_id"
        private const val KEY_AUTO_SHOW_COMMENT = "auto_show_comment"
        const val AUTO_SHOW_COMMENT_NO = 0
        const val AUTO_SHOW_COMMENT = 1
        const val REQUEST_CODE_EDIT = 1000
        const val REQUEST_CODE_EDIT_LIST = 1001
        const val EXTRA_AUTO_PLAY = "extra_auto_play"

        /**
         * Default arguments let callers open the screen with just an id. The source-page extra is
         * the caller's page name when the caller is an SMBaseActivity, otherwise StateManager's
         * top page name, and "" if that is null.
         */
        fun start(context: Context, playListId: Long, autoShowComment: Int = AUTO_SHOW_COMMENT_NO, autoPlay: Boolean = false) {
            val intent = Intent(context, PlayListDetailActivity::class.java)
            intent.putExtra(KEY_PLAYLIST_ID, playListId)
            intent.putExtra(KEY_AUTO_SHOW_COMMENT, autoShowComment)
            intent.putExtra(EXTRA_AUTO_PLAY, autoPlay)
            intent.putExtra("KEY_SOURCENAME", (if (context is SMBaseActivity) context.currentPageName else StateManager.getInstance().topPageName) ?: "")
            context.startActivity(intent)
        }
    }

    /**
     * Returns the concrete presenter, imported under an alias; every presenter() call below
     * reaches this instance.
     */
    override fun createPresenter(): PlayListDetailPresenterImpl {
        return PlayListDetailPresenterImpl()
    }

    /**
     * Left empty, so this screen adds no swipe-back setup of its own.
     */
    override fun configSwipeBack() {

    }

    /**
     * Page name used by every trackClick and trackShow call on this screen, and sent as the source
     * page when start() is called from here.
     */
    override fun getCurrentPageName(): String {
        return "playlist_detail"
    }

    /**
     * The order of steps matters. Route extras are normalised before any lazy extra is read. The
     * presenter gets the intent before initView registers the row component with
     * presenter().getPlayListId(). Event subscriptions exist before shareSongList asks the
     * presenter for data.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.eu)
        // Route launches carry the id and the comment flag as strings. They are rewritten as Long
        // and Int extras so getLongExtra and getIntExtra can read them. Example: "42" becomes 42L,
        // and "abc" becomes -1L.
        if (AppRouteHandler.instance.isAppRoute(intent)) {
            intent.getStringExtra(KEY_PLAYLIST_ID)?.let {
                intent.putExtra(KEY_PLAYLIST_ID, it.toLongOrNull() ?: -1L)
            }
            intent.getStringExtra(KEY_AUTO_SHOW_COMMENT)?.let {
                intent.putExtra(KEY_AUTO_SHOW_COMMENT, it.toIntOrNull() ?: -1)
            }
        }
        autoPlay = intent.getBooleanExtra(EXTRA_AUTO_PLAY, false)
        presenter().intent = intent
        initView()
        initEvent()
        presenter().shareSongList()
    }

    /**
     * Binds the list, the header collapse listener and every click handler. Handlers read the
     * playlist from the presenter at click time, so most of them do nothing until the presenter
     * holds a playlist.
     */
    private fun initView() {
        evSongListEmptyView.setEmptyBackground(ResourceUtils.getColor(R.color.a5w))

        rvSongListRecordings.layoutManager = LinearLayoutManager(this)
        rvSongListRecordings.adapter = legoAdapter
        // The component gets the playlist id known at this moment, which is why onCreate gives the
        // intent to the presenter first.
        legoAdapter.register(PlayListDetailItemComponent(mSongListItemListener, presenter().getPlayListId()))

        lytHeader.addOnOffsetChangedListener(this)
        lytHeader.setOnClickListener {
            presenter().getPlayList()?.let {
                AppEventLogger.getInstance().trackClick(currentPageName, "description_btn", sourceName, baseParams)
                PlayListInfoDetailActivity.start(this@PlayListDetailActivity, it)
            }
        }

        mBack.setOnClickListener {
            finish()
        }
        // Login is requested first, and only a true result continues. If isCollect is true, a
        // confirmation dialog opens through showDeleteFavorite. In any other case, including a
        // null isCollect, the tap is logged and presenter().makePublic() is called straight away.
        ivCollect.setOnClickListener {
            RxTempUserHelper(this@PlayListDetailActivity).requestLoginStatus(false)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { result ->
                        if (result) {
                            if (presenter().getPlayList()?.isCollect ?: false) {
                                showDeleteFavorite()
                            } else {
                                AppEventLogger.getInstance().trackClick(currentPageName, "favorite_playlist_btn", sourceName, baseParams)
                                presenter().makePublic()
                            }
                        }
                    }
        }
        ivAddSong.setOnClickListener {
            addSongToPlaylist()
        }
        // Play-all gathers every recording in adapter order. It starts at index 0 for both the
        // facade and the stream request, so playback always begins with the first listed song.
        tvPlayBtnDesc.setOnClickListener {
            presenter().deletePlayList()
            AppEventLogger.getInstance().trackClick(currentPageName, "play_all_btn", sourceName, baseParams)
            val trendLog = PlayExtras.create(LogRecordBean(StateManager.getInstance().topPageName, StateManager.getInstance().currentSourceName, 0))
            trendLog.setTrendLog(TweetTrendLogBean("playlist", "-1", -1, "", ""))
            trendLog.playListType = PlayExtras.PlayListType.PLAYLIST_REGULAR_COLLECTIONS
            trendLog.playListId = presenter().getPlayListId()

            //提取所有的歌曲
            val songList = ArrayList<Recordings>()
            legoAdapter.data.forEach { recordingBean ->
                if (recordingBean is TweetContainerBean) {
                    recordingBean.tweetBean?.recoding?.let {
                        songList.add(it)
                    }
                }
            }
            PlayerFacade.playRecordingsList(songList, 0, trendLog, "source_playlist_detail")
            PlayMode.playWithRequest(StreamRequest("playlist_detail", 0, true), null, "playlist_detail", songList)
            PlayFloatingController.setFloatingEnabled(true)
        }
        // The more menu opens only when presenter().isCollected() is true; otherwise the tap is
        // ignored.
        ivMore.setOnClickListener {
            if (presenter().isCollected()) {
                AppEventLogger.getInstance().trackClick(currentPageName, "playlist_more_btn", sourceName, baseParams)
                showCreatorMoreDialog()
            }
        }
        // Anonymous users are sent to login and nothing else happens. For signed-in users the
        // button hides itself right after the presenter call. Each later showSongListDetail
        // decides its visibility again from author.isFollowed.
        ivAuthorFollow.setOnClickListener {
            if (UserManager.instance.isAnonymous) {
                RxTempUserHelper(this@PlayListDetailActivity).requestLoginStatus(true, "")
                return@setOnClickListener
            }
            presenter().loadDetail()
            val logParams = baseParams.apply {
                put("user_id", presenter().getPlayList()?.author?.userID ?: "")
            }
            AppEventLogger.getInstance().trackClick(currentPageName, "playlist_creator_follow_btn", sourceName, logParams)
            it.visibility = View.GONE
        }
        tvSongListAuthor.setOnClickListener {
            presenter().getPlayList()?.let {
                it.author?.let { userBean ->
                    val logParams = baseParams.apply {
                        put("user_id", userBean.userID ?: "")
                    }
                    AppEventLogger.getInstance().trackClick(currentPageName, "playlist_creator_btn", sourceName, logParams)
                    ActivityJumpUtil.openProfile(this@PlayListDetailActivity, userBean.userID)
                }
            }
        }
        // The logged event name reflects the state before the tap, so tapping a liked playlist
        // logs unlike_playlist_btn.
        llLike.setOnClickListener {
            val index = if (presenter().getPlayList()?.isLike == true) "unlike_playlist_btn"
            else "like_playlist_btn"
            AppEventLogger.getInstance().trackClick(currentPageName, index, sourceName, baseParams)
            presenter().collectPlayList()
        }
        // Opens the comment panel with the presenter's playlist id, author id and comment count,
        // and logs with the intent's playListId rather than baseParams.
        llComment.setOnClickListener {
            val playList = presenter().getPlayList()
            playList?.let {
                val logParams = hashMapOf<String, Any>().apply {
                    put("playlist_id", playListId)
                }
                AppEventLogger.getInstance().trackClick(currentPageName, "comments_btn", sourceName, logParams)
                showCommentFragment(it.playListId, playList.author?.userID, it.commentNum)
            }

        }
        llShare.setOnClickListener {
            presenter().getPlayList()?.let {
                AppEventLogger.getInstance().trackClick(currentPageName, "share_btn", sourceName, baseParams)
                SMShareDialogFragment.newInstance(it.playListId, it)
                        .showAllowingStateLoss(supportFragmentManager, "playlist_share")
            }
        }

        // If the description is empty and isCollected() is true, the editor opens with
        // REQUEST_CODE_EDIT so onActivityResult can apply the changes. Otherwise the read-only
        // info screen opens.
        tvSongListDesc.setOnClickListener {
            val playListDetailModel = presenter().getPlayList()
            playListDetailModel?.let {
                if (TextUtils.isEmpty(it.desc) && presenter().isCollected()) {
                    PlayListInfoEditActivity.start(this@PlayListDetailActivity, it, REQUEST_CODE_EDIT)
                } else {
                    PlayListInfoDetailActivity.start(this@PlayListDetailActivity, it)
                }
            }
        }

        ivYoutubeSync.setOnClickListener {
            presenter().getPlayList()?.let {
                AppEventLogger.getInstance().trackClick(currentPageName, "sync_youtube_via_link", sourceName, baseParams)
                YoutubePublishActivity.start(this@PlayListDetailActivity, it.playListId)
            }
        }

        ivYoutubeSyncHistory.setOnClickListener {
            AppEventLogger.getInstance().trackClick(currentPageName, "sync_youtube_list", sourceName, baseParams)
            YoutubeSyncHistoryActivity.start(this@PlayListDetailActivity)
        }

        // An empty listener makes this view consume taps, so they do not reach views behind it.
        playAllEmpty.setOnClickListener {}
    }

    /**
     * Each subscription is registered through addDispose and observed on the main thread, because
     * every handler touches views or the presenter. Refresh and token events ask the presenter for
     * data again, while player events only redraw rows.
     */
    private fun initEvent() {
        addDispose(RxEventBus.getInstance()
                .observe(PlayListRefreshEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    presenter().shareSongList()
                })

        addDispose(RxEventBus.getInstance()
                .observe(PlayListTokenHolder::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    presenter().shareSongList()
                })

        // Player and playlist events do not reload data. Rows are rebound so each item can redraw
        // against the player's current state.
        addDispose(RxEventBus.getInstance()
                .observe(PlaylistChangeEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    updatePlayList()
                })

        addDispose(RxEventBus.getInstance()
                .observe(RecordingEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    updatePlayList()
                })

        addDispose(RxEventBus.getInstance()
                .observe(PlayerEffectEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    updatePlayList()
                })

        addDispose(RxEventBus.getInstance()
                .observe(PlayEndEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    updatePlayList()
                })

        addDispose(RxEventBus.getInstance()
                .observe(PlayerFlagEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    updatePlayList()
                })

        addDispose(RxEventBus.getInstance()
                .observeSticky(PlaybackState::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    updatePlayList()
                })
        // Follow changes are passed to presenter().onFollowChanged, not applied to views here.
        addDispose(RxEventBus.getInstance()
                .observeSticky(FollowEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    presenter().onFollowChanged(it)
                })
    }

    /**
     * notifyDataSetChanged rebinds every row without touching the data, which is enough when only
     * playback state has moved.
     */
    private fun updatePlayList() {
        legoAdapter.notifyDataSetChanged()
    }

    /**
     * Two-item menu for one song row. The choice is matched by its text, not its position, so the
     * branch taken does not depend on the array's order.
     */
    private fun showItemMoreDialog(tweetBean: TweetBean) {
        val items = arrayOf(
                ResourceUtils.getString(R.string.c2a),
                ResourceUtils.getString(R.string.a48)
        )
        val builder = SMAlertDialog.Builder(this)
        builder.setItems(items) { _, which ->
            val select = items[which]
            if (select == ResourceUtils.getString(R.string.c2a)) {
                // The add-to-playlist path needs a login. A false login result drops the choice
                // without any message.
                RxTempUserHelper(this@PlayListDetailActivity).requestLoginStatus(false)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { result ->
                            if (result) {
                                val fm = supportFragmentManager
                                if (fm != null) {
                                    val logParams = baseParams.apply {
                                        put("sm_id", tweetBean.tweetId ?: "")
                                        put("recording_id", tweetBean.recoding?.recording?.id ?: "")
                                    }
                                    AppEventLogger.getInstance().trackClick(currentPageName, "favorite_to_playlist", sourceName, logParams)
                                    val playListsAddRecordingDialogFragment = PlayListsAddRecordingDialogFragment.newInstance(tweetBean.tweetId
                                            ?: "", currentPageName, sourceName, tweetBean.recoding?.recording?.id)
                                    playListsAddRecordingDialogFragment.show(fm, "add_playlist")
                                }
                            }
                        }
            } else if (select == ResourceUtils.getString(R.string.a48)) {
                AppEventLogger.getInstance().trackClick(currentPageName, "share_playlist_btn", sourceName, baseParams)
                shareTweetBean(tweetBean)
            }
        }
        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    /**
     * Switches between the song list with the play-all button and the empty view. For an empty
     * list, the message and the optional action depend on the playlist kind, checked in order:
     * likes playlist, covers playlist, then any other. The action button is set only when
     * isCollected() is true.
     */
    private fun showEmptyPage(isEmpty: Boolean) {
        if (!isEmpty) {
            rvSongListRecordings.visibility = View.VISIBLE
            tvPlayBtnDesc.visibility = View.VISIBLE
            tvPlayBtnDesc.visibility = View.VISIBLE
            evSongListEmptyView.visibility = View.GONE
        } else {
            rvSongListRecordings.visibility = View.GONE
            tvPlayBtnDesc.visibility = View.GONE
            tvPlayBtnDesc.visibility = View.GONE
            evSongListEmptyView.visibility = View.VISIBLE
            if (presenter().getPlayList()?.isMyLikesPlayList == true) {
                evSongListEmptyView.setMessage(ResourceUtils.getString(R.string.c2f))
                if (presenter().isCollected()) {
                    evSongListEmptyView.setFeedBackMsg(ResourceUtils.getString(R.string.v2))
                    evSongListEmptyView.setFeedBackListener { view ->
                        RxEventBus.getInstance().post(AdNumber.of(2))
                        finish()
                    }
                }
            } else if (presenter().getPlayList()?.isMyCoversPlayList == true) {
                evSongListEmptyView.setMessage(ResourceUtils.getString(R.string.c33))
                if (presenter().isCollected()) {
                    evSongListEmptyView.setFeedBackMsg(ResourceUtils.getString(R.string.c3y))
                    evSongListEmptyView.setFeedBackListener { view ->
                        RxEventBus.getInstance().post(AdNumber.of(0))
                        finish()
                    }
                }
            } else {
                evSongListEmptyView.setMessage(ResourceUtils.getString(R.string.c2i))
                if (presenter().isCollected()) {
                    evSongListEmptyView.setFeedBackMsg(ResourceUtils.getString(R.string.c1r))
                    // For any other empty playlist, the button opens the add-song screen for the
                    // presenter's playlist, looked up when the button is clicked.
                    evSongListEmptyView.setFeedBackListener { view ->
                        presenter().getPlayList()?.let {
                            PlayListAddSongActivity.start(view.context, it.playListId)
                        }
                    }
                }
            }
        }

    }

    /*-------------------------------参数相关 start-------------------------------*/
    val baseParams: MutableMap<String, Any>
        get() = mutableMapOf<String, Any>().apply {
            // The getter builds a fresh map on every read, holding only playlist_id, so callers
            // may add keys freely. Example: deleteComplete adds result=success to its own copy,
            // and the next baseParams read again holds just playlist_id.
            put("playlist_id", presenter().getPlayListId())
        }

    /*-------------------------------参数相关 end-------------------------------*/


    /*-------------------------------点击监听相关 start-------------------------------*/
    private object DialogDismissListener : DialogInterface.OnClickListener {
        /**
         * Does nothing on click; used as the negative-button listener of the confirm-delete
         * dialog.
         */
        override fun onClick(dialog: DialogInterface?, which: Int) {}
    }

    private object DialogDismissListenerSecond : DialogInterface.OnClickListener {
        /**
         * Does nothing on click; used as the negative-button listener of showDeleteFavorite.
         */
        override fun onClick(dialog: DialogInterface?, which: Int) {}
    }

    private object DialogDismissListenerThird : DialogInterface.OnClickListener {
        /**
         * Does nothing on click; used as the negative-button listener of showMakePublicDialog.
         */
        override fun onClick(dialog: DialogInterface?, which: Int) {}
    }

    /**
     * Confirmation for the delete menu entry. Only the positive button reaches the presenter,
     * through likePlayList.
     */
    private fun showConfirmDeleteDialog() {
        val message = ResourceUtils.getString(R.string.c2h)
        val builder = SMAlertDialog.Builder(this)
        builder.setMessageText(message)
        builder.setPositiveButtonTextWithListener(ResourceUtils.getString(R.string.a4z)) { _, _ ->
            presenter().likePlayList()
        }
        builder.setNegativeButtonTextWithListener(ResourceUtils.getString(R.string.profile_d), DialogDismissListener)
        builder.show2()
    }

    /**
     * Builds the owner menu from the presenter's playlist when it opens. The c2n entry is added
     * only for private playlists, so the menu has four or five entries. The choice is matched by
     * its text.
     */
    private fun showCreatorMoreDialog() {
        presenter().getPlayList()?.let {
            val items = ArrayList<String>()
            items.add(ResourceUtils.getString(R.string.c35))
            items.add(ResourceUtils.getString(R.string.c34))
            items.add(ResourceUtils.getString(R.string.c27))
            if (it.isPrivatePlaylist) {
                items.add(ResourceUtils.getString(R.string.c2n))
            }
            items.add(ResourceUtils.getString(R.string.c21))

            val builder = SMAlertDialog.Builder(this)
            builder.setItems(items.toTypedArray()) { _, which ->
                val select = items[which]
                if (select == ResourceUtils.getString(R.string.c27)) {
                    val playListItem = presenter().getPlayList()
                    playListItem?.let { playList ->
                        AppEventLogger.getInstance().trackClick(currentPageName, "playlistmanage_edit_message", sourceName, baseParams)
                        PlayListInfoEditActivity.start(this@PlayListDetailActivity, playList, REQUEST_CODE_EDIT)
                    }
                } else if (
                        select == ResourceUtils.getString(R.string.c37) ||
                        select == ResourceUtils.getString(R.string.c34) ||
                        select == ResourceUtils.getString(R.string.c35)) {
                    // The reorder screen gets the playlist and the TweetContainerBean rows in
                    // their current adapter order. It is started with REQUEST_CODE_EDIT_LIST so
                    // the new order comes back through onActivityResult.
                    AppEventLogger.getInstance().trackClick(currentPageName, "playlistmanage_change_song_order", sourceName, baseParams)
                    val playList = presenter().getPlayList()
                    playList?.let {
                        val playListDatas = legoAdapter.data.let {
                            val playListDatas = arrayListOf<TweetContainerBean>()
                            it.forEach { item ->
                                if (item is TweetContainerBean) {
                                    playListDatas.add(item)
                                }
                            }
                            playListDatas
                        }
                        PlayListRecordingsManagerActivity.start(this@PlayListDetailActivity, it, playListDatas, REQUEST_CODE_EDIT_LIST)
                    }
                } else if (select == ResourceUtils.getString(R.string.c21)) {
                    // Deleting always goes through a confirmation dialog first.
                    showConfirmDeleteDialog()
                } else if (select == ResourceUtils.getString(R.string.c13)) {
                    addSongToPlaylist()
                } else if (select == ResourceUtils.getString(R.string.c2n)) {
                    showMakePublicDialog()
                }
            }
            val dialog = builder.create()
            dialog.setCanceledOnTouchOutside(true)
            dialog.show()
        }
    }

    /**
     * Confirmation shown when the collect button is tapped while isCollect is true. The positive
     * button logs unfavorite_playlist_btn and calls presenter().makePublic().
     */
    private fun showDeleteFavorite() {
        val message = ResourceUtils.getString(R.string.c2_)
        val builder = SMAlertDialog.Builder(this)
        builder.setTitleText(message)
        builder.setPositiveButtonTextWithListener(ResourceUtils.getString(R.string.profile_i)) { _, _ ->
            AppEventLogger.getInstance().trackClick(currentPageName, "unfavorite_playlist_btn", sourceName, baseParams)
            presenter().makePublic()
        }
        builder.setNegativeButtonTextWithListener(ResourceUtils.getString(R.string.profile_d), DialogDismissListenerSecond)
        builder.show2()
    }

    /**
     * Confirmation behind the c2n menu entry. The positive button calls
     * presenter().refreshDetail().
     */
    private fun showMakePublicDialog() {
        val message = ResourceUtils.getString(R.string.c2l)
        val builder = SMAlertDialog.Builder(this)
        builder.setMessageText(message)
        builder.setPositiveButtonTextWithListener(ResourceUtils.getString(R.string.profile_i)) { _, _ ->
            presenter().refreshDetail()
        }
        builder.setNegativeButtonTextWithListener(ResourceUtils.getString(R.string.profile_d), DialogDismissListenerThird)
        builder.show2()
    }
    /*-------------------------------点击监听相关 end-------------------------------*/


    /*-------------------------------数据相关 start-------------------------------*/
    private fun setCommentNum(num: Int) {
        // Counts above 0 are shown in display form, and 0 or negative counts show a fixed label
        // instead. The like and share counts follow the same pattern.
        if (num > 0)
            tvPlaylistCommentNum.text = num.integerToDisplayString()
        else
            tvPlaylistCommentNum.text = ResourceUtils.getString(R.string.a43)
    }

    /**
     * Presenter callback for a changed comment count, using the same formatting as the first
     * render.
     */
    override fun refreshCommentNum(num: Int) {
        setCommentNum(num)
    }

    /**
     * 使用sharefragment进行分享
     */
    private fun shareTweetBean(tweetBean: TweetBean) {
        //分享唱片里面的推文
        val fm = supportFragmentManager
        // Opens the share dialog for one song's tweet, using "" as the id when tweetId is null.
        if (fm != null) {
            ShareLauncher.showSmShareDialog(fm, tweetBean.tweetId ?: "", tweetBean, false, true,
                    trendBean = null, shareCallbackProvider = null)
        }
    }

    /**
     * Does nothing until the presenter holds a playlist. The add-song button uses this path.
     */
    private fun addSongToPlaylist() {
        presenter().getPlayList()?.let { item ->
            val playListId = item.playListId
            AppEventLogger.getInstance().trackClick(currentPageName, "add_song_btn", sourceName, baseParams)
            PlayListAddSongActivity.start(this@PlayListDetailActivity, playListId)
        }
    }

    /*-------------------------------数据相关 end-------------------------------*/

    /*-------------------------------生命周期相关 start-------------------------------*/
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result other than RESULT_OK is ignored. Every OK result posts PlayListEditedEvent
        // before the request code is checked, so the event is sent even for request codes this
        // method does not handle.
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK)
            return
        RxEventBus.getInstance().post(PlayListEditedEvent())
        // Edited info replaces the presenter's playlist, and then data is requested again. A
        // missing playlist_info extra skips both steps.
        if (requestCode == REQUEST_CODE_EDIT) {
            run {
                data?.getParcelableExtra<PlayListDetailModel>("playlist_info")?.let {
                    presenter().setPlayList(it)
                    presenter().shareSongList()
                }
            }
        } else if (requestCode == REQUEST_CODE_EDIT_LIST) {
            // A missing or empty id list is ignored, leaving the presenter's order unchanged.
            data?.getStringArrayListExtra("playlist_sort_ids")?.let {
                if (it.isNotEmpty()) {
                    presenter().setTweetIds(it)
                }
            }

        }
    }

    /**
     * Back first hides a visible comment panel and keeps the screen open. Only when the panel is
     * hidden or absent does back leave the screen.
     */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentByTag(PlayListContentCommentFragment::class.java.simpleName)
        if (fragment != null && fragment.isVisible) {
            hideCommentFragment()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The page-open log carries just playlist_id.
     */
    override fun pageOpenRecordParams(): MutableMap<String, Any> {
        return baseParams
    }
    /*-------------------------------生命周期相关 end-------------------------------*/

    override fun onStart() {
        // onStart and onStop report visibility to the floating controller. This happens on every
        // start/stop pair, including returns from child screens.
        super.onStart()
        PlayFloatingController.onActivityResumed(this)
    }

    override fun onStop() {
        super.onStop()
        PlayFloatingController.onActivityPaused(this)
    }

    /**
     * Renders the header from the presenter's model. It may run on every load, so each branch sets
     * its views visible or gone explicitly rather than relying on an earlier call.
     */
    override fun showSongListDetail(playListDetail: PlayListDetailModel) {
        // The cover is reloaded unless the previous and new URLs are equal and both non-empty.
        // Example: the first call, with lastCoverUrl null, loads it. A refresh with the same URL
        // skips both Glide requests. An empty cover always reloads and shows the error drawable.
        if (TextUtils.isEmpty(lastCoverUrl)
                || TextUtils.isEmpty(playListDetail.cover)
                || lastCoverUrl != playListDetail.cover) {
            GlideHelper.withFragmentActivity(this)
                    .load(playListDetail.cover)
                    .error(R.drawable.cn3)
                    .placeholder(R.drawable.cn3)
                    .into(songListDetailCover)
            // The same image is loaded a second time with a blur transform for the header
            // background.
            GlideHelper.withFragmentActivity(this)
                    .load(playListDetail.cover)
                    .transform(BlurTransformation(this, 50, 3))
                    .error(R.drawable.cn3)
                    .placeholder(R.drawable.cn3)
                    .into(songListDetailBg)
            lastCoverUrl = playListDetail.cover
        }

        tvTitle.text = playListDetail.name
        tvSongListName.text = playListDetail.name
        tvSongListAuthor.text = playListDetail.author?.stageName ?: ""
        // An empty description shows one placeholder when isCollected() is true and a different
        // one otherwise.
        if (TextUtils.isEmpty(playListDetail.desc)) {
            if (presenter().isCollected())
                tvSongListDesc.text = ResourceUtils.getString(R.string.c2c)
            else
                tvSongListDesc.text = ResourceUtils.getString(R.string.c26)
        } else {
            tvSongListDesc.text = playListDetail.desc
        }
        tvSongListDesc.gravity = if (ResourceUtils.isRtl()) Gravity.RIGHT else Gravity.LEFT
        // A total of 0 or less is shown as "0" through the same format string, skipping the
        // display conversion.
        tvPlayNum.text = if (playListDetail.playTotal > 0)
            ResourceUtils.formatString(R.string.d1l,
                    playListDetail.playTotal.integerToDisplayString())
        else ResourceUtils.formatString(R.string.d1l, "0")
        if (playListDetail.songTotal > 0)
            tvPlayCoverNum.text = ResourceUtils.formatString(R.string.c2e,
                    playListDetail.songTotal.integerToDisplayString())
        else tvPlayCoverNum.text = ResourceUtils.formatString(R.string.c2e, "0")
        // When isCollected() is true, the collect button is hidden. More and add-song show only
        // for normal playlists, and the YouTube buttons show only when the family pref enables
        // sync, logging their show events on each render. Otherwise all owner controls are hidden,
        // and collect is also hidden for covers and likes playlists.
        if (presenter().isCollected()) {
            ivCollect.visibility = View.GONE
            if (playListDetail.isNormalPlayList) {
                ivMore.visibility = View.VISIBLE
                ivAddSong.visibility = View.VISIBLE
                if (UserPrefs.FamilyPrefs.isYoutubeSyncEnabled()) {
                    ivYoutubeSyncHistory.visibility = View.VISIBLE
                    ivYoutubeSync.visibility = View.VISIBLE
                    logRecordYoutubeShow()
                }
            } else {
                ivMore.visibility = View.GONE
                ivAddSong.visibility = View.GONE
            }
        } else {
            ivYoutubeSyncHistory.visibility = View.GONE
            ivYoutubeSync.visibility = View.GONE
            ivAddSong.visibility = View.GONE
            ivMore.visibility = View.GONE
            ivCollect.visibility = if (playListDetail.isMyCoversPlayList || playListDetail.isMyLikesPlayList) View.GONE else View.VISIBLE
            refreshCollectStatus(playListDetail.isCollect ?: false)
        }
        updateLikeUi(playListDetail)
        setCommentNum(playListDetail.commentNum)
        if (playListDetail.shareNum > 0)
            tvPlaylistShareNum.text = playListDetail.shareNum.integerToDisplayString()
        else
            tvPlaylistShareNum.text = ResourceUtils.getString(R.string.a48)

        // The follow button shows only when the author is not followed (a null author or flag
        // counts as not followed) and is not the current user.
        ivAuthorFollow.visibility = if ((playListDetail.author?.isFollowed ?: false) ||
                playListDetail.author?.userID == UserManager.instance.currentUserId) View.GONE else View.VISIBLE
        // Measured here, after the header has been filled in. Later calls keep the first positive
        // value.
        optCommentContentFragmentHeight()
        // With AUTO_SHOW_COMMENT, the comment panel opens each time the header renders.
        if (autoShowComment == AUTO_SHOW_COMMENT) showCommentFragment(playListDetail.playListId, playListDetail.author?.userID, playListDetail.commentNum)
    }

    /**
     * An empty list returns before the flag is touched, so a later non-empty load can still
     * auto-play. The click is posted to the RecyclerView so it runs after the current main-thread
     * work, once the new rows are committed. The flag is cleared at once, so only one list
     * triggers playback.
     */
    private fun autoPlay(tweetList: List<TweetContainerBean>) {
        if (tweetList.isEmpty()) return
        if (autoPlay) {
            rvSongListRecordings.post {
                mSongListItemListener.onItemClick(tweetList[0], 0)
            }
            autoPlay = false
        }
    }

    /**
     * The data is committed first, because the empty state and auto-play both act on the new list.
     */
    override fun showSongListDetailRecordings(songTweetBeanList: List<TweetContainerBean>) {
        legoAdapter.commitData(songTweetBeanList)
        showEmptyPage(songTweetBeanList.isEmpty())
        autoPlay(songTweetBeanList)
    }

    /**
     * Shows and hides the lazily built progress controller for presenter work.
     */
    override fun showProgress() {
        progressDialog.showDialog()
    }

    override fun dismissProgress() {
        progressDialog.dismissDialog()
    }

    /**
     * Picks one of two drawables for the collect button from the given flag.
     */
    override fun refreshCollectStatus(collection: Boolean) {
        if (collection)
            ivCollect.setImageDrawable(ResourceUtils.getDrawable(R.drawable.b6x))
        else
            ivCollect.setImageDrawable(ResourceUtils.getDrawable(R.drawable.b6y))
    }

    /**
     * Sets the like icon from isLike. A like count of 0 or less shows a fixed label instead of a
     * number.
     */
    override fun updateLikeUi(playListDetail: PlayListDetailModel) {
        if (playListDetail.isLike)
            ivPlaylistLike.setImageResource(R.drawable.bhq)
        else
            ivPlaylistLike.setImageResource(R.drawable.bhr)
        if (playListDetail.likeNum > 0)
            tvPlaylistLikeNum.text = playListDetail.likeNum.integerToDisplayString()
        else
            tvPlaylistLikeNum.text = ResourceUtils.getString(R.string.a46)
    }

    /**
     * On success, the result is logged and the screen closes because the playlist is gone. On
     * failure (below), the result is logged and the screen stays open.
     */
    override fun deleteComplete() {
        val log = baseParams
        log.put("result", "success")
        AppEventLogger.getInstance().trackClick(currentPageName, "playlistmanage_delete_playlist", sourceName, log)
        finish()
    }

    override fun deleteFailed() {
        val log = baseParams
        log.put("result", "failed")
        AppEventLogger.getInstance().trackClick(currentPageName, "playlistmanage_delete_playlist", sourceName, log)
    }

    /**
     * The makePublic callbacks only log the outcome; they change no views.
     */
    override fun makePublicSuccess() {
        val log = baseParams
        log.put("result", "success")
        AppEventLogger.getInstance().trackClick(currentPageName, "playlistmanage_set_public", sourceName, log)
    }

    override fun makePublicFailed() {
        val log = baseParams
        log.put("result", "failed")
        AppEventLogger.getInstance().trackClick(currentPageName, "playlistmanage_set_public", sourceName, log)

    }

    /**
     * Puts the error text in the empty view. Whether that view is visible is decided separately by
     * showEmptyPage.
     */
    override fun showApiError(message: String) {
        evSongListEmptyView.setMessage(message)
    }

    /**
     * alpha measures how far the header has collapsed, from 0 when expanded to 1 when fully
     * collapsed: |offset| / (height - minimumHeight). Example: height 600 px, minimum 200 and
     * offset -280 give 0.7, which switches to the dark title, icons and status bar. An offset of
     * -140 gives 0.35 and keeps the light style.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        val alpha = abs(verticalOffset.toFloat() / (lytTopbar.height - lytTopbar.minimumHeight))
        lytTitle.alpha = abs(verticalOffset.toFloat() / (lytTopbar.height - lytTopbar.minimumHeight))
        if (alpha < 0.7) {
            changeStatusViewColor(true)
            tvTitle.setTextColor(ResourceUtils.getColor(R.color.a5w))
            mBack.setImageDrawable(ResourceUtils.getDrawable(R.drawable.b57))
            ivMore.setColorFilter(ResourceUtils.getColor(R.color.a5w))
        } else if (alpha >= 0.7) {
            changeStatusViewColor(false)
            tvTitle.setTextColor(ResourceUtils.getColor(R.color.m4))
            mBack.setImageDrawable(ResourceUtils.getDrawable(R.drawable.cew))
            ivMore.setColorFilter(ResourceUtils.getColor(R.color.le))
        }
    }

    /**
     * 优化出合适的留言窗口高度,留言窗口至少从右header下方开始
     */
    private fun optCommentContentFragmentHeight() {
        // Measured only while the stored value is not positive. Height = screen height - the
        // container's top on screen + status bar height + 12dp. Example: a 2000 px screen, a
        // container top at 800, a 60 px status bar and 12dp = 36 px give 1296.
        if (commentContentFragmentHeight <= 0) {
            val positionArr = IntArray(2)
            optPlayListContainer.getLocationOnScreen(positionArr)
            commentContentFragmentHeight = DisplayUtils.getScreenHeight() - positionArr[1] + DeviceInfoUtils.getStatusBarHeight() + ResourceUtils.dpToPx(12)
        }
    }

    /*--------------------------comment相关 Start--------------------------*/
    /**
     * 显示留言
     */
    private fun showCommentFragment(playlistId: Long, playlistUserId: String?, commentNum: Int) {
        // Each call replaces the container's content with a new fragment, tagged with the class's
        // simple name. onBackPressed and hideCommentFragment find the fragment by that same tag.
        // commitAllowingStateLoss lets the transaction run even after state has been saved.
        val contentFragment = PlayListContentCommentFragment.newInstance(playlistId, playlistUserId, commentContentFragmentHeight)
        supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.b7, R.anim.b8)
                .replace(R.id.wh, contentFragment, PlayListContentCommentFragment::class.java.simpleName)
                .commitAllowingStateLoss()
    }

    /**
     * 隐藏留言窗口
     */
    private fun hideCommentFragment() {
        // Hides the fragment rather than removing it, and only while it is visible. The next
        // showCommentFragment replaces it with a fresh instance.
        val fragment = supportFragmentManager.findFragmentByTag(PlayListContentCommentFragment::class.java.simpleName)
        if (fragment != null && fragment.isVisible) {
            supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.b7, R.anim.b8)
                    .hide(fragment)
                    .commitAllowingStateLoss()
        }
    }

    /**
     * CommentListener接口 隐藏留言窗口
     */
    override fun clickCommentOutSide() {
        // Called by the comment fragment when the user taps outside its panel.
        hideCommentFragment()
    }
    /*-------------------------------comment相关 end-------------------------------*/

    /*-------------------------------youtube相关 start-------------------------------*/
    private fun logRecordYoutubeShow() {
        // Logs show events for both YouTube buttons. showSongListDetail calls this each time it
        // makes them visible.
        AppEventLogger.getInstance().trackShow(currentPageName, "sync_youtube_via_link", sourceName, baseParams)
        AppEventLogger.getInstance().trackShow(currentPageName, "sync_youtube_list", sourceName, baseParams)
    }
    /*-------------------------------youtube相关 end-------------------------------*/

    fun removeDataByTweetId(tweetId: String) {
        // Keeps only TweetContainerBean rows whose tweet id differs from the given one. Rows of
        // any other type are dropped too, and rows with a null tweet id are kept. The empty state
        // then follows the new list's size.
        val list = arrayListOf<Any>()
        legoAdapter.data.forEach { recordingBean ->
            if (recordingBean is TweetContainerBean && recordingBean.tweetBean?.tweetId != tweetId) {
                list.add(recordingBean)
            }
        }
        legoAdapter.commitData(list)
        showEmptyPage(list.isEmpty())
    }

    /**
     * Forces the empty state without changing the adapter's data.
     */
    fun showEmptyListPage() {
        showEmptyPage(true)
    }
}
