/*
 * Manages the call windows of a live room. It loads the participant list from the server and
 * receives call signalling through onMessage. It places each caller either into the two-seat multi
 * layout or into the single split overlay, depending on callMode. The caller map in
 * LiveCallManager, the videoCallTimes list and the two wait lists are shared across these paths,
 * and writes to the caller map go through callLock. bindView must run before any window is added,
 * because it creates multiCallView, which several methods dereference with !!. onDestroy stops the
 * heartbeat and resets LiveCallManager.
 */
package com.lorrenia.livelib.room.call

import android.app.Activity
import android.os.Message
import android.text.TextUtils
import android.util.LongSparseArray
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import app.filelog.FileLog
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.device.TrackUploader
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.ext.showAllowingStateLoss
import com.lorrenia.framework.utils.ext.toLongOrZero
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.NoOpObserver
import com.lorrenia.framework.utils.rx.RxBus
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveCallerBean
import com.lorrenia.livelib.bean.LiveConnectUserModel
import com.lorrenia.livelib.bean.LiveParticipantsResponse
import com.lorrenia.livelib.event.LiveSessionHolder
import com.lorrenia.livelib.network.LiveApiRepository
import com.lorrenia.livelib.room.LiveReporter
import com.lorrenia.livelib.room.anchortask.LiveRoomDelegate
import com.lorrenia.livelib.room.dialog.LiveTimerDialog
import com.lorrenia.livelib.room.pk.PkManager
import com.lorrenia.livelib.room.sdk.LiveCallModel
import com.lorrenia.livelib.room.sdk.StreamTypeManager
import com.lorrenia.livelib.room.service.RoomServiceManager
import com.lorrenia.livelib.room.videocall.CallStateTracker
import com.lorrenia.livelib.room.videocall.LiveCallDialogFragment
import com.lorrenia.livelib.room.videocall.LiveCallManager
import com.lorrenia.livelib.room.videocall.LiveCallModeDialog
import com.lorrenia.livelib.room.videocall.LiveCallSplitBgView
import com.lorrenia.livelib.room.videocall.model.VideoCallModel
import com.lorrenia.livelib.room.videocall.model.VideoCallTime
import com.lorrenia.livelib.room.videocall.view.CallRole
import com.lorrenia.livelib.room.videocall.view.LiveCallOverlayView
import com.lorrenia.livelib.room.videocall.view.VideoCallBaseView
import com.lorrenia.livelib.room.videocall.view.VideoCallSeatsLayout
import com.lorrenia.livelib.room.videocall.view.VideoCallViewListener
import com.lorrenia.quasato.livemodule.state.LiveRoomState
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.online.cache.UserInfoCache
import com.lorrenia.quasato.user.UserManager2

/**
 * Abstract base that subclasses finish by supplying callRole. It implements the window and
 * call-dialog listener interfaces, so the seat views and LiveCallDialogFragment call back into
 * this instance.
 */
abstract class LiveCallController(activity: Activity, delegate: LiveRoomDelegate?) : LiveRoomBasePresenter(activity, delegate), VideoCallViewListener, LiveCallDialogFragment.LiveCallListener {

    /**
     * Passed to the seats layout when it is built and reapplied by updateLayoutType after each
     * layout change.
     */
    abstract val callRole: CallRole

    /**
     * Both containers are looked up in bindView. The multi one holds exactly one seats layout, and
     * the split one holds at most one overlay.
     */
    private var multiCallContainer: FrameLayout? = null
    private var splitCallContainer: FrameLayout? = null
    /**
     * Kept so that showCallDialog can skip creating a second dialog while one is added.
     * onBackClick and dismissCallDialogAndClear reset it to null.
     */
    var callDialogFragment: LiveCallDialogFragment? = null
        private set
    /**
     * Assigned only in initMultiCallView. findWindowView, removeParticipantWindow and
     * onPushParticipant use index0/index1 through !!, so bindView has to have run first.
     */
    var multiCallView: VideoCallSeatsLayout? = null
        private set
    /**
     * A non-null value means a split overlay exists. addSplitCallWindow refuses to build another
     * until clearSplitView sets this back to null.
     */
    var splitCallView: LiveCallOverlayView? = null
        private set
    /**
     * The timer dialog opened by onUserStateChanged. Each call replaces it, and its onDismiss
     * clears the field only if the field still points to that same dialog.
     */
    var callDialog: LiveTimerDialog? = null
    // 双人语音视频
    private var splitBgStub: ViewStub? = null
    /**
     * Inflated lazily from splitBgStub by ensureSplitBgView the first time a split window is shown
     * to the host or a moderator.
     */
    private var splitBgView: LiveCallSplitBgView? = null
    // 0 为 MULTI 模式，1 为 SPLIT 模式
    open var callMode: Int = 0
    /**
     * Message 42 keeps at most one entry per uid by removing the old entry before adding the new
     * one. Message 43 removes entries, and onUserStateChanged reads startTime from here.
     */
    val videoCallTimes = ArrayList<VideoCallTime>()
    /**
     * Both wait lists are rebuilt wholesale by onWaitListUpdated and keyed by the parsed numeric
     * uid.
     */
    val multiConnectUsers = LongSparseArray<LiveConnectUserModel>()
    val splitConnectUsers = LongSparseArray<LiveConnectUserModel>()

    val isMultiMode: Boolean
        get() = callMode == 0

    val isSplitMode: Boolean
        get() = callMode == 1

    /**
     * Guards the check-then-modify steps on LiveCallManager's callerMap in addCallerInfo and
     * removeCaller. Other reads of that map, such as the heartbeat timeout, message 39 and
     * showCallDialog, do not take this lock.
     */
    private val callLock = Any()

    var videoCallHeartbeat: CallStateTracker? = null
        private set

    /**
     * With a null liveModel no tracker is created and the manager delegate is not set, so
     * videoCallHeartbeat stays null and all later uses of it are skipped by the ?. calls.
     */
    init {
        if (liveModel != null) {
            // Only when isLiveStarted() is true at construction does the tracker get a timeout
            // listener. Otherwise it is created without one, so timeouts cause no removal here.
            videoCallHeartbeat = if (isLiveStarted()) {
                CallStateTracker(object : CallStateTracker.CallStateListener {
                    override fun onTimeout(uid: Long) {
                        // Each AppMethodBeat.i is paired with an AppMethodBeat.o using the same
                        // number on the way out of the method.
                        AppMethodBeat.i(127897)
                        // Acts only if the uid is still in callerMap, so a caller already removed
                        // by another path is not reported or removed twice. It records the
                        // timeout, drops the uid from the map and the heartbeat, sends message 59
                        // with the uid, logs the event and shows a toast.
                        if (LiveCallManager.instance.callerMap.indexOfKey(uid) >= 0) {
                            TrackUploader.instance.track("publish", "videocall_heartbeat_timeout", "uid=$uid")
                            removeCaller(uid)
                            sendLiveMessageWithData(59, uid.toString())
                            logHeartbeatTimeout(uid.toString())
                            ToastUtils.showLongRes(R.string.livelib_r4)
                        }
                        AppMethodBeat.o(127897)
                    }
                })
            } else {
                CallStateTracker()
            }
            // Registers this controller on the LiveCallManager singleton. onDestroy calls reset()
            // on the same singleton.
            LiveCallManager.instance.setDelegate(this)
        }
    }

    /**
     * Fetches the participants of liveId and rebuilds the call windows from the result. With
     * update false (message 6002) it also refreshes the moderator flag; with update true it skips
     * the current user's own entry. Server and network errors are ignored, so the windows stay as
     * they were.
     */
    fun requestParticipants(update: Boolean) {
        val observer = object : ApiSubscriber<LiveParticipantsResponse>() {

            override fun onServerError(code: Int, msg: String) {}

            override fun onNetworkError(e: Throwable) {}

            override fun onData(response: LiveParticipantsResponse) {
                AppMethodBeat.i(127915)
                // callMode changes only when the list is non-empty and connectMode matches MULTI
                // or SPLIT, ignoring case. Otherwise the previous mode is kept for the windows
                // built below.
                if (!response.data?.userList.isNullOrEmpty()) {
                    val connectMode = response.data?.connectMode
                    when {
                        "MULTI".equals(connectMode, true) -> callMode = 0
                        "SPLIT".equals(connectMode, true) -> callMode = 1
                    }
                }
                if (!update) {
                    // The current user counts as moderator exactly when their id appears in the
                    // returned list. A null list gives false.
                    val isModerator = response.data?.userList?.any { TextUtils.equals(it.userID, UserManager2.getCurrentUserId()) } ?: false
                    if (LiveRoomState.isVideoRoom()) {
                        // Reads the old flag before overwriting it. A user who was moderator and
                        // is no longer listed triggers onSelfRemovedFromCall once, then the new
                        // value is stored and event 90 is posted.
                        if (LiveRoomState.isModerator && !isModerator) {
                            onSelfRemovedFromCall()
                        }
                        LiveRoomState.moderator = isModerator
                        postEvent(90)
                    }
                }
                // When the live has not started, existing windows are hung up before the rebuild.
                // In split mode the overlay is also cleared, because addSplitCallWindow returns
                // early while splitCallView is set.
                if (!isLiveStarted()) {
                    if (isMultiMode) {
                        multiCallView?.index0?.hangUp()
                        multiCallView?.index1?.hangUp()
                    }
                    if (isSplitMode) {
                        splitCallView?.getParticipantVideoView()?.hangUp()
                        clearSplitView()
                    }
                }
                dismissCallDialog()
                updateLayoutType()
                // Each user becomes a VideoCallModel with its index, its uid (an empty string if
                // userID is null), its video flag, its user info with followState 1 or 0, and the
                // current callMode. It is added with self false.
                response.data?.userList?.let { userList ->
                    for (user in userList) {
                        val callerInfo = UserInfo.parseFromUserModel(user)
                        callerInfo.followState = if (user.isFollowed) 1 else 0
                        if (update && TextUtils.equals(user.userID, UserManager2.getCurrentUserId())) {
                            continue
                        }
                        var callUid = ""
                        user.userID?.let {
                            callUid = it
                        }
                        val videoCallModel = VideoCallModel(user.getIndex(), callUid, user.isVideo(), callerInfo, callMode)
                        addCallWindow(videoCallModel, false)
                    }
                }
                AppMethodBeat.o(127915)
            }

            override fun onFinished() {}
        }
        // Joins the stream types with commas and no trailing separator; for example, types A and B
        // give "A,B".
        val usersType = StringBuilder()
        val usersTypeList = StreamTypeManager.streamTypes
        for (i in usersTypeList.indices) {
            if (i == 0) {
                usersType.append(usersTypeList[i])
            } else {
                usersType.append(",").append(usersTypeList[i])
            }
        }
        LiveApiRepository.getApiService().getParticipants(liveId, usersType.toString())
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(observer)
        // The subscription is registered through addDisposable so it is released together with the
        // presenter.
        val disposable = observer.disposable
        addDisposable(disposable)
    }

    /**
     * Only reports a click event and makes no request. callId 1 is reported as accept_connect and
     * any other value as request_connect.
     */
    fun requestParticipantsFor(callId: Int, userInfo: LiveConnectUserModel) {
        val params = hashMapOf<String, Any?>()
        params["live_id"] = liveId
        params["broadcaster_id"] = broadcasterUid
        params["user_id"] = userInfo.userID
        params["media_type"] = userInfo.connectType
        val eventName = if (callId == 1) "accept_connect" else "request_connect"
        AppEventLogger.getInstance().trackClick("live_room", eventName, null, params)
    }

    /**
     * Returns silently when activity is null. Otherwise liveModel must be non-null because of the
     * !! on stream_type.
     */
    fun logDisconnect(isVideo: Boolean, duration: Long) {
        if (activity == null) {
            return
        }
        val params = hashMapOf<String, Any?>()
        params["user_id"] = UserManager2.getCurrentUserId()
        params["duration"] = duration
        params["stream_type"] = liveModel!!.stream_type
        if (isVideo) {
            params["media_type"] = "video"
        } else {
            params["media_type"] = "audio"
        }
        trackStay("live_room", "disconnect", params)
    }

    fun logHeartbeatTimeout(uid: String) {
        val params = hashMapOf<String, Any?>()
        params["live_id"] = liveId
        params["broadcaster_id"] = broadcasterUid
        params["user_id"] = uid
        AppEventLogger.getInstance().trackClick("live_room", "video_call_hb_out", null, params)
    }

    /**
     * With a null newUser only the live and broadcaster ids are sent.
     */
    fun logReplaceConnect(newUser: LiveConnectUserModel?) {
        val params = hashMapOf<String, Any?>()
        params["live_id"] = liveId
        params["broadcaster_id"] = broadcasterUid
        newUser?.let {
            params["media_type"] = it.connectType
            params["user_id"] = it.userID
        }
        trackStay("live_room", "replace", params)
    }

    /**
     * Called from onPushParticipant. Index and media type come from callTime, and stream type
     * comes from the caller.
     */
    fun logCallSuccess(callTime: VideoCallTime, streamType: String) {
        val params = hashMapOf<String, Any?>()
        params["live_id"] = liveId
        params["broadcaster_id"] = broadcasterUid
        params["media_type"] = if (callTime.isVideo) "video" else "audio"
        params["stream_type"] = streamType
        params["index"] = callTime.index
        AppEventLogger.getInstance().trackClick("live_room", "video_call_success", null, params)
    }

    /**
     * Reapplies callRole to the seats layout and asks the container to lay out again. It runs
     * after every add, remove and participant reload.
     */
    private fun updateLayoutType() {
        multiCallView?.setType(this.callRole)
        multiCallContainer?.requestLayout()
    }

    /**
     * If any seat has a caller, sends message 68 with arg 1 and the width of index0. Otherwise it
     * posts 68 with 0. Nothing happens before bindView has created the seats layout.
     */
    fun refreshCallWindowWidth() {
        multiCallView?.let {
            if (it.hasCaller()) {
                val activeWindow = it.index0
                sendLiveMessage(68, 1, activeWindow.width)
            } else {
                postEventWithArg(68, 0)
            }
        }
    }

    /**
     * In multi mode, index 0 updates index0 and any other index updates index1. In split mode the
     * overlay shows the timer. Either way the success is logged, which needs a non-null liveModel.
     */
    private fun onPushParticipant(callTime: VideoCallTime?) {
        callTime?.let {
            if (isMultiMode) {
                val view = if (it.index == 0) multiCallView!!.index0 else multiCallView!!.index1
                view.updateCallTime(it)
            }
            if (isSplitMode) {
                splitCallView?.showCallTimer(it)
            }
            logCallSuccess(it, liveModel!!.stream_type)
            Logger.warningTagged(className, "onPushParticipantSuccess uid=${it.uid};isVideo=${it.isVideo}")
        }
    }

    /**
     * Sends message 47 with the current user's id before removing the given caller from the map. A
     * null userInfo or uid only sends the message.
     */
    open fun onUserRemoved(userInfo: UserInfo?, callRequest: Boolean) {
        sendLiveMessageWithData(47, UserManager2.getCurrentUserId())
        userInfo?.uid?.let {
            removeCaller(it)
        }
    }

    /**
     * Zero ids are skipped. callId 0 deletes through getLiveConnectDelete, callId 1 through the
     * split endpoint, and any other value does nothing. Results are discarded by NoOpObserver.
     */
    open fun deleteLiveSplitConnect(callId: Int, userId: Long, callerId: Long) {
        if (userId == 0L || callerId == 0L) {
            return
        }
        if (callId == 0) {
            LiveApiRepository.getLiveConnectDelete(userId, callerId).subscribe(NoOpObserver())
        } else if (callId == 1) {
            LiveApiRepository.getApiService().getLiveSplitConnectDelete(userId, callerId)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(NoOpObserver())
        }
    }

    override fun onUserJoined(userInfo: UserInfo?) {}

    /** A call window ended its call; the callers map is updated through the call messages. */
    override fun onCallEnded() {}

    open fun onUserInfoSelected(userInfo: UserInfo?) {}

    /**
     * Captures the caller uid before hanging up, then removes that uid from the caller map. If
     * neither mode applies, uid stays 0, which removeCaller ignores. Afterwards the layout, the
     * timer dialog and the width message are all refreshed.
     */
    private fun removeParticipantWindow(posIndex: Int) {
        Logger.warningTagged(className, "jordan debug test removeParticipantWindow:$posIndex")
        var uid = 0L
        if (isMultiMode) {
            val view = if (posIndex == 0) multiCallView!!.index0 else multiCallView!!.index1
            uid = view.getCallerUid()
            view.hangUp()
        }
        if (isSplitMode) {
            uid = splitCallView?.getParticipantVideoView()?.getCallerUid() ?: 0L
            splitCallView?.getParticipantVideoView()?.hangUp()
            clearSplitView()
            // Hides the background under the same condition addSplitCallWindow uses to show it.
            if (isLiveStarted() || LiveRoomState.isModerator) {
                splitBgView?.visibility = View.GONE
            }
            postEvent(111)
        }
        removeCaller(uid)
        Logger.warningTagged(className, "removeParticipantWindow index=$posIndex; getCallerUid=$uid")

        updateLayoutType()
        dismissCallDialog()
        refreshCallWindowWidth()
    }

    /**
     * A zero uid is ignored. Under the lock a LiveCallerBean is appended only when the uid is
     * absent, so repeated calls keep the first bean, and a null cache result adds nothing.
     */
    fun addCallerInfo(uid: Long) {
        if (0L == uid) {
            return
        }
        synchronized(callLock) {
            val userInfo = UserInfoCache.getInstance().getOrCreateUserInfo(uid, "")
            if (userInfo != null) {
                val array = LiveCallManager.instance.callerMap
                if (array.indexOfKey(uid) < 0) {
                    array.append(uid, LiveCallerBean(userInfo))
                }
            }
        }
    }

    /**
     * The reference is dropped before the views are removed. Once both are done,
     * addSplitCallWindow can build a fresh overlay.
     */
    fun clearSplitView() {
        splitCallView = null
        splitCallContainer?.removeAllViews()
    }

    /**
     * Also stops heartbeat tracking for the uid, but only when the uid was present in the map. Any
     * exception is printed and swallowed, so callers continue.
     */
    fun removeCaller(uid: Long) {
        if (0L == uid) {
            return
        }
        try {
            synchronized(callLock) {
                val array = LiveCallManager.instance.callerMap
                if (array.indexOfKey(uid) >= 0) {
                    array.remove(uid)
                    videoCallHeartbeat?.removeHeartbeat(uid)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Writes the model's ids, position and media fields to the file log on one line. Exceptions
     * while building the line are ignored.
     */
    fun logParticipantError(model: LiveCallModel) {
        try {
            val error = ("LiveId:" + liveId + ",callerUid:" + model.callerUid + ",fromUid:" + model.fromUid + ",currentUserId:" + UserManager2.getCurrentUserId()
                    + ",posIndex:" + model.posIndex + ",isVideoFlag:" + model.isVideoFlag + ",connectType:" + model.connectType)
            FileLog.info(className, error)
        } catch (e: Exception) {
        }
    }

    /**
     * A ViewStub can be inflated only once. Caching the found view and checking it first makes
     * sure the stub is never inflated a second time.
     */
    private fun ensureSplitBgView() {
        if (splitBgView == null) {
            val inflated = splitBgStub?.inflate()
            splitBgView = inflated?.findViewById(R.id.t3)
        }
    }

    /**
     * Only one split overlay exists at a time, and a second call while one is shown is ignored
     * whatever its caller. The overlay is built as a viewer in video rooms for non-moderators,
     * receives this controller as listener and the user info, then the model is bound and event
     * 110 is posted.
     */
    private fun addSplitCallWindow(videoCallModel: VideoCallModel, self: Boolean) {
        if (splitCallView != null) return
        if (isLiveStarted() || LiveRoomState.isModerator) {
            ensureSplitBgView()
            splitBgView?.visibility = View.VISIBLE
        }
        val showPk = LiveRoomState.isVideoRoom() && !LiveRoomState.isModerator
        val overlayView = LiveCallOverlayView(activity, isViewer = showPk)
        splitCallView = overlayView
        splitCallContainer?.addView(overlayView)
        splitCallView?.setRoomVideoCallListener(this)
        splitCallView?.setData(videoCallModel.userInfo)
        splitCallView?.getParticipantVideoView()?.let {
            Logger.warningTagged(className, "addSplitCallWindow $callRole,videoCallModel: uid=${videoCallModel.uid}")
            it.bindCallModel(videoCallModel, self)
        }
        postEvent(110)
    }

    fun dismissCallDialog() {
        callDialog?.dismissDialog()
    }

    /**
     * Hangs up only windows that are still loading, so established calls stay. The split overlay
     * is cleared only when its view was loading. The timer dialog is always dismissed and the
     * width refreshed.
     */
    fun resetCallViews() {
        if (isMultiMode) {
            multiCallView?.let {
                if (it.index0.isLoading()) {
                    it.index0.hangUp()
                }
                if (it.index1.isLoading()) {
                    it.index1.hangUp()
                }
            }
        }

        if (isSplitMode) {
            splitCallView?.getParticipantVideoView()?.let {
                if (it.isLoading()) {
                    it.hangUp()
                    clearSplitView()
                }
            }
        }
        dismissCallDialog()
        refreshCallWindowWidth()
    }

    /**
     * In multi mode refreshes the width message; in both modes it dismisses the timer dialog.
     */
    fun refreshAfterRemove(uid: Long) {
        if (isMultiMode) {
            refreshCallWindowWidth()
        }
        if (isSplitMode) {
            splitCallView?.getParticipantVideoView()
        }
        dismissCallDialog()
    }

    /**
     * Adding is skipped when the owner activity is finishing or destroyed. The mode picks the
     * layout, and LiveSessionHolder is posted even when neither mode matched.
     */
    private fun addCallWindow(videoCallModel: VideoCallModel, self: Boolean) {
        if (ActivityStateUtils.isFinishedOrDestroyed(ownerActivity)) {
            return
        }

        if (isMultiMode) {
            addMultiCallWindow(videoCallModel, self)
        } else if (isSplitMode) {
            addSplitCallWindow(videoCallModel, self)
        }
        RxBus.getInstance().post(LiveSessionHolder())
    }

    /**
     * Index 0 selects index0 and every other index selects index1. A null model returns null.
     */
    private fun findWindowView(videoCallModel: VideoCallModel?): VideoCallBaseView? {
        return if (videoCallModel != null) {
            if (videoCallModel.index == 0) multiCallView!!.index0 else multiCallView!!.index1
        } else null
    }

    /**
     * Applies the layout type, binds the model into the seat chosen by its index, then updates the
     * width message.
     */
    private fun addMultiCallWindow(videoCallModel: VideoCallModel, self: Boolean) {
        updateLayoutType()
        Logger.warningTagged(className, "addMultiCallWindow $callRole,videoCallModel: uid=${videoCallModel.uid}, index: ${videoCallModel.index}")
        val callView = findWindowView(videoCallModel)
        callView?.bindCallModel(videoCallModel, self)
        refreshCallWindowWidth()
    }

    /**
     * Hook run by requestParticipants when a moderator is missing from the refreshed list. It is
     * empty here.
     */
    open fun onSelfRemovedFromCall() {}

    /**
     * Hands the model to the room's call service if one is available; otherwise it is dropped.
     */
    fun dispatchLiveCall(liveCallModel: LiveCallModel) {
        val roomCallService = RoomServiceManager.instance.getCallService()
        roomCallService?.sendLiveCall(liveCallModel)
    }

    /**
     * Replaces the whole list for the type: 0 is multi, 1 is split, and any other type stores
     * nothing. Entries whose parsed uid is not positive are skipped, and a repeated uid keeps the
     * later entry.
     */
    override fun onWaitListUpdated(type: Int, dataList: List<LiveConnectUserModel>?) {
        val targetMap = when (type) {
            0 -> multiConnectUsers
            1 -> splitConnectUsers
            else -> null
        }
        targetMap?.clear()
        dataList?.forEach {
            val uid = StringUtils.parseLong(it.userID)
            if (uid > 0) {
                targetMap?.put(uid, it)
            }
        }
    }

    /**
     * Does nothing while the current fragment is added. Otherwise it creates one with the mode and
     * the current caller count, marks join from isGuest and shows it, which requires a non-null
     * hostFragmentManager.
     */
    fun showCallDialog(mode: Int) {
        if (callDialogFragment != null && callDialogFragment!!.isAdded) {
            return
        }
        callDialogFragment = LiveCallDialogFragment.newInstance(mode, LiveCallManager.instance.callerMap.size())
        callDialogFragment?.let {
            it.setVideoCallCallback(this)
            it.setJoin(LiveRoomState.isGuest)
            it.showAllowingStateLoss(hostFragmentManager!!, LiveCallDialogFragment::class.java.name)
        }
    }

    /**
     * States 1, 3 and 4 open the timer dialog, state 2 only forwards message 4 with the user, and
     * other states are ignored. Without an owner activity it returns before any dialog change.
     */
    override fun onUserStateChanged(dataState: Int, userInfo: UserInfo?) {
        if (dataState != 4 && dataState != 1 && dataState != 3) {
            if (dataState == 2) {
                sendLiveMessageWithData(4, userInfo)
            }
            return
        }
        val dialog = LiveTimerDialog(ownerActivity ?: return)
        // The previous dialog is dismissed before the reference is replaced, so at most one timer
        // dialog stays open.
        callDialog?.dismissDialog()
        callDialog = dialog
        callDialog?.setUser(userInfo)
        callDialog?.show()
        callDialog?.onStateChanged(dataState)
        // State 3 resets the timer. Otherwise the timer starts from the startTime of the entry
        // whose uid string equals the user's uid; for example, user 42 matches entry uid "42". If
        // there are no times or no user, the dialog is dismissed at once.
        if (dataState == 3) {
            callDialog?.resetTimer()
        } else if (videoCallTimes.isNotEmpty() && userInfo != null) {
            videoCallTimes.forEach {
                if (it.uid == userInfo.uid.toString()) {
                    callDialog?.startTimer(it.startTime)
                }
            }
        } else {
            callDialog?.dismissDialog()
        }

        callDialog?.setListener(object : LiveTimerDialog.Listener {
            override fun onClose() {
                AppMethodBeat.i(127909)
                if (callDialog != null) {
                    callDialog?.dismissDialog()
                }
                AppMethodBeat.o(127909)
            }

            override fun onUserClick(userInfo: UserInfo) {
                AppMethodBeat.i(127912)
                onUserInfoSelected(userInfo)
                AppMethodBeat.o(127912)
            }

            // Clears the field only if it still holds this dialog, so a late dismiss of an older
            // dialog cannot null out a newer one.
            override fun onDismiss() {
                AppMethodBeat.i(127916)
                if (callDialog === dialog) {
                    callDialog = null
                }
                AppMethodBeat.o(127916)
            }
        })
    }

    val isCallFragmentShowing: Boolean
        get() = if (callDialogFragment != null) {
            callDialogFragment!!.isAdded
        } else {
            false
        }

    /**
     * Checks both layouts regardless of callMode and reports true when any seat or the split view
     * is in a call.
     */
    fun hasCallWindow(): Boolean {
        multiCallView?.let {
            if (it.index0.isInCall() || it.index1.isInCall()) {
                return true
            }
        }
        splitCallView?.getParticipantVideoView()?.let {
            if (it.isInCall()) {
                return true
            }
        }
        return false
    }

    // 多人模式下两个窗口都空闲时才算没有通话
    fun hasActiveCallWindow(): Boolean {
        // In multi mode with a seats layout, the answer comes from the two seats. In multi mode
        // without one, it falls through to the last line, which gives false.
        if (isMultiMode) {
            multiCallView?.let {
                return if (!it.index0.isInCall() && !it.index1.isInCall()) {
                    false
                } else {
                    true
                }
            }
        }
        return isSplitMode && splitCallView != null
    }

    // 按 subtype 分发连屏信令
    private fun handleCallNotification(model: LiveCallModel) {
        val uid = UserManager2.getCurrentUserId()
        when (model.subtype) {
            1 -> {
                if (!TextUtils.equals(uid, model.toUid)) return
                // Subtype 1 also needs the host as sender and is dropped for 3T streams on low-RAM
                // devices.
                if (!TextUtils.equals(model.fromUid, LiveRoomState.hostUid)) return
                if (TextUtils.equals(LiveRoomState.liveModel?.stream_type, "3T")
                    && com.lorrenia.livelib.utils.DeviceLimits.isLowRamDevice) {
                    return
                }
                sendLiveMessageWithData(25, model)
            }
            2, 3 -> {
                if (!TextUtils.equals(uid, model.toUid)) return
                // Subtypes 2 and 3 are suppressed while a PK is active.
                if (!PkManager.instance.isPkActive()) {
                    sendLiveMessageWithData(26, model)
                }
            }
            4 -> {
                if (TextUtils.equals(uid, model.toUid)) {
                    sendLiveMessageWithData(27, model.callerUid)
                }
            }
            8, 18 -> {
                // Subtypes 8, 18, 10 and 19 attach the cached info of the caller, whose uid falls
                // back to 0 when it is not numeric, before forwarding. An empty callerUid drops
                // the notification.
                if (TextUtils.isEmpty(model.callerUid)) return
                model.userInfo = UserInfoCache.getInstance().getUserInfo(model.callerUid.toLongOrZero())
                sendLiveMessageWithData(33, model)
            }
            9 -> {
                if (TextUtils.equals(uid, model.toUid)) {
                    sendLiveMessageWithObject(47, model.disconnectType, model.toUid)
                }
            }
            10, 19 -> {
                if (TextUtils.isEmpty(model.callerUid)) return
                model.userInfo = UserInfoCache.getInstance().getUserInfo(model.callerUid.toLongOrZero())
                sendLiveMessageWithData(41, model)
            }
            11 -> {
                if (TextUtils.equals(uid, model.toUid)) {
                    sendLiveMessageWithData(29, model.toUid)
                }
            }
            12 -> {
                // Subtypes 12 and 13 change the LiveCallManager request list only once the live
                // has started, then post event 46 so listeners refresh.
                if (TextUtils.equals(uid, model.toUid) && isLiveStarted()) {
                    LiveCallManager.instance.addCallModel(model)
                    postEvent(46)
                }
            }
            13 -> {
                if (TextUtils.equals(uid, model.toUid) && isLiveStarted()) {
                    LiveCallManager.instance.removeCallByUserId(model.fromUid)
                    postEvent(46)
                }
            }
            14 -> {
                if (TextUtils.equals(uid, model.toUid)) {
                    sendLiveMessageWithData(49, model)
                }
            }
            16 -> {
                if (TextUtils.equals(uid, model.toUid)) {
                    // A missing or non-numeric fromUid becomes 0, which removeCaller ignores;
                    // message 59 is still sent.
                    val fromUid = model.fromUid?.toLongOrNull() ?: 0L
                    removeCaller(fromUid)
                    sendLiveMessageWithData(59, model.fromUid)
                }
            }
        }
    }

    /**
     * Containers come from the given view, but the background stub is looked up on the whole
     * activity. The seats layout is built last, so it can be placed into the container.
     */
    override fun bindView(view: View?) {
        super.bindView(view)
        multiCallContainer = view?.findViewById(R.id.W5)
        splitCallContainer = view?.findViewById(R.id.c6)
        splitBgStub = activity.findViewById(R.id.u3)
        initMultiCallView()
    }

    private fun initMultiCallView() {
        // Elvis binds tighter than the comparison, so a null container counts as 0 children. Old
        // children are removed, so repeated binds leave exactly one seats layout.
        if (multiCallContainer?.childCount ?: 0 > 0) {
            multiCallContainer?.removeAllViews()
        }
        val seatsLayout = VideoCallSeatsLayout(ownerActivity, callRole, this)
        multiCallView = seatsLayout
        multiCallContainer?.addView(seatsLayout)
        updateLayoutType()
    }

    /**
     * Routes by msg.what. A null message or an obj of an unexpected type is ignored.
     */
    override fun onMessage(msg: Message?) {
        if (msg == null) return
        when (msg.what) {
            3018 -> {
                if (msg.obj is LiveCallModel) {
                    val callModel = msg.obj as LiveCallModel
                    handleCallNotification(callModel)
                }
            }
            6002 -> {
                requestParticipants(false)
            }
            39 -> {
                val obj = msg.obj
                if (obj is VideoCallModel) {
                    val videoCallModel = obj
                    if (TextUtils.isEmpty(videoCallModel.uid)) {
                        return
                    }
                    // An empty or non-numeric uid drops the message.
                    val callerUid = videoCallModel.uid.toLongOrNull() ?: return
                    // Evaluates as isLiveStarted() or (moderator and the uid is the current user),
                    // so once the live has started every added window is bound as self.
                    val isSelf = isLiveStarted() || LiveRoomState.isModerator && UserManager2.getCurrentUserId() == videoCallModel.uid
                    Logger.warningTagged(className, "jordan debug test MSG_ROOM_PSI_MSG_PARTICIPANT_ADD:${videoCallModel.index},$callerUid,showLoading:$isSelf")
                    val caller = LiveCallManager.instance.callerMap.get(callerUid)
                    // callMode is updated before adding so addCallWindow picks the matching
                    // layout. The caller, if it is in the map, is marked connected after its
                    // window exists.
                    callMode = videoCallModel.connectMode
                    addCallWindow(videoCallModel, isSelf)
                    caller?.changeConnected()
                }
            }
            40 -> {
                val posIndex = msg.arg1
                Logger.warningTagged(className, "jordan debug test MSG_ROOM_PSI_MSG_PARTICIPANT_REMOVE:$posIndex")
                removeParticipantWindow(posIndex)
            }
            33 -> {
                val obj = msg.obj
                if (obj is LiveCallModel) {
                    val model = obj
                    if (!TextUtils.isEmpty(model.callerUid)) {
                        // Applied only when the room creator sent it and the caller is not the
                        // current user. Every other case falls through to logParticipantError. The
                        // window is built without user info.
                        if (TextUtils.equals(model.fromUid, liveModel?.creator?.uid)
                            && model.callerUid != UserManager2.getCurrentUserId()) {
                            Logger.warningTagged(className, "jordan debug test MSG_ROOM_PSI_MSG_PARTICIPANT_JOIN_NOTIFY_AUDIENCE:${model.posIndex},${model.callerUid}")
                            callMode = model.connectMode
                            val videoCallModel = VideoCallModel(model.posIndex, model.callerUid, model.isVideoFlag, null, model.connectMode)
                            addCallWindow(videoCallModel, false)
                            return
                        }
                    }
                    logParticipantError(model)
                }
            }
            41 -> {
                if (msg.obj is LiveCallModel) {
                    val model = msg.obj as LiveCallModel
                    if (TextUtils.isEmpty(model.callerUid)) {
                        return
                    }
                    Logger.warningTagged(className, "jordan debug test MSG_ROOM_PSI_MSG_PARTICIPANT_QUIT_NOTIFY_AUDIENCE:${model.posIndex},${model.callerUid}")

                    // Only the non-empty callerUid is checked; the window to remove is chosen by
                    // posIndex alone.
                    removeParticipantWindow(model.posIndex)
                }
            }
            42 -> {
                // Ignored while a PK is active. For example, an entry for uid "7" with start 100
                // followed by one with start 200 leaves a single entry with 200. The caller is
                // also added to the map, where a non-numeric uid becomes 0 and is ignored.
                if (msg.obj is VideoCallTime && !PkManager.instance.isPkActive()) {
                    Logger.debugTagged(className, "participant_push_start_time")
                    val videoCallTime = msg.obj as VideoCallTime
                    val time = videoCallTimes.find { it.uid == videoCallTime.uid }
                    if (time != null) videoCallTimes.remove(time)
                    addCallerInfo(videoCallTime.uid.toLongOrZero())
                    videoCallTimes.add(videoCallTime)
                    onPushParticipant(videoCallTime)
                    refreshCallWindowWidth()
                }
            }
            43 -> {
                if (msg.obj is String) {
                    val uid = msg.obj as String
                    if (videoCallTimes.isNotEmpty()) {
                        // Removes the first entry with that uid; message 42 keeps at most one per
                        // uid.
                        val time = videoCallTimes.find { it.uid == uid }
                        time?.let {
                            videoCallTimes.remove(it)
                        }
                    }
                }
            }
            5004 -> {
                showCallModeDialog()
            }
        }
    }

    /**
     * Does nothing without a host fragment manager or while a mode dialog with this tag is already
     * added.
     */
    open fun showCallModeDialog() {
        hostFragmentManager?.let {
            val fragment = it.findFragmentByTag(LiveCallModeDialog::class.java.simpleName)
            if (fragment != null && fragment.isAdded) {
                return
            }
            val dialog = LiveCallModeDialog()
            dialog.listener = (object : LiveCallModeDialog.CallModeListener {
                override fun onSplitJoinClick() {
                    AppMethodBeat.i(127937)
                    // While the live has started and a call window is active, the split choice is
                    // refused with a toast. That early return still calls AppMethodBeat.o so the
                    // tracing pair stays balanced.
                    if (isLiveStarted() && hasActiveCallWindow()) {
                        ToastUtils.showShortRes(R.string.livelib_f0)
                        AppMethodBeat.o(127937)
                        return
                    }
                    // The call dialog is opened before the mode dialog is dismissed. Split models
                    // are then cleared, event 46 is posted and the click is reported with the
                    // manager's role parameters.
                    showCallDialog(1)
                    dialog.dismissAllowingStateLoss()
                    LiveCallManager.instance.removeSplitModels()
                    postEvent(46)
                    val params = LiveCallManager.instance.roleParams
                    LiveReporter.instance.reportEvent("live_room", "split_screen_button", params)
                    AppMethodBeat.o(127937)
                }

                override fun onMultiJoinClick() {
                    AppMethodBeat.i(127942)
                    // Mirrors the split path with mode 0 and clears the multi models. It has no
                    // active-window check and sends no report.
                    showCallDialog(0)
                    dialog.dismissAllowingStateLoss()
                    LiveCallManager.instance.removeMultiModels()
                    postEvent(46)
                    AppMethodBeat.o(127942)
                }
            })
            dialog.showAllowingStateLoss(it, LiveCallModeDialog::class.java.simpleName)
        }
    }

    override fun onDestroy() {
        // The heartbeat is stopped before the reference is dropped. LiveCallManager is reset
        // because its singleton state outlives this controller.
        videoCallHeartbeat?.stop()
        videoCallHeartbeat = null
        LiveCallManager.instance.reset()
        super.onDestroy()
    }

    /**
     * Closes the call dialog fragment, forgets it so the next showCallDialog builds a new one, and
     * reopens the mode chooser.
     */
    override fun onBackClick() {
        callDialogFragment?.dismissAllowingStateLoss()
        callDialogFragment = null
        showCallModeDialog()
    }

    override fun onHide() {
        super.onHide()
        dismissCallDialog()
    }

    /**
     * Same closing as onBackClick but without reopening the mode chooser.
     */
    fun dismissCallDialogAndClear() {
        callDialogFragment?.dismissAllowingStateLoss()
        callDialogFragment = null
    }

    /**
     * The join, quit and join-state callbacks from the call dialog are empty here. As overrides
     * they stay open for subclasses.
     */
    override fun onJoinClick(callId: Int) {}

    override fun onQuitClick(callId: Int) {}

    override fun onJoinStateChanged(join: Boolean, callId: Int) {}

}

