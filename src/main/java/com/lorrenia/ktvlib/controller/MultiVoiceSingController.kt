/*
 * Runs the bottom-sheet song queue for a KTV room's seats: it shows the room's seat song list,
 * lets the user play, delete or toggle auto-play, and turns each MediaLogEvent received while the
 * sheet is showing into a queued song. A new song is held as a pending item with singId -1 and
 * downloaded through SongDownloader, or taken from the cached responses, and is then sent to
 * KtvRoomManager with addSeatSong. The pending item and the download progress are merged into the
 * list that the inner dialog draws. startSongBySingId later plays the cached instrumental through
 * MultiChatController, and the record callbacks or stopSongBySingId end it and report back to the
 * room.
 */
package com.lorrenia.ktvlib.controller

import io.reactivex.android.schedulers.AndroidSchedulers

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quavarex.lego.LegoAdapter
import com.quasato.app.model.GetUserSongResponse
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.rx.RxTransformers
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.framework.utils.view.subscribeQuietlyForDisposable
import com.lorrenia.ktvlib.KtvActivityJumper
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.component.MultiVoiceSingComponent
import com.lorrenia.ktvlib.fragment.UserInfoAdvanceFragment
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.quasato.controller.RecordEventListener
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.bean.SMMediaBean
import com.lorrenia.quasato.general.event.MediaLogEvent
import com.lorrenia.quasato.general.recorder.audio.AudioFileUtils
import com.lorrenia.quasato.online.download.SongDownloader
import com.lorrenia.quasato.online.smgateway.bean.multichat.SeatSongItem
import com.lorrenia.quasato.online.smgateway.bean.multichat.SeatSongUpdateOp
import com.lorrenia.quasato.user.UserManager2
import io.reactivex.disposables.CompositeDisposable
import kotlin.properties.Delegates

/**
 * 点歌控制器
 */
internal class MultiVoiceSingController(
        private val context: Context,
        private val poster: KtvRoomManager,
        private val player: MultiChatController,
        private val granted: UserInfoAdvanceFragment.UserInfoActionListener
) : SongDownloader.DownloadListener, RecordEventListener, CompoundButton.OnCheckedChangeListener,
        View.OnClickListener, MultiVoiceSingComponent.Interaction, DialogInterface.OnShowListener, DialogInterface.OnDismissListener {

    //region 主要组件
    private var presenter: SongDownloader? = null
    /**
     * Set by showDialog; every UI update goes through dialog?, so updates do nothing before the
     * sheet is first created.
     */
    private var dialog: ControllerDialog? = null
    //endregion

    //region 播放属性
    private var playingSongItem: SeatSongItem? = null
    /**
     * The song being downloaded before it reaches the server list; buildSongList places it after
     * the server items, and it is cleared on download failure and whenever addSeatSong completes.
     */
    private var pendingSongItem: SeatSongItem? = null
    //endregion

    //region 监控
    private val pendingDisposables = CompositeDisposable()
    /**
     * Holds server requests until dismissDialog clears them, while pendingDisposables only lives
     * from onShow to onDismiss.
     */
    private val disposables = CompositeDisposable()
    /**
     * Download percent for the pending row: -1 at start, 0 when a download begins, 100 on success;
     * commitListData passes it only to the row whose singId is -1.
     */
    private var progress = -1

    /**
     * -100 means no seat; changePrompt and checkButtons test for it, and every assignment, even of
     * the same value, re-runs checkButtons on an open dialog.
     */
    var currentSeatId: Int by Delegates.observable(-100) { _, _, _ ->
        dialog?.checkButtons()
    }
    //endregion

    //region 缓存数据
    private val userSongResponses: MutableMap<String, GetUserSongResponse> = mutableMapOf()
    //endregion

    //region 点歌界面
    private fun enqueueSongFromMedia(bean: SMMediaBean) {
        // The new item uses singId -1 as the marker of the local pending row; userId and songId
        // fall back to 0 when missing or not numeric.
        val song = SeatSongItem().also {
            it.singId = -1
            it.seatId = currentSeatId
            it.userId = UserManager2.getCurrentUserId()?.toLongOrNull() ?: 0
            it.userName = UserManager2.stageName
            it.songId = bean.getSongId()?.toLongOrNull() ?: 0
            it.songName = bean.getSongName()
            it.songDuration = bean.durationTime.toInt()
        }

        // Set before the cache lookup so that onSuccess, when called directly for a cached song,
        // has an item to add.
        pendingSongItem = song
        // A song already downloaded during this controller's life skips the download; the return
        // prevents a second downloader from starting.
        userSongResponses[bean.getSongId()]?.also {
            onSuccess(it)
            return
        }

        // A non-null presenter is what checkButtons and the jukebox button treat as a download in
        // progress.
        presenter = SongDownloader()
        presenter?.setListener(this)
        presenter?.download(bean.song)

        // The redraw shows the pending row at 0% and lets checkButtons hide the button bar.
        progress = 0
        dialog?.commitListData(buildSongList())
        dialog?.checkButtons()
    }

    private fun postSongEvent() {
        RxEventBus.getInstance().removeSticky(MediaLogEvent::class.java)
    }

    /**
     * Server items come first and the pending item is appended last: server [A, B] with pending P
     * gives [A, B, P]; with neither present the list is empty.
     */
    private fun buildSongList(): List<Any> {
        var songList: List<Any> = poster.roomState.getSeatSongInfo()?.seatSongItems ?: emptyList()
        pendingSongItem?.also {
            val updated = mutableListOf<Any>(it)
            updated.addAll(0, songList)
            songList = updated
        }
        return songList
    }

    override fun onSelectClick(position: Int) {
        // If any queued item has status 2, the play request waits for confirmation in a message
        // dialog; its cancel button does nothing.
        val shouldConfirm = buildSongList().filterIsInstance<SeatSongItem>().find {
            it.status == 2
        }.let {
            it != null
        }

        if (shouldConfirm) {
            DialogUtils.createMessageDialog(context, null, ResourceUtils.getString(R.string.R6),
                    ResourceUtils.getString(R.string.cb), DialogInterface.OnClickListener { _, _ ->
                subscribeQuietlyForDisposable(poster.playSeatSong(position)).apply {
                    // subscribeQuietlyForDisposable can return null, and only non-null results are
                    // tracked.
                    this?.let { disposables.add(it) }
                }
            }, ResourceUtils.getString(R.string.ktv_p), DialogInterface.OnClickListener { _, _ -> })?.show()
        } else {
            subscribeQuietlyForDisposable(poster.playSeatSong(position)).apply {
                this?.let { disposables.add(it) }
            }
        }
    }

    /**
     * Deletion always goes through a confirmation dialog, and the toast appears only after the
     * delete request emits.
     */
    override fun onDeleteClick(position: Int) {
        DialogUtils.createMessageDialog(context, null, ResourceUtils.getString(R.string.N6),
                ResourceUtils.getString(R.string.cb), DialogInterface.OnClickListener { _, _ ->
            subscribeQuietlyForDisposable(poster.deleteSeatSong(position)
                    .compose(RxTransformers.defaultSchedulers()).doOnNext {
                ToastUtils.showShortRes(R.string.O6)
            }).apply {
                this?.let { disposables.add(it) }
            }
        }, ResourceUtils.getString(R.string.ktv_p), DialogInterface.OnClickListener { _, _ -> })?.show()
    }

    /**
     * Each call creates a new dialog and replaces the reference, then requests the seat song list.
     */
    fun showDialog() {
        dialog = ControllerDialog(context).apply {
            setOnShowListener(this@MultiVoiceSingController)
            setOnDismissListener(this@MultiVoiceSingController)
            show()
        }

        // 查询列表
        subscribeQuietlyForDisposable(poster.getSeatSongList()).apply {
            this?.let { disposables.add(it) }
        }
    }

    fun dismissDialog() {
        dialog?.dismiss()
        // Clearing here also cancels in-flight requests such as addSeatSong and deletes.
        disposables.clear()
    }

    fun refreshDialog() {
        dialog?.notifyDataChanged()
    }

    //region Listener
    override fun onShow(dialog: DialogInterface) {
        // Media events are handled on the main thread only while the sheet is showing; after each
        // one, and once right after subscribing, the sticky MediaLogEvent is removed so it is not
        // left on the bus for a later subscriber.
        RxEventBus.getInstance().observe(MediaLogEvent::class.java).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    enqueueSongFromMedia(it.mediaBean)
                    postSongEvent()
                }.also {
                    pendingDisposables.add(it)
                }
        postSongEvent()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Only stops listening for media events; server requests in disposables keep running.
        pendingDisposables.clear()
    }
    //endregion


    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Only the auto-play checkbox counts. The early return when the box already matches room
        // state also stops commitAutoData's programmatic isChecked change from sending a request.
        if (buttonView.id != R.id.T0) return
        val songInfo = poster.roomState.getSeatSongInfo()
        if (songInfo != null && isChecked == songInfo.isAutoPlay()) return

        // On success the local playWay mirrors the box (1 or 0); on failure the box is reset to
        // the stored auto-play value, which is false when there is no seat song info.
        poster.setSeatAutoPlay(isChecked).subscribe({
            poster.roomState.getSeatSongInfo().also {
                it?.playWay = if (isChecked) 1 else 0
            }
        }, {
            poster.roomState.getSeatSongInfo().let {
                (it != null && it.isAutoPlay())
            }.also {
                dialog?.commitAutoData(it)
            }
        })
    }

    override fun onClick(view: View) {
        if (view.id != R.id.e0) return
        // R.id.e0 is the jukebox button bound in the dialog.
        KtvActivityJumper.openJukebox(context, granted.getRoomId())
    }
    //endregion

    //region 下载
    override fun onSuccess(song: GetUserSongResponse) {
        // Cached by song id so later enqueues and startSongBySingId reuse the download; clearing
        // presenter marks the download as finished.
        userSongResponses[song.getSongId()] = song
        presenter = null
        progress = 100
        // On success only the pending item is dropped; on failure the list and buttons are redrawn
        // as well.
        poster.addSeatSong(pendingSongItem).compose(RxTransformers.defaultSchedulers()).subscribe({
            pendingSongItem = null
        }, {
            pendingSongItem = null
            dialog?.commitListData(buildSongList())
            dialog?.checkButtons()
        }).run {
            disposables.add(this)
        }

        // Posted to the main thread so the redraw happens there, whichever thread calls onSuccess.
        AndroidSchedulers.mainThread().scheduleDirect {
            dialog?.commitListData(buildSongList())
        }
    }

    override fun onError(errorCode: Int, msg: String) {
        // A failed download drops the pending row and restores the buttons.
        presenter = null
        pendingSongItem = null
        dialog?.also {
            it.commitListData(buildSongList())
            it.checkButtons()
        }
    }

    override fun onProgress(progress: Int) {
        // Each progress tick rebuilds the whole list so the pending row shows the new percent.
        this.progress = progress
        dialog?.also {
            it.commitListData(buildSongList())
            it.checkButtons()
        }
    }
    //endregion

    //region 播放歌曲
    override fun onRecordEnd() {
        // Player callback registered in startSongBySingId: tells the server to STOP the playing
        // item, dispatches 723014 and forgets the item; onError below does the same.
        playingSongItem?.also {
            subscribeQuietlyForDisposable(poster.updateSeatSong(
                    it.seatId, it.singId, SeatSongUpdateOp.STOP)).apply {
                this?.let { disposables.add(it) }
            }
        }
        poster.dispatchEvent(723014, null)
        playingSongItem = null
    }

    override fun onError(log: String) {
        playingSongItem?.also {
            subscribeQuietlyForDisposable(poster.updateSeatSong(
                    it.seatId, it.singId, SeatSongUpdateOp.STOP)).apply {
                this?.let { disposables.add(it) }
            }
        }
        poster.dispatchEvent(723014, null)
        playingSongItem = null
    }

    fun startSongBySingId(singId: Int) {
        val songInfo = poster.roomState.getSeatSongInfo()
        // Plays only a song of the current user with a matching singId and a cached download; any
        // miss returns without playing.
        val songItemList = songInfo?.seatSongItems ?: return
        val seatIdList = songItemList.filter {
            UserManager2.isCurrentUser(it.userId.toString())
        }

        val mine = seatIdList.firstOrNull { it.singId == singId } ?: return

        playingSongItem = mine

        val response = userSongResponses[mine.songId.toString()] ?: return

        player.setListener(this)
        // When AudioFileUtils reports a data file, every ".data" is removed from the path, so
        // "x.mp3.data" becomes "x.mp3".
        val path = response.getInstrumentalPath(context).let {
            if (AudioFileUtils.isDataFile(it)) {
                it.replace(".data", "")
            } else {
                it
            }
        }

        // The play state is set before play starts; lyrics from the cached response go out with
        // event 723013.
        player.playState = MultiChatController.PlayState.SING
        player.play(path)
        poster.dispatchEvent(723013, response.getLyricInfo(true, context))
    }

    fun stopSongBySingId(singId: Int) {
        // Stops only the song that is playing now, and unlike the record callbacks sends no STOP
        // update to the server.
        val mine = playingSongItem ?: return
        if (mine.singId != singId) return

        player.stop()
        poster.dispatchEvent(723014, null)
        playingSongItem = null
    }
    //endregion

    internal inner class ControllerDialog(context: Context) : BottomSheetDialog(context) {

        /**
         * Inner dialog that reads the controller's presenter, progress, currentSeatId and
         * buildSongList; views are looked up through ViewFinder against the content set in init.
         */
        private val lytDialog by ViewFinder.find<ViewGroup>(this, R.id.R8)

        private val txtTitle by ViewFinder.find<TextView>(this, R.id.aj)
        private val txtSummary by ViewFinder.find<TextView>(this, R.id.Xi)

        private val lytAutomate by ViewFinder.find<ViewGroup>(this, R.id.G8)
        private val chkAutomate by ViewFinder.find<CheckBox>(this, R.id.T0)

        private val lytContent by ViewFinder.find<ViewAnimator>(this, R.id.N8)
        private val txtEmpty by ViewFinder.find<TextView>(this, R.id.Lh)
        private val rccRecycler by ViewFinder.find<RecyclerView>(this, R.id.hd)

        private val lytButtons by ViewFinder.find<ViewAnimator>(this, R.id.K8)
        private val btnJukebox by ViewFinder.find<Button>(this, R.id.e0)
        private val btnClose by ViewFinder.find<Button>(this, R.id.X)

        private val legoAdapter = LegoAdapter()

        init {
            setContentView(R.layout.ktv_S)
            // The controller is the component's Interaction, so row taps reach onSelectClick and
            // onDeleteClick.
            legoAdapter.register(MultiVoiceSingComponent(granted, this@MultiVoiceSingController))
        }

        override fun onAttachedToWindow() {
            super.onAttachedToWindow()

            window?.also {
                // With no dim and a transparent window and sheet container, only the layout's own
                // background shows.
                it.setDimAmount(0f)
                it.setBackgroundDrawableResource(android.R.color.transparent)
                (lytDialog.parent as? ViewGroup)?.apply {
                    setBackgroundResource(android.R.color.transparent)
                }
            }
        }

        override fun onContentChanged() {
            super.onContentChanged()

            // The auto-play row is shown only to founders, co-founders and admins.
            if (granted.isFounder() || granted.isCoFounder() || granted.isAdmin()) {
                lytAutomate.visibility = View.VISIBLE
            } else {
                lytAutomate.visibility = View.GONE
            }
            chkAutomate.setOnCheckedChangeListener(this@MultiVoiceSingController)

            rccRecycler.adapter = legoAdapter
            rccRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // Nested scrolling is turned off once the list moves, so the bottom sheet does
                    // not take the drag, and turned back on when scrolling settles or stops.
                    if (recyclerView.isNestedScrollingEnabled && dy != 0) {
                        recyclerView.isNestedScrollingEnabled = false
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_SETTLING || newState == RecyclerView.SCROLL_STATE_IDLE) {
                        recyclerView.isNestedScrollingEnabled = true
                    }
                }
            })

            btnJukebox.let {
                // The jukebox button is hidden while a download is running; this is checked only
                // when the content is set.
                it.visibility = if (presenter != null) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                it.setOnClickListener(this@MultiVoiceSingController)
            }
            btnClose.setOnClickListener {
                dismiss()
            }

            changePrompt()

            notifyDataChanged()
        }

        //region DialogAction
        fun notifyDataChanged() {
            // Also sets the checkbox from room state, which onCheckedChanged ignores because the
            // value matches.
            checkButtons()
            commitAutoData(poster.roomState.getSeatSongInfo()?.isAutoPlay() ?: false)
            commitListData(buildSongList())
        }

        /**
         * 更新提示文字
         */
        fun changePrompt() {
            // The summary depends on whether the user holds a seat; the empty-list text depends on
            // the user's role.
            if (currentSeatId != -100) {
                txtSummary.setText(R.string.T6)
            } else {
                txtSummary.setText(R.string.S6)
            }

            if (granted.isFounder() || granted.isCoFounder() || granted.isAdmin()) {
                txtEmpty.setText(R.string.P6)
            } else {
                txtEmpty.setText(R.string.Q6)
            }
        }

        fun checkButtons() {
            val songInfo = poster.roomState.getSeatSongInfo()
            val mine = songInfo?.seatSongItems?.filter {
                UserManager2.isCurrentUser(it.userId.toString())
            }

            // With a seat and fewer than two own songs, the bar shows child 0, or is hidden during
            // a download; otherwise it shows child 1. For example, a seated user with two own
            // songs gets child 1.
            if (currentSeatId != -100 && (mine?.size ?: 0) < 2) {
                if (presenter == null) {
                    lytButtons.visibility = View.VISIBLE
                    if (lytButtons.displayedChild != 0) {
                        lytButtons.displayedChild = 0
                    }
                } else {
                    lytButtons.visibility = View.GONE
                }
            } else {
                lytButtons.visibility = View.VISIBLE
                if (lytButtons.displayedChild != 1) {
                    lytButtons.displayedChild = 1
                }
            }
        }

        fun commitAutoData(isAuto: Boolean) {
            chkAutomate.isChecked = isAuto
        }

        fun commitListData(list: List<Any>) {
            // Empty lists switch to child 0, the empty text. Otherwise non-SeatSongItem entries
            // are dropped, and every row except the pending one gets progress -1.
            if (list.isEmpty()) {
                if (lytContent.displayedChild != 0) {
                    lytContent.displayedChild = 0
                }
            } else {
                if (lytContent.displayedChild != 1) {
                    lytContent.displayedChild = 1
                }

                legoAdapter.commitData(list.mapNotNull {
                    if (it is SeatSongItem) {
                        MultiVoiceSingComponent.Model(it, if (it.singId == -1) progress else -1)
                    } else null
                })
            }
        }

        //endregion
    }

    companion object {
        val DEBUG: Boolean = false
    }
}
