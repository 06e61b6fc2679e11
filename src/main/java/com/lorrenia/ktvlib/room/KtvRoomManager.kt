/*
 * Holds a single gateway connection to one KTV room and routes both directions through it.
 * Outgoing requests from the UI are passed to the current KtvRoomServer and come back as Rx
 * Observables; when no server exists they return Observable.empty(). Incoming server messages
 * arrive at onMessage, which first lets dispatchEvent update the shared RoomStateManager and local
 * fields such as inRoom, roomBean and httpGateway, then forwards the same message to the listener.
 * A session starts with enterRoom. Message 700001 drives onRoomReady, which keeps calling joinRoom
 * until message 700010 sets inRoom. resetRoom and leaveRoom tear the session down, and leaveRoom
 * first cancels queue and seat activity while roomState still describes the room.
 */
package com.lorrenia.ktvlib.room

import android.os.SystemClock
import android.text.TextUtils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.subscribeQuietly
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.controller.FamilyActivityTimers
import com.lorrenia.ktvlib.controller.KtvPlayerManager
import com.lorrenia.ktvlib.event.RoomInfoChangedEvent
import com.lorrenia.ktvlib.request.RequestException
import com.lorrenia.ktvlib.callback.PartyEventListener
import com.lorrenia.ktvlib.party.PartyRoomStats
import com.lorrenia.ktvlib.party.RoomStateManager
import com.lorrenia.ktvlib.server.KtvRoomServer
import com.lorrenia.ktvlib.utils.SeatUtils
import com.lorrenia.ktvlib.utils.SongQueueManager
import com.lorrenia.live.giftanim.AnimationUtils2
import com.lorrenia.live.module.gift.dispatch.EventDispatcher
import com.lorrenia.quasato.ktv.bean.FamilyActivityBean
import com.lorrenia.quasato.ktv.bean.GuardianBean
import com.lorrenia.quasato.ktv.bean.RoomBean
import com.lorrenia.quasato.ktv.bean.RoomModeBean
import com.lorrenia.quasato.ktv.bean.StreamTypeChangedBean
import com.lorrenia.quasato.online.announcement.getGatewayTip
import com.lorrenia.quasato.online.announcement.logDebug
import com.lorrenia.quasato.online.bean.EmojiMessageBean
import com.lorrenia.quasato.online.cache.UserInfoCache
import com.lorrenia.quasato.online.gateway.callback.GatewayListener
import com.lorrenia.quasato.online.smgateway.bean.PointsInfo
import com.lorrenia.quasato.online.smgateway.bean.QueueItem
import com.lorrenia.quasato.online.smgateway.bean.ScoreInfo
import com.lorrenia.quasato.online.smgateway.bean.Singer
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.online.smgateway.bean.command.RoomMessageCommand
import com.lorrenia.quasato.online.smgateway.bean.command.SystemCommand
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomGift
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomSeatSong
import com.lorrenia.quasato.online.smgateway.bean.multichat.GetSeatRes
import com.lorrenia.quasato.online.smgateway.bean.multichat.InviteUserJoinSeatResult
import com.lorrenia.quasato.online.smgateway.bean.multichat.SeatAddSongRes
import com.lorrenia.quasato.online.smgateway.bean.multichat.SeatAutoPlayRes
import com.lorrenia.quasato.online.smgateway.bean.multichat.SeatDelSongRes
import com.lorrenia.quasato.online.smgateway.bean.multichat.SeatGetSongListRes
import com.lorrenia.quasato.online.smgateway.bean.multichat.SeatPlaySongRes
import com.lorrenia.quasato.online.smgateway.bean.multichat.SeatSongItem
import com.lorrenia.quasato.online.smgateway.bean.multichat.SeatSongUpdateOp
import com.lorrenia.quasato.online.smgateway.bean.multichat.SeatUpdateSongRes
import com.lorrenia.quasato.online.smgateway.bean.notify.ApplyJoinSeatNotify
import com.lorrenia.quasato.online.smgateway.bean.request.AgreeApplyJoinSeatRequest
import com.lorrenia.quasato.online.smgateway.bean.request.InviteUserJoinSeatRequest
import com.lorrenia.quasato.online.smgateway.bean.request.KtvRoomPKAcceptRequest
import com.lorrenia.quasato.online.smgateway.bean.request.KtvRoomPKApplyRequest
import com.lorrenia.quasato.online.smgateway.bean.request.KtvRoomPKGiveUpRequest
import com.lorrenia.quasato.online.smgateway.bean.request.KtvRoomPKRefuseRequest
import com.lorrenia.quasato.online.smgateway.bean.request.MultiPlayerAddSongRequest
import com.lorrenia.quasato.online.smgateway.bean.request.MultiPlayerErrorRequest
import com.lorrenia.quasato.online.smgateway.bean.request.MultiPlayerPlaySongRequest
import com.lorrenia.quasato.online.smgateway.bean.request.MultiVideoPlayRequest
import com.lorrenia.quasato.online.smgateway.bean.request.RefuseApplyJoinSeatRequest
import com.lorrenia.quasato.online.smgateway.bean.request.SetApplySeatTypeRequest
import com.lorrenia.quasato.online.smgateway.bean.response.AgreeApplyJoinSeatRes
import com.lorrenia.quasato.online.smgateway.bean.response.ApplyJoinSeatRes
import com.lorrenia.quasato.online.smgateway.bean.response.CancelApplyJoinSeatRes
import com.lorrenia.quasato.online.smgateway.bean.response.GetQueueRes
import com.lorrenia.quasato.online.smgateway.bean.response.GetSingerStarlightRes
import com.lorrenia.quasato.online.smgateway.bean.response.InviteUserJoinSeatRes
import com.lorrenia.quasato.online.smgateway.bean.response.JoinQueueRes
import com.lorrenia.quasato.online.smgateway.bean.response.JoinRoomRes
import com.lorrenia.quasato.online.smgateway.bean.response.KTVMultiPlayerGetListRes
import com.lorrenia.quasato.online.smgateway.bean.response.KtvCoolStageGetItemRes
import com.lorrenia.quasato.online.smgateway.bean.response.KtvRoomPKApplyListRes
import com.lorrenia.quasato.online.smgateway.bean.response.KtvRoomPkAcceptRes
import com.lorrenia.quasato.online.smgateway.bean.response.KtvRoomPkApplyCancelRes
import com.lorrenia.quasato.online.smgateway.bean.response.KtvRoomPkApplyRes
import com.lorrenia.quasato.online.smgateway.bean.response.KtvRoomPkGiveUpRes
import com.lorrenia.quasato.online.smgateway.bean.response.KtvRoomPkRefuseRes
import com.lorrenia.quasato.online.smgateway.bean.response.MultiPlayerAddSongRes
import com.lorrenia.quasato.online.smgateway.bean.response.MultiWatchVideoCloseRes
import com.lorrenia.quasato.online.smgateway.bean.response.MultiWatchVideoOpenRes
import com.lorrenia.quasato.online.smgateway.bean.response.MultiWatchVideoStatusRes
import com.lorrenia.quasato.online.smgateway.bean.response.RefuseApplyJoinSeatRes
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse
import com.lorrenia.quasato.online.smgateway.bean.response.SetApplySeatTypeRes
import com.lorrenia.quasato.online.smgateway.bean.response.TurntableStatusRes
import com.lorrenia.quasato.online.smgateway.bean.response.UpdateSingerStatusRes
import com.lorrenia.quasato.online.smgateway.bean.roompk.KtvRoomPkExpiredNotify
import com.lorrenia.quasato.online.smgateway.bean.roompk.KtvRoomPkRewardConfig
import com.lorrenia.quasato.online.smgateway.bean.roompk.KtvRoomPkStartNotify
import com.lorrenia.quasato.online.smgateway.bean.roompk.KtvRoomPkStatus
import com.lorrenia.quasato.online.smgateway.bean.roompk.KtvRoomPkStopNotify
import com.lorrenia.quasato.online.smgateway.bean.roompk.KtvRoomPkUpdateNotify
import com.lorrenia.quasato.online.smgateway.bean.token.KtvGetRTCTokenRequest
import com.lorrenia.quasato.online.smgateway.bean.token.KtvGetRTCTokenResponse
import com.lorrenia.quasato.online.smgateway.bean.turntable.CreateTurntableRequest
import com.lorrenia.quasato.user.UserManager2
import io.reactivex.Observable
import io.reactivex.functions.Consumer

/*
ktv会话管理器
连接ktv房间
 */
object KtvRoomManager : GatewayListener {

    //连接成功被否被分配至房间
    private var inRoom = false

    //房间服务器
    private var roomController: KtvRoomServer? = null

    //事件监听器
    var listener: PartyEventListener? = null

    //模式控制器
    var modeController: KtvPlayerManager? = null

    //房间信息
    private var roomBean: RoomBean? = null

    //网关地址
    private var httpGateway: String? = null

    /**
     * Set from the 700010 payload when it is a JoinRoomRes. onRoomReady later hands this same
     * object to the listener as message 700011, after possibly raising its starlight to the local
     * count.
     */
    private var joinRoomRes: JoinRoomRes? = null

    /**
     * Shared room state that dispatchEvent and the handle* methods write and that the queue, seat
     * and permission helpers read. It is a val, so resetRoom and leaveRoom clear it with
     * resetState instead of replacing it.
     */
    val roomState = RoomStateManager()

    /**
     * Created lazily by getGiftHelper. resetRoom and leaveRoom call getGiftHelper()?.release(),
     * which builds a new instance first if none exists, then set the field back to null.
     */
    private var giftHelper: EventDispatcher? = null

    //家族活动
    private var familyActivityController: FamilyActivityTimers? = null

    /**
     * 进入房间
     */
    fun enterRoom(roomBean: RoomBean, streamType: String?) {
        // The early return needs both the same room id and a finished join. Example: asking again
        // for room 5 while inRoom is false still resets and builds a new server for room 5.
        val roomId = this.roomBean?.id
        if (roomId == roomBean.id && inRoom) {
            return
        }
        // resetRoom also sets listener to null, so callers must attach their PartyEventListener
        // after enterRoom, not before. It calls quitRoom on the previous server before that server
        // is replaced below.
        resetRoom()
        // Qualified with the object name because the parameter shadows the field. This assigns the
        // field.
        KtvRoomManager.roomBean = roomBean
        // enterRoom makes no connect call itself. reconnectRoom calls connect(roomBean) on this
        // server while inRoom is false.
        val realTimeClient = KtvRoomServer(roomBean.id, streamType)
        // Registering this object means every server message reaches onMessage, then
        // dispatchEvent, then listener.
        realTimeClient.setListener(this)
        this.roomController = realTimeClient
    }

    fun isInRoom(): Boolean {
        return inRoom
    }

    fun agreeApplySeat(req: AgreeApplyJoinSeatRequest): Observable<AgreeApplyJoinSeatRes> {
        // Like every request method here, this falls back to Observable.empty() when no server
        // exists, so subscribers receive onComplete with no item and no error.
        return roomController?.observeAgreeApplyJoinSeat(req) ?: Observable.empty()
    }

    fun refuseApplySeat(req: RefuseApplyJoinSeatRequest): Observable<RefuseApplyJoinSeatRes> {
        return roomController?.observeRefuseApplyJoinSeat(req) ?: Observable.empty()
    }

    /**
     * 申请连麦
     */
    fun applyJoinSeat(): Observable<ApplyJoinSeatRes> {
        return roomController?.observeApplyJoinSeat() ?: Observable.empty()
    }

    /**
     * 取消申请连麦
     */
    fun cancelApplySeat(): Observable<CancelApplyJoinSeatRes> {
        return roomController?.observeCancelApplyJoinSeat() ?: Observable.empty()
    }

    /**
     * 设置礼物连击状态
     */
    fun setSeatStatus(targetUid: String?, status: Int) {
        // Unlike most methods here, this subscribes by itself and reports the result only through
        // SuccessToastHandler or ErrorToastHandler. Callers get nothing back, and nothing happens
        // without a server.
        roomController?.let { controller ->
            // uid 无法解析时按 0 处理
            controller.observeUserOperation(targetUid?.toLongOrNull() ?: 0L, status)
                ?.subscribe(SuccessToastHandler, ErrorToastHandler)
        }

    }

    /**
     * 重新连接房间
     */
    fun reconnectRoom() {
        // Does nothing when enterRoom has not created a server or leaveRoom has dropped it.
        if (roomController != null) {
            if (!inRoom) {
                // Not joined yet: reconnects the existing server with the current roomBean.
                roomController?.connect(roomBean)
            } else {
                // Already joined: no network call is made. The stats are stamped and a local
                // 700001 goes through onMessage, so onRoomReady takes its inRoom branch, re-emits
                // 700011 and restarts the member heartbeat. The listener also receives the 700001.
                PartyRoomStats.socketConnectCostTime = SystemClock.elapsedRealtime() - PartyRoomStats.socketStartTime
                PartyRoomStats.socketStreamInfoCostTime = 0
                onMessage(700001, null)
            }
        }
    }


    /**
     * A lighter teardown than leaveRoom. It quits the room but keeps roomController, roomBean,
     * modeController and familyActivityController. enterRoom relies on this before it swaps in a
     * new server.
     */
    fun resetRoom() {
        UserInfoCache.getInstance().clear()
        inRoom = false
        roomController?.quitRoom()
        roomState.resetState()
        listener = null
        httpGateway = null
        getGiftHelper()?.release()
        giftHelper = null
    }

    /**
     * 会话端关闭
     */
    fun exitRoom() {
        // Keeps roomController and registers this object as its listener again. After that,
        // reconnectRoom sees inRoom false and calls connect.
        inRoom = false
        roomController?.disconnect()
        roomController?.setListener(this)
    }

    fun stopRoom() {
        // Only delegates to the server. No local state changes here.
        roomController?.getSeatWithRetry()
    }

    /**
     * 获取队列信息
     */
    fun getQueue(size: Int): Observable<GetQueueRes> {
        return roomController?.observeQueue(size) ?: Observable.empty()
    }

    /**
     * 获取歌手星光值
     */
    fun getSingerStarlight(singerUid: Long): Observable<GetSingerStarlightRes> {
        return roomController?.observeSingerStarlight(singerUid) ?: Observable.empty()
    }

    /**
     * 加入排麦
     */
    fun joinQueue(
            otherUid: Long,
            singMode: Int,
            songName: String,
            songRecording: Int,
            songKey: Int,
            pointsInfo: PointsInfo?
    ): Observable<JoinQueueRes> {
        return roomController?.observeJoinQueue(otherUid, singMode, songName, songRecording, songKey, pointsInfo)
                ?: Observable.empty()
    }

    /**
     * 合唱
     */
    fun updateMicStatus(status: Boolean, songId: Long, from: Long): Observable<SMGatewayResponse<*>> {
        return roomController?.observeJoinChorus(status, songId, from) ?: Observable.empty()
    }

    /**
     * 重新排麦
     */
    fun moveQueueItem(queueItem: QueueItem) {
        roomController?.quitChorus(queueItem)
    }

    /**
     * 取消排麦
     */
    fun cancelQueueItem(queueItem: QueueItem): Observable<SMGatewayResponse<*>> {
        return roomController?.observeQuitQueue(queueItem) ?: Observable.empty()
    }

    fun submitQueueItem(queueItem: QueueItem): Observable<SMGatewayResponse<*>> {
        return roomController?.observeUpdateExp(queueItem) ?: Observable.empty()
    }

    /**
     * 上 / 下麦歌手更新
     */
    fun updateSinger(singer: Singer): Observable<SMGatewayResponse<*>> {
        return roomController?.observeSingerStart(singer) ?: Observable.empty()
    }

    fun sendStarlightGift(targetUid: Long): Observable<SMGatewayResponse<*>> {
        // Expects the current user id to be numeric or null. Null becomes 0 and a null stage name
        // becomes an empty string, while a non-numeric id string makes toLong throw before any
        // request is built.
        val userId = UserManager2.getCurrentUserId()?.toLong() ?: 0L
        val stageName = UserManager2.stageName ?: ""
        return roomController?.observeCancelGiftChallenge(
                userId,
                stageName,
                targetUid
        ) ?: Observable.empty()
    }

    fun pushQueueItem(songId: Long, status: Int): Observable<SMGatewayResponse<*>> {
        return roomController?.observeUserOperation(songId, status) ?: Observable.empty()
    }

    @JvmOverloads
    fun updateSingerStatus(
            status: Int,
            offset: Long,
            streamInfo: String,
            singingId: Long,
            action: Int,
            seatSlot: Int,
            scoreInfo: ScoreInfo? = null
    ): Observable<UpdateSingerStatusRes> {
        return roomController?.observeUpdateSingerStatus(status, offset, streamInfo, singingId, action, seatSlot, scoreInfo)
                ?: Observable.empty()
    }

    /**
     * Fire-and-forget: returns nothing, and sends nothing when no server exists. setSeatVolume
     * below behaves the same way.
     */
    fun setSeatMic(from: Int, to: Int) {
        roomController?.changeSeat(from, to)
    }

    fun setSeatVolume(time: Int, value: Int) {
        roomController?.modifySeat(time, value)
    }

    fun startTurntable(turntableId: String): Observable<SMGatewayResponse<*>> {
        return roomController?.observeJoinTurntable(turntableId) ?: Observable.empty()
    }

    fun stopTurntable(turntableId: String): Observable<SMGatewayResponse<*>> {
        return roomController?.observeCloseTurntable(turntableId) ?: Observable.empty()
    }

    fun getTurntableStatus(turntableId: String): Observable<TurntableStatusRes> {
        return roomController?.observeTurntableStatus(turntableId) ?: Observable.empty()
    }

    fun createTurntable(createRequest: CreateTurntableRequest): Observable<SMGatewayResponse<*>> {
        return roomController?.observeCreateTurntable(createRequest) ?: Observable.empty()
    }

    fun deleteTurntableById(turntableId: String): Observable<SMGatewayResponse<*>> {
        return roomController?.observeBeginTurntable(turntableId) ?: Observable.empty()
    }

    fun addSeatSong(song: SeatSongItem?): Observable<SeatAddSongRes> {
        // A null song returns an empty Observable before the server is touched, so no request is
        // sent.
        if (song == null) {
            return Observable.empty()
        }
        return roomController?.observeAddSeatSong(song) ?: Observable.empty()
    }

    fun deleteSeatSong(id: Int): Observable<SeatDelSongRes> {
        return roomController?.observeDeleteSeatSong(id) ?: Observable.empty()
    }

    fun playSeatSong(id: Int): Observable<SeatPlaySongRes> {
        return roomController?.observePlaySeatSong(id) ?: Observable.empty()
    }

    fun updateSeatSong(id: Int, index: Int, op: SeatSongUpdateOp): Observable<SeatUpdateSongRes> {
        return roomController?.observeUpdateSeatSong(id, index, op) ?: Observable.empty()
    }

    fun getSeatSongList(): Observable<SeatGetSongListRes> {
        return roomController?.observeSeatSongList() ?: Observable.empty()
    }

    fun setSeatAutoPlay(isAuto: Boolean): Observable<SeatAutoPlayRes> {
        return roomController?.observeSeatAutoPlay(isAuto) ?: Observable.empty()
    }

    /**
     * 加入座位
     */
    fun startSinging(seat: Int, slot: Int) {
        // The local seat lock is set at once, without waiting for any server reply and even when
        // there is no server. closeSeatVoice clears it the same way.
        roomController?.joinSeat(seat, slot)
        roomState.setSeatLocked(true)
    }

    /**
     * 挂断关闭语音
     */
    fun closeSeatVoice(seat: Int) {
        roomController?.quitSeat(seat)
        roomState.setSeatLocked(false)
    }

    /**
     * 更新座位得分
     */
    fun updateSeatScore(seat: Int, score: Long) {
        roomController?.pullSeat(seat, score)
    }

    /**
     * Order matters. leaveQueue and leaveSeat read roomState, such as room mode, the current queue
     * item and my seat, and send through roomController. They must run before resetState and
     * before roomController is released and set to null.
     */
    fun leaveRoom() {
        leaveQueue()
        leaveSeat()
        UserInfoCache.getInstance().clear()
        inRoom = false
        roomController?.release()
        roomState.resetState()
        listener = null
        roomController = null
        httpGateway = null
        modeController = null
        // Family activity timers exist only in leaveRoom's teardown path. resetRoom leaves them
        // running.
        familyActivityController?.cancelAll()
        familyActivityController = null
        getGiftHelper()?.release()
        giftHelper = null
    }

    /**
     * 退出排麦
     */
    private fun leaveQueue() {
        // The media bean is cleared whatever the room mode. For a null room or a mode other than
        // 0, this is the only effect of leaveQueue.
        roomState.setMediaBean(null)
        if (roomState.getRoom()?.roomMode == 0) {
            val queueItem = roomState.getCurrentQueueItem()
            queueItem?.let {
                // Cancels my queued song without waiting. subscribeQuietly is used because the
                // manager is being torn down and no caller handles the reply.
                cancelQueueItem(it).subscribeQuietly()
            }
            if (roomState.isChorusPending()) {
                // When a chorus was pending, sends a singer status update with the fixed values
                // shown plus the stored singing id and seat slot. The pending flag is cleared
                // locally right away, whatever the request's outcome.
                updateSingerStatus(
                        2,
                        0,
                        "",
                        roomState.getSingingId(),
                        2,
                        roomState.getSeatSlot(),
                        null
                )
                        .subscribeQuietly()
                roomState.setChorusPending(false)
            }
        }
    }

    /**
     * 退出麦位
     */
    private fun leaveSeat() {
        if (roomState.getRoom()?.roomMode == 1) {
            roomState.findMySeatItem()?.seatId?.let {
                closeSeatVoice(it)
            }
            SongQueueManager.clearSongs()
        }
    }

    /**
     * Runs before the listener in onMessage, so listeners already see the updated roomState.
     * Payloads are checked with as?, so a payload of the wrong type is skipped, and unknown codes
     * are ignored.
     */
    internal fun dispatchEvent(what: Int, obj: Any?) {
        when (what) {
            700001 -> {
                //房间已就绪
                onRoomReady()
            }
            700010 -> {
                // inRoom turns true even when the payload is not a JoinRoomRes. The cached stage
                // info is marked closed on every join.
                inRoom = true
                roomState.getCachedStageInfo().isOpen = false
                (obj as? JoinRoomRes)?.let { joinRoom ->
                    joinRoomRes = joinRoom
                    if (!UserManager2.isAnonymous) {
                        // A signed-in user counts themselves in the online count and an anonymous one
                        // does not. Example: onlineUser 5 gives 6 signed in and 5 anonymous.
                        roomState.setOnlineCount(joinRoom.onlineUser + 1)
                    } else {
                        roomState.setOnlineCount(joinRoom.onlineUser)
                    }
                    roomState.setStarCount(joinRoom.starlight)
                    // getHttpGateway returns null until this join response arrives and again after
                    // resetRoom or leaveRoom.
                    httpGateway = joinRoom.httpGateway
                    roomState.setRoomType(joinRoom.giftChallengeStatus)
                    val streamType = joinRoom.userInfo.extraBean.streamType
                    // Matching ignores case. Example: "ZEGO" gives 8. An unknown value such as
                    // "abc" keeps the current roomBean.chatStreamType, or 1 when roomBean is null,
                    // and in that case the assignment below does nothing.
                    var streamTypeTag = when {
                        "3T".equals(streamType, ignoreCase = true) -> {
                            1
                        }
                        "zorro".equals(streamType, ignoreCase = true) -> {
                            2
                        }
                        "zego".equals(streamType, ignoreCase = true) -> {
                            8
                        }
                        "bigo".equals(streamType, ignoreCase = true) -> {
                            16
                        }
                        else -> {
                            roomBean?.chatStreamType ?: 1
                        }
                    }
                    //流类型 1TT 2ZORRO 8ZEGO 16BIGO
                    roomBean?.chatStreamType = streamTypeTag
                }

            }
            // as? can only check that obj is a List, because the element type is erased at
            // runtime. Senders must put UserInfo items in it.
            700106 -> {
                (obj as? List<UserInfo>)?.let {
                    roomState.setUserList(it)
                }
            }
            // Replaces the online count with the server value as given, without the +1 applied for
            // signed-in users at join.
            700107 -> {
                (obj as? Int)?.let { count ->
                    roomState.setOnlineCount(count)
                }

            }
            700203 -> {
                (obj as? IncrSyncRoomGift)?.let { gift ->
                    val starGift = gift.playGift
                    // Starlight per recipient is the gift count times the gift's starlight.
                    // Example: 3 gifts worth 10 each give 30.
                    val singleStar = starGift.count * starGift.gift.starlight
                    // A batch gift (batchType 1) with a non-empty batchToUids is multiplied by the
                    // number returned by AnimationUtils2.countIds. Example: 30 per recipient and a
                    // count of 4 add 120 to the room total.
                    val countValue = if (gift.batchType == 1 && !TextUtils.isEmpty(gift.batchToUids)) {
                        singleStar * AnimationUtils2.countIds(gift.batchToUids)
                    } else {
                        singleStar
                    }
                    roomState.addStarCount(countValue.toLong())
                }

            }
            // Guardian purchases add their starLight to the same running room total that gifts
            // feed.
            700204 -> {
                (obj as? GuardianBean)?.let { guardian ->
                    roomState.addStarCount(guardian.starLight.toLong())
                }
            }
            700212 -> {

                (obj as? RoomModeBean)?.let { room ->
                    val roomBean = roomState.getRoom()
                    // Only acts when roomState holds a room. It then drops all queue, seat,
                    // seat-song and seat-apply state, because the previous mode's data no longer
                    // applies.
                    if (roomBean != null) {
                        roomState.setQueueResponse(null)
                        roomState.setCurrentQueueItem(null)
                        roomState.setSeatItems(null)
                        roomState.setSeatIntimacy(null)
                        roomState.setSeatInfos(null)
                        roomState.setSeatLocked(false)
                        roomState.setSeatSongInfo(null)
                        roomState.setApplySeatList(null)

                        // Switching to mode 1 also resets the room type to 0 and clears any gift
                        // challenge.
                        if (room.roomMode == 1) {
                            roomState.setRoomType(0)
                            roomState.setGiftChallenge(null)
                        }
                        // The mode is written to both roomState's room and this manager's
                        // roomBean, then announced with event tag 8. The stream type change below
                        // uses tag 16.
                        roomBean.roomMode = room.roomMode
                        this@KtvRoomManager.roomBean?.roomMode = room.roomMode
                        RxEventBus.getInstance().post(
                                RoomInfoChangedEvent(roomBean.id, roomBean, 8)
                        )
                    }
                }
            }
            // Uses the same mapping as 700010. Example: "bigo" writes 16 to both roomState's room
            // and roomBean. An unknown value falls back to this manager's roomBean value, or 1
            // when roomBean is null.
            700216 -> {
                (obj as? StreamTypeChangedBean)?.let { changed ->
                    val roomBean = roomState.getRoom()
                    if (roomBean != null) {
                        val streamType = changed.streamType
                        var streamTypeTag = when {
                            "3T".equals(streamType, ignoreCase = true) -> {
                                1
                            }
                            "zorro".equals(streamType, ignoreCase = true) -> {
                                2
                            }
                            "zego".equals(streamType, ignoreCase = true) -> {
                                8
                            }
                            "bigo".equals(streamType, ignoreCase = true) -> {
                                16
                            }
                            else -> {
                                this@KtvRoomManager.roomBean?.chatStreamType ?: 1
                            }
                        }
                        //流类型 1TT 2ZORRO 8ZEGO 16BIGO
                        roomBean.chatStreamType = streamTypeTag
                        this@KtvRoomManager.roomBean?.chatStreamType = streamTypeTag
                        RxEventBus.getInstance().post(
                                RoomInfoChangedEvent(roomBean.id, roomBean, 16)
                        )
                    }

                }

            }
            // SeatUtils receives this manager along with the new room so it can apply the updated
            // seat rules.
            700218 -> {

                (obj as? RoomBean)?.let { room ->
                    SeatUtils.updateRoomSeatRules(this@KtvRoomManager, room)
                }
            }
            700221 -> {

                (obj as? KtvRoomPkExpiredNotify)?.let { pkExpired ->
                    handlePkExpired(pkExpired)
                }
            }
            700222 -> {
                (obj as? KtvRoomPkStartNotify)?.let { pkStart ->
                    handlePkStart(pkStart)
                }
            }
            700223 -> {
                (obj as? KtvRoomPkStopNotify)?.let { pkStop ->
                    handlePkStop(pkStop)
                }
            }
            700224 -> {
                (obj as? KtvRoomPkUpdateNotify)?.let { pkUpdate ->
                    handlePkUpdate(pkUpdate)
                }
            }
            // Both codes carry a FamilyActivityBean and are handled the same way.
            700231, 740019 -> {
                (obj as? FamilyActivityBean)?.let { activity ->
                    handleFamilyActivity(activity)
                }
            }
            700501 -> {

                (obj as? SystemCommand)?.let { command ->
                    handleSystemCommand(command)
                }
            }
            // Seat lists go to SeatUtils, not straight into roomState.
            720001 -> {
                (obj as? GetSeatRes)?.let { res ->
                    SeatUtils.updateSeats(res)
                }
            }
            720102 -> {
                (obj as? IncrSyncRoomSeatSong)?.let { res ->
                    roomState.updateSeatSong(res)
                }
            }
            723009 -> {
                (obj as? SeatGetSongListRes)?.let { res ->
                    roomState.setSeatSongInfo(res.seatSongInfo)
                }
            }
            // The four room message codes share the RoomMessageCommand payload and differ only in
            // the handler they reach.
            900401 -> {
                (obj as? RoomMessageCommand)?.let { command ->
                    handleStageMessage(command)
                }
            }
            900402 -> {
                (obj as? RoomMessageCommand)?.let { command ->
                    handleGiftMessage(command)
                }
            }
            900403 -> {
                (obj as? RoomMessageCommand)?.let { command ->
                    handleNotifyMessage(command)
                }
            }
            900404 -> {
                (obj as? RoomMessageCommand)?.let { command ->
                    handleTurntableStatus(command)
                }
            }
            900407 -> {
                (obj as? ApplyJoinSeatNotify)?.let { notify ->
                    handleApplySeatNotify(notify)
                }
            }
        }
    }

    private fun handleGiftMessage(command: RoomMessageCommand) {
    }

    private fun handleStageMessage(command: RoomMessageCommand) {
    }

    private fun handleSystemCommand(command: SystemCommand) {
    }

    private fun handlePkExpired(notify: KtvRoomPkExpiredNotify) {
    }

    private fun handleNotifyMessage(command: RoomMessageCommand) {
        when (command.notifyType) {
            2 -> {
                // Example: if the command's singer carries a challenge item, that item is stored
                // even when command.giftChallengeItem is also set. Otherwise the command's own
                // item is stored, which may be null.
                val gift = command.giftChallengeItem
                //当前有在连击中的歌手时
                val candidate =
                    if (command.singer?.giftChallengeItem != null) {
                        command.singer?.giftChallengeItem
                    } else {
                        gift
                    }
                roomState.setGiftChallenge(candidate)
            }
            3 -> {
                roomState.setGiftChallenge(null)
            }
            5 -> {
                // Always writes the cached stage info. A missing item means closed, and a missing
                // item or score gives a target of 10.
                val stageInfo = roomState.getCachedStageInfo()
                stageInfo.isOpen = command.ktvCoolStageItem?.isOpen ?: false
                stageInfo.targetStarLight = command.ktvCoolStageItem?.totalScore?.toInt() ?: 10
            }
            // Types 10 and 11 set room type 1 and 0, the same values 700010 takes from
            // giftChallengeStatus.
            10 -> {
                roomState.setRoomType(1)
            }
            11 -> {
                roomState.setRoomType(0)
            }
            13, 14, 15 -> {
                roomState.setGiftChallenge(command.giftChallengeItem)
            }
            16, 17, 20 -> {
                // Unlike type 5, these update getStageInfo() only when both it and the cool-stage
                // item exist, and leave it unchanged otherwise. Open means status equals 1.
                command.ktvCoolStageItem?.let {
                    roomState.getStageInfo()?.let { stageInfo ->
                        stageInfo.isOpen = it.status == 1
                        stageInfo.targetStarLight = it.totalScore
                    }
                }
            }
        }
    }

    private fun handleTurntableStatus(command: RoomMessageCommand) {
        roomState.setTurntableStatus(command.turntableStatus)
    }

    private fun addUser(list: MutableList<UserInfo>, apply: UserInfo) {
        // Matches on uid, so a user already in the list is never added twice.
        val match = list.find { it.uid == apply.uid }
        if (match == null) {
            list.add(apply)
        }
    }

    private fun removeUser(list: MutableList<UserInfo>, apply: UserInfo) {
        // Removes the first entry whose uid matches. A user who is not in the list is ignored.
        val match = list.find { it.uid == apply.uid }
        if (match != null) {
            list.remove(match)
        }
    }

    private fun handleApplySeatNotify(notify: ApplyJoinSeatNotify) {
        val seatList = roomState.getApplySeatList()
        val targetUser = notify.targetUser
        // Nothing changes unless there is an apply list and the notify names a target user.
        if (seatList != null && targetUser != null) {
            // 原列表为 ArrayList 时直接在其上修改
            val userList: MutableList<UserInfo> = when (val list = seatList.userList) {
                null -> ArrayList()
                is ArrayList -> list
                else -> list.toMutableList()
            }
            // Type 0 adds the user. Types 1, 3 and 4 remove them. Type 2 removes them only when
            // isSeatValid is true. Any other type leaves the members unchanged.
            when (notify.notifyType) {
                0 -> {
                    addUser(userList, targetUser)
                }
                1 -> {
                    removeUser(userList, targetUser)
                }
                2 -> {
                    if (notify.isSeatValid) {
                        removeUser(userList, targetUser)
                    }
                }
                3, 4 -> {
                    removeUser(userList, targetUser)
                }
            }

            // Writing back is needed when a copy or a new list was made. Example: a null userList
            // with type 1 becomes an empty ArrayList.
            seatList.userList = userList
        }
    }

    private fun handleFamilyActivity(activity: FamilyActivityBean) {
        // roomState keeps only the latest activity, while the timer set gets every activity added.
        // The timers are created on first use and cancelled only by leaveRoom.
        roomState.setFamilyActivity(activity)
        if (familyActivityController == null) {
            familyActivityController = FamilyActivityTimers()
        }
        familyActivityController?.add(activity)
    }

    fun finishRoomSession() {
        roomController?.syncServerTime()
    }

    fun getRtcToken(channelId: Long, streamType: String?): Observable<KtvGetRTCTokenResponse> {
        val request = KtvGetRTCTokenRequest()
        // A null or non-numeric user id becomes 0. The channel id is sent as its decimal string,
        // and the scenario is fixed.
        request.uid = UserManager2.getCurrentUserId()?.toLongOrNull() ?: 0L
        request.channel = channelId.toString()
        request.streamType = streamType
        request.scenario = "voicechat"
        return roomController?.observeRtcToken(request) ?: Observable.empty()
    }

    /**
     * 房间连接已就绪
     */
    fun onRoomReady() {
        //房间未连接成功
        if (!inRoom) {
            // Before a join has succeeded, this records the join start time and asks the server to
            // join, then returns. The result arrives as 700010, which sets inRoom, so a later
            // call, for example from reconnectRoom, takes the branch below.
            PartyRoomStats.joinRoomStartTime = SystemClock.elapsedRealtime()//记录入房开始时间
            roomController?.joinRoom()
            return
        }
        joinRoomRes?.let { res ->
            //本地星光值更大时以本地为准
            val starCount = roomState.getStarCount()
            // Example: local 120 and server 100 make the cached response report 120. Local 80
            // leaves it at 100.
            if (starCount > res.starlight) {
                res.starlight = roomState.getStarCount()
            }
        }
        //打点
        PartyRoomStats.socketJoinRoomCostTime = 0
        PartyRoomStats.socketTotalCostTime = SystemClock.elapsedRealtime() - PartyRoomStats.uiStartTime
        // dispatchEvent has no case for 700011, so only the listener receives it, with
        // joinRoomRes. That value is null if the 700010 payload was not a JoinRoomRes.
        onMessage(700011, joinRoomRes)
        onRoomResumed()
    }


    //================================================
    //发送心跳
    //================================================
    fun pauseRoom() {
        // Only delegates to startSingerHeartbeat. onRoomResumed starts the member heartbeat
        // instead.
        roomController?.startSingerHeartbeat()
    }

    fun onRoomResumed() {
        //发送房间心跳
        roomController?.startMemberHeartbeat()
    }

    override fun onMessage(what: Int, obj: Any?) {
        // State updates run first, so the listener reads roomState after dispatchEvent has applied
        // the message.
        dispatchEvent(what, obj)
        listener?.sendMessage(what, obj)
    }

    fun getRoomBean(): RoomBean? {
        return roomBean
    }

    fun getGiftHelper(): EventDispatcher? {
        if (giftHelper == null) {
            giftHelper = EventDispatcher()
        }
        return giftHelper
    }

    private fun handlePkStart(notify: KtvRoomPkStartNotify) {
        // Reuses the current PK status object when one exists, so fields this method does not set
        // keep their old values.
        val pkStatus = roomState.getPkStatus() ?: KtvRoomPkStatus()
        pkStatus.pkStatus = 2
        pkStatus.roomPkId = notify.roomPkId
        pkStatus.pkType = notify.pkType
        pkStatus.fromRoomInfo = notify.fromRoomInfo
        pkStatus.toRoomInfo = notify.toRoomInfo
        pkStatus.rewardConfigString = notify.rewardConfigString
        pkStatus.startTime = notify.startTime
        pkStatus.stopTime = notify.stopTime
        pkStatus.expiredElapsedTime = notify.expiredElapsedTime
        // Scores and top-user lists are zeroed so a previous PK's numbers do not carry into the
        // new one. handlePkUpdate fills them in later.
        pkStatus.fromStarLight = 0
        pkStatus.fromTopUserList = null
        pkStatus.toStarLight = 0
        pkStatus.toTopUserList = null
        try {
            // If the reward JSON fails to parse, the exception is caught and rewardConfigList
            // keeps whatever the reused status object already held.
            pkStatus.rewardConfigList = Gson().fromJson<List<KtvRoomPkRewardConfig>>(notify.rewardConfigString, RewardConfigListType().type)
        } catch (e: Exception) {
        }

        roomState.setPkStatus(pkStatus)
    }

    private fun handlePkStop(notify: KtvRoomPkStopNotify) {
        // Reuses the current status, so the room infos, reward config and times from handlePkStart
        // stay, and the final result fields are added on top.
        val pkStatus = roomState.getPkStatus() ?: KtvRoomPkStatus()
        pkStatus.pkStatus = 3
        pkStatus.roomPkId = notify.roomPkId
        pkStatus.pkType = notify.pkType
        pkStatus.fromStarLight = notify.fromStarLight
        pkStatus.toStarLight = notify.toStarLight
        pkStatus.winRoomId = notify.winRoomId
        pkStatus.rewardCount = notify.rewardCount
        pkStatus.rewardCountdownTime = notify.rewardCountdownTime
        pkStatus.rewardTimeElapsedTime = notify.rewardTimeElapsedTime
        pkStatus.mvpUserInfo = notify.mvpUserInfo

        roomState.setPkStatus(pkStatus)
    }

    private fun handlePkUpdate(notify: KtvRoomPkUpdateNotify) {
        val pkStatus = roomState.getPkStatus() ?: KtvRoomPkStatus()
        pkStatus.pkStatus = 2
        pkStatus.roomPkId = notify.roomPkId
        pkStatus.pkType = notify.pkType
        val fromInfo = pkStatus.fromRoomInfo
        val toInfo = pkStatus.toRoomInfo
        // The update goes to whichever side's room id equals sendToRoomId. Example: from room 11,
        // to room 22 and sendToRoomId 22 update the to side. With no match, only status, id and
        // type change.
        when (notify.sendToRoomId) {
            fromInfo?.roomId -> {
                pkStatus.fromStarLight = notify.sumStarLight
                pkStatus.fromTopUserList = notify.topUsers
            }
            toInfo?.roomId -> {
                pkStatus.toStarLight = notify.sumStarLight
                pkStatus.toTopUserList = notify.topUsers
            }
        }

        roomState.setPkStatus(pkStatus)
    }

    fun getCoolStage(): Observable<KtvCoolStageGetItemRes> {
        return roomController?.observeGetKtvCoolStageItem() ?: Observable.empty()
    }

    fun updateQueueItem(queueItem: QueueItem, status: Int): Observable<SMGatewayResponse<*>> {
        return roomController?.observeUpdateQueueItem(queueItem, status) ?: Observable.empty()
    }

    fun setQueueList(list: List<QueueItem>?) {
        // A null list sends nothing. A non-null list, even an empty one, is passed to clearChorus.
        list?.let {
            roomController?.clearChorus(it)
        }
    }

    fun updateClientInfo(info: String?) {
        // Does nothing when there is no server or no gateway client.
        roomController?.getGatewayClient()?.setKtvToken(info)
    }

    fun getHttpGateway(): String? {
        return httpGateway
    }

    /**
     * 申请 PK
     */
    fun applyPk(req: KtvRoomPKApplyRequest): Observable<KtvRoomPkApplyRes> {
        // A non-positive duration is only logged. The request is still sent.
        if (req.pkDuration <= 0) {
            logDebug("错误的pk时长:" + req.pkDuration)
        }
        return roomController?.observeApplyKtvRoomPk(req) ?: Observable.empty()
    }

    /**
     * 接受 PK
     */
    fun acceptPk(req: KtvRoomPKAcceptRequest): Observable<KtvRoomPkAcceptRes> {
        return roomController?.observeAcceptKtvRoomPk(req) ?: Observable.empty()
    }

    /**
     * 拒绝 PK
     */
    fun refusePk(req: KtvRoomPKRefuseRequest): Observable<KtvRoomPkRefuseRes> {
        return roomController?.observeRefuseKtvRoomPk(req) ?: Observable.empty()
    }

    /**
     * 放弃 PK
     */
    fun giveUpPk(req: KtvRoomPKGiveUpRequest): Observable<KtvRoomPkGiveUpRes> {
        return roomController?.observeGiveUpKtvRoomPk(req) ?: Observable.empty()
    }

    /**
     * 取消 PK 申请
     */
    /** Tells the room's listeners that taking seat seatId failed, with what as the message code. */
    fun showSeatErrorTip(what: Int, seatId: Int) {
        listener?.sendMessage(what, seatId)
    }

    fun isRoomOwner(): Boolean = roomState.isRoomOwner()

    fun isMeOnMic(): Boolean = roomState.isMeOnMic()

    /** In a KTV room (mode 0) only the room owner may end a room PK. */
    fun canEndRoomPkInMode0(): Boolean = roomState.isRoomOwner()

    /** In a voice room (mode 1) the user on the host seat may end a room PK. */
    fun canEndRoomPkInMode1(): Boolean = roomState.isMeOnMic()

    fun cancelPkApply(): Observable<KtvRoomPkApplyCancelRes> {
        return roomController?.observeCancelKtvRoomPkApply() ?: Observable.empty()
    }

    fun sendEmoji(emojiMessageBean: EmojiMessageBean) {
        roomController?.sendEmojiMessage(emojiMessageBean)
    }

    fun addMultiPlayerSong(req: MultiPlayerAddSongRequest): Observable<MultiPlayerAddSongRes> {
        return roomController?.observeAddMultiPlayerSong(req) ?: Observable.empty()
    }

    fun cancelSeatSong(index: Int): Observable<SMGatewayResponse<*>> {
        return roomController?.observePauseMultiPlayerSong(index) ?: Observable.empty()
    }

    fun pauseSeatSong(index: Int): Observable<SMGatewayResponse<*>> {
        return roomController?.observeTopMultiPlayerSong(index) ?: Observable.empty()
    }

    fun playMultiPlayerSong(req: MultiPlayerPlaySongRequest): Observable<SMGatewayResponse<*>> {
        return roomController?.observePlayMultiPlayerSong(req) ?: Observable.empty()
    }

    fun setSeatLocked(index: Int, isLocked: Boolean = false): Observable<SMGatewayResponse<*>> {
        return roomController?.observeDeleteMultiPlayerSong(index, isLocked) ?: Observable.empty()
    }

    fun unmuteSeat(index: Int): Observable<SMGatewayResponse<*>> {
        return roomController?.observeMultiPlayerChangeVolume(index) ?: Observable.empty()
    }

    fun muteSeat(index: Int): Observable<SMGatewayResponse<*>> {
        return roomController?.observeChangeMultiPlayerMode(index) ?: Observable.empty()
    }

    fun reportMultiPlayerError(req: MultiPlayerErrorRequest): Observable<SMGatewayResponse<*>> {
        return roomController?.observeMultiPlayerError(req) ?: Observable.empty()
    }

    fun getMultiPlayerList(): Observable<KTVMultiPlayerGetListRes> {
        return roomController?.observeMultiPlayerList() ?: Observable.empty()
    }

    /**
     * 邀请连麦
     */
    fun inviteJoinSeat(req: InviteUserJoinSeatRequest): Observable<InviteUserJoinSeatRes> {
        return roomController?.observeInviteUserJoinSeat(req) ?: Observable.empty()
    }

    fun handleInviteResult(result: InviteUserJoinSeatResult) {
        roomController?.sendInviteResult(result)
    }

    fun setApplySeatType(req: SetApplySeatTypeRequest): Observable<SetApplySeatTypeRes> {
        return roomController?.observeSetApplySeatType(req) ?: Observable.empty()
    }

    //Pk
    fun getPkApplyList(): Observable<KtvRoomPKApplyListRes> {
        return roomController?.observeKtvRoomPkApplyList() ?: Observable.empty()
    }

    fun openWatchVideo(): Observable<MultiWatchVideoOpenRes> {
        return roomController?.observeOpenMultiWatchVideo() ?: Observable.empty()
    }

    fun playWatchVideo(req: MultiVideoPlayRequest): Observable<SMGatewayResponse<*>> {
        return roomController?.observePlayMultiWatchVideo(req) ?: Observable.empty()
    }

    fun stopWatchVideo(): Observable<MultiWatchVideoCloseRes> {
        return roomController?.observeCloseMultiWatchVideo() ?: Observable.empty()
    }

    fun getWatchVideoStatus(): Observable<MultiWatchVideoStatusRes> {
        return roomController?.observeMultiWatchVideoStatus() ?: Observable.empty()
    }

    fun getErrorTips(code: Int): String {
        // getGatewayTip may return null, so the resource default is used both as the fallback
        // argument and as the final result.
        val defaultTips = ResourceUtils.getString(R.string.q6)
        return getGatewayTip(code, defaultTips) ?: defaultTips
    }

    fun getCommonErrorTip(code: Int): String {
        // Falls back to the fixed resource when there is no server or the server has no tip for
        // the code.
        return roomController?.getErrorTip(code) ?: ResourceUtils.getString(R.string.B5)
    }

    fun getErrorMessage(code: Int, defaultTips: String): String {
        return getGatewayTip(code, defaultTips) ?: defaultTips
    }

    fun getJoinErrorTip(code: Int): String {
        // These two join codes always map to fixed resource strings. Any other code goes through
        // the gateway lookup with the I6 default.
        if (code == 102351) {
            return ResourceUtils.getString(R.string.G4)
        }
        if (code == 102352) {
            return ResourceUtils.getString(R.string.V4)
        }
        val defaultTip = ResourceUtils.getString(R.string.I6)
        return getGatewayTip(code, defaultTip) ?: defaultTip
    }


    fun getFamilyActivityController(): FamilyActivityTimers? {
        return familyActivityController
    }

    /**
     * A named TypeToken subclass carries the full List<KtvRoomPkRewardConfig> type to Gson,
     * because a plain class literal would lose the element type to erasure.
     */
    private class RewardConfigListType : TypeToken<List<KtvRoomPkRewardConfig>>()

    /**
     * In this file only setSeatStatus subscribes with this handler. Any success shows the same
     * short toast, whatever the response contains.
     */
    private object SuccessToastHandler : Consumer<SMGatewayResponse<*>> {
        @Throws(Exception::class)
        override fun accept(t: SMGatewayResponse<*>) {
            ToastUtils.showShortRes(R.string.A5)
        }
    }

    private object ErrorToastHandler : Consumer<Throwable> {
        @Throws(Exception::class)
        override fun accept(e: Throwable) {
            // Only a RequestException with NO_AUTH_CODE gets the short-toast message. Every other
            // error, including non-request errors, shows the long toast.
            if (e is RequestException && e.errCode == RequestException.NO_AUTH_CODE) {
                ToastUtils.showShortRes(R.string.livelib_V5)
            } else {
                ToastUtils.showLongRes(R.string.livelib_I4)
            }
        }
    }

}
