/*
 * Shows one live stream in a floating window over the app and shuts that window down when the
 * stream ends, the user leaves, or the room connection reports a close. Either show method stores
 * the stream, host uid and live id, builds a LiveFloatWindowView, attaches the stream to it, and
 * registers this object as the stream's viewer listener before adding the view and subscribing to
 * bus events. Player callbacks become Message codes passed to the view's signal handler, while
 * gateway messages, bus events and the live-status poll all lead to closeWindow. Every path shares
 * the object's fields, and release resets them, so callbacks that arrive after a close find null
 * references and do nothing.
 */
package com.lorrenia.livelib.floatwindow

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.filelog.FileLog
import com.jalbetec.peer.PeerLiveViewerListener
import com.jalbetec.stream.PlayerController
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.App
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxBus
import com.lorrenia.live.network.callback.ResponseCallback
import com.lorrenia.live.network.callback.ResponseSubscriber
import com.lorrenia.livelib.LiveNavigator
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveStatusResponse
import com.lorrenia.livelib.event.LiveAckEvent
import com.lorrenia.livelib.event.LiveStreamInfoChangeEvent
import com.lorrenia.livelib.network.LiveApiRepository
import com.lorrenia.livelib.room.LiveReporter
import com.lorrenia.livelib.room.gateway.RoomSessionHolder
import com.lorrenia.livelib.signal.LiveMessageHandler
import com.lorrenia.livelib.utils.LiveLogManager
import com.lorrenia.quasato.general.event.PlayerFocusChangedEvent
import com.lorrenia.quasato.liveinterfacelib.event.LiveFinishEvent
import com.lorrenia.quasato.online.floatmgr.FloatWindowManager
import com.lorrenia.quasato.livemodule.state.LiveRoomState
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.login.phone.ThrottleGate
import com.lorrenia.quasato.user.model.LoginEvent
import com.lorrenia.quasato.user.model.LogoutEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

object LiveFloatWindowManager : LiveMessageHandler, PeerLiveViewerListener {
    /**
     * Signal handler taken from the current window view; sendLiveMessage forwards player state to
     * it and does nothing while it is null.
     */
    private var liveSignal: LiveMessageHandler? = null
    /**
     * Wall-clock time at the end of a successful show, or 0 when no window is up; closeAndReport
     * measures the displayed time from it.
     */
    private var startTime = 0L

    /**
     * Non-null exactly while a window is shown, because isShowing reads it and release clears it.
     */
    var peerStream: PlayerController? = null
        private set
    var broadcasterUid: String? = null
        private set
    var liveId: String? = null
        private set
    /**
     * Created on each show and set to null in release, so any delayed post made through it after
     * release is silently skipped.
     */
    private var mainHandler: Handler? = null

    /**
     * Passed as the source tag to watch reports and to LiveNavigator when the window is tapped.
     */
    private val windowTagName= "live_float_window"
    private var disposables: CompositeDisposable? = null

    /**
     * Creates the composite lazily, so the first subscription after a release starts a fresh
     * container.
     */
    private fun addDisposable(disposable: Disposable) {
        AppMethodBeat.i(126330)
        if (disposables == null) {
            disposables = CompositeDisposable()
        }
        disposables?.add(disposable)
        AppMethodBeat.o(126330)
    }

    /**
     * Cancels all pending handler posts before dropping the handler, which stops the status-poll
     * and retry loops and any queued toast. It also clears every piece of per-window state. It
     * neither stops the stream nor leaves the room; the callers that need those steps run them
     * before this.
     */
    private fun release() {
        AppMethodBeat.i(126351)
        disposeDisposables()
        mainHandler?.removeCallbacksAndMessages(null)
        mainHandler = null
        peerStream = null
        liveSignal = null
        startTime = 0L
        broadcasterUid = null
        liveId = null
        AppMethodBeat.o(126351)
    }

    /**
     * Disposing ends every bus and network subscription added since the last show, so events that
     * arrive later do not reach these consumers.
     */
    private fun disposeDisposables() {
        AppMethodBeat.i(126331)
        if (disposables != null && !disposables!!.isDisposed) {
            disposables?.dispose()
            disposables = null
        }
        AppMethodBeat.o(126331)
    }

    /**
     * Leaves the room held by RoomSessionHolder and clears the holder, so later lookups of the
     * room find null.
     */
    private fun releaseRoomSession(){
        AppMethodBeat.i(126393)
        val session = RoomSessionHolder
        val room = session.room
        room?.leaveRoom()
        session.room = null
        AppMethodBeat.o(126393)
    }

    /**
     * Posts a type 1 focus event before subscribing. PlayerFocusChangedConsumer closes only on
     * types other than 1, so this post never closes the window that sends it.
     */
    @SuppressLint("CheckResult")
    private fun registerEventListeners(){
        AppMethodBeat.i(126326)
        RxBus.getDefault().post(PlayerFocusChangedEvent(1))
        addDisposable(RxBus.getDefault()
                .toObservable(PlayerFocusChangedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PlayerFocusChangedConsumer))
        addDisposable( RxBus.getDefault()
                .toObservable(LiveFinishEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LiveFinishEventConsumer))
        addDisposable( RxBus.getDefault()
                .toObservable(LiveStreamInfoChangeEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LiveStreamInfoChangeEventConsumer))
        addDisposable( UserManager.registerLoginEvent()
                .subscribe(LoginEventConsumer))
        addDisposable( UserManager.registerLogoutEvent()
                .subscribe(LogoutEventConsumer))
        AppMethodBeat.o(126326)
    }

    /**
     * Reports watch result code 2 to LiveReporter even when no stream is held.
     */
    private fun stopStream() {
        AppMethodBeat.i(126355)
        peerStream?.stop()
        LiveReporter.instance.reportWatchResult(LiveRoomState.liveModel, windowTagName, 2)
        AppMethodBeat.o(126355)
    }

    /**
     * Wraps the code in a fresh Message carrying only what; arg1 and obj stay unset.
     */
    private fun sendLiveMessage(what: Int) {
        AppMethodBeat.i(126399)
        val msg = Message()
        msg.what = what
        liveSignal?.handleLiveMessage(msg)
        AppMethodBeat.o(126399)
    }

    /**
     * Reads the room's current liveId rather than the liveId field. A value of 0 means no room, so
     * no request is made and no poll is scheduled. The returned subscription is tracked so release
     * cancels an in-flight request.
     */
    private fun fetchLiveStatus() {
        AppMethodBeat.i(126396)
        val liveId = LiveRoomState.liveId
        if(liveId==0L){
            AppMethodBeat.o(126396)
            return
        }
        val baseResponseCallback = ResponseSubscriber(LiveStatusCallback())
        LiveApiRepository.fetchLiveStatus(liveId, baseResponseCallback)
        val disposable = baseResponseCallback.disposable
        addDisposable(disposable)
        AppMethodBeat.o(126396)
    }

    /**
     * Shows the window for a stream that has no room session of its own. Unlike
     * showFloatWindowInRoom, it starts no status polling, and its tap handler is gated by
     * ThrottleGate. A null stream returns before any state changes. An exception is printed and
     * swallowed, and any fields already assigned stay set.
     */
    fun showFloatWindowWithStream(stream: PlayerController?, liveId: String?){
        AppMethodBeat.i(126335)
        try{
            if (stream == null) {
                AppMethodBeat.o(126335)
                return
            }
            FileLog.info("LiveFloatWindowManager", "show live floatwindow uid: ${LiveRoomState.hostUid} liveId: ${LiveRoomState.liveId}")

            mainHandler = Handler(Looper.getMainLooper())
            broadcasterUid = LiveRoomState.hostUid
            // The liveId parameter shadows the property here, so this. is needed to store it.
            this.liveId = liveId
            peerStream = stream
            val view = LiveFloatWindowView(App.INSTANCE)
            liveSignal = view.mLiveSignal
            stream.attachView(view.videoFrame)
            // Registering as the viewer listener routes onVideoStart and the buffering callbacks
            // through sendLiveMessage to the view created just above.
            peerStream?.setViewerListener(LiveFloatWindowManager)
            view.videoFrame.setOnClickListener {
                val model = LiveRoomState.liveModel
                // A throttled tap is dropped, and a tap with no live model in the room state opens
                // nothing.
                if (!ThrottleGate.isThrottled()) {
                    //点击打开直播间
                    if (model != null) {
                        FileLog.info("LiveFloatWindowManager", "on live floatwindow click")
                        LiveNavigator.openLiveRoom(App.INSTANCE, model, this.liveId, null, windowTagName)
                    }
                }
            }
            //添加窗口
            FloatWindowManager.addFloatView(view,true,true,null,null)
            //注册eventbus声明周期
            registerEventListeners()
            // Set only after the view and listeners are in place, so a show that fails earlier
            // leaves startTime at its previous value.
            startTime = System.currentTimeMillis()
        }catch (e: Exception){
            e.printStackTrace()
        }
        AppMethodBeat.o(126335)
    }

    /**
     * 在直播间中进入floatwindow
     */
    fun showFloatWindowInRoom(stream: PlayerController?, liveId: String?){
        AppMethodBeat.i(126339)
        try{
            if (stream == null) {
                AppMethodBeat.o(126339)
                return
            }
            FileLog.info("LiveFloatWindowManager", "show live floatwindow uid: ${LiveRoomState.hostUid} liveId: ${LiveRoomState.liveId}")

            mainHandler = Handler(Looper.getMainLooper())
            broadcasterUid = LiveRoomState.hostUid
            this.liveId = liveId
            peerStream = stream
            // Replaces the room's message handlers with this object, so gateway codes reach
            // handleLiveMessage while the window is up.
            RoomSessionHolder.room?.clearRoomMessageHandler()
            RoomSessionHolder.room?.setLiveMessageListener(this)
            val view = LiveFloatWindowView(App.INSTANCE)
            liveSignal = view.mLiveSignal
            stream.attachView(view.videoFrame)
            peerStream?.setViewerListener(LiveFloatWindowManager)

            view.videoFrame.setOnClickListener {
                //点击打开直播间
                val model = LiveRoomState.liveModel
                if (model != null) {
                    FileLog.info("LiveFloatWindowManager", "on live floatwindow click")
                    LiveNavigator.openLiveRoom(App.INSTANCE, model, this.liveId, null, windowTagName)
                }
            }
            //添加窗口
            FloatWindowManager.addFloatView(view,true,true,null,null)
            // When the host is offline, code 3002 is sent to the view 50 ms after it is added, by
            // way of ShowFloatRunnable.
            if (!LiveRoomState.isHostOnline) {
                view.postDelayed(ShowFloatRunnable, 50L)
            }
            //注册eventbus声明周期
            registerEventListeners()
            // Starts the status loop: LiveStatusCallback re-polls every 30 s while the status is 1
            // and closes the window otherwise.
            fetchLiveStatus()
            startTime = System.currentTimeMillis()
        }catch (e: Exception){
            e.printStackTrace()
        }
        AppMethodBeat.o(126339)
    }

    /**
     * 在直播间中，进入或关闭全屏 隐藏floatwindow
     */
    fun hideForFullScreen(){
        AppMethodBeat.i(126342)
        FileLog.info("LiveFloatWindowManager", "hideBySwitchFullScreen")
        // Neither stops the stream nor leaves the room. It only drops this object's references and
        // removes the float views.
        release()
        FloatWindowManager.removeFloatViews()
        AppMethodBeat.o(126342)
    }


    /**
     * 在直播间中被动关闭 hideByPassive
     */
    fun hideWindowPassively() {
        AppMethodBeat.i(126341)
        FileLog.info("LiveFloatWindowManager", "hideByPassive")
        // Runs before release because release nulls peerStream; calling stopStream afterwards
        // would stop nothing.
        releaseRoomSession()
        stopStream()
        release()
        FloatWindowManager.removeFloatViews()
        AppMethodBeat.o(126341)
    }

    /**
     * 在直播间中自己关闭 closeByInitiative
     */
    fun closeWindow() {
        // Safe to reach more than once, since every step tolerates already-null state. Bus
        // consumers, gateway messages and the status poll all end here.
        AppMethodBeat.i(126348)
        FileLog.info("LiveFloatWindowManager", "closeByInitiative")
        releaseRoomSession()
        stopStream()
        release()
        FloatWindowManager.removeFloatViews()
        // 清除Room状态
        LiveRoomState.clearAll()
        LiveRoomState.followed = false

        // Closes the file-log appender; in debug builds the live log is uploaded afterwards.
        FileLog.closeAppender()
        if (AppConfig.isDebug) {
            LiveLogManager.uploadLiveLog()
        }
        AppMethodBeat.o(126348)
    }


    /**
     * True from a successful show until any close or hide path runs release.
     */
    val isShowing: Boolean
        get() = (peerStream != null)



    /**
     * 上报悬浮窗显示时长后关闭
     */
    fun closeAndReport(){
        AppMethodBeat.i(126350)
        val params : MutableMap<String, Any> = HashMap()
        // For example, startTime 1 000 and now 61 000 gives a time of 60 000 ms; a window that
        // never finished showing reports 0.
        params["time"] = if(startTime == 0L) 0L else (System.currentTimeMillis()- startTime)
        reportLiveEvent("show", "total_window_time", params)
        closeWindow()
        // closeWindow has already disposed this object's subscriptions, so its own
        // LiveFinishEventConsumer does not receive this event; only other subscribers do.
        RxBus.getDefault().post(LiveFinishEvent())
        AppMethodBeat.o(126350)
    }



    /**
     * LiveMessageHandler
     */
    override fun handleLiveMessage(message: Message?) {
        AppMethodBeat.i(126389)
        if (AppConfig.isDebug) {
            Logger.verboseTagged(
                "LiveFloatWindowManager",
                "handleLiveMessage: " + message?.toString()
            )
        }
        // A null message, or any code other than those listed, is ignored. The matching branches
        // hand the close to the main-thread scheduler instead of running it on the calling thread.
        when (message?.what) {
            6003 -> {
                // The non-null assertion holds because a null message yields a null what, which
                // never matches 6003.
                AndroidSchedulers.mainThread().scheduleDirect(GatewayDropRunnable(message!!))
            }
            11, 4002, 6004 -> {
                FileLog.info("LiveFloatWindowManager", "closeByInitiative by gateway msg:${message?.what}")
                AndroidSchedulers.mainThread().scheduleDirect(CloseRunnable)
            }
        }
        AppMethodBeat.o(126389)
    }

    /**
     * PeerLiveViewerListener
     */
    override fun onStreamerBackground(background: Boolean, ts: Long, uid: String?) {
        AppMethodBeat.i(126370)
        // A null uid is treated as the current broadcaster.
        if (uid==null || uid == broadcasterUid) {
            Logger.verboseTagged(
                "LiveFloatWindowManager",
                "onPublisherStatus:$background, time:$ts"
            )
            // Reacts only when the away flag changes and the timestamp is newer. For example,
            // pending false, background true, ts 500 against lastSyncTime 400 updates both and
            // shows a toast; a repeat with true, or one with ts 300, is ignored.
            if (LiveRoomState.guardianCheckPending != background && ts > LiveRoomState.lastSyncTime) {
                LiveRoomState.guardianCheckPending = background
                LiveRoomState.lastSyncTime = ts
                // Show toast with translated string
                mainHandler?.post(PlayStateToastRunnable(background))
            }
        }
        AppMethodBeat.o(126370)
    }

    override fun onStreamerAccompanyPlaying(uid: String, time: Long, offset: Long, songId: String, volume: Long) {
        AppMethodBeat.i(126374)
        onAccompanyPlaying(uid,time,offset,songId,volume)
        AppMethodBeat.o(126374)
    }

    override fun onVideoStart() {
        AppMethodBeat.i(126358)
        Logger.verboseTagged("LiveFloatWindowManager", "onVideoStart")
        // The view receives 3003 both here and when buffering stops, and 3002 when buffering
        // starts.
        sendLiveMessage(3003)
        RxBus.getDefault().post(LiveAckEvent())
        // Watch result code 1 marks a started video, against code 2 sent by stopStream.
        LiveReporter.instance.reportWatchResult(LiveRoomState.liveModel, windowTagName, 1)
        AppMethodBeat.o(126358)
    }

    override fun onBufferingStart() {
        AppMethodBeat.i(126360)
        Logger.verboseTagged("LiveFloatWindowManager", "onBufferingStart")
        sendLiveMessage(3002)
        AppMethodBeat.o(126360)
    }

    override fun onBufferingStop() {
        AppMethodBeat.i(126362)
        Logger.verboseTagged("LiveFloatWindowManager", "onBufferingEnd")
        sendLiveMessage(3003)
        AppMethodBeat.o(126362)
    }

    override fun onCheckStreamState() {
        AppMethodBeat.i(126363)
        Logger.verboseTagged("LiveFloatWindowManager", "onCheckStreamState")
        AppMethodBeat.o(126363)
    }

    override fun onQualityAvailable(qualities: IntArray) {
        AppMethodBeat.i(126366)
        AppMethodBeat.o(126366)
    }

    override fun onQualityChanged(quality: Int) {
    }

    override fun onStreamerAccompanyStop(uid: String, time: Long, offset: Long, songId: String, volume: Long) {
        AppMethodBeat.i(126384)
        onAccompanyStop(uid,time,offset,songId,volume)
        AppMethodBeat.o(126384)
    }

    override fun onStreamerAccompanyPause(uid: String, time: Long, offset: Long, songId: String, volume: Long) {
        AppMethodBeat.i(126381)
        onAccompanyPause(uid,time,offset,songId,volume)
        AppMethodBeat.o(126381)
    }

    override fun onBroadcastMessageReceived(message: String?) {

    }

    override fun onChangeQualityTip(quality: Int) {
    }

    fun onAccompanyPause(uid: String, time: Long, offset: Long, songId: String, volume: Long) {
        AppMethodBeat.i(126378)
        AppMethodBeat.o(126378)
    }

    fun onAccompanyPlaying(uid: String, time: Long, offset: Long, songId: String, volume: Long) {
        AppMethodBeat.i(126372)
        AppMethodBeat.o(126372)
    }

    fun onAccompanyStop(uid: String, time: Long, offset: Long, songId: String, volume: Long) {
        AppMethodBeat.i(126383)
        AppMethodBeat.o(126383)
    }


    /**
     * Scheduled 30 s after a status of 1; each successful poll schedules the next one, so polling
     * continues until the status changes or release cancels it.
     */
    private object StatusPollRunnable : Runnable {
        override fun run() {
            AppMethodBeat.i(126277)
            fetchLiveStatus()
            AppMethodBeat.o(126277)
        }
    }

    /**
     * Scheduled 10 s after a failed status request, so failures are retried indefinitely while the
     * handler exists.
     */
    private object RetryStatusRunnable : Runnable {
        override fun run() {
            AppMethodBeat.i(126270)
            fetchLiveStatus()
            AppMethodBeat.o(126270)
        }
    }

    private object CloseRunnable : Runnable {
        override fun run() {
            AppMethodBeat.i(126267)
            closeWindow()
            AppMethodBeat.o(126267)
        }
    }

    /**
     * Its only action is sending code 3002 to the view. It runs only if the view still exists when
     * the 50 ms delay ends.
     */
    private object ShowFloatRunnable : Runnable {
        override fun run() {
            AppMethodBeat.i(126299)
            sendLiveMessage(3002)
            AppMethodBeat.o(126299)
        }
    }

    private class LiveStatusCallback : ResponseCallback<LiveStatusResponse>() {

        override fun onSuccess(result: LiveStatusResponse) {
            AppMethodBeat.i(126288)
            handleStatus(result)
            AppMethodBeat.o(126288)
        }

        override fun onFailure(errCode: Int, msg: String) {
            AppMethodBeat.i(126279)
            mainHandler?.postDelayed(RetryStatusRunnable, 10_000)
            AppMethodBeat.o(126279)
        }

        private fun handleStatus(result: LiveStatusResponse) {
            AppMethodBeat.i(126285)
            Logger.warningTagged("LiveFloatWindowManager", "liveStatus, status = ${result.data.status}")
            // Any status other than 1 closes the window right away.
            if (result.data.status == 1) {
                mainHandler?.postDelayed(StatusPollRunnable, 30_000)
            } else {
                closeWindow()
            }
            AppMethodBeat.o(126285)
        }


    }

    private class PlayStateToastRunnable(private val background: Boolean) : Runnable {
        override fun run() {
            AppMethodBeat.i(126280)
            ResourceUtils.showToast(
                ResourceUtils.getString(if (background) R.string.live_broadcaster_away else R.string.live_broadcaster_back)
            )
            AppMethodBeat.o(126280)
        }
    }

    private class GatewayDropRunnable(private val message: Message) : Runnable {
        override fun run() {
            AppMethodBeat.i(126268)
            FileLog.info("LiveFloatWindowManager", "closeByInitiative by gateway disconnect")
            closeWindow()
            // The gateway's arg1 is appended to the lost-connection toast after the window has
            // already closed.
            ToastUtils.showShort(ResourceUtils.getString(R.string.live_connection_lost) + " (code: " + message.arg1 + ")")
            AppMethodBeat.o(126268)
        }
    }

    /**
     * 声明周期EventBus事件
     */
    private object PlayerFocusChangedConsumer : Consumer<PlayerFocusChangedEvent> {
        override fun accept(event: PlayerFocusChangedEvent) {
            AppMethodBeat.i(126286)
            // Any player focus event with a type other than 1 closes the window.
            if (event.eventType != 1) {
                FileLog.info("LiveFloatWindowManager", "receive event PlayerFocusChangedEvent livefloatwindow close when eventType != PlayerFocusChangedEvent.KEY_PLAY_TYPE_LIVE")
                closeWindow()
            }
            AppMethodBeat.o(126286)
        }

    }

    private object LiveStreamInfoChangeEventConsumer : Consumer<LiveStreamInfoChangeEvent> {
        override fun accept(event: LiveStreamInfoChangeEvent) {
            AppMethodBeat.i(126295)
            FileLog.info("LiveFloatWindowManager", "receive event LiveStreamInfoChangeEvent livefloatwindow reload")
            // The field is copied to a local so the null check and the send use the same
            // reference; without a stream the event does nothing.
            val stream = peerStream
            if (stream != null) {
                val model = LiveRoomState.liveModel
                stream.sendMessage(model?.creatorPeerInfo, "api_stream_change_flow_wnd")
            }
            AppMethodBeat.o(126295)
        }

    }

    private object LiveFinishEventConsumer : Consumer<LiveFinishEvent> {
        override fun accept(event: LiveFinishEvent) {
            AppMethodBeat.i(126287)
            FileLog.info("LiveFloatWindowManager", "receive event LiveFinishEvent livefloatwindow close")
            closeWindow()
            AppMethodBeat.o(126287)
        }

    }

    /**
     * Both login and logout close the window without reporting time.
     */
    private object LoginEventConsumer : Consumer<LoginEvent> {
        override fun accept(loginEvent: LoginEvent) {
            AppMethodBeat.i(126296)
            closeWindow()
            AppMethodBeat.o(126296)
        }
    }

    private object LogoutEventConsumer : Consumer<LogoutEvent> {
        override fun accept(logoutEvent: LogoutEvent) {
            AppMethodBeat.i(126303)
            closeWindow()
            AppMethodBeat.o(126303)
        }
    }



    /**
     * Mutates the caller's map, adding live_id and broadcaster_id. A null host uid is reported as
     * 0.
     */
    fun reportLiveEvent(type: String, eventCategory: String, params: MutableMap<String, Any>) {
        AppMethodBeat.i(126404)
        params["live_id"] = LiveRoomState.liveId
        params["broadcaster_id"] = LiveRoomState.hostUid?.toLong() ?: 0L
        AppEventLogger.getInstance().reportEvent("live_room",type,eventCategory,"",params)
        AppMethodBeat.o(126404)
    }

}
