/*
 * Provides the shared base for live-room presenters: on creation it registers with the delegate,
 * and it reads room data from the LiveRoomState singleton. Outgoing events become
 * android.os.Message objects that are handed synchronously to the activity, but only when that
 * activity implements the live message handler. The track helpers send analytics through
 * LiveReporter after dropping null values, and the error helpers attach room details and swallow
 * any exception. Subscriptions gather in a lazily created CompositeDisposable. onDestroy disposes
 * them and drops the delegate, so getters that go through the delegate return null after that.
 */
package com.lorrenia.livelib.room.call

import android.app.Activity
import android.os.Message
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.jalbetec.streamer.LiveMainStreamer
import com.jalbetec.streamer.LiveViewer
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.live.model.GiftPlayModel
import com.lorrenia.livelib.room.LiveReporter
import com.lorrenia.livelib.room.anchortask.LiveRoomDelegate
import com.lorrenia.livelib.signal.LiveMessageHandler as ILiveSignal
import com.lorrenia.quasato.live.model.LiveModel
import com.lorrenia.quasato.livemodule.state.LiveRoomState
import com.lorrenia.quasato.online.announcement.LiveGuidePrefs
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.user.UserManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Registers itself with the delegate on creation and drops the delegate in onDestroy.
 */
open class LiveRoomBasePresenter(
    activity: Activity,
    delegate: LiveRoomDelegate?
) : BaseRoomDelegate(activity), PageSourceProvider {
    /**
     * The setter is private; only onDestroy changes it, by setting it to null.
     */
    var delegate: LiveRoomDelegate? = delegate
        private set
    var className = javaClass.simpleName
    /**
     * Created on the first addDisposable call and set back to null by disposeAll.
     */
    private var disposables: CompositeDisposable? = null

    init {
        delegate?.onDelegateCreate(this)
    }

    fun hasLiveModel(): Boolean {
        return LiveRoomState.liveModel != null
    }

    fun isLiveStarted(): Boolean {
        return LiveRoomState.isAudioRoom()
    }

    fun isOtherUserOnline(userInfo: UserInfo?): Boolean {
        // True only when both guide flags are set and the given uid differs from the current user.
        // A null userInfo compares against null, so it counts as another user whenever a current
        // user id exists.
        return LiveGuidePrefs.isShieldLiveEnterAnimation && LiveGuidePrefs.hasShowLiveShiedAnimEntry && UserManager.instance.currentUserId != (userInfo?.uid?.toString())
    }

    fun isBigGiftPlaying(playGiftModel: GiftPlayModel): Boolean {
        return playGiftModel.isBigGiftPlay() && LiveGuidePrefs.isShieldLiveBigGiftAnimation && LiveGuidePrefs.hasShowLiveShiedAnimEntry
    }

    fun trackView(page: String, module: String, data: Map<String, Any?>?) {
        LiveReporter.instance.reportBroadcasting(page, module, data.toReportParams(), sourceName)
    }

    fun trackClick(page: String, module: String, data: Map<String, Any?>? = null) {
        LiveReporter.instance.reportEvent(page, module, data.toReportParams(), sourceName)
    }

    fun trackStay(page: String, module: String, data: Map<String, Any?>?) {
        LiveReporter.instance.reportExposure(page, module, data.toReportParams(), sourceName)
    }

    fun trackResult(page: String, module: String, data: Map<String, Any?>?) {
        LiveReporter.instance.reportAction(page, module, data.toReportParams(), sourceName)
    }

    fun reportErrorWithRoomInfo(errCode: String, retCode: String, message: String) {
        try {
            val hashMap = HashMap<String, Any?>()
            // Host id, ip and port are added only when a room model exists.
            if (liveModel != null) {
                // A null hostUid here, or a null currentUserId below, throws inside the try, so no
                // error log is sent at all.
                hashMap["host_id"] = LiveRoomState.hostUid!!
                val roomAddr = liveModel!!.room_addr
                // 去掉末尾的空段后按 ip:port 拆分
                val strings: Array<String> = roomAddr.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                hashMap["ip"] = strings[0]
                hashMap["port"] = strings[1]
            }
            hashMap["user_id"] = UserManager.instance.currentUserId!!
            hashMap["live_id"] = liveId
            hashMap["retCode"] = retCode
            sendErrorLog(errCode, message, hashMap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun sendErrorLog(errCode: String, message: String, map: Map<String, Any?>?) {
        try {
            AppRouter.reportErrorWithExtras(errCode, message, map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Sends message [code] with no arguments to the room activity. */
    fun postEvent(code: Int) {
        // postEvent, sendMessage and sendLiveMessageWithCode all produce the same message, with
        // both args at 0 and obj null.
        sendLiveMessageInternal(code, null, null, null)
    }

    /** Same as postEvent; the drawer views send their clicks this way. */
    fun sendMessage(code: Int) {
        sendLiveMessageInternal(code, null, null, null)
    }

    /** Sends message [code] with [arg1] to the room activity. */
    fun postEventWithArg(code: Int, arg1: Int) {
        sendLiveMessageInternal(code, arg1, 0, null)
    }

    /** The room activity, or null once the presenter is destroyed. */
    val ownerActivity: Activity?
        get() = activity

    /** The broadcaster's uid (0 when unknown); the Java presenters compare and format it as a number. */
    val broadcasterUid: Long
        get() = hostUid

    fun sendLiveMessageWithCode(code: Int) {
        sendLiveMessageInternal(code, null, null, null)
    }

    fun sendLiveMessage(code: Int, arg1: Int = 0, arg2: Int = 0) {
        sendLiveMessageInternal(code, arg1, arg2, null)
    }

    fun sendLiveMessageWithObject(code: Int, arg1: Int, obj: Any? = null) {
        sendLiveMessageInternal(code, arg1, 0, obj)
    }

    fun sendLiveMessageWithData(code: Int, obj: Any? = null) {
        sendLiveMessageInternal(code, 0, 0, obj)
    }

    fun sendLiveMessageInternal(code: Int, arg1: Int? = null, arg2: Int? = null, obj: Any? = null) {
        // After the presenter is destroyed, activity is null and the message is discarded without
        // being built.
        if (activity != null) {
            Message().apply {
                this.what = code
                // Null args become 0, because Message fields are plain ints.
                this.arg1 = arg1 ?: 0
                this.arg2 = arg2 ?: 0
                this.obj = obj
                dispatchLiveMessage(this)
            }
        }
    }

    /**
     * A no-op hook for subclasses; LiveReportPresenter calls super first, then handles its own
     * codes.
     */
    override fun onMessage(message: Message?) {}

    fun dispatchLiveMessage(msg: Message?) {
        val activity = this.activity
        // Messages reach only activities that implement ILiveSignal, and they are delivered on the
        // calling thread instead of through a Handler queue.
        if (activity != null && activity is ILiveSignal && msg != null) {
            activity.handleLiveMessage(msg)
        }
    }

    val hostUid: Long
        get() = StringUtils.parseLong(LiveRoomState.hostUid)

    val joinRoomSource: String?
        get() = delegate?.joinRoomSource

    val liveId: Long
        get() = LiveRoomState.liveId

    val liveModel: LiveModel?
        get() = LiveRoomState.liveModel

    val liveViewer: LiveViewer?
        get() = delegate?.liveViewer

    val liveMainStreamer: LiveMainStreamer?
        get() = delegate?.liveMainStreamer

    fun setLiveEndType(type: Int) {
        liveModel?.end_type = type
    }

    fun saveLiveModel(model: LiveModel) {
        LiveRoomState.updateLiveModel(model)
    }

    override fun getCurrentPageName(): String {
        // When there is no delegate, the page name falls back to "live_room".
        return delegate?.pageName ?: "live_room"
    }

    open override fun getSourceName(): String {
        return delegate?.source ?: ""
    }

    val timeoutMillis: Int
        get() = if (AppPreferences.getLiveTimeoutSeconds() > 0) AppPreferences.getLiveTimeoutSeconds() * 1000 else 300 * 1000

    override fun onDestroy() {
        disposeAll()
        delegate = null
        super.onDestroy()
    }

    fun addDisposable(disposable: Disposable) {
        // The composite is created on demand, so presenters that never subscribe allocate nothing.
        if (disposables == null) {
            disposables = CompositeDisposable()
        }
        disposables!!.add(disposable)
    }

    fun disposeAll() {
        disposables?.apply {
            // disposables is cleared only when not already disposed; a disposed composite stays
            // referenced, and addDisposable would add to it.
            if (!isDisposed) {
                dispose()
                disposables = null
            }
        }
    }

    val hostFragmentManager: FragmentManager?
        get() = (activity as? FragmentActivity)?.supportFragmentManager
}

/** The report maps take no null values: entries whose value is null are left out. */
private fun Map<String, Any?>?.toReportParams(): MutableMap<String, Any>? {
    // A null map stays null rather than becoming an empty map.
    if (this == null) return null
    val out = HashMap<String, Any>()
    // Example: {"a" to 1, "b" to null} becomes {"a" to 1}.
    for ((k, v) in this) if (v != null) out[k] = v
    return out
}
