/*
 * Runs the client side of one live room's gateway session on top of BaseRoomServer. It starts the
 * server, joins the room once the base class reports it ready, and turns each pushed room event
 * into an android.os.Message for the LiveMessageHandler through sendLiveMessage; some events also
 * go to the GatewayEventListener. Login, logout, reconnect and join results reach both the
 * LiveStateListener and GatewaySwitch through notifyLoginState, and gift, comment and guardian
 * events also update the shared LiveRoomState. The connected flag is set only by a successful join
 * and cleared only by onLogout. It decides whether exitRoom and logout send a leave request before
 * the listeners and the request sender are dropped. Join callbacks are kept in a
 * CompositeDisposable, which switchRoom, exitRoom and logout dispose of before anything else.
 */
package com.lorrenia.livelib.room.gateway

import android.os.SystemClock
import android.text.TextUtils
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.device.TrackUploader
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.utils.JsonUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveAnchorTaskBean
import com.lorrenia.livelib.bean.LiveExitBean
import com.lorrenia.livelib.bean.LiveFinishInfoModel
import com.lorrenia.livelib.bean.LiveLyricNotifyBean
import com.lorrenia.livelib.bean.LivePkAnchorSticker
import com.lorrenia.livelib.bean.LivePkSegmentData
import com.lorrenia.livelib.bean.LiveRoomDebugBean
import com.lorrenia.livelib.bean.LiveRoomIncrExpBean
import com.lorrenia.livelib.bean.PkNotifyBean
import com.lorrenia.livelib.bean.StickerData
import com.lorrenia.livelib.event.LiveStreamChangeEvent
import com.lorrenia.livelib.event.StreamChangeParams
import com.lorrenia.livelib.room.LiveRoomLoader
import com.lorrenia.livelib.room.call.LiveRoomGatewayDelegate
import com.lorrenia.livelib.room.sdk.LiveCallModel
import com.lorrenia.livelib.signal.LiveMessageHandler
import com.lorrenia.livelib.utils.ServerTimeSync
import com.lorrenia.quasato.live.model.LiveModel
import com.lorrenia.quasato.livemodule.state.LiveRoomState
import com.lorrenia.quasato.online.bean.GuardianBean
import com.lorrenia.quasato.online.bean.RedEnvelopeMsgBean
import com.lorrenia.quasato.online.bean.RoomSystemDanmuBean
import com.lorrenia.quasato.online.room.GatewaySwitch
import com.lorrenia.quasato.online.room.ServerClock
import com.lorrenia.quasato.online.cache.UserInfoCache
import com.lorrenia.quasato.online.gateway.callback.GatewayCallback
import com.lorrenia.quasato.online.room.gateway.BaseRoomServer
import com.lorrenia.quasato.online.gateway.request.GatewayException
import com.lorrenia.quasato.online.gateway.request.GatewayRequester
import com.lorrenia.quasato.online.gateway.request.GatewayResponseObserver
import com.lorrenia.quasato.online.gateway.request.LivePkRequestSender
import com.lorrenia.quasato.online.smgateway.bean.JoinRoomRequest
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.online.smgateway.bean.command.BroadcastAnnouncementCommand
import com.lorrenia.quasato.online.smgateway.bean.command.RoomMessageCommand
import com.lorrenia.quasato.online.smgateway.bean.command.SystemCommand
import com.lorrenia.quasato.online.smgateway.bean.commonmsg.CommonMessage
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomBarrage
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomGift
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomProp
import com.lorrenia.quasato.online.smgateway.bean.response.JoinRoomRes
import com.lorrenia.quasato.online.smgateway.bean.response.LeaveRoomRes
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.model.AnchorLevelModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import app.filelog.FileLog

/**
 * The constructor arguments are copied into mutable fields so that setLiveMessageListener,
 * switchRoom and onStop can replace or clear them later; roomId goes straight to BaseRoomServer.
 */
class LiveRoomServer(roomId: Long, liveMessageListener: LiveMessageHandler?, source: String?) : BaseRoomServer(roomId) {

    private var liveMessageListener: LiveMessageHandler? = null
    private var source: String? = null

    /**
     * Counts onLogout calls since the last onLoginSucceed, which resets it to 0; it is only read
     * for the login and logout log lines.
     */
    private var retryConnectCount = 0
    /**
     * Rejoin attempts scheduled after a -1, -2 or -3 join failure. It is capped at 2 and set back
     * to 0 by a successful join, onLogout and resetGateway.
     */
    private var joinRetryCount = 0
    /**
     * Elapsed-realtime mark of the last login success, used for the cost_time reported with each
     * join result; it stays 0 until the first login succeeds.
     */
    private var loginTime: Long = 0L

    private var connected = false

    private var roomMessageHandler: LiveRoomGatewayDelegate.GatewayEventListener? = null
    private var stateListener: LiveStateListener? = null
    private var debugListener: LiveRoomGatewayDelegate.DebugInfoListener? = null
    var pkRequestSender: LivePkRequestSender? = null
        private set
    private var disposables: CompositeDisposable? = null

    /**
     * Quiet window for the code 2 chat hint in handleRoomChatCommon. lastThrottleTimeMillis is the
     * wall-clock time of the last hint or code 3 reset, and throttleIntervalMillis is the window
     * length; resetSession zeroes both.
     */
    private var throttleIntervalMillis: Long = 0L
    private var lastThrottleTimeMillis: Long = 0L
    /**
     * True until a join succeeds. It picks message 6001 over 6002 and is reported as first_join;
     * resetGateway and resetSession set it back to true.
     */
    private var firstJoin = true
    private val logTag = "LiveRoomServer"
    /**
     * Room mode passed to startServer; it stays -1 until startServer runs.
     */
    var roomMode = -1
        private set

    init {
        this.liveMessageListener = liveMessageListener
        this.source = source
    }

    fun setStateListener(listener: LiveStateListener?) {
        stateListener = listener
    }

    fun setLiveMessageListener(liveMessageListener: LiveMessageHandler?) {
        this.liveMessageListener = liveMessageListener
    }

    fun setRoomMessageHandler(msgHandler: LiveRoomGatewayDelegate.GatewayEventListener?) {
        this.roomMessageHandler = msgHandler
    }

    fun setDebugListener(listener: LiveRoomGatewayDelegate.DebugInfoListener?) {
        debugListener = listener
    }

    fun clearRoomMessageHandler() {
        roomMessageHandler = null
    }

    /**
     * Maps the heartbeat status to a report id: -3 and -2 each have their own, and every other
     * status shares a third. The status goes in as the result text and msg as the label.
     */
    override fun onHeartbeatError(status: Int, msg: String) {
        AppMethodBeat.i(132268)
        super.onHeartbeatError(status, msg)
        when (status) {
            -3 -> reportGatewayEvent("104002013", status.toString() + "", msg)
            -2 -> reportGatewayEvent("104002014", status.toString() + "", msg)
            else -> reportGatewayEvent("104002015", status.toString() + "", msg)
        }
        AppMethodBeat.o(132268)
    }

    /**
     * Creates the request sender lazily and keeps it in pkRequestSender, so later calls return the
     * same instance until startServer replaces it or onStop clears it.
     */
    override fun createRoomSyncConfig(): GatewayRequester {
        return pkRequestSender ?: LivePkRequestSender().also { pkRequestSender = it }
    }

    /**
     * Puts the join state back to a first join with no retries; reset calls this after the base
     * class reset.
     */
    fun resetGateway() {
        AppMethodBeat.i(132275)
        firstJoin = true
        joinRetryCount = 0
        GatewaySwitch.reset()
        AppMethodBeat.o(132275)
    }

    /**
     * A new request sender is made before the base server starts, replacing any earlier one, so a
     * sender cleared by a previous onStop is available again for the join sent from onRoomReady.
     */
    override fun startServer(host: String, port: Int, roomMode: Int) {
        AppMethodBeat.i(132109)
        pkRequestSender = LivePkRequestSender()
        this.roomMode = roomMode
        super.startServer(host, port, roomMode)
        AppMethodBeat.o(132109)
    }

    /**
     * Joins with no origin room once the base server reports the room ready.
     */
    override fun onRoomReady() {
        requestJoinRoom()
    }

    /** GatewayManager reports a logout through onGatewayLogout. */
    override fun onGatewayLogout(code: Int, data: String?) {
        super.onGatewayLogout(code, data)
        // onLogout runs after the base class has handled the logout; it clears connected and
        // reports the code.
        onLogout(code, data)
    }

    override fun reset() {
        super.reset()
        resetGateway()
    }

    override fun stopServer() {
        // After the base server stops, onStop drops the listeners and the sender, so later events
        // produce no messages.
        super.stopServer()
        onStop()
    }

    fun requestJoinRoom() {
        AppMethodBeat.i(132188)
        joinRoom(null)
        AppMethodBeat.o(132188)
    }

    override fun onProp(propMsg: IncrSyncRoomProp) {
        AppMethodBeat.i(132118)
        super.onProp(propMsg)
        // Only props from other users are forwarded. The current user id goes through
        // toLongOrZero, so with no user every prop whose sender is not 0 passes.
        if (propMsg.fromUid != StringUtils.toLongOrZero(UserManager.currentUserId)) {
            // A lucky box with a nonzero boxId also sends the 2004 play-gift message; handler
            // event 1005 follows for every prop from another user.
            if (propMsg.luckyBoxInfo != null && propMsg.luckyBoxInfo!!.boxId != 0) {
                sendLiveMessage(2004, obj = propMsg.playGift!!)
            }
            // Exceptions from the room message handler are caught and logged so they do not escape
            // this callback.
            try {
                roomMessageHandler?.onEvent(1005, propMsg.playGift, LiveRoomState.hostNickname)
            } catch (e: Exception) {
                Logger.debugTagged(logTag, "MSG_ROOM_CHAT_GIFT_HINT type add queue error!")
            }
        }
        AppMethodBeat.o(132118)
    }

    /**
     * Dispatches a named gateway event by its type string. System notice and guardian types only
     * set a flag here and are parsed after the when block, each with its own bean class. Types
     * that are not listed are ignored.
     */
    override fun onStringEvent(type: String, content: String) {
        AppMethodBeat.i(132177)
        super.onStringEvent(type, content)
        FileLog.info("SMGateway", "onCommonMsgReceive: [type]:$type [content]:$content")
        var goToGuardian = false
        var goToSystemNotice = false
        when (type) {
            "live_stream_type_change" -> {
                val changeLiveModel = JsonUtils.fromJson(content, LiveModel::class.java)
                Logger.verboseTagged(logTag, "live_stream_type_change changeLiveModel: $changeLiveModel")
                // In a video room the change is applied in place to the current LiveModel; in any
                // other room only message 75 is sent.
                if (LiveRoomState.isVideoRoom()) {
                    val curLiveModel = LiveRoomState.liveModel
                    // Nothing changes when the parsed change or the current model is null.
                    if (changeLiveModel != null && curLiveModel != null) {
                        LiveRoomLoader.parseLiveModel(changeLiveModel)
                        val curStreamInfo = "LIVE_STREAM_TYPE_CHANGE, cur stream_type:${curLiveModel.stream_type}" +
                                ",cur creatorPeerInfo:" + curLiveModel.creatorPeerInfo
                        val newStreamInfo = "LIVE_STREAM_TYPE_CHANGE, new stream_type:${changeLiveModel.stream_type}" +
                                ",new creatorPeerInfo:" + changeLiveModel.creatorPeerInfo
                        // A reload is posted only when creatorPeerInfo differs. The comparison
                        // runs before the current model is overwritten below, so a change limited
                        // to stream_type or stream_info updates the model without posting the
                        // event.
                        val shouldNotify = !TextUtils.equals(curLiveModel.creatorPeerInfo, changeLiveModel.creatorPeerInfo)
                        val notifyInfo = "LIVE_STREAM_TYPE_CHANGE, shouldNotify:$shouldNotify"
                        // These four fields are copied into the current model instead of replacing
                        // it, so the other fields of LiveRoomState.liveModel keep their values.
                        curLiveModel.call_limit = changeLiveModel.call_limit
                        curLiveModel.stream_info = changeLiveModel.stream_info
                        curLiveModel.creatorPeerInfo = changeLiveModel.creatorPeerInfo
                        curLiveModel.stream_type = changeLiveModel.stream_type
                        // The tracking event records whether a reload is about to be posted.
                        TrackUploader.instance.track("viewer", "broadcaster_streamtype_change", "reload=$shouldNotify")
                        if (shouldNotify) {
                            RxEventBus.getInstance().post(LiveStreamChangeEvent(StreamChangeParams("stream_change_gateway")))
                        }
                    }
                } else {
                    sendLiveMessage(75)
                }
            }

            "send_html_msg" -> goToSystemNotice = true
            "system_notice_msg" -> goToSystemNotice = true
            "guardian_become" -> goToGuardian = true
            "guardian_revoked" -> goToGuardian = true
            "big_gift" -> {
                sendLiveMessage(2006, obj = content)
            }

            "live_room_level_upgrade" -> sendLiveMessage(70, obj = JsonUtils.fromJson(content, AnchorLevelModel::class.java))

            "update_live_sticker" -> if (LiveRoomState.isVideoRoom()) sendLiveMessage(7006, obj = JsonUtils.fromJson(content, StickerData::class.java))
            "del_live_sticker" -> if (LiveRoomState.isVideoRoom()) sendLiveMessage(7007, obj = JsonUtils.fromJson(content, StickerData::class.java))

            "lyric" -> sendLiveMessage(6005, obj = JsonUtils.fromJson(content, LiveLyricNotifyBean::class.java))

            "random_pk_segment_change" -> sendLiveMessage(107, obj = JsonUtils.fromJson(content, LivePkSegmentData::class.java))
            "live_container_web_msg" -> sendLiveMessage(7012, obj = content)
            "live_room_live_task" -> sendLiveMessage(100, obj = JsonUtils.fromJson(content, LiveAnchorTaskBean::class.java))
            "live_room_pk_notify" -> {
                // The PK notice is sent only when the content parses to a bean; most other
                // branches pass the parse result on unchecked.
                JsonUtils.fromJson(content, PkNotifyBean::class.java)?.let {
                    sendLiveMessage(74, obj = it)
                }
            }
            "pk_punishment_sticker_change" -> {
                val list = JsonUtils.fromJsonList(content, LivePkAnchorSticker::class.java)
                sendLiveMessage(108, obj = list)
            }

            "red_envelope_msg" -> {
                sendLiveMessage(88, obj = JsonUtils.fromJson(content, RedEnvelopeMsgBean::class.java))
            }
            "live_room_level_exp" -> sendLiveMessage(69, obj = JsonUtils.fromJson(content, LiveRoomIncrExpBean::class.java))
        }

        // Each when branch sets at most one flag, so the else-if only chooses which bean to parse.
        if (goToSystemNotice) {
            sendLiveMessage(81, obj = JsonUtils.fromJson(content, RoomSystemDanmuBean::class.java))
        } else if (goToGuardian) {
            // The guardian bean is stored in LiveRoomState even when it is null, and message 21 is
            // then sent with it.
            val guardianBean = JsonUtils.fromJson(content, GuardianBean::class.java)
            LiveRoomState.guardian = guardianBean
            guardianBean?.apply {
                // Totals change only when the first angel is someone other than the current user.
                // An ended live adds gold through addWatchTime, and a running one adds starLight
                // through accumulateHeartbeat.
                if (angels?.isNotEmpty() == true && !TextUtils.equals(UserManager.currentUserId, angels!![0].userID)) {
                    if (LiveRoomState.isLiveEnded) {
                        LiveRoomState.addWatchTime(gold.toLong())
                    } else {
                        LiveRoomState.accumulateHeartbeat(starLight.toLong())
                    }
                }
            }
            sendLiveMessage(21, obj = guardianBean)
        }
        AppMethodBeat.o(132177)
    }

    override fun onBarrage(barrage: IncrSyncRoomBarrage) {
        AppMethodBeat.i(132169)
        super.onBarrage(barrage)
        val fromUserId = barrage.fromUid
        val currentUserId = UserManager.currentUserId
        // Barrages from other users are forwarded; with no current user every barrage is
        // forwarded.
        if (currentUserId == null || fromUserId != currentUserId.toLong()) {
            sendLiveMessage(2005, obj = barrage)
        }
        AppMethodBeat.o(132169)
    }

    override fun onAnnouncement(command: BroadcastAnnouncementCommand?) {
        AppMethodBeat.i(132163)
        super.onAnnouncement(command)
        sendLiveMessage(102, obj = command)
        AppMethodBeat.o(132163)
    }

    override fun onGift(giftMsg: IncrSyncRoomGift) {
        AppMethodBeat.i(132131)
        super.onGift(giftMsg)
        if (AppConfig.isDebug()) {
            Logger.warningTagged(logTag, "fromUser=${JsonUtils.toJson(giftMsg.fromUser)}; toUser=${JsonUtils.toJson(giftMsg.toUser)}")
        }
        // For a gift from another user, this block sends 2004 with the play gift, updates the
        // running totals, then sends 13, 80 with the sender and handler event 1005.
        if (giftMsg.fromUser.uid != StringUtils.toLongOrZero(UserManager.currentUserId)) {
            sendLiveMessage(2004, obj = giftMsg.playGift)

            val playGift = giftMsg.playGift
            // Totals grow by the unit value times the count. For example, a gift with starlight 10
            // sent 3 times adds 30 to the heartbeat total.
            if (playGift?.gift != null) {
                LiveRoomState.accumulateHeartbeat((playGift.gift.starlight * playGift.count).toLong())
                LiveRoomState.addWatchTime((playGift.gift.gold * playGift.count).toLong())
            }
            sendLiveMessage(13)
            sendLiveMessage(80, obj = giftMsg.fromUser)
            try {
                roomMessageHandler?.onEvent(1005, giftMsg.playGift, LiveRoomState.hostNickname)
            } catch (e: Exception) {
                Logger.debugTagged(logTag, "MSG_ROOM_CHAT_GIFT_HINT type add queue error!")
            }

        }
        // The pay or free star count and the gift count are updated for every gift, the current
        // user's own included, as long as playGift and its gift are present.
        giftMsg.playGift?.let { playGift ->
            playGift.gift?.let { giftInfo ->
                if (!giftInfo.isFreeGift()) {
                    LiveRoomState.liveModel?.updatePayStarCount(playGift.count * playGift.gift.starlight)
                } else {
                    LiveRoomState.liveModel?.updateFreeStarCount(playGift.count * playGift.gift.starlight)
                }
                LiveRoomState.liveModel?.updateGiftCount()
            }
        }
        AppMethodBeat.o(132131)
    }

    /**
     * Builds and sends the join request. fromRoomId is null for a plain join and the previous room
     * for switchRoom; JoinRoomCallback keeps the same value, so retries repeat it.
     */
    private fun joinRoom(fromRoomId: Long?) {
        AppMethodBeat.i(132211)
        TrackUploader.instance.track("gateway", "gateway_JoinRoom_Begin", "roomId=${getRoomId()}", "originRoomId=$fromRoomId")
        val joinRoomCallback = JoinRoomCallback(fromRoomId)
        val stageName = UserManager.stageName ?: ""

        val request = JoinRoomRequest()
        request.roomId = getRoomId()
        request.password = ""
        request.userNick = stageName
        request.fromRoomId = fromRoomId
        // A missing stream type or user id is sent as an empty string.
        request.streamType = LiveRoomState.liveModel?.stream_type ?: ""
        request.scenario = "live"
        request.channel = UserManager.currentUserId ?: ""
        request.source = source
        // When pkRequestSender is null no request is sent, but the callback's disposable is still tracked
        // below.
        pkRequestSender?.joinRoom(request)?.apply {
            subscribe(joinRoomCallback)
        }
        addDisposable(joinRoomCallback.disposable)
        AppMethodBeat.o(132211)
    }

    /**
     * Message 2 and handler event 2 carry the same list, and the handler also gets the live id and
     * host uid. If sendLiveMessage throws, the handler event is skipped and the error is only
     * logged.
     */
    override fun onUsersAdded(userList: List<UserInfo>) {
        AppMethodBeat.i(132132)
        try {
            sendLiveMessage(2, obj = userList)
            roomMessageHandler?.onEvent(2, userList, LiveRoomState.liveId, LiveRoomState.hostUid, true)
        } catch (e: Exception) {
            Logger.debugTagged(logTag, "MSG_ROOM_USER_ENTER type add queue error!")
        }
        AppMethodBeat.o(132132)
    }

    override fun onUsersUpdated(userList: List<UserInfo>) {
        AppMethodBeat.i(132123)
        sendLiveMessage(86, obj = userList)
        AppMethodBeat.o(132123)
    }

    override fun onUsersRemoved(userList: List<UserInfo>) {
        AppMethodBeat.i(132135)
        sendLiveMessage(19, obj = userList)
        AppMethodBeat.o(132135)
    }

    override fun onUserListDispatched(userList: List<UserInfo>, count: Int) {
        AppMethodBeat.i(132139)
        var fixedCount = count
        // In session room mode 0 a positive count is lowered by one before it is sent as arg1 and
        // stored as guardLevel. For example, 5 becomes 4 and 0 stays 0.
        if (getSessionRoomMode() == 0 && count > 0) fixedCount--
        sendLiveMessage(10, fixedCount, 0, userList)
        LiveRoomState.guardLevel = fixedCount
        AppMethodBeat.o(132139)
    }

    /**
     * Marks the session as disconnected, tells the listeners the gateway is disabled, counts the
     * retry and resets join retries, so the next session may rejoin twice again. Types 1, 2 and 3
     * are reported; every type is tracked and sent as arg1 of message 6003.
     */
    fun onLogout(type: Int, msg: String?) {
        AppMethodBeat.i(132206)
        connected = false
        Logger.verboseTagged(logTag, " onLogout() called with: status = [$type], msg = [$msg], retryConnectCnt = $retryConnectCount")
        FileLog.info(logTag, " onLogout() called with: status = [$type], msg = [$msg], retryConnectCnt = $retryConnectCount")
        notifyLoginState(false, false, false)
        retryConnectCount++
        joinRetryCount = 0

        val typeStr = "" + type
        when (type) {
            1 -> reportGatewayEvent("104002007", typeStr, msg)
            2 -> reportGatewayEvent("104002008", typeStr, msg)
            3 -> reportGatewayEvent("104002016", typeStr, msg)
        }
        TrackUploader.instance.track("gateway", "gateway_OnLogout", "error=$type", "desc=$msg")
        sendLiveMessage(6003, type)
        AppMethodBeat.o(132206)
    }

    /**
     * The login itself succeeded but the room is not joined yet, so the third flag stays false
     * until the join result arrives.
     */
    override fun onLoginSucceed() {
        AppMethodBeat.i(132196)
        super.onLoginSucceed()
        retryConnectCount = 0
        loginTime = SystemClock.elapsedRealtime()
        notifyLoginState(true, true, false)
        TrackUploader.instance.track("gateway", "gateway_OnLogin_Succeed")
        AppMethodBeat.o(132196)
    }

    /**
     * Replays the entered-room messages from LiveRoomState's seat count instead of a join
     * response. Unlike JoinRoomCallback.onSuccess, it always sends 6001 and sends 115 without a PK
     * status.
     */
    fun notifyRoomEntered() {
        AppMethodBeat.i(132215)
        notifyLoginState(true, true, true)
        sendLiveMessage(15)
        val liveState = LiveRoomState
        if (1 == liveState.seatCount && liveState.isAudioRoom()) {
            sendLiveMessage(22)
        }
        startSync(liveState.seatCount)
        sendLiveMessage(23, liveState.seatCount, obj = UserInfo.parseFromUserModel(UserManager.currentUser))
        sendLiveMessage(6001)
        sendLiveMessage(115)
        AppMethodBeat.o(132215)
    }

    /**
     * Login failures are reported with the status as the result text; no state listener is told
     * here.
     */
    override fun onFailure(status: Int, msg: String?) {
        AppMethodBeat.i(132200)
        super.onFailure(status, msg)
        Logger.verboseTagged(logTag, "onLoginFailed() called with: status = [$status], msg = [$msg], retryConnectCnt = $retryConnectCount")
        FileLog.info(logTag, " onLoginFailed() called with: status = [$status], msg = [$msg], retryConnectCnt = $retryConnectCount")
        reportGatewayEvent("104002001", status.toString() + "", msg)
        TrackUploader.instance.track("gateway", "gateway_OnLogin_Failed", "error=$status", "desc=$msg")
        AppMethodBeat.o(132200)
    }

    /**
     * Reported as enabled but not logged in while the base class reconnects.
     */
    override fun onReconnect() {
        AppMethodBeat.i(132194)
        super.onReconnect()
        notifyLoginState(true, false, false)
        TrackUploader.instance.track("gateway", "gateway_OnLogin_Start")
        AppMethodBeat.o(132194)
    }

    override fun onRoomTick(room: Long) {
        AppMethodBeat.i(132167)
        super.onRoomTick(room)
        // The tick value becomes the last heartbeat, and JoinRoomCallback.onSuccess keeps it as
        // long as it is nonzero.
        LiveRoomState.lastHeartbeat = room
        sendLiveMessage(15)
        AppMethodBeat.o(132167)
    }

    override fun onRoomChat(roomMessageCommand: RoomMessageCommand) {
        AppMethodBeat.i(132147)
        super.onRoomChat(roomMessageCommand)
        try {
            // The handler receives the current user id, or 0 with no user. The comment count below
            // is updated even if the handler throws, because the try only wraps the handler call.
            val userId = UserManager.currentUserId?.toLong() ?: 0L
            roomMessageHandler?.onEvent(1002, roomMessageCommand, userId)
        } catch (e: Exception) {
            Logger.debugTagged(logTag, "MSG_ROOM_CHAT_RECEIVE type add queue error!")
        }
        LiveRoomState.liveModel?.updateCommentCount()
        if (roomMessageCommand.userInfo != null && TextUtils.isEmpty(roomMessageCommand.userInfo.profile_image)) {
            UserInfoCache.getInstance().cacheUserInfo(roomMessageCommand.userInfo)
        }
        AppMethodBeat.o(132147)
    }

    override fun onRoomPowerInfo(roomMessageCommand: RoomMessageCommand) {
        AppMethodBeat.i(132146)
        // Only logs the command; the base implementation is not called here.
        Logger.warningTagged(logTag, "onRoomPowerInfoCommand roomMessageCommand$roomMessageCommand")
        AppMethodBeat.o(132146)
    }

    override fun onRoomCommon(roomMessageCommand: RoomMessageCommand) {
        AppMethodBeat.i(132160)
        super.onRoomCommon(roomMessageCommand)
        // Dispatches on tinyType. tinyType 5 and any other unlisted value do nothing, and every
        // early return closes the trace with the same id as the entry call.
        when (roomMessageCommand.tinyType) {
            1 -> {
                val currentUserId = UserManager.currentUserId
                // Only the host's own message counts, never one sent by the current user
                if ((currentUserId == null || roomMessageCommand.fromUid != currentUserId.toLong()) && roomMessageCommand.fromUid == getHostId()) {
                    // A live-exit bean parsed from tinyContent chooses between the banned message
                    // 4002 and the end message 6004 carrying finish info from sysExtra, then
                    // returns. Empty content, a null parse or a thrown exception falls through to
                    // the generic end below.
                    if (!TextUtils.isEmpty(roomMessageCommand.tinyContent)) {
                        try {
                            val liveExitBean = JsonUtils.fromJson(roomMessageCommand.tinyContent, LiveExitBean::class.java)
                            liveExitBean?.let {
                                TrackUploader.instance.track("gateway", "gateway_live_end", "error=${it.code}", "banned=${it.banned}")
                                if (it.banned) {
                                    sendLiveMessage(4002, obj = it)
                                } else {
                                    liveExitBean.finishInfo = JsonUtils.fromJson(roomMessageCommand.sysExtra, LiveFinishInfoModel::class.java)
                                    sendLiveMessage(6004, obj = liveExitBean)
                                }
                                // The early return closes the trace with the same id, keeping the
                                // AppMethodBeat i and o calls paired.
                                AppMethodBeat.o(132160)
                                return
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    TrackUploader.instance.track("gateway", "gateway_live_end")
                    // The generic end still sends 6004, with a LiveExitBean that holds only the
                    // finish info from sysExtra.
                    sendLiveMessage(6004, obj = LiveExitBean(finishInfo = JsonUtils.fromJson(roomMessageCommand.sysExtra, LiveFinishInfoModel::class.java)))
                }
            }
            2 -> {
                handleRoomChatCommon(roomMessageCommand)
            }
            3 -> {
                try {
                    // Follow notices from other users go to the handler as event 1004 with the
                    // host nickname. The ids are compared as strings here, so a null current user
                    // never matches.
                    if (TextUtils.equals(UserManager.currentUserId, roomMessageCommand.fromUid.toString())) {
                        AppMethodBeat.o(132160)
                        return
                    } else {
                        roomMessageHandler?.onEvent(1004, roomMessageCommand, LiveRoomState.hostNickname)
                    }
                } catch (e: Exception) {
                    Logger.debugTagged(logTag, "MSG_ROOM_CHAT_FOLLOW type add queue error!")
                }
            }
            4 -> {
                try {
                    // Shares go to both the handler and the message listener under 1003; if the
                    // handler throws, the message is not sent.
                    roomMessageHandler?.onEvent(1003, roomMessageCommand)
                    sendLiveMessage(1003, obj = roomMessageCommand)
                } catch (e: Exception) {
                    Logger.debugTagged(logTag, "MSG_ROOM_CHAT_SHARE type add queue error!")
                }
            }
            11 -> {
                handleDebugCommand(roomMessageCommand)
            }
            6 -> {
                val currentUserId = UserManager.currentUserId
                Logger.criticalTagged(logTag, "LiveCallModel=$roomMessageCommand, UserId=$currentUserId")
                if (TextUtils.equals(currentUserId, roomMessageCommand.fromUid.toString())) {
                    // 发送人为自己
                    AppMethodBeat.o(132160)
                    return
                } else {
                    // Another user's call payload is parsed from tinyContent and sent as 3018 only
                    // when parsing yields a model.
                    val liveCallModel = JsonUtils.fromJson(roomMessageCommand.tinyContent, LiveCallModel::class.java)
                    liveCallModel?.let {
                        sendLiveMessage(3018, obj = it)
                    }
                }
            }
            7 -> {
                Logger.verboseTagged(logTag, "LIVE_CALL_HEARTBEAT uid : ${roomMessageCommand.fromUid}")
                // The sender's uid is passed as obj so the receiver can tell which participant
                // sent the call heartbeat.
                sendLiveMessage(32, obj = roomMessageCommand.fromUid)
            }
            8 -> {
                val currentUserId = UserManager.currentUserId
                // Sent as 2008 only when it comes from another user and has content.
                if ((currentUserId == null || roomMessageCommand.fromUid != currentUserId.toLong()) && !TextUtils.isEmpty(roomMessageCommand.tinyContent)) {
                    sendLiveMessage(2008, obj = roomMessageCommand)
                }
            }
            9 -> {
                if (!TextUtils.isEmpty(roomMessageCommand.tinyContent)) {
                    val commonMessage = JsonUtils.fromJson(roomMessageCommand.tinyContent, CommonMessage::class.java)
                    commonMessage?.apply {
                        // Subtype 1 reaches the listener only in audio rooms and subtypes 2 and 3
                        // always do; other subtypes are dropped.
                        when (commonMessage.subtype) {
                            1 -> {
                                if (LiveRoomState.isAudioRoom()) {
                                    sendLiveMessage(64, obj = roomMessageCommand)
                                }
                            }
                            2 -> {
                                sendLiveMessage(65, obj = roomMessageCommand)
                            }
                            3 -> {
                                sendLiveMessage(66, obj = roomMessageCommand)
                            }
                        }
                    }
                }
            }
            10 -> {
                if (!TextUtils.isEmpty(roomMessageCommand.tinyContent)) {
                    // Unlike the PK notice in onStringEvent, a null parse result is still sent as
                    // 74 here.
                    val pkNotifyBean = JsonUtils.fromJson(roomMessageCommand.tinyContent, PkNotifyBean::class.java)
                    sendLiveMessage(74, obj = pkNotifyBean)
                }
            }
            12 -> {
                // Passed only to the handler, with no message to the listener.
                roomMessageHandler?.onEvent(1008, roomMessageCommand)
            }
        }

        AppMethodBeat.o(132160)
    }

    override fun onRoomUserNotify(roomMessageCommand: RoomMessageCommand) {
        AppMethodBeat.i(132149)
        super.onRoomUserNotify(roomMessageCommand)
        // Only notify type 0 sends message 11.
        if (roomMessageCommand.roomUserNotifyType == 0) {
            sendLiveMessage(11)
        }
        AppMethodBeat.o(132149)
    }

    override fun onRoomType12(command: RoomMessageCommand?) {
        AppMethodBeat.i(132185)
        super.onRoomType12(command)
        // The ban notice is null when the command is null, and it is passed on as it is.
        sendLiveMessage(117, obj = command?.userBanNotify)
        AppMethodBeat.o(132185)
    }

    /**
     * Reads tinyContent as an integer code. Code 3 opens a one-minute quiet window, and code 2
     * shows a hint through the handler unless the window is still open. Codes 1 and 0 post toasts
     * for viewers who are not the host; other codes do nothing.
     */
    private fun handleRoomChatCommon(currentMsg: RoomMessageCommand) {
        AppMethodBeat.i(132261)
        if (!TextUtils.isEmpty(currentMsg.tinyContent)) {
            val its = Integer.parseInt(currentMsg.tinyContent)
            when (its) {
                3 -> {
                    // Any code 2 that arrives within the next minute is dropped.
                    lastThrottleTimeMillis = System.currentTimeMillis()
                    throttleIntervalMillis = 60_000L
                }
                2 -> {
                    // Each hint widens the quiet interval by another minute
                    if (0L != lastThrottleTimeMillis && (System.currentTimeMillis() - lastThrottleTimeMillis) < throttleIntervalMillis) {
                        AppMethodBeat.o(132261)
                        return
                    }

                    lastThrottleTimeMillis = System.currentTimeMillis()
                    throttleIntervalMillis += 60_000L

                    val message: String
                    if (currentMsg.fromUid == StringUtils.toLongOrZero(UserManager.currentUserId)) {
                        message = ResourceUtils.getString(R.string.livelib_n1)
                    } else {
                        message = ResourceUtils.getString(R.string.livelib_m1)
                    }
                    try {
                        roomMessageHandler?.onEvent(1006, message)
                    } catch (e: Exception) {
                        Logger.debugTagged(logTag, "MSG_ROOM_CHAT_COMMON type add queue error!")
                    }
                }
                1 -> {
                    if (!UserManager.isCurrentUser(LiveRoomState.hostUid)) {
                        // The toast is posted to the Android main thread through RxAndroid's
                        // scheduler rather than shown directly from this callback.
                        AndroidSchedulers.mainThread().scheduleDirect(ShowLiveNoticeRunnable)
                    }
                }
                0 -> {
                    if (!UserManager.isCurrentUser(LiveRoomState.hostUid)) {
                        AndroidSchedulers.mainThread().scheduleDirect(ShowLiveWarningRunnable)
                    }
                }
            }
        }

        AppMethodBeat.o(132261)
    }

    private fun handleDebugCommand(msg: RoomMessageCommand) {
        AppMethodBeat.i(132264)
        // Debug payloads reach the debug listener only when one is set and tinyContent parses to a
        // LiveRoomDebugBean; otherwise nothing happens.
        if (debugListener == null || TextUtils.isEmpty(msg.tinyContent)) {
            AppMethodBeat.o(132264)
            return
        }

        val bean = JsonUtils.fromJson(msg.tinyContent, LiveRoomDebugBean::class.java)
        if (bean == null) {
            AppMethodBeat.o(132264)
            return
        }

        debugListener!!.onDebugInfo(bean)
        AppMethodBeat.o(132264)
    }

    override fun onSystemMessage(systemCommand: SystemCommand) {
        AppMethodBeat.i(132142)
        super.onSystemMessage(systemCommand)
        // System type 1 aimed at the current user is handled as a duplicate login. Message 16 is
        // sent, and the session logs out without a leave request.
        if (systemCommand.type == 1) {
            val currentUserId = UserManager.currentUserId
            if (currentUserId != null && systemCommand.uid == currentUserId.toLong()) {
                TrackUploader.instance.track("gateway", "gateway_OnSystemCommand",
                        "error=${systemCommand.type}")
                Logger.warningTagged(logTag, "onSystemCommand DUPLICATE_LOGIN")
                sendLiveMessage(16)
                logout(false)
            }
        }
        AppMethodBeat.o(132142)
    }

    override fun onRoomNoticeMessage(command: RoomMessageCommand?) {
        AppMethodBeat.i(132181)
        super.onRoomNoticeMessage(command)
        // Sends the notice text, which is null when the command is null.
        sendLiveMessage(95, obj = command?.tinyContent)
        AppMethodBeat.o(132181)
    }

    /**
     * Sends the three flags in the same order to the state listener and GatewaySwitch. Logout
     * sends (false,false,false) and reconnect (true,false,false); login or a handled join failure
     * sends (true,true,false), and a successful join (true,true,true).
     */
    private fun notifyLoginState(isEnable: Boolean, isLogin: Boolean, isFirstLogin: Boolean) {
        AppMethodBeat.i(132256)
        stateListener?.onLiveStateChanged(isEnable, isLogin, isFirstLogin)
        GatewaySwitch.setEnabled(isEnable, isLogin, isFirstLogin)
        AppMethodBeat.o(132256)
    }

    /**
     * Returns the host uid as a Long, or 0 when LiveRoomState has none.
     */
    private fun getHostId(): Long {
        AppMethodBeat.i(132252)
        val hostUid = LiveRoomState.hostUid?.toLong() ?: 0L
        AppMethodBeat.o(132252)
        return hostUid
    }

    /**
     * Wraps the id and arguments in a new android.os.Message, with null args becoming 0, and calls
     * handleLiveMessage directly. With no listener, for example after onStop, the message is
     * dropped.
     */
    fun sendLiveMessage(id: Int, arg1: Int? = null, arg2: Int? = null, obj: Any? = null) {
        AppMethodBeat.i(132220)
        if (liveMessageListener != null) {
            val msg = android.os.Message()
            msg.what = id
            msg.arg1 = arg1 ?: 0
            msg.arg2 = arg2 ?: 0
            msg.obj = obj
            liveMessageListener?.handleLiveMessage(msg)
        }
        AppMethodBeat.o(132220)
    }

    /**
     * Pending join callbacks are disposed and the heartbeat and gateway stopped before the room id
     * changes, so a reply for the old room is not handled under the new id. Session state is then
     * reset, the listeners get the current connection state, and the new join carries fromRoomId.
     */
    fun switchRoom(fromRoomId: Long?, liveModel: LiveModel, source: String?) {
        AppMethodBeat.i(132271)
        FileLog.info("switch_live_call", "switchRoom on LiveRoomServer")
        disposeDisposables()
        stopHeartbeat()
        setRoomId(liveModel.live_id)
        this.source = source
        stopGateway()
        resetSession()
        notifyLoginState(connected, connected, false)
        joinRoom(fromRoomId)
        AppMethodBeat.o(132271)
    }

    @JvmOverloads
    fun exitRoom(callback: RoomLeaveCallback? = null) {
        // Stops local work first. If a join had succeeded, a leave request is sent with 3000L
        // passed to GatewayCallback; otherwise onStop and the callback run at once.
        AppMethodBeat.i(132278)
        disposeDisposables()
        stopHeartbeat()
        stopGateway()

        if (connected) {
            pkRequestSender?.leaveRoom(object : GatewayCallback<LeaveRoomRes>(3000L) {
                override fun onError(retCode: Int, msg: String) {
                    AppMethodBeat.i(132062)
                    reportGatewayEvent("104002003", retCode.toString(), msg)
                    // Both outcomes run onStop before the caller's callback, so the listeners and
                    // sender are already cleared when the caller learns the room is left; the
                    // callback gets its own stored room id.
                    this@LiveRoomServer.onStop()
                    callback?.onRoomLeft(callback.getRoomId())
                    AppMethodBeat.o(132062)
                }

                override fun onSuccess(result: LeaveRoomRes) {
                    AppMethodBeat.i(132067)
                    this@LiveRoomServer.onStop()
                    callback?.onRoomLeft(callback.getRoomId())
                    AppMethodBeat.o(132067)
                }
            })
        } else {
            onStop()
            callback?.onRoomLeft(callback.getRoomId())
        }
        AppMethodBeat.o(132278)
    }

    /**
     * Same teardown as exitRoom, but the leave request is optional and either result calls
     * leaveRoom instead of onStop. onSystemMessage passes false, so a duplicate login skips the
     * request.
     */
    fun logout(sendLeaveRequest: Boolean) {
        AppMethodBeat.i(132292)
        disposeDisposables()
        stopHeartbeat()
        stopGateway()

        if (connected && sendLeaveRequest) {
            val callback = object : GatewayCallback<LeaveRoomRes>(3000L) {
                override fun onError(retCode: Int, msg: String) {
                    AppMethodBeat.i(132046)
                    leaveRoom()
                    AppMethodBeat.o(132046)
                }

                override fun onSuccess(result: LeaveRoomRes) {
                    AppMethodBeat.i(132049)
                    leaveRoom()
                    AppMethodBeat.o(132049)
                }
            }
            pkRequestSender?.leaveRoom(callback)
        } else {
            leaveRoom()
        }
        AppMethodBeat.o(132292)
    }

    fun sendLiveCall(model: LiveCallModel) {
        AppMethodBeat.i(132295)
        sendLiveCallWithCallback(model, null)
        AppMethodBeat.o(132295)
    }

    /**
     * Stamps the current user as the sender, then sends the call's JSON to its toUid. Without a
     * callback, a default one only logs the result or error, and a null call sends nothing.
     */
    fun sendLiveCallWithCallback(call: LiveCallModel?, callback: GatewayCallback<*>?) {
        AppMethodBeat.i(132299)
        if (AppConfig.isDebug()) {
            Logger.warningTagged(logTag, "model=${JsonUtils.toJson(call)!!}")
        }
        call?.apply {
            fromUid = UserManager.currentUserId
            val cb: GatewayCallback<*> = callback
                    ?: object : GatewayCallback<SMGatewayResponse<*>>() {
                        override fun onSuccess(result: SMGatewayResponse<*>) {
                            AppMethodBeat.i(132076)
                            Logger.warningTagged(logTag, "result=$result")
                            AppMethodBeat.o(132076)
                        }

                        override fun onError(retCode: Int, msg1: String) {
                            AppMethodBeat.i(132080)
                            Logger.warningTagged(logTag, "retCode=$retCode; msg=$msg1")
                            AppMethodBeat.o(132080)
                        }
                    }
            pkRequestSender?.sendMessageToUser(toUid.toString(), JsonUtils.toJson(call)!!, cb)
        }
        AppMethodBeat.o(132299)
    }

    /**
     * Drops the message listener, request sender and room message handler, but stateListener and
     * debugListener stay set. Later messages are dropped until startServer or createRoomSyncConfig
     * makes a new sender.
     */
    fun onStop() {
        AppMethodBeat.i(132113)
        liveMessageListener = null
        pkRequestSender = null
        roomMessageHandler = null
        AppMethodBeat.o(132113)
    }

    /**
     * Collects the host id, the gateway ip and port split from room_addr on ':', the user id, live
     * id and result code, then passes them with desc as the label to sendTrackEvent. An exception
     * while building the map is printed and the report is skipped.
     */
    private fun reportGatewayEvent(eventId: String, result: String, desc: String?) {
        AppMethodBeat.i(132250)
        try {
            val paramsMap = HashMap<String, Any?>()
            LiveRoomState.liveModel?.let {
                paramsMap["host_id"] = LiveRoomState.hostUid
                // Trailing empty pieces of the split are dropped before the first two pieces are
                // read.
                val callInfo = it.room_addr?.split(":".toRegex())?.dropLastWhile { x -> x.isEmpty() }?.toTypedArray()
                callInfo?.let { array ->
                    paramsMap["ip"] = array[0]
                    paramsMap["port"] = array[1]
                }
            }
            val userId = UserPrefs.getCurrentUserId()!!
            paramsMap["user_id"] = userId
            paramsMap["live_id"] = LiveRoomState.liveId
            paramsMap["retCode"] = result
            sendTrackEvent(eventId, desc ?: "", paramsMap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        AppMethodBeat.o(132250)
    }

    fun logGatewayReceive(eventCategory: String, map: MutableMap<String, Any>?) {
        AppMethodBeat.i(132233)
        // Nothing is logged while the live id is 0. A given map is filled in place with the live
        // and broadcaster ids, so the caller's map changes; a null map gets a new one.
        if (LiveRoomState.liveId == 0L) {
            AppMethodBeat.o(132233)
            return
        }
        val paramsMap = map ?: HashMap()
        paramsMap["live_id"] = LiveRoomState.liveId
        paramsMap["broadcaster_id"] = getHostId()
        AppEventLogger.getInstance().reportEvent("gateway", "receive", eventCategory, "popular_live", paramsMap)
        AppMethodBeat.o(132233)
    }

    private fun sendTrackEvent(eventId: String?, label: String?, paramsMap: Map<String, Any?>?) {
        AppMethodBeat.i(132237)
        try {
            // A null params map becomes an empty one, and router exceptions are printed instead of
            // thrown.
            AppRouter.reportErrorWithExtras(eventId, label, paramsMap ?: HashMap<String, Any?>())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        AppMethodBeat.o(132237)
    }

    /**
     * Disposes the composite and drops it, so the next addDisposable creates a new one. A disposed
     * CompositeDisposable would dispose anything added to it.
     */
    private fun disposeDisposables() {
        AppMethodBeat.i(132307)
        if (disposables?.isDisposed == false) {
            disposables?.dispose()
            disposables = null
        }
        AppMethodBeat.o(132307)
    }

    /**
     * Creates the composite lazily; a null disposable is ignored.
     */
    private fun addDisposable(d: Disposable?) {
        AppMethodBeat.i(132304)
        if (d == null) {
            AppMethodBeat.o(132304)
            return
        }
        if (disposables == null) {
            disposables = CompositeDisposable()
        }
        disposables?.add(d)
        AppMethodBeat.o(132304)
    }

    /**
     * Clears per-room state for switchRoom: the next join counts as a first join and the hint
     * throttle starts over.
     */
    private fun resetSession() {
        firstJoin = true
        throttleIntervalMillis = 0L
        lastThrottleTimeMillis = 0L
    }

    override fun getRoomType(): Int {
        return 1
    }

    /** Protocol version sent with each room heartbeat. */
    override fun getClientVersion(): Int {
        return 0
    }

    val seatMode: Int get() {
        return 0
    }

    /**
     * Receives the three flags of notifyLoginState each time the gateway state changes.
     */
    interface LiveStateListener {
        fun onLiveStateChanged(isEnable: Boolean, isLogin: Boolean, isFirstLogin: Boolean)
    }

    /**
     * Holds the room id that exitRoom hands back to onRoomLeft; it is fixed when the callback is
     * built.
     */
    abstract class RoomLeaveCallback(private val roomId: Long) {
        abstract fun onRoomLeft(roomId: Long)

        fun getRoomId(): Long {
            return roomId
        }

    }

    /**
     * 入房间后的回包
     */
    inner class JoinRoomCallback(val originRoomId: Long?) : GatewayResponseObserver<JoinRoomRes>() {
        /**
         * Every failure is tracked and logged with first_join and the time since login. 102001 and
         * 103322 send 3010 and a tip, which has text only for 103322. 102008 and 102002 send 3010
         * and an exit bean with their own codes. -3, -2 and -1 schedule a rejoin while retries
         * remain. Any other code sends 3010 with an error tip and returns before the state update.
         */
        override fun onFailure(e: GatewayException) {
            AppMethodBeat.i(132097)
            super.onFailure(e)
            val retCode = e.errCode
            val desc = e.errMsg
            TrackUploader.instance.track("gateway", "gateway_JoinRoom_Fail",
                    "error=$retCode",
                    "desc=$desc",
                    "roomId=${getRoomId()}",
                    "originRoomId=$originRoomId")

            val paramsMap = HashMap<String, Any>()
            // For example, code 102001 with message x gives the reason "retcode[102001], msg[x]".
            val reason = String.format("retcode[%d], msg[%s]", retCode, desc)
            paramsMap["reason"] = reason
            paramsMap["first_join"] = firstJoin
            paramsMap["cost_time"] = SystemClock.elapsedRealtime() - loginTime
            logGatewayReceive("join_room", paramsMap)

            when (retCode) {
                102001, 103322 -> {
                    sendLiveMessage(3010)
                    sendLiveMessage(12, obj = if (retCode == 103322) ResourceUtils.getString(R.string.livelib_k3) else "")
                }
                102008 -> {
                    reportGatewayEvent("104002006", retCode.toString() + "", desc)
                    sendLiveMessage(3010)
                    sendLiveMessage(4001, obj = LiveExitBean(code = 10030101))
                }
                102002 -> {
                    reportGatewayEvent("104002012", retCode.toString() + "", desc)
                    sendLiveMessage(3010)
                    sendLiveMessage(4001, obj = LiveExitBean(code = 10030103))
                }
                -3 -> {
                    reportGatewayEvent("104002009", retCode.toString() + "", desc)
                    // The first two such failures each schedule a retry 2 seconds later, raising
                    // the count to 1 and then 2. A third failure before a success or logout is
                    // only reported.
                    if (joinRetryCount < 2) {
                        joinRetryCount++
                        AndroidSchedulers.mainThread().scheduleDirect(JoinRetryRunnable(), 2L, TimeUnit.SECONDS)
                    }
                }
                -2 -> {
                    reportGatewayEvent("104002010", retCode.toString() + "", desc)
                    if (joinRetryCount < 2) {
                        joinRetryCount++
                        AndroidSchedulers.mainThread().scheduleDirect(JoinRetryRunnable(), 2L, TimeUnit.SECONDS)
                    }
                }
                -1 -> {
                    reportGatewayEvent("104002011", retCode.toString() + "", desc)
                    if (joinRetryCount < 2) {
                        joinRetryCount++
                        AndroidSchedulers.mainThread().scheduleDirect(JoinRetryRunnable(), 2L, TimeUnit.SECONDS)
                    }
                }
                else -> {
                    sendLiveMessage(3010)
                    sendLiveMessage(12, obj = getErrorTip(retCode) + "(" + ResourceUtils.getString(R.string.livelib_q) + " : " + retCode + ")")
                    reportGatewayEvent("104002002", retCode.toString() + "", desc)
                    AppMethodBeat.o(132097)
                    return
                }
            }
            // Handled codes leave the state enabled and logged in but not yet in the room.
            notifyLoginState(true, true, false)
            AppMethodBeat.o(132097)
        }

        /**
         * Marks the session as connected, stores the room token and session fields, and fills
         * lastHeartbeat and totalWatchTime only while they are still 0, so values from earlier
         * ticks or gifts are kept.
         */
        override fun onSuccess(result: JoinRoomRes) {
            AppMethodBeat.i(132086)
            super.onSuccess(result)
            connected = true
            val paramsMap = HashMap<String, Any>()
            paramsMap["first_join"] = firstJoin
            paramsMap["cost_time"] = SystemClock.elapsedRealtime() - loginTime
            logGatewayReceive("join_room", paramsMap)
            roomToken = result.token
            notifyLoginState(true, true, true)
            val state = LiveRoomState
            state.seatCount = result.roomMode
            if (state.lastHeartbeat == 0L) {
                state.lastHeartbeat = result.starlight
            }
            if (state.totalWatchTime == 0L) {
                state.totalWatchTime = result.gold
            }
            // A showFlag of 1 marks the live as ended; any other value marks it as running.
            state.liveEnded = result.showFlag == 1
            state.sessionToken = result.httpGateway

            sendLiveMessage(15)
            if (1 == result.roomMode && state.isAudioRoom()) {
                sendLiveMessage(22)
            }
            startSync(result.roomMode)
            sendLiveMessage(23, result.roomMode, obj = result.userInfo)
            sendLiveMessage(2007)
            val serverTime = result.currentTimeMillis
            // A zero server time is ignored, leaving ServerClock as it was, before ServerTimeSync
            // runs.
            if (0L != serverTime) {
                ServerClock.setServerTime(serverTime)
            }
            ServerTimeSync.syncServerTime()
            // A first join sends 6001 and a rejoin sends 6002; firstJoin is cleared only after
            // this choice.
            if (!firstJoin) {
                sendLiveMessage(6002)
            } else {
                sendLiveMessage(6001)
            }
            sendLiveMessage(115, obj = result.pkStatusRes)
            firstJoin = false
            joinRetryCount = 0
            TrackUploader.instance.track("gateway", "gateway_JoinRoom_Success",
                    "roomId=${getRoomId()}", "originRoomId=$originRoomId")
            AppMethodBeat.o(132086)
        }

        /**
         * Rejoins with the origin room of the failed attempt, and each run creates a new
         * JoinRoomCallback through joinRoom.
         */
        inner class JoinRetryRunnable : Runnable {

            override fun run() {
                AppMethodBeat.i(132061)
                joinRoom(originRoomId)
                AppMethodBeat.o(132061)
            }
        }
    }
}
