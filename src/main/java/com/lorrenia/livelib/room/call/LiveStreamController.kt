/*
 * Drives the broadcaster's side of a live room. startLiveRoom has the streamer publish, reports
 * the start to the backend and starts a keep-alive heartbeat on the main-thread handler. In that
 * heartbeat, keepAliveTask sends one request, and the next run is posted only once that request
 * completes or fails. keepAliveEnabled, keepAliveDisposable and handler are the shared state that
 * disableKeepAlive, stopLive and onDestroy tear down; after onDestroy nulls the handler, later
 * calls schedule nothing. The class also receives the streamer's engine events, reporting errors
 * and forwarding joined co-hosts, and holds callback classes for API and gateway calls.
 */
package com.lorrenia.livelib.room.call

import android.app.Activity
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.smdialogs.ButtonType
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.live.model.response.BaseResponse
import com.lorrenia.livelib.room.anchortask.LiveRoomDelegate
import com.lorrenia.livelib.room.sdk.CallOptions
import com.lorrenia.quasato.online.gateway.callback.GatewayCallback
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse
import android.os.Handler
import android.os.Looper
import android.view.View
import app.filelog.FileLog
import com.jalbetec.listener.EngineEventListener
import com.jalbetec.config.StreamConfig
import com.lorrenia.livelib.bean.KeepAliveResponse
import com.lorrenia.livelib.network.LiveApiRepository
import com.lorrenia.livelib.room.videocall.LiveCallManager
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import retrofit2.Response

class LiveStreamController(activity: Activity, liveRoomProxy: LiveRoomDelegate?) : LiveRoomBasePresenter(activity, liveRoomProxy), EngineEventListener {

    /** Main-thread handler for retries and the keep-alive loop; null once destroyed. */
    var handler: Handler? = Handler(Looper.getMainLooper())

    /** The end-live confirm dialog while it is shown. */
    var confirmDialog: SMAlertDialog? = null

    private var bottomPanel: View? = null
    /**
     * Both sendKeepAlive and scheduleKeepAlive check this flag, so clearing it also stops a reply
     * that is still pending from posting another run.
     */
    private var keepAliveEnabled = false
    /**
     * Subscription of the heartbeat request in flight, stored in onSubscribe so disableKeepAlive
     * can cancel it.
     */
    private var keepAliveDisposable: Disposable? = null
    /**
     * Kept in step by muteLocalAudio, unmuteLocalAudio and the engine's onMuteChanged.
     */
    private var localAudioMuted = false

    /**
     * One shared Runnable instance, so removeCallbacks(keepAliveTask) can find and drop a pending
     * run before another is posted.
     */
    private val keepAliveTask = Runnable { sendKeepAlive() }

    /** The room's bottom bar, hidden while the broadcaster's own tools are not usable. */
    fun bindBottomPanel(panel: View?) {
        bottomPanel = panel
    }

    /**
     * The broadcaster's live goes on air: the streamer publishes and the keep-alive heartbeat runs
     * every [KEEP_ALIVE_INTERVAL_MS] until disableKeepAlive or destroy.
     */
    fun startLiveRoom() {
        FileLog.info(className, "startLiveRoom liveId=$liveId")
        // Read once into locals so the null check also smart-casts them for the calls below.
        val streamer = liveMainStreamer
        val model = liveModel
        if (streamer != null && model != null) {
            // Push info is requested for the current engine; the streamer then enters the room.
            streamer.init(activity, com.lorrenia.quasato.user.UserManager2.getCurrentUserId() ?: "")
            // A roomId of 0 is treated as unset and liveId is used instead; e.g. roomId 0 with
            // liveId 5521 enters room "5521".
            val roomId = if (model.roomId != 0L) model.roomId else liveId
            // The engine is the one the prepared live names; the streamer only knows its own once in the room.
            val engine = if (!model.stream_type.isNullOrEmpty()) model.stream_type else streamer.streamEngineType
            streamer.startLive(liveId, engine, roomId.toString())
        }
        // Runs even when streamer or model is null; reportLiveStart then returns early without a
        // model, and only the heartbeat starts.
        reportLiveStart()
        keepAliveEnabled = true
        // Dropping any pending run first means a second startLiveRoom restarts the loop at once
        // instead of adding a second timer chain.
        handler?.removeCallbacks(keepAliveTask)
        handler?.post(keepAliveTask)
    }

    /** The live is on air: the backend lists it (live/live/start), then the room logs in to its gateway (4004). */
    private fun reportLiveStart() {
        // Without a model nothing is reported, so message 4004 is never sent.
        val model = liveModel ?: return
        // The live is reported with the fixed 720x1280 preview size from the companion object.
        LiveApiRepository.startLive(liveId, model.name, model.live_photo, 0.0, 0.0, "", model.liveCategoryId,
            PREVIEW_WIDTH, PREVIEW_HEIGHT, model.isRefuse3dGift, object : ApiSubscriber<BaseResponse>() {
                override fun onSuccess(model: BaseResponse) {
                    sendLiveMessageWithCode(4004)
                }

                override fun onServerError(code: Int, message: String?) {
                    // Both failure paths report under 104003002, with the server code or -1 for a
                    // network error; no 4004 message follows either one.
                    reportErrorWithRoomInfo("104003002", code.toString(), message ?: "")
                }

                override fun onNetworkError(tr: Throwable) {
                    reportErrorWithRoomInfo("104003002", "-1", tr.message ?: "")
                }

                override fun onFinished() {}
            })
    }

    /** Stops the keep-alive heartbeat (the live is ending). */
    fun disableKeepAlive() {
        // Cleared first, so a reply that still arrives cannot reschedule.
        keepAliveEnabled = false
        handler?.removeCallbacks(keepAliveTask)
        // Disposing the request in flight keeps its onComplete or onError from reaching
        // scheduleKeepAlive.
        keepAliveDisposable?.dispose()
        keepAliveDisposable = null
    }

    /** The broadcaster's live ends: the heartbeat stops and the backend takes the live off air (live/live/stop). */
    fun stopLive() {
        disableKeepAlive()
        // Without a live id there is nothing to take off air, but the heartbeat has already been
        // stopped above.
        if (liveId == 0L) return
        // A failed stop is only logged and not retried.
        LiveApiRepository.stopLive(liveId, object : ApiSubscriber<BaseResponse>() {
            override fun onServerError(code: Int, message: String?) {
                FileLog.info(className, "stopLive failed: $code $message")
            }

            override fun onNetworkError(tr: Throwable) {
                FileLog.info(className, "stopLive failed: ${tr.message}")
            }

            override fun onFinished() {}
        })
    }

    private fun sendKeepAlive() {
        // Each run checks the flag and the id again, so a run posted before disableKeepAlive, or
        // while liveId is still 0, does nothing and ends the loop until startLiveRoom posts again.
        if (!keepAliveEnabled || liveId == 0L) return
        LiveApiRepository.sendKeepAlive(liveId, object : Observer<KeepAliveResponse> {
            override fun onSubscribe(d: Disposable) {
                keepAliveDisposable = d
            }

            // The response body is not inspected; only the end of the request matters for the next
            // beat.
            override fun onNext(t: KeepAliveResponse) {}

            override fun onError(e: Throwable) {
                FileLog.info(className, "keepAlive failed: ${e.message}")
                // A failed beat is only logged, and the loop goes on at the normal interval rather
                // than sooner.
                scheduleKeepAlive()
            }

            // The next beat is scheduled from completion, not from onNext, so the 10 s gap counts
            // from the reply; a request taking 2 s gives about 12 s between sends.
            override fun onComplete() {
                scheduleKeepAlive()
            }
        })
    }

    private fun scheduleKeepAlive() {
        if (!keepAliveEnabled) return
        // Removing first leaves at most one pending run, even if a post from startLiveRoom and a
        // reply overlap.
        handler?.removeCallbacks(keepAliveTask)
        handler?.postDelayed(keepAliveTask, KEEP_ALIVE_INTERVAL_MS)
    }

    /** Co-host windows (video call guests) are on screen. */
    fun hasSubWindows(): Boolean = LiveCallManager.instance.hasActiveCallers

    /** The broadcaster hears their own voice in the headphones. */
    fun isEarMonitorEnabled(): Boolean = liveMainStreamer?.isEarBackEnabled ?: false

    /** Silences the broadcaster's microphone in the published stream. */
    fun muteLocalAudio() {
        localAudioMuted = true
        // Volume 0 silences the microphone without stopping the stream; unmuteLocalAudio sets
        // DEFAULT_VOICE_VOLUME rather than a saved level.
        liveMainStreamer?.setVoiceVolume(0)
    }

    fun unmuteLocalAudio() {
        localAudioMuted = false
        liveMainStreamer?.setVoiceVolume(DEFAULT_VOICE_VOLUME)
    }

    /**
     * Reports that a co-host call window opened. There is no server endpoint for this in the app's
     * API, so it is only logged (the subscribers below keep the retry shape for one).
     */
    fun reportCallStart(options: CallOptions) {
        FileLog.info(className, "callStart title=${options.title} visible=${options.visible}")
    }

    /**
     * Like reportCallStart, this only logs the call's title.
     */
    fun reportCallStop(options: CallOptions) {
        FileLog.info(className, "callStop title=${options.title}")
    }

    override fun onDestroy() {
        // The order matters: the heartbeat stops while handler still exists, then every pending
        // handler message, including retry posts from the call subscribers, is dropped before
        // handler is nulled.
        disableKeepAlive()
        handler?.removeCallbacksAndMessages(null)
        handler = null
        // The confirm dialog is dismissed so it does not stay on screen past the room.
        confirmDialog?.dismiss()
        confirmDialog = null
        bottomPanel = null
        // The base teardown runs last, after this class's own state is cleared.
        super.onDestroy()
    }

    // EngineEventListener: the streamer's events for the broadcaster.

    override fun onUserJoined(userId: String?, streamId: String?, extraInfo: String?, isVideo: Boolean) {
        // Null or non-numeric ids are ignored; e.g. "10023" sends 10023, while "abc" sends
        // nothing.
        val uid = userId?.toLongOrNull() ?: return
        // A co-host's stream arrived: the call presenter starts timing it (message 32).
        sendLiveMessageWithData(32, uid)
    }

    override fun onMuteChanged(muted: Boolean) {
        // Lets the mute state reported by the engine overwrite the local flag.
        localAudioMuted = muted
    }

    override fun onError(errorType: Int, errorCode: Int, message: String?) {
        FileLog.info(className, "streamer error type=$errorType code=$errorCode msg=$message")
        // Type and code are joined as "type:code", e.g. type 2 with code 17 gives "2:17", under
        // report code 104003001.
        reportErrorWithRoomInfo("104003001", "$errorType:$errorCode", message ?: "")
    }

    /**
     * The engine's frame, quality, token, stats and config callbacks are accepted and ignored.
     */
    override fun onFirstRemoteVideoFrameReceived(userId: String?) {}

    override fun onLocalAudioQuality(bitrateKbps: Int, packetLossRate: Float, delayMs: Int) {}

    override fun onRemoteAudioQuality(userId: String?, quality: Int, delayMs: Int, packetLossRate: Float, bitrateKbps: Int, jitterMs: Int) {}

    override fun onRemoteVideoQuality(userId: String?, width: Int, height: Int, frameRate: Int, bitrateKbps: Int, delayMs: Int, packetLossRate: Int) {}

    override fun onTokenPrivilegeWillExpire() {}

    override fun onLeave() {
        FileLog.info(className, "streamer left the room")
    }

    override fun onLocalVideoStats(bitrateKbps: Int, frameRate: Float, width: Int, height: Int, encodedFrames: Int, sentFrames: Int, delayMs: Int, packetLossRate: Float) {}

    override fun onStreamStarted() {
        FileLog.info(className, "stream started liveId=$liveId")
    }

    override fun onStreamConfigChanged(streamConfig: StreamConfig?) {}

    override fun onStreamConfigLoaded(streamConfig: StreamConfig?) {}

    companion object {
        /**
         * Delay in ms between a heartbeat reply and the next request.
         */
        private const val KEEP_ALIVE_INTERVAL_MS = 10_000L
        /**
         * Voice level set by unmuteLocalAudio; muteLocalAudio sets 0.
         */
        private const val DEFAULT_VOICE_VOLUME = 100
        /** The camera preview's size (LivePrepareDelegate), the size the live is published in. */
        private const val PREVIEW_WIDTH = 720
        private const val PREVIEW_HEIGHT = 1280
    }

    // Retries reportCallStart two seconds after a network failure.
    inner class CallStartSubscriber(private val options: CallOptions) : ApiSubscriber<Response<Void>>() {
        /**
         * Only network errors are retried; server errors and success are just traced.
         */
        override fun onServerError(code: Int, message: String?) {
            // Each AppMethodBeat.i(id) is paired with o(id) of the same id on every way out of its
            // method.
            AppMethodBeat.i(128300)
            AppMethodBeat.o(128300)
        }

        override fun onNetworkError(tr: Throwable) {
            AppMethodBeat.i(128302)
            // Once onDestroy has nulled handler, nothing is posted and no retry follows; retries
            // already pending are dropped by removeCallbacksAndMessages.
            handler?.postDelayed({
                AppMethodBeat.i(128290)
                reportCallStart(options)
                AppMethodBeat.o(128290)
            }, 2000L)
            AppMethodBeat.o(128302)
        }

        override fun onSuccess(model: Response<Void>) {
            AppMethodBeat.i(128293)
            AppMethodBeat.o(128293)
        }

        override fun onFinished() {}
    }

    // Retries reportCallStart two seconds after a network failure.
    inner class CallStartResponseSubscriber(private val options: CallOptions) : ApiSubscriber<BaseResponse>() {
        override fun onServerError(code: Int, message: String?) {
            AppMethodBeat.i(128306)
            AppMethodBeat.o(128306)
        }

        override fun onNetworkError(tr: Throwable) {
            AppMethodBeat.i(128307)
            handler?.postDelayed({
                AppMethodBeat.i(128294)
                reportCallStart(options)
                AppMethodBeat.o(128294)
            }, 2000L)
            AppMethodBeat.o(128307)
        }

        override fun onSuccess(model: BaseResponse) {
            AppMethodBeat.i(128301)
            AppMethodBeat.o(128301)
        }

        override fun onFinished() {}
    }

    /**
     * Takes a gateway result and drops both success and error.
     */
    class IgnoreGatewayCallback : GatewayCallback<SMGatewayResponse<*>>() {
        override fun onError(code: Int, msg: String) {
            AppMethodBeat.i(128325)
            AppMethodBeat.o(128325)
        }

        override fun onSuccess(result: SMGatewayResponse<*>) {
            AppMethodBeat.i(128321)
            AppMethodBeat.o(128321)
        }
    }

    /**
     * Like IgnoreGatewayCallback, discards both outcomes.
     */
    class SilentGatewayCallback : GatewayCallback<SMGatewayResponse<*>>() {
        override fun onError(code: Int, msg: String) {
            AppMethodBeat.i(128329)
            AppMethodBeat.o(128329)
        }

        override fun onSuccess(result: SMGatewayResponse<*>) {
            AppMethodBeat.i(128327)
            AppMethodBeat.o(128327)
        }
    }

    /**
     * Like IgnoreGatewayCallback, discards both outcomes.
     */
    class NoOpGatewayCallback : GatewayCallback<SMGatewayResponse<*>>() {
        override fun onError(code: Int, msg: String) {
            AppMethodBeat.i(128333)
            AppMethodBeat.o(128333)
        }

        override fun onSuccess(result: SMGatewayResponse<*>) {
            AppMethodBeat.i(128331)
            AppMethodBeat.o(128331)
        }
    }

    // Retries reportCallStop two seconds after a network failure, unless the handler is gone.
    inner class CallStopSubscriber(private val options: CallOptions) : ApiSubscriber<Response<Void>>() {
        override fun onServerError(code: Int, message: String?) {
            AppMethodBeat.i(128353)
            AppMethodBeat.o(128353)
        }

        override fun onNetworkError(tr: Throwable) {
            AppMethodBeat.i(128355)
            // An explicit null check returns early here, still closing its trace call before
            // leaving.
            if (handler == null) {
                AppMethodBeat.o(128355)
                return
            }
            handler?.postDelayed({
                AppMethodBeat.i(128340)
                reportCallStop(options)
                AppMethodBeat.o(128340)
            }, 2000L)
            AppMethodBeat.o(128355)
        }

        override fun onSuccess(model: Response<Void>) {
            AppMethodBeat.i(128343)
            AppMethodBeat.o(128343)
        }

        override fun onFinished() {}
    }

    // Retries reportCallStop two seconds after a network failure, unless the handler is gone.
    inner class CallStopResponseSubscriber(private val options: CallOptions) : ApiSubscriber<BaseResponse>() {
        override fun onServerError(code: Int, message: String?) {
            AppMethodBeat.i(128356)
            AppMethodBeat.o(128356)
        }

        override fun onNetworkError(tr: Throwable) {
            AppMethodBeat.i(128359)
            // Same early return as CallStopSubscriber when the controller has been destroyed.
            if (handler == null) {
                AppMethodBeat.o(128359)
                return
            }
            handler?.postDelayed({
                AppMethodBeat.i(128345)
                reportCallStop(options)
                AppMethodBeat.o(128345)
            }, 2000L)
            AppMethodBeat.o(128359)
        }

        override fun onSuccess(model: BaseResponse) {
            AppMethodBeat.i(128347)
            AppMethodBeat.o(128347)
        }

        override fun onFinished() {}
    }

    /**
     * Like IgnoreGatewayCallback, discards both outcomes.
     */
    class DiscardGatewayCallback : GatewayCallback<SMGatewayResponse<*>>() {
        override fun onError(code: Int, msg: String) {
            AppMethodBeat.i(128351)
            AppMethodBeat.o(128351)
        }

        override fun onSuccess(result: SMGatewayResponse<*>) {
            AppMethodBeat.i(128349)
            AppMethodBeat.o(128349)
        }
    }

    /**
     * The clicked ButtonType is not checked, so every button posts event 4005 and clears the
     * controller's dialog reference.
     */
    class DialogConfirmListener(private val controller: LiveStreamController) : SMAlertDialog.OnButtonClickListener {
        override fun onClick(dialog: SMAlertDialog, which: ButtonType) {
            AppMethodBeat.i(128371)
            controller.postEvent(4005)
            // Cleared so a later onDestroy does not dismiss this dialog again.
            controller.confirmDialog = null
            AppMethodBeat.o(128371)
        }
    }
}
