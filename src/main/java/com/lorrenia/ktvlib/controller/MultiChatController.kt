package com.lorrenia.ktvlib.controller

import android.os.Handler
import android.os.Looper
import com.jalbetec.config.RawData
import com.jalbetec.config.StreamTokenInfo2
import com.jalbetec.config.StreamerStreamEngineParameter
import com.jalbetec.listener.RoomEventListener
import com.jalbetec.streamer.VoiceChatUser
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.Logger
import com.lorrenia.ktvlib.callback.PartyEventListener
import com.lorrenia.ktvlib.callback.Refreshable
import com.lorrenia.ktvlib.fragment.MultiVoiceSeatFragment
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.quasato.controller.RecordEventListener
import com.lorrenia.quasato.ktv.bean.RoomBean
import com.lorrenia.quasato.online.RtcVendor
import com.lorrenia.quasato.user.UserManager2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * The voice-chat (RTC) session of a multi-voice party room, one for the process: it joins the
 * room's channel through the jalbetec [VoiceChatUser] with the room's stream vendor and token, speaks
 * while the user is on a seat and listens otherwise, plays the seat's background music, and passes
 * the engine's events on to the room screen (or to the floating window once the room is minimized).
 */
class MultiChatController private constructor() : Refreshable, RoomEventListener {

    enum class PlayState {
        IDLE,
        SING
    }

    /**
     * Told when the user left the channel and when another speaker joined it.
     */
    interface Listener {
        fun onLeaveRoom()
        fun onSpeakerJoined(userId: Long)
    }

    var listener: Listener? = null

    /** Receives the session's error messages (730004, 730005). */
    var partyListener: PartyEventListener? = null
        private set

    var playState: PlayState = PlayState.IDLE

    private val mainHandler = Handler(Looper.getMainLooper())
    private val disposables = CompositeDisposable()
    private var voiceChat: VoiceChatUser? = null
    private var room: RoomBean? = null
    private var tokenInfo: StreamTokenInfo2? = null
    private var onSeat = false
    private var rejoin = false
    private var seatFragmentRef: WeakReference<MultiVoiceSeatFragment>? = null
    private var recordListener: RecordEventListener? = null

    fun getRoomId(): Long = room?.id ?: 0L

    fun currentRoom(): RoomBean? = room

    fun setEventManager(eventListener: PartyEventListener?) {
        partyListener = eventListener
    }

    fun initRoom(room: RoomBean, token: StreamTokenInfo2?) {
        this.room = room
        this.tokenInfo = token
    }

    /**
     * Joins the channel of the room given to [initRoom]; nothing happens without one.
     */
    fun startChat() {
        room?.let { joinRoom(it) }
    }

    fun joinRoom(room: RoomBean) {
        this.room = room
        val chat = obtainVoiceChat(room) ?: return
        chat.enterRoom(currentRole(), room.id.toString(), null)
        rejoin = false
    }

    /**
     * Fetches a fresh stream token for the room and joins with it (or without a token when the
     * fetch fails), as after a new login.
     */
    fun joinRoom(roomId: Long) {
        val target = room?.takeIf { it.id == roomId } ?: KtvRoomManager.roomState.getRoom()?.takeIf { it.id == roomId } ?: return
        val observer = JoinTokenObserver(target)
        KtvRoomManager.getRtcToken(roomId, RtcVendor.getVendorName(target.chatStreamType)).subscribe(observer)
        observer.disposable?.let { disposables.add(it) }
    }

    fun updateStreamToken(room: RoomBean, token: StreamTokenInfo2?) {
        initRoom(room, token)
        token?.let { voiceChat?.renewToken(it) }
        startChat()
    }

    fun refreshStreamToken(token: StreamTokenInfo2) {
        tokenInfo = token
        voiceChat?.renewToken(token)
    }

    fun setRejoin(rejoin: Boolean) {
        this.rejoin = rejoin
    }

    /**
     * On a seat the user speaks in the channel; off it the user only listens.
     */
    fun setOnSeat(onSeat: Boolean) {
        if (this.onSeat == onSeat) return
        this.onSeat = onSeat
        voiceChat?.switchRole(currentRole())
    }

    fun setUserMuted(userId: Long, muted: Boolean) {
        voiceChat?.muteRemoteAudio(userId.toString(), muted)
    }

    fun bindSeatFragment(fragment: MultiVoiceSeatFragment?) {
        seatFragmentRef = fragment?.let { WeakReference(it) }
    }

    /**
     * Lets go of the screen-side listeners (seat grid, music listener); the channel stays joined.
     */
    fun release() {
        seatFragmentRef = null
        setListener(null)
    }

    /**
     * Leaves and tears down the channel of [roomId] when it is the joined one.
     */
    fun destroyRoom(roomId: Long) {
        if (roomId != getRoomId()) return
        stop()
        disposables.clear()
        voiceChat?.let {
            it.setEventListener(null)
            it.exitRoom()
            it.deinit()
        }
        voiceChat = null
        room = null
        tokenInfo = null
        onSeat = false
        rejoin = false
    }

    override fun refresh() {
        destroyRoom(getRoomId())
        partyListener = null
    }

    fun setListener(listener: RecordEventListener?) {
        recordListener = listener
        voiceChat?.setAccompanyStateListener(listener?.let { RecordCallbackAdapter(it) })
    }

    fun play(path: String) {
        val chat = voiceChat ?: return
        recordListener?.let { chat.setAccompanyStateListener(RecordCallbackAdapter(it)) }
        chat.playAccompany(path, "", 0L)
    }

    fun stop() {
        voiceChat?.stopAccompany()
        playState = PlayState.IDLE
    }

    fun getTotalDuration(): Long = voiceChat?.accompanyDuration ?: 0L

    fun getCurrentProgress(): Long = voiceChat?.accompanyPosition ?: 0L

    private fun currentRole() = if (onSeat) ROLE_SPEAKER else ROLE_AUDIENCE

    private fun obtainVoiceChat(room: RoomBean): VoiceChatUser? {
        voiceChat?.let { return it }
        val userId = UserManager2.getCurrentUserId() ?: return null
        val parameter = StreamerStreamEngineParameter()
        parameter.singleStreamerEngineType = RtcVendor.getVendorName(room.chatStreamType)
        tokenInfo?.let { token ->
            parameter.streamTokenInfo = token
            parameter.token = token.token
        }
        // the engine reads its app id from its own entry, as the live streamer's parameters carry it
        parameter.extraParams[parameter.singleStreamerEngineType] = RawData().apply { tokenInfo?.appid?.let { tag = it } }
        val chat = VoiceChatUser()
        chat.setEngineParameter(parameter)
        return try {
            chat.init(App.INSTANCE, userId)
            chat.setEventListener(this)
            voiceChat = chat
            chat
        } catch (e: IllegalArgumentException) {
            // An engine this build cannot run: report it as a failed join.
            Logger.criticalTagged(TAG, "voice chat init failed: ${e.message}")
            partyListener?.sendMessageArgs(730005, 102, 0, e.message ?: "")
            null
        }
    }

    override fun onAudioMuteChanged(muted: Boolean) {
    }

    /**
     * A lost connection is retried after a pause, through [RoomStateObserver].
     */
    override fun onConnectionLost() {
        val observer = RoomStateObserver()
        Observable.timer(RECONNECT_DELAY_SECONDS, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
        observer.disposable?.let { disposables.add(it) }
    }

    override fun onError(errorType: Int, errorCode: Int, msg: String?) {
        mainHandler.post { partyListener?.sendMessageArgs(730004, errorType, errorCode, msg ?: "") }
    }

    override fun onJoinRoomSuccess(channel: String?, elapsedMs: Int, info: String) {
        rejoin = false
    }

    override fun onLeaveRoom() {
        mainHandler.post { LeaveRoomAction.invoke() }
    }

    override fun onRoomJoining() {
    }

    override fun onStreamStateChanged(state: Int) {
    }

    /**
     * Renews the stream token before it runs out.
     */
    override fun onTokenPrivilegeWillExpire() {
        val current = room ?: return
        val observer = TokenRenewObserver()
        KtvRoomManager.getRtcToken(current.id, RtcVendor.getVendorName(current.chatStreamType)).subscribe(observer)
        observer.disposable?.let { disposables.add(it) }
    }

    override fun onUserJoined(uid: String) {
        mainHandler.post(SpeakerJoinAction(uid)::invoke)
    }

    override fun onUserLeft(uid: String) {
    }

    override fun onUserOffline(uid: String) {
    }

    override fun onUserSpeakingIndication(uid: String?, speaking: Boolean, volume: Int) {
        val userId = uid ?: return
        mainHandler.post { seatFragmentRef?.get()?.onUserSpeaking(userId, speaking) }
    }

    companion object {
        private const val TAG = "PartyMultiChatStreamCtr"
        private const val ROLE_SPEAKER = 1
        private const val ROLE_AUDIENCE = 3
        private const val RECONNECT_DELAY_SECONDS = 3L

        @JvmField
        val instance = MultiChatController()

        /**
         * Set while the room screen hands the session over to the floating window, so that the
         * closing screen does not tear the channel down.
         */
        @JvmField
        var switchingFloatWindow = false
    }
}
