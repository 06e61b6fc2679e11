/*
 * Shows a KTV room's shared song queue and lets the user control its player: play, pause, next,
 * play mode, volume, add, delete and clear. Taps pass a one-second click throttle and then go to
 * the presenter, which redraws the screen through the MultiPlayerView callbacks such as
 * showContent, updatePlayMode, updateVolume and manualUpdateSongViewStatus. The adapter's data
 * decides which row is playing (status 2) or paused (status 3), and playerInfo holds the latest
 * mode. Room messages reach the presenter through handleMessage while the fragment is registered
 * with the PartyMessageDispatcher, from onViewCreated to onDestroyView. Rx bus events for added
 * songs, room relation changes and finish requests are subscribed in initEvent.
 */
package com.lorrenia.ktvlib.fragment

import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.math.MathUtils
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoAdapter
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.common.view.decoration.DividerItemDecoration
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.applyPressEffect
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.component.MultiPlayerSongInfoComponent
import com.lorrenia.ktvlib.contract.MultiPlayerPresenter
import com.lorrenia.ktvlib.contract.MultiPlayerView
import com.lorrenia.ktvlib.event.FinishActivityEvent
import com.lorrenia.ktvlib.event.RoomRelationEvent
import com.lorrenia.ktvlib.presenter.MultiPlayerPresenter as MultiPlayerPresenterImpl
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.ktvlib.room.PartyMessageDispatcher
import com.lorrenia.ktvlib.utils.MessageHandler
import com.lorrenia.ktvlib.utils.RouterHelper
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.bean.SongList
import com.lorrenia.quasato.online.model.SongItem
import com.lorrenia.quasato.online.smgateway.bean.MultiPlayerInfo
import com.lorrenia.quasato.online.smgateway.bean.MultiPlayerSongInfo
import com.lorrenia.quasato.online.smgateway.bean.response.KTVMultiPlayerGetListRes
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 点唱列表
 */
class MultiPlayerListFragment : MVPFragment<MultiPlayerPresenter, MultiPlayerView>(), MultiPlayerView, MultiPlayerSongInfoComponent.SongActionListener, MessageHandler {

    /**
     * CLICK_INTERVAL is in milliseconds and is compared with System.currentTimeMillis differences
     * in checkClickInterval. ADJUST_VOLUME_STEP is the amount each volume button press adds or
     * subtracts from the seek bar progress.
     */
    companion object {
        //点击间隔
        private const val CLICK_INTERVAL = 1000

        //调整音量步长
        private const val ADJUST_VOLUME_STEP = 10

        /**
         * MIN_VOLUME and MAX_VOLUME are only the bounds of adjustVolume's early returns and clamp.
         * The seek bar's own range is not set here.
         */
        private const val MIN_VOLUME = 0

        private const val MAX_VOLUME = 100
    }

    private val toolBar by bindView<Toolbar>(R.id.kf)

    private val vTopMenuLayout by bindView<View>(R.id.ga)

    //底部菜单
    private val vBottomMenuLayout by bindView<View>(R.id.da)

    private val vPlayModeLayout by bindView<View>(R.id.xc)

    private val ivPlayerMode by bindView<ImageView>(R.id.D6)

    private val tvPlayerMode by bindView<TextView>(R.id.Ig)

    private val tvSongCount by bindView<TextView>(R.id.Wg)

    private val vAddSong by bindView<View>(R.id.V5)

    private val vDeleteAll by bindView<View>(R.id.b6)

    /**
     * Switches between the loading, empty, warning and content states. Its retry and
     * empty-feedback actions are wired in initView.
     */
    private val vContentContainer by bindView<ContentContainer>(R.id.s1)

    private val recyclerView by bindView<RecyclerView>(R.id.ud)

    //菜单(底部)
    private val vMenuVolume by bindView<View>(R.id.v6)

    private val vMenuNext by bindView<View>(R.id.s6)

    private val vMenuPlay by bindView<View>(R.id.u6)

    private val vMenuPause by bindView<View>(R.id.t6)

    //音量控制条
    private val vVolumeLayout by bindView<View>(R.id.T7)

    private val vVolumeSub by bindView<View>(R.id.Y6)

    private val vVolumeAdd by bindView<View>(R.id.X6)

    /**
     * The progress value is the volume. updateVolume writes the server value into it, and
     * adjustVolume reads it as the current volume before stepping.
     */
    private val vVolumeSeekBar by bindView<SeekBar>(R.id.Tj)

    //监听点击
    private val vVolumeClickLayout by bindView<View>(R.id.Sj)

    //数据
    private val legoAdapter = LegoAdapter()

    //上次点击时间
    private var lastClickTimestamp = 0L

    /**
     * Holds the last player state from showContent and is null until a response carries one. While
     * it is null, onPlayerModeClick treats the mode as 1, and updatePlayMode's assignment has no
     * effect.
     */
    private var playerInfo: MultiPlayerInfo? = null
    /**
     * Loaded lazily because a fragment's context exists only once it is attached. The first use is
     * in showVolumeLayout or hideVolumeLayout.
     */
    private val volumeInAnim by lazy { AnimationUtils.loadAnimation(context, R.anim.y) }
    private val volumeOutAnim by lazy { AnimationUtils.loadAnimation(context, R.anim.z) }

    /**
     * Returns the concrete presenter, imported under an alias because the contract interface has
     * the same simple name.
     */
    override fun createPresenter(): MultiPlayerPresenterImpl {
        return MultiPlayerPresenterImpl()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ktv_A0, container, false)
    }

    /**
     * Views and listeners are set up before the first load is requested, so presenter callbacks
     * find them configured. Registration with the dispatcher comes last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        initEvent()
        (KtvRoomManager.listener as? PartyMessageDispatcher)?.addListener(this)
    }

    /**
     * Unregisters from the dispatcher so room messages stop reaching handleMessage once the views
     * are gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (KtvRoomManager.listener as? PartyMessageDispatcher)?.removeListener(this)
    }

    private fun initView() {
        toolBar.setNavigationOnClickListener { activity?.finish() }
        vPlayModeLayout.setOnClickListener { onPlayerModeClick() }
        vDeleteAll.setOnClickListener { onDeleteAllClick() }

        vMenuVolume.setOnClickListener { onMenuVolumeClick() }
        vMenuNext.setOnClickListener { onPlayNextClick() }
        vMenuPlay.setOnClickListener { onMenuPlayClick() }
        vMenuPause.setOnClickListener { onMenuPauseClick() }
        vVolumeAdd.setOnClickListener { adjustVolume(ADJUST_VOLUME_STEP) }
        vVolumeSub.setOnClickListener { adjustVolume(-ADJUST_VOLUME_STEP) }
        vVolumeClickLayout.setOnClickListener { hideVolumeLayout() }
        vPlayModeLayout.applyPressEffect()
        vDeleteAll.applyPressEffect()

        vMenuVolume.applyPressEffect()
        vMenuNext.applyPressEffect()
        vMenuPlay.applyPressEffect()
        vMenuPause.applyPressEffect()
        vVolumeAdd.applyPressEffect()
        vVolumeSub.applyPressEffect()
        vAddSong.applyPressEffect()

        // Retrying from the warning state repeats the initial playlist load.
        vContentContainer.setWarningClickListener {
            presenter().loadPlaylist()
        }
        vContentContainer.setEmptyIconVisible(false)
        vContentContainer.setEmptyViewMsg(ResourceUtils.getString(R.string.B9))
        // The empty state's feedback action goes through onAddSongClick, the same path as
        // vAddSong, including the throttle and the room request check.
        vContentContainer.setEmptyFeedback(ResourceUtils.getString(R.string.ktv_d7)) { onAddSongClick() }
        vContentContainer.setBackgroundColor(Color.WHITE)
        vContentContainer.setWarmingBackground(Color.WHITE)
        vContentContainer.setEmptyBackground(Color.WHITE)

        vAddSong.setOnClickListener { onAddSongClick() }
        // Only the end of a drag sends a volume change, so one drag makes at most one request.
        // That request is still dropped if an accepted tap happened less than a second before.
        vVolumeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(bar: SeekBar) {
            }

            override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStopTrackingTouch(bar: SeekBar) {
                if (!checkClickInterval()) {
                    return
                }
                presenter().changeVolume(bar.progress)
            }

        })
        // Diffing lets commitData update only the changed rows. The component gets this fragment
        // as its SongActionListener for top, delete and info taps.
        legoAdapter.setDiffModelChanged(true)
        legoAdapter.setDiffUtilEnabled(true)
        legoAdapter.register(MultiPlayerSongInfoComponent(this))
        recyclerView.setAdapter(legoAdapter)
        val decoration = DividerItemDecoration(1, ResourceUtils.getDrawable(R.drawable.ktv_l0))
        decoration.showLastDevider(true)
        recyclerView.addItemDecoration(decoration)
        // The initial visibility of the manage controls uses presenter().hasSongs(), which is the
        // same check that hasMultiPlayerManagePrivilege returns.
        updateManagePrivilegeView(presenter().hasSongs())
    }

    private fun initData() {
        presenter().loadPlaylist()
    }

    private fun initEvent() {
        // Each subscription switches to the main thread because its handler reaches views or the
        // presenter. Each disposable is handed to addDispose.
        addDispose(RxEventBus.getInstance().observe(SongItem::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            onAddSong(it.song)
        })

        addDispose(RxEventBus.getInstance().observe(RoomRelationEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            presenter().updateRoomRelation(it.relation)
        })

        addDispose(RxEventBus.getInstance().observe(FinishActivityEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            activity?.finish()
        })

    }


    /* -----------UI相关----------- */

    private fun updateManagePrivilegeView(hasManagePrivilege: Boolean) {
        // Without privilege the volume panel is also closed, so it cannot stay open after the
        // bottom menu is hidden.
        if (hasManagePrivilege) {
            vDeleteAll.visibility = View.VISIBLE
            vBottomMenuLayout.visibility = View.VISIBLE
        } else {
            vDeleteAll.visibility = View.GONE
            vBottomMenuLayout.visibility = View.GONE
            hideVolumeLayout()
        }
    }

    /**
     * Modes 1, 2 and 3 each get their own icon and label. Any other value, such as 0, hides the
     * whole mode switch.
     */
    private fun updatePlayModeView(mode: Int) {
        vPlayModeLayout.visibility = View.VISIBLE
        when (mode) {
            1 -> {
                ivPlayerMode.setImageResource(R.drawable.ktv_A0)
                tvPlayerMode.setText(ResourceUtils.getString(R.string.b3))
            }
            2 -> {
                ivPlayerMode.setImageResource(R.drawable.ktv_B0)
                tvPlayerMode.setText(ResourceUtils.getString(R.string.ktv_c3))
            }
            3 -> {
                ivPlayerMode.setImageResource(R.drawable.ktv_C0)
                tvPlayerMode.setText(ResourceUtils.getString(R.string.ktv_d3))
            }
            else -> {
                vPlayModeLayout.visibility = View.GONE
            }
        }
    }

    /**
     * A count of zero or less hides the label instead of showing 0.
     */
    private fun updateSongCount(songCount: Int) {
        if (songCount > 0) {
            tvSongCount.setText(ResourceUtils.getString(R.string.M3, songCount.toString()))
            tvSongCount.visibility = View.VISIBLE
        } else {
            tvSongCount.visibility = View.GONE
        }
    }

    /**
     * Finds the listed row by playId rather than by identity, so a song object that is a different
     * instance still updates the matching row. The status is written onto the listed instance, and
     * a partial refresh with a WaveRefreshPayload of targetSong.status is posted for that
     * position. All callers set targetSong.status before calling, so that value equals
     * targetStatus. If no row matches, nothing happens.
     */
    private fun updateSongItemStatus(targetSong: MultiPlayerSongInfo, targetStatus: Int) {
        // 按 playId 找到列表中对应的歌曲
        val matchSong = legoAdapter.getData().find { item ->
            item is MultiPlayerSongInfo && item.playId == targetSong.playId
        } ?: return
        if (matchSong is MultiPlayerSongInfo) {
            // 标记状态
            matchSong.status = targetStatus
            // 刷新列表中的这首歌
            val index = legoAdapter.getData().indexOf(matchSong)
            if (index >= 0) {
                legoAdapter.notifyItemChanged(index, MultiPlayerSongInfoComponent.WaveRefreshPayload(targetSong.status))
            }
        }
    }

    /* -----------事件处理----------- */

    //添加歌曲
    private fun onAddSong(songBean: SongList.Song) {
        presenter().addSong(songBean)
    }

    //跳转到添加歌曲
    private fun onAddSongClick() {
        // The throttle is checked before the room permission, so a refused request still counts as
        // the last accepted click.
        if (!checkClickInterval()) {
            return
        }
        val relation = KtvRoomManager.roomState
        if (!relation.canRequestSong()) {
            ToastUtils.showShortRes(R.string.ktv_k3)
            return
        }

        RouterHelper.launchSearchDefault(context)
    }

    //清空列表
    private fun onDeleteAllClick() {
        if (!checkClickInterval()) {
            return
        }
        // The throttle is used when the dialog opens, not when it is confirmed. clearPlaylist runs
        // only from the positive button.
        DialogUtils.createMessageDialog(
            context,
            "",
            ResourceUtils.getString(R.string.ktv_m3),
            ResourceUtils.getString(R.string.O3),
            { _, _ ->
                presenter().clearPlaylist()
            },
            ResourceUtils.getString(R.string.N3),
            { _, _ -> }
        )?.show()
    }

    //暂停
    private fun onMenuPauseClick() {
        // The empty check runs before the throttle, so a tap on an empty list shows a toast
        // without updating lastClickTimestamp.
        if (isEmpty()) {
            ToastUtils.showShortRes(R.string.x3)
            return
        }
        if (!checkClickInterval()) {
            return
        }
        // The request goes through moveSongToTop with the first status-2 row. If no row has status
        // 2, nothing is sent.
        val playingSong = getPlayingSong() ?: return
        presenter().moveSongToTop(playingSong)
    }

    //播放
    private fun onMenuPlayClick() {
        if (isEmpty()) {
            ToastUtils.showShortRes(R.string.x3)
            return
        }
        if (!checkClickInterval()) {
            return
        }
        //优先尝试播放暂停歌曲(状态 3)
        val pausingSong = legoAdapter.getData().find { item ->
            (item as? MultiPlayerSongInfo)?.status == 3
        } as? MultiPlayerSongInfo
        // Example: rows with statuses [1, 3, 1] send the second row to pauseSong. Rows with [1, 1]
        // fall through to the first row.
        if (pausingSong != null) {
            presenter().pauseSong(pausingSong)
            return
        }
        //否则播放列表中的第一首
        val nextSong = legoAdapter.getData().getOrNull(0) as? MultiPlayerSongInfo
        if (nextSong != null) {
            presenter().pauseSong(nextSong)
        }
    }

    //下一曲
    private fun onPlayNextClick() {
        if (isEmpty()) {
            ToastUtils.showShortRes(R.string.x3)
            return
        }
        if (!checkClickInterval()) {
            return
        }
        presenter().playNext()
    }

    //显示或隐藏音量调整滑动条
    private fun onMenuVolumeClick() {
        // Both isEmpty and presenter().hasSongs() must pass to toggle the panel. Only the first
        // check shows a toast.
        if (isEmpty()) {
            ToastUtils.showShortRes(R.string.x3)
            return
        }
        if (!presenter().hasSongs()) {
            return
        }
        if (vVolumeLayout.visibility == View.VISIBLE) {
            hideVolumeLayout()
        } else {
            showVolumeLayout()
        }
    }

    //切换播放模式(1~3 循环)
    private fun onPlayerModeClick() {
        // Example: mode 3 becomes 4, which wraps to 1, and a null playerInfo gives mode 2. The
        // view changes only when the presenter calls updatePlayMode back, not here.
        if (!presenter().hasSongs()) {
            ToastUtils.showShortRes(R.string.y3)
            return
        }
        if (!checkClickInterval()) {
            return
        }
        val nextMode = (playerInfo?.mode ?: 1) + 1
        val wrapMode = if (nextMode > 3) {
            1
        } else {
            nextMode
        }
        presenter().changePlayMode(wrapMode)
    }

    /**
     * The transparent click layer is hidden along with the panel, so taps outside stop closing it.
     */
    private fun hideVolumeLayout() {
        vVolumeLayout.visibility = View.GONE
        vVolumeLayout.startAnimation(volumeOutAnim)
        vVolumeClickLayout.visibility = View.GONE
    }

    private fun showVolumeLayout() {
        // The click layer is shown together with the panel so that a tap outside it calls
        // hideVolumeLayout.
        vVolumeLayout.visibility = View.VISIBLE
        vVolumeLayout.startAnimation(volumeInAnim)
        vVolumeClickLayout.visibility = View.VISIBLE
    }

    //调整音量(-10~10)
    private fun adjustVolume(adjustVolumeStep: Int) {
        // The throttle is checked first, so a press at the limit still uses it. Example: progress
        // 95 with +10 clamps to 100 and is sent; a further +10 at exactly 100 returns early.
        // Progress 3 with -10 clamps to 0. A step of 0 is treated as a decrease.
        if (!checkClickInterval()) {
            return
        }
        val curVolume = vVolumeSeekBar.getProgress()
        if (adjustVolumeStep > 0 && curVolume == MAX_VOLUME) {
            return
        }
        if (adjustVolumeStep <= 0 && curVolume == MIN_VOLUME) {
            return
        }
        val targetVolume = MathUtils.clamp(curVolume + adjustVolumeStep, MIN_VOLUME, MAX_VOLUME)
        // The seek bar is moved locally before the request, without waiting for updateVolume.
        vVolumeSeekBar.setProgress(targetVolume)
        presenter().changeVolume(targetVolume)
    }

    //检测点击频率(1秒内可点击一次)
    private fun checkClickInterval(): Boolean {
        // Example: taps at 10000 ms and 10600 ms; the second is refused with a toast and the
        // stored time stays 10000, so a tap at 11000 passes. Only accepted taps reset the timer.
        val curTimeStamp = System.currentTimeMillis()
        if (curTimeStamp - lastClickTimestamp < CLICK_INTERVAL) {
            ToastUtils.showShortRes(R.string.A3)
            return false
        }
        lastClickTimestamp = curTimeStamp
        return true
    }

    /* -----------逻辑----------- */

    private fun getSongInList(vararg statusList: Int): MultiPlayerSongInfo? {
        // Returns the first row, in list order, whose status is any of the given values, or null
        // if none matches or no status is given.
        return legoAdapter.data.find { item ->
            item is MultiPlayerSongInfo && statusList.contains(item.status)
        } as? MultiPlayerSongInfo
    }

    //正在播放的歌曲(状态 2)
    private fun getPlayingSong(): MultiPlayerSongInfo? {
        return getSongInList(2)
    }


    /* -----------接口实现----------- */

    override fun hasContent(): Boolean {
        return legoAdapter.itemCount > 0
    }

    override fun showLoading() {
        vContentContainer.showLoading()
    }

    override fun showEmpty() {
        vContentContainer.showEmpty()
    }

    /**
     * Unlike showApiError, this warning offers a retry, which reloads the list through the
     * listener set in initView.
     */
    fun showNetError(msg: String) {
        vContentContainer.showWarningWithRetry(msg)
    }

    override fun showApiError(msg: String?) {
        vContentContainer.showWarning(msg)
    }

    /**
     * The adapter is set on the list again after commitData. Mode, song count and volume are
     * refreshed only when the response has playerInfo. A response without it leaves those views
     * unchanged and sets playerInfo to null.
     */
    override fun showContent(res: KTVMultiPlayerGetListRes) {
        vContentContainer.showContent()
        legoAdapter.commitData(res.songList)
        recyclerView.setAdapter(legoAdapter)
        playerInfo = res.playerInfo
        if (playerInfo != null) {
            updatePlayModeView(playerInfo!!.mode)
            updateSongCount(res.songList?.size ?: 0)
            updateVolume(playerInfo!!.volume)
        }
    }

    override fun hasMultiPlayerManagePrivilege(): Boolean {
        return presenter().hasSongs()
    }

    /**
     * Every row is rebound, because each row's component may render differently once the privilege
     * changes.
     */
    override fun onManageMultiPlayerPrivilegeChanged(hasPrivilege: Boolean) {
        //根据权限模式刷新列表
        updateManagePrivilegeView(hasPrivilege)
        legoAdapter.notifyDataSetChanged()
    }

    /**
     * Exactly one of the play and pause buttons is visible at a time.
     */
    override fun updatePlayButton(isPlaying: Boolean) {
        if (isPlaying) {
            vMenuPause.visibility = View.VISIBLE
            vMenuPlay.visibility = View.GONE
        } else {
            vMenuPlay.visibility = View.VISIBLE
            vMenuPause.visibility = View.GONE
        }
    }

    /**
     * The song count is recomputed from the adapter's item count, not from a server list.
     */
    override fun updatePlayMode(playMode: Int) {
        playerInfo?.mode = playMode
        updatePlayModeView(playMode)
        updateSongCount(legoAdapter.itemCount)
    }

    override fun updateVolume(volume: Int) {
        vVolumeSeekBar.setProgress(volume)
    }

    /**
     * Only rows with status 1 can be played from their top action. Rows with status 2 or 3 are
     * ignored after the throttle.
     */
    override fun onTopSongClick(bean: MultiPlayerSongInfo) {
        if (!checkClickInterval()) {
            return
        }
        if (bean.status != 1) {
            return
        }
        presenter().playSong(bean)
    }

    override fun onDeleteSongClick(bean: MultiPlayerSongInfo) {
        if (!checkClickInterval()) {
            return
        }
        // Deletion is requested only after the dialog is confirmed. The throttle has already been
        // used when the dialog opens.
        DialogUtils.createMessageDialog(
            context,
            "",
            ResourceUtils.getString(R.string.n3),
            ResourceUtils.getString(R.string.O3),
            { _, _ ->
                presenter().deleteSong(bean)
            },
            ResourceUtils.getString(R.string.N3),
            { _, _ -> }
        )?.show()
    }

    /**
     * Tapping the status-2 row does nothing. Any other row must pass the manage check and then
     * goes to presenter().pauseSong, the same call the play button uses.
     */
    override fun onSongInfoClick(bean: MultiPlayerSongInfo) {
        if (!checkClickInterval()) {
            return
        }
        if (bean.status == 2) {
            return
        }
        if (!hasMultiPlayerManagePrivilege()) {
            ToastUtils.showShortRes(R.string.E3)
            return
        }
        presenter().pauseSong(bean)
    }

    private fun isEmpty(): Boolean {
        return legoAdapter.itemCount == 0
    }

    /**
     * Forwards dispatcher messages to the presenter on this synchronous path.
     */
    override fun handleMessage(msg: Message) {
        if (msg != null) {
            presenter().handleMessage(msg)
        }
    }

    /**
     * Nothing is done on the asynchronous path, so only handleMessage reaches the presenter.
     */
    override fun handleMessageAsync(msg: Message) {
    }

    /**
     * Applies a status change locally without reloading, and ignores statuses other than 2 and 3.
     * For 2, the first row with status 2 or 3 drops back to 1 if it is a different song, so only
     * one row stays active. Example: rows A(2) and B(1); marking B as playing sets A to 1 and B to
     * 2 and shows the pause button.
     */
    override fun manualUpdateSongViewStatus(opSong: MultiPlayerSongInfo, opStatus: Int) {
        when (opStatus) {
            3 -> {
                opSong.status = 3
                updateSongItemStatus(opSong, opSong.status)
                updatePlayButton(false)
            }
            2 -> {
                val oldPlayingSong = getSongInList(2, 3)
                if (oldPlayingSong != null && oldPlayingSong.playId != opSong.playId) {
                    oldPlayingSong.status = 1
                    updateSongItemStatus(oldPlayingSong, oldPlayingSong.status)
                }
                opSong.status = 2
                updateSongItemStatus(opSong, opSong.status)
                updatePlayButton(true)
            }
        }
    }

    /**
     * Matches the row by playId, removes it from the adapter's data and posts a removal animation.
     * It returns whether a row was removed. The count and the empty state are refreshed whether or
     * not a match was found.
     */
    override fun manualDeleteSongView(opSong: MultiPlayerSongInfo): Boolean {
        var isDeleted = false
        val targetSongPos = legoAdapter.data.find { item ->
            (item as? MultiPlayerSongInfo)?.playId == opSong.playId
        }
        //从列表中移除该歌曲
        if (targetSongPos != null) {
            val pos = legoAdapter.data.indexOf(targetSongPos)
            if (pos >= 0) {
                isDeleted = true
                legoAdapter.data.remove(targetSongPos)
                legoAdapter.notifyItemRemoved(pos)
            }
        }
        updateSongCount(legoAdapter.data.size)
        if (legoAdapter.data.isEmpty()) {
            showEmpty()
        }
        return isDeleted
    }

}
