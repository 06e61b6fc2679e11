/*
 * Shows a floating mini-window while a party room session keeps running, and routes room events to
 * whichever Refreshable is currently active. showFloatWindow adds the view and subscribes to
 * navigation, logout and login events. stopFloatWindow removes the view, reports timing and clears
 * those subscriptions, so the two are used as a pair. closeActiveWindow leaves the room and drops
 * the callback. Messages arriving through sendMessage become error toasts, seat mute changes or
 * player commands, and the active callback's type (KtvPlayerManager or MultiChatController)
 * decides which of them takes effect.
 */
package com.lorrenia.ktvlib.controller

import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import com.lorrenia.common.device.TrackUploader
import com.lorrenia.common.view.MusicWaveBar
import com.lorrenia.framework.App
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.view.CircleImageView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.ktvlib.KtvActivityJumper
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.entity.PartyFeedJumpRoomParam
import com.lorrenia.ktvlib.callback.PartyEventListener
import com.lorrenia.ktvlib.callback.Refreshable
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.ktvlib.utils.StreamInfoParser
import com.lorrenia.quasato.general.event.IndexEvent
import com.lorrenia.quasato.online.floatmgr.FloatWindowManager
import com.lorrenia.quasato.online.smgateway.bean.command.RoomMessageCommand
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomSeatChange
import com.lorrenia.quasato.user.UserManager2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.HashMap
import java.util.concurrent.TimeUnit

object PartyFloatController : PartyEventListener {

    /**
     * The current owner of the room session; type checks against KtvPlayerManager and
     * MultiChatController decide which commands apply, and null means no session is attached.
     */
    private var activeCallback: Refreshable? = null

    /**
     * Guards stopFloatWindow so that view removal and time reporting happen only after a
     * successful add.
     */
    private var isFloatShowing = false
    /**
     * Set at the end of showFloatWindow; both reports measure from it, e.g. shown at 10000 ms and
     * stopped at 70000 ms gives 60000.
     */
    private var windowStartTime: Long = 0

    /**
     * Holds the subscriptions of one shown window; it is cleared rather than disposed, so the next
     * show can add to it again.
     */
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }

    private fun reportTotalWindowTime() {
        val totalTime = SystemClock.elapsedRealtime() - windowStartTime
        val params: MutableMap<String, Any> = HashMap()
        params["time"] = totalTime
        AppEventLogger.getInstance().trackShow("", "total_window_time", "", params)
    }

    fun setActiveCallback(callback: Refreshable?) {
        activeCallback = callback
    }

    fun showFloatWindow() {
        // If adding the view throws, no subscriptions are made, isFloatShowing stays false and the
        // session is closed, so no room stays joined without a window.
        try {
            FloatWindowManager.instance.addFloatView(createFloatView(), true, true, null, null)
        } catch (e: Exception) {
            Log.e("PartyFloatController", "addFloatView failed", e)
            closeActiveWindow()
            return
        }
        isFloatShowing = true
        // Any IndexEvent whose index is not 2 tears down both the window and the session.
        disposables.add(RxEventBus.getInstance().observe(IndexEvent::class.java).subscribe {
            if (it.index != 2) {
                stopFloatWindow()
                closeActiveWindow()
            }
        })

        disposables.add(UserManager2.observeLogoutEvent().subscribe {
            stopFloatWindow()
            closeActiveWindow()
        })

        // After a new login, leave the room and enter it again
        disposables.add(UserManager2.observeLoginEvent().subscribe {
            KtvRoomManager.exitRoom()
            // exitRoom runs immediately, and the reconnect is scheduled on the main thread one
            // second later.
            AndroidSchedulers.mainThread().scheduleDirect(Runnable { KtvRoomManager.reconnectRoom() }, 1000, TimeUnit.MILLISECONDS)
            (activeCallback as? MultiChatController)?.let { multiChatController ->
                val callId = multiChatController.currentRoom()?.id ?: 0L
                // No current room, or a room id of 0, means there is nothing to rejoin; the rejoin
                // flag is set on the shared instance before joinRoom.
                if (callId != 0L) {
                    MultiChatController.instance.setRejoin(true)
                    MultiChatController.instance.joinRoom(callId)
                }
            }
        })
        // Recorded only after every subscription is in place.
        windowStartTime = SystemClock.elapsedRealtime()
    }

    fun stopFloatWindow() {
        if (isFloatShowing) {
            FloatWindowManager.instance.removeFloatView()
            reportTotalWindowTime()
            reportMinimize()
        }
        // Runs even when nothing is showing, so no subscriptions remain after a failed show; a
        // second stop reports nothing because the flag is already false.
        disposables.clear()
        isFloatShowing = false
    }

    fun releaseCallback() {
        // Unlike closeActiveWindow, this refreshes the callback without leaving the room.
        activeCallback?.refresh()
        activeCallback = null
    }

    private fun closeActiveWindow() {
        // Leaves the room only when a callback exists, but the callback is cleared in every case.
        activeCallback?.let { callback ->
            KtvRoomManager.leaveRoom()
            callback.refresh()
        }
        activeCallback = null
    }

    private fun reportMinimize() {
        val state = KtvRoomManager.roomState
        // Copies the base log params into a mutable map before adding duration and result; bypass
        // extras may then add or overwrite keys.
        val params = HashMap<String, Any?>(state.getBaseLogRecordParams())
        val logExtras = state.getLogExtras()
        params["duration"] = SystemClock.elapsedRealtime() - windowStartTime
        params["result"] = "initiative"
        state.getLogExtras()?.bypass?.fillMap(params)
        AppEventLogger.getInstance().trackQuit(
            "party_room", "minimize",
            logExtras?.record?.source ?: "", params)
    }

    private fun createFloatView(): View {
        // Inflated with the application context and no parent view.
        val floatView = LayoutInflater.from(App.INSTANCE).inflate(R.layout.layout_ktv_float_window, null)

        val imgCovert = floatView.findViewById<CircleImageView>(R.id.iv_cover)
        // A null cover URL and a failed load both fall back to the default cover.
        GlideHelper.withContext(App.INSTANCE)
            .loadString(KtvRoomManager.roomState.getRoom()?.coverImage)
            .withPlaceholderResource(R.drawable.party_cover_default)
            .withErrorResource(R.drawable.party_cover_default)
            .withoutAnimation()
            .into(imgCovert)

        val waveBar = floatView.findViewById<MusicWaveBar>(R.id.wave_bar)
        waveBar.startAnim()

        // The close button takes the same teardown path as logout.
        floatView.findViewById<View>(R.id.iv_close).setOnClickListener(MinimizeClickListener)

        // Tapping the window goes back to the party room
        val container = floatView.findViewById<View>(R.id.layout_container)
        container.setOnClickListener {
            // Clicks are disabled after the first tap so repeated taps do not open the room again;
            // this stays disabled even when there is no room.
            container.isClickable = false
            KtvRoomManager.roomState.getRoom()?.let { room ->
                val feed = PartyFeedJumpRoomParam()
                feed.jumpType = 2
                KtvActivityJumper.openPartyRoom(
                    App.INSTANCE, room, LogRecordBean.obtain("", ""),
                    KtvRoomManager.roomState.getLogExtras()?.bypass, feed, null)
            }
        }

        return floatView
    }

    fun postRoomMessage(command: RoomMessageCommand) {
        // Runs on the main thread whatever thread posts the command.
        AndroidSchedulers.mainThread().scheduleDirect(Runnable {
            when (command.notifyType) {
                // notifyType 3 stops the player and 2 starts it with a new stream; other values
                // are ignored.
                3 -> (activeCallback as? KtvPlayerManager)?.stopPlayer()
                2 -> updateSingerName(command)
            }
        })
    }

    private fun onSeatChanged(change: IncrSyncRoomSeatChange) {
        // Every seat change is tracked before any filtering.
        TrackUploader.instance.track("party", "modifySeat_fragment", "opUid=${change.opUid}",
            "opType=${change.type}", "kickEnable=${AppPreferences.isKickEnable()}")
        val callback = activeCallback
        // Changes with opUid 0 are skipped; type 1 unmutes, types 2 and 6 mute, and only a
        // MultiChatController callback acts on them.
        if (change.opUid != 0L) {
            when (change.type) {
                1 -> {
                    TrackUploader.instance.track("party", "modifySeat_floatWindow", "mute=false")
                    (callback as? MultiChatController)?.setUserMuted(change.opUid, false)
                }
                2, 6 -> {
                    TrackUploader.instance.track("party", "modifySeat_floatWindow", "mute=true")
                    (callback as? MultiChatController)?.setUserMuted(change.opUid, true)
                }
                else -> {}
            }
        }
    }

    fun isSingerMode(): Boolean {
        // When the answer is false, this also refreshes any other callback.
        return if (activeCallback is KtvPlayerManager) true else {
            activeCallback?.refresh()
            false
        }
    }

    fun isKtvMode(): Boolean {
        return if (activeCallback is MultiChatController) true else {
            activeCallback?.refresh()
            false
        }
    }

    /**
     * Returns null when there is no callback or it is of another type.
     */
    fun getSingerCallback(): KtvPlayerManager? {
        return activeCallback as? KtvPlayerManager
    }

    fun hasCallback(): Boolean {
        return activeCallback != null
    }

    fun showErrorToast(msgRes: Int) {
        // The toast combines two resource strings with the code, then the window and session are
        // torn down on the main thread.
        AndroidSchedulers.mainThread().scheduleDirect {
            ToastUtils.showShort("${ResourceUtils.getString(R.string.party_room_error_tip)}(${ResourceUtils.getString(R.string.error_code)} : $msgRes)")
            stopFloatWindow()
            closeActiveWindow()
        }
    }


    private object MinimizeClickListener : View.OnClickListener{
        override fun onClick(viewFloat: View?) {
            stopFloatWindow()
            closeActiveWindow()
        }
    }


    private fun updateSingerName(command: RoomMessageCommand) {
        // Chorus singers take the video play URL; everyone else takes the audio URL.
        val streamInfo = StreamInfoParser.KaxInfo.fromJson(command.singer.queueExtra.stream_info)
        val url = if (command.singer.isChorus) streamInfo.videoPlay else streamInfo.audioPlay
        // A null or empty URL leaves the player as it is.
        if (!TextUtils.isEmpty(url)) {
            (activeCallback as? KtvPlayerManager)?.startPlayer(false, true, url)
        }
    }


    override fun sendMessage(what: Int, payload: Any?) {
        // For 700014, 730004 and 730005 the payload must be an Int code, and for 900402 and 900403
        // it must be a RoomMessageCommand; any other payload type makes the cast throw. Unlisted
        // codes are ignored.
        when (what) {
            700005 -> showErrorToast(300003)
            700006, 700007 -> showErrorToast(300004)
            700012 -> showErrorToast(300006)
            700014 -> showErrorToast(payload as Int)
            700212 -> showErrorToast(301004)
            700216 -> showErrorToast(301005)
            700501 -> showErrorToast(301000)
            720101 -> {
                (payload as? IncrSyncRoomSeatChange)?.let { onSeatChanged(it) }
            }
            730004 -> showErrorToast(payload as Int)
            730005 -> showErrorToast(payload as Int)
            900402 -> {
                // roomUserNotifyType values 0, 1 and 2 each map to a toast code; other values show
                // nothing.
                when ((payload as RoomMessageCommand).roomUserNotifyType) {
                    0 -> showErrorToast(301001)
                    1 -> showErrorToast(301002)
                    2 -> showErrorToast(301003)
                }
            }
            900403 -> postRoomMessage(payload as RoomMessageCommand)
        }
    }

    /**
     * The argument-carrying variants are accepted and do nothing.
     */
    override fun sendMessageArg1(what: Int, arg1: Int, payload: Any?) {

    }
    override fun sendMessageArgs(what: Int, arg1: Int, arg2: Int, payload: Any?) {

    }

}
