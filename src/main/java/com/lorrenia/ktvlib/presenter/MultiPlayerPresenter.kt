/*
 * Drives a KTV room's shared playlist screen. User actions go to KtvRoomManager as Rx calls run
 * through CacheTransformers.applySchedulers, and most outcomes end in startPlayback, which
 * refetches the list and pushes it to the view. Server notifications arrive as Message objects;
 * they are filtered by sequence id and turned into view updates or refetches. A hasManagePrivilege
 * flag is first computed in init, later recomputed from role lists, and reported to the view only
 * when it changes. Every subscription goes through addDisposable, and each method brackets its
 * body with AppMethodBeat i/o calls that stay paired on every return path.
 */
package com.lorrenia.ktvlib.presenter

import android.os.Looper
import android.os.Message
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.contract.MultiPlayerPresenter as BaseMultiPlayerPresenter
import com.lorrenia.ktvlib.contract.MultiPlayerView
import com.lorrenia.ktvlib.request.RequestException
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.ktvlib.utils.SongQueueManager
import com.lorrenia.quasato.general.bean.SongList
import com.lorrenia.quasato.ktv.bean.RoomRelationBean
import com.lorrenia.quasato.online.announcement.getGatewayTip
import com.lorrenia.quasato.online.cache.UserInfoCache
import com.lorrenia.quasato.online.smgateway.bean.MultiPlayerNotify
import com.lorrenia.quasato.online.smgateway.bean.MultiPlayerSongInfo
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.online.smgateway.bean.request.MultiPlayerAddSongRequest
import com.lorrenia.quasato.online.smgateway.bean.request.MultiPlayerPlaySongRequest
import com.lorrenia.quasato.user.UserManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MultiPlayerPresenter : BaseMultiPlayerPresenter() {

    /**
     * Highest seqId accepted from a player notify; smaller ones are dropped and equal ones pass,
     * so starting at 0 lets the first notify with any non-negative seqId through.
     */
    private var lastSeqId = 0L

    /**
     * Read once on first use and cached by lazy, including a null result, so checkManageRoles
     * keeps seeing the same room extra for the presenter's lifetime.
     */
    private val roomExtra by lazy {
        KtvRoomManager.roomState.getRoomExtra()
    }

    /**
     * True when the current user holds a role in the room's manage role list; the view hears about
     * it only on transitions.
     */
    private var hasManagePrivilege = false

    init {
        AppMethodBeat.i(155153)
        UserManager.run {
            currentUserId?.toLongOrNull()?.let {
                val userInfo = UserInfoCache.getInstance().getOrCreateUserInfo(it, stageName)
                // Prefers the cached user's own roles, and an empty or missing list falls back to
                // the room relation's roles. If the current id is absent or not a number, the flag
                // stays false.
                hasManagePrivilege = checkManageRoles(userInfo?.roles?.takeIf { roles ->
                    roles.isNotEmpty()
                } ?: KtvRoomManager.roomState.getRelation().roles)
            }
        }
        AppMethodBeat.o(155153)
    }

    /**
     * Returns true only when roles and canManageMultiPlayerRoleList share at least one value; null
     * or empty on either side, or a missing room extra, gives false. Example: roles [2, 5] against
     * manage list [5, 9] intersect to {5}, so true.
     */
    private fun checkManageRoles(roles: List<Int>?): Boolean {
        AppMethodBeat.i(155144)
        if (roles.isNullOrEmpty()) {
            AppMethodBeat.o(155144)
            return false
        }
        roomExtra?.canManageMultiPlayerRoleList?.let {
            if (it.isEmpty()) {
                AppMethodBeat.o(155144)
                return false
            }
            val result = it.toList().intersect(roles).isNotEmpty()
            AppMethodBeat.o(155144)
            return result
        }
        AppMethodBeat.o(155144)
        return false
    }

    private fun logDebug(message: String) {
        AppMethodBeat.i(155149)
        // Debug-only feedback that toasts only on the main looper, so calls from background
        // threads are skipped silently.
        if (AppPreferences.isDebugMode() && Looper.getMainLooper() == Looper.myLooper()) {
            ToastUtils.showShort("debug:$message")
        }
        AppMethodBeat.o(155149)
    }

    /**
     * On success the song is also added to SongQueueManager before the list is refetched; duration
     * is truncated to Int.
     */
    override fun addSong(song: SongList.Song) {
        AppMethodBeat.i(155081)
        val request = MultiPlayerAddSongRequest().apply {
            songId = song.id.toLongOrNull()
                ?: return AppMethodBeat.o(155081)
            duration = song.duration.toInt()
            songName = song.title
            songArtist = song.artist
        }

        addDisposable(KtvRoomManager.addMultiPlayerSong(request)
            .compose(CacheTransformers.applySchedulers())
            .subscribe({
                logDebug("添加成功")
                SongQueueManager.addSong(song)
                startPlayback()
            }, {
                showErrorToast(it, ResourceUtils.getString(R.string.multi_player_operation_failed))
            })
        )
        AppMethodBeat.o(155081)
    }

    /**
     * Sends the mode through KtvRoomManager.muteSeat; the view's mode changes only after the
     * server accepts it, not beforehand.
     */
    override fun changePlayMode(mode: Int) {
        AppMethodBeat.i(155105)
        addDisposable(KtvRoomManager.muteSeat(mode)
            .compose(CacheTransformers.applySchedulers())
            .subscribe({
                (view as? MultiPlayerView)?.updatePlayMode(mode)
                logDebug("修改模式成功$mode")
            }, {
                showErrorToast(it, ResourceUtils.getString(R.string.multi_player_operation_failed))
            })
        )
        AppMethodBeat.o(155105)
    }

    /**
     * Passes the volume to KtvRoomManager.unmuteSeat; nothing in the view changes here, and only a
     * type 5 notify in handlePlayerNotify pushes a volume to the view.
     */
    override fun changeVolume(volume: Int) {
        AppMethodBeat.i(155106)
        addDisposable(KtvRoomManager.unmuteSeat(volume)
            .compose(CacheTransformers.applySchedulers())
            .subscribe({
                logDebug("修改音量成功$volume")
            }, {
                showErrorToast(it, ResourceUtils.getString(R.string.multi_player_operation_failed))
            })
        )
        AppMethodBeat.o(155106)
    }

    /**
     * Builds the same request as playNext: playNext set and no playId, so success shows the
     * play-next toast and refetches.
     */
    override fun clearPlaylist() {
        AppMethodBeat.i(155093)
        val request = MultiPlayerPlaySongRequest().apply {
            playNext = true
        }
        sendPlayRequest(request)
        AppMethodBeat.o(155093)
    }

    /**
     * Removes by playId via setSeatLocked and refetches on success; unlike moveSongToTop, the view
     * is not touched before the server replies.
     */
    override fun deleteSong(info: MultiPlayerSongInfo) {
        AppMethodBeat.i(155084)
        addDisposable(KtvRoomManager.setSeatLocked(info.playId)
            .compose(CacheTransformers.applySchedulers())
            .subscribe({
                logDebug("删除成功")
                startPlayback()
            }, {
                showErrorToast(it, ResourceUtils.getString(R.string.multi_player_operation_failed))
            })
        )
        AppMethodBeat.o(155084)
    }

    override fun handleMessage(message: Message) {
        AppMethodBeat.i(155111)
        // 900405 carries a MultiPlayerNotify and 700103 a list of UserInfo; a payload of another
        // type fails the safe cast and is ignored, as are other codes.
        when (message.what) {
            900405 -> {
                (message.obj as? MultiPlayerNotify)?.let {
                    handlePlayerNotify(it)
                }
            }
            700103 -> {
                (message.obj as? List<UserInfo>)?.let {
                    refreshPrivilege(it)
                }
            }
        }
        AppMethodBeat.o(155111)
    }

    /**
     * Notifies without a status are ignored. Types 0 and 2 refetch, 1 removes a row then
     * refetches, 3 and 4 patch the playing song in place when present, 5 and 6 push volume or
     * mode, and 7 refetches and toasts a song name.
     */
    private fun handlePlayerNotify(notify: MultiPlayerNotify) {
        AppMethodBeat.i(155130)
        val status = notify.multiPlayerStatus ?: return AppMethodBeat.o(155130)
        // Example: with lastSeqId 12, a notify with seqId 11 is dropped, while 12 or 13 is handled
        // and stored.
        if (status.seqId < lastSeqId) {
            // 过滤掉乱序消息
            AppMethodBeat.o(155130)
            return
        }
        val playingSong = status.playerInfo?.playingSong
        // Stored before dispatch, so an early return inside a branch still counts this notify as
        // seen.
        lastSeqId = status.seqId
        when (notify.multiPlayerNotifyType) {
            0, 2 -> startPlayback()
            1 -> handleSongDeleteNotify(notify)
            3, 4 -> {
                if (playingSong != null) {
                    Logger.verboseT("MultiPlayer", "收到播放或暂停消息 主动修改ui")
                    (view as? MultiPlayerView)?.manualUpdateSongViewStatus(
                        playingSong, playingSong.status
                    )
                } else {
                    Logger.verboseT("MultiPlayer", "收到播放或暂停消息 更新列表")
                    startPlayback()
                }
            }
            7 -> {
                startPlayback()
                // The refetch has already started, so an empty op list only skips the toast.
                val info = notify.multiPlayerOpSongList?.getOrNull(0) ?: return AppMethodBeat.o(155130)
                if (!info.songName.isNullOrEmpty()) {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.multi_player_song_notice, info.songName))
                }
            }
            5 -> status.playerInfo?.let {
                (view as? MultiPlayerView)?.updateVolume(it.volume)
            }
            6 -> status.playerInfo?.let {
                (view as? MultiPlayerView)?.updatePlayMode(it.mode)
            }
            else -> {
                // do nothing
            }
        }
        AppMethodBeat.o(155130)
    }

    /**
     * Only a single-entry op list lets the view drop that row at once; null, empty or multi-entry
     * lists fall back to the refetch alone, and every path ends in startPlayback.
     */
    private fun handleSongDeleteNotify(notify: MultiPlayerNotify) {
        AppMethodBeat.i(155133)
        val list = notify.multiPlayerOpSongList ?: run {
            startPlayback()
            AppMethodBeat.o(155133)
            return
        }
        if (list.isEmpty() || list.size > 1) {
            startPlayback()
            AppMethodBeat.o(155133)
            return
        }
        // With exactly one entry, this is null only when that entry itself is null.
        val info = list.getOrNull(0) ?: run {
            startPlayback()
            AppMethodBeat.o(155133)
            return
        }
        (view as? MultiPlayerView?)?.manualDeleteSongView(info)
        startPlayback()
        AppMethodBeat.o(155133)
    }

    /**
     * Marks the row with status 2 before the request, then sends a play request carrying only the
     * playId; a failure refetches through sendPlayRequest, which overwrites the mark.
     */
    override fun pauseSong(info: MultiPlayerSongInfo) {
        AppMethodBeat.i(155091)
        (view as? MultiPlayerView?)?.manualUpdateSongViewStatus(info, 2)
        val request = MultiPlayerPlaySongRequest().apply {
            playId = info.playId
        }
        sendPlayRequest(request)
        AppMethodBeat.o(155091)
    }

    override fun loadPlaylist() {
        AppMethodBeat.i(155089)
        // Calls setSeatLocked with 0 and true and, on success, shows the empty state directly
        // rather than refetching.
        addDisposable(KtvRoomManager.setSeatLocked(0, true)
            .compose(CacheTransformers.applySchedulers())
            .subscribe({
                logDebug("删除全部成功")
                (view as? MultiPlayerView?)?.showEmpty()
            }, {
                showErrorToast(it, ResourceUtils.getString(R.string.multi_player_operation_failed))
            })
        )
        AppMethodBeat.o(155089)
    }

    override fun moveSongToTop(info: MultiPlayerSongInfo) {
        AppMethodBeat.i(155101)
        (view as? MultiPlayerView?)?.manualUpdateSongViewStatus(info, 3)
        addDisposable(KtvRoomManager.cancelSeatSong(info.playId)
            .compose(CacheTransformers.applySchedulers())
            .subscribe({
                ToastUtils.showShortRes(R.string.multi_player_status_update_success)
            }, {
                showErrorToast(it, ResourceUtils.getString(R.string.multi_player_operation_failed))
                startPlayback()
            })
        )
        AppMethodBeat.o(155101)
    }

    /**
     * Sends the playId through pauseSeatSong, then toasts and refetches on success; failure only
     * toasts.
     */
    override fun playSong(info: MultiPlayerSongInfo) {
        AppMethodBeat.i(155103)
        addDisposable(KtvRoomManager.pauseSeatSong(info.playId)
            .compose(CacheTransformers.applySchedulers())
            .subscribe({
                ToastUtils.showShortRes(R.string.multi_player_song_update_success)
                startPlayback()
            }, {
                showErrorToast(it, ResourceUtils.getString(R.string.multi_player_operation_failed))
            })
        )
        AppMethodBeat.o(155103)
    }

    /**
     * Records no trace bracket, unlike the other overrides.
     */
    override fun playNext() {
        sendPlayRequest(MultiPlayerPlaySongRequest().apply {
            playNext = true
        })
    }

    /**
     * Success toasts differ by playNext, and only the play-next case refetches; a plain play
     * leaves the list as is. Every failure refetches, overwriting any status set on the view
     * beforehand.
     */
    private fun sendPlayRequest(request: MultiPlayerPlaySongRequest) {
        AppMethodBeat.i(155098)
        addDisposable(KtvRoomManager.playMultiPlayerSong(request)
            .compose(CacheTransformers.applySchedulers())
            .subscribe({
                if (request.playNext) {
                    ToastUtils.showShortRes(R.string.multi_player_play_next_success)
                    startPlayback()
                } else ToastUtils.showShortRes(R.string.multi_player_play_success)
            }, {
                showErrorToast(it, ResourceUtils.getString(R.string.multi_player_operation_failed))
                startPlayback()
            })
        )
        AppMethodBeat.o(155098)
    }

    /**
     * Only RequestException gives feedback; any other Throwable shows nothing. Codes 102340 to
     * 102345 map to their own strings, and other codes ask getGatewayTip, where an empty tip means
     * no toast.
     */
    private fun showErrorToast(e: Throwable, fallbackMessage: String?) {
        AppMethodBeat.i(155136)
        when (val exception = e as? RequestException) {
            null -> {
                AppMethodBeat.o(155136)
                return
            } // not handle
            else -> when (exception.errCode) {
                102340 -> {
                    ToastUtils.showShortRes(R.string.multi_player_error_102340)
                }
                102341 -> {
                    ToastUtils.showShortRes(R.string.multi_player_error_102341)
                }
                102342 -> {
                    ToastUtils.showShortRes(R.string.multi_player_error_102342)
                }
                102343 -> {
                    ToastUtils.showShortRes(R.string.multi_player_error_102343)
                }
                102344 -> {
                    ToastUtils.showShortRes(R.string.multi_player_error_102344)
                }
                102345 -> {
                    ToastUtils.showShortRes(R.string.multi_player_error_102345)
                }
                else -> {
                    // A null fallback becomes an empty string before the lookup.
                    val tip = getGatewayTip(exception.errCode, fallbackMessage ?: "")
                    if (tip.isNotEmpty()) {
                        ToastUtils.showShort(tip)
                    }
                }
            }
        }
        AppMethodBeat.o(155136)
    }

    override fun startPlayback() {
        AppMethodBeat.i(155078)
        // Shows loading only when the view has no content yet, so refetching over an existing list
        // does not blank it.
        if (view?.hasContent() != true) view?.showLoading()
        addDisposable(KtvRoomManager
            .getMultiPlayerList()
            .compose(CacheTransformers.applySchedulers())
            .subscribe({
                // A null or empty song list shows the empty state and turns the play button off.
                if (it.songList.isNullOrEmpty()) {
                    view?.showEmpty()
                    view?.updatePlayButton(false)
                } else {
                    view?.showContent(it)
                    // A missing playing song counts as status 1; only status 2, the value
                    // pauseSong also marks, turns the button on. Example: status 2 gives true,
                    // status 1 or no song gives false.
                    if ((it.playerInfo?.playingSong?.status ?: 1) == 2) {
                        view?.updatePlayButton(true)
                    } else {
                        view?.updatePlayButton(false)
                    }
                }
            }, {
                // Fetch failures show the generic network error and never go through
                // showErrorToast.
                view?.showApiError(ResourceUtils.getString(R.string.network_error))
            })
        )
        AppMethodBeat.o(155078)
    }

    /**
     * Finds the current user in the pushed list on an io thread and checks that user's roles. If
     * the user is absent, checkManageRoles gets null and yields false, which can revoke the
     * privilege. With no usable current id the stream completes without a value and the flag is
     * untouched.
     */
    private fun refreshPrivilege(uid: List<UserInfo>?) {
        AppMethodBeat.i(155115)
        if (uid.isNullOrEmpty()) {
            AppMethodBeat.o(155115)
            return
        }
        addDisposable(Observable.create<Boolean> {
            val userId = UserManager.currentUserId?.toLongOrNull() ?: run {
                it.onComplete()
                return@create
            }
            val userInfo = uid.find {
                it.uid == userId
            }
            it.onNext(userInfo?.roles.run(::checkManageRoles))
            it.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                // Compared and written on the main thread, and the view is told only when the
                // value flips.
                if (it != hasManagePrivilege) {
                    hasManagePrivilege = it
                    (view as? MultiPlayerView?)?.onManageMultiPlayerPrivilegeChanged(it)
                }
            })
        AppMethodBeat.o(155115)
    }

    /**
     * Same transition rule as refreshPrivilege, but computed synchronously on the calling thread
     * from the relation's roles.
     */
    override fun updateRoomRelation(bean: RoomRelationBean) {
        AppMethodBeat.i(155142)
        val hasPrivilege = checkManageRoles(bean.roles)
        if (hasPrivilege == hasManagePrivilege) {
            AppMethodBeat.o(155142)
            return
        }
        hasManagePrivilege = hasPrivilege
        (view as? MultiPlayerView?)?.onManageMultiPlayerPrivilegeChanged(hasPrivilege)
        AppMethodBeat.o(155142)
    }

    /**
     * Answers with the cached manage privilege flag.
     */
    override fun hasSongs(): Boolean {
        return hasManagePrivilege
    }
}
