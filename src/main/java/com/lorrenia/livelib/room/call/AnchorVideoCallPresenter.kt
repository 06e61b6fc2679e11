/*
 * Runs the anchor side of live video calls, layered on LiveCallController. To invite a viewer,
 * requestParticipant waits for the main streamer's connect callback and then calls
 * requestParticipantInternal, which starts a 30-second countdown and a wait dialog. To accept an
 * applicant, acceptParticipant goes through ParticipantAcceptCallback to
 * acceptParticipantInternal, which registers the caller and arms a 15-second connect timeout. Room
 * messages arriving in onMessage stop the countdown, close dialogs and add, time or remove
 * callers. LiveCallManager.instance.callerMap is shared state; when it holds two callers, a
 * replace dialog hangs one up and keeps the newcomer in pendingUser until message 50 confirms that
 * hang-up.
 */
package com.lorrenia.livelib.room.call

import android.app.Activity
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.jalbetec.listener.MuteCallback
import com.lorrenia.common.device.TrackUploader
import com.lorrenia.common.smdialogs.ButtonType
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.framework.utils.view.toLongOrZero
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveConnectUserModel
import com.lorrenia.livelib.room.anchortask.LiveRoomDelegate
import com.lorrenia.livelib.room.dialog.VideoCallListDialog
import com.lorrenia.livelib.room.sdk.LiveCallModel
import com.lorrenia.livelib.room.gateway.RoomSessionHolder
import com.lorrenia.livelib.room.videocall.LiveCallManager
import com.lorrenia.livelib.room.videocall.LiveCallRequestFailDialog
import com.lorrenia.livelib.room.videocall.LiveCallRequestWaitDialog
import com.lorrenia.livelib.room.videocall.model.VideoCallModel
import com.lorrenia.livelib.room.videocall.view.CallRole
import com.lorrenia.quasato.livemodule.state.LiveRoomState
import com.lorrenia.quasato.online.cache.UserInfoCache
import com.lorrenia.quasato.online.gateway.callback.GatewayCallback
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.online.smgateway.bean.response.CommonRes
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.model.UserModel
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import app.filelog.FileLog
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * 主播端视频连麦控制器
 * 三个阶段：申请 ——》 等待 ——》 上麦
 */
class AnchorVideoCallPresenter(activity: Activity, delegate: LiveRoomDelegate?) : LiveCallController(activity, delegate) {
    /**
     * 倒计时
     */
    private var countdown = WAIT_MAX
    /**
     * At most one fail dialog is tracked; it is nulled on re-apply, on change-person, on messages
     * 76 and 26 and in dismissCallDialogs, so showCallRequestFailDialog can build a new one.
     */
    private var failDialog: LiveCallRequestFailDialog? = null
    /**
     * Runs the 1.5-second replacement connect and the 2-second delayed accept; onDestroy removes
     * all its callbacks so neither fires after teardown.
     */
    private var handler: Handler? = null

    /**
     * 申请等待的用户
     */
    private var pendingUser: LiveConnectUserModel? = null

    /**
     * 申请连麦的用户
     */
    private var connectingUser: LiveConnectUserModel? = null

    /**
     * 选择替换用户的弹窗
     */
    private var participantDialog: VideoCallListDialog? = null

    /**
     * 被替换用户的 id
     */
    private var pendingUserId = ""
    /**
     * Subscription of the running countdown; it is null whenever no countdown is active.
     */
    private var timerDisposable: Disposable? = null

    /**
     * 等待用户同意的弹窗
     */
    private var waitDialog: LiveCallRequestWaitDialog? = null

    /**
     * 接受连麦流程
     */
    private var acceptFlow = true

    /**
     * Handler() with no Looper binds to the constructing thread's looper, so the presenter must be
     * created on a thread that has one, and all posted work runs there.
     */
    init {
        handler = Handler()
    }

    /**
     * 用户挂断当前通话
     *
     * @param info
     */
    private fun handleUserHangUp(info: UserInfo?) {
        // Logs a duration for every videoCallTimes entry whose uid matches, in whole seconds: a
        // call that started 95,500 ms ago logs 95. A null info logs nothing and returns before any
        // hang-up is sent.
        for (callTime in videoCallTimes) {
            if (info != null && StringUtils.parseLong(callTime.uid) == info.uid) {
                val duration = (System.currentTimeMillis() - callTime.startTime) / 1000
                logDisconnect(callTime.isVideo, duration)
            }
        }
        if (info == null) return
        // The caller is dropped locally before the subtype 9 call and room message 34 are sent for
        // the same uid with the current callMode.
        removeCaller(info.uid)
        val builder = LiveCallModel.Builder()
        builder.setSubtype(9)
        builder.setToUid(info.uid.toString())
        builder.setConnectMode(callMode)
        dispatchLiveCall(builder.build())
        sendLiveMessageWithData(34, info.uid.toString())
    }

    /**
     * 取消对话框
     */
    private fun dismissCallDialogs() {
        // The wait, fail and replace dialog fields are nulled so the isAdded guards in the show
        // methods let fresh dialogs be built later.
        callDialog?.dismissDialog()
        participantDialog?.dismissDialog()
        participantDialog = null
        waitDialog?.let {
            it.dismissAllowingStateLoss()
            waitDialog = null
        }
        failDialog?.let {
            it.dismissAllowingStateLoss()
            failDialog = null
        }
    }

    /**
     * 找到当前视频连麦用户
     *
     * @param connectMode
     * @param userId
     * @return
     */
    private fun findConnectUser(connectMode: Int, userId: String): LiveConnectUserModel? {
        // Looks up the wait-list entry by numeric uid, in multiConnectUsers for mode 0 and in
        // splitConnectUsers for mode 1. An empty id or any other mode returns null.
        var model: LiveConnectUserModel? = null
        if (!TextUtils.isEmpty(userId)) {
            model = if (connectMode == 0) {
                multiConnectUsers[StringUtils.parseLong(userId)]
            } else if (connectMode == 1) {
                splitConnectUsers[StringUtils.parseLong(userId)]
            } else null
        }
        return model
    }

    /**
     * 挂断所有连麦用户
     *
     * @param mode
     */
    private fun hangUpAllCallers(mode: Int) {
        // Views are reset even when there are no callers. The mode becomes the disconnect type of
        // every subtype 9 hang-up; onMessage passes msg.arg1 of message 78.
        resetCallViews()

        if (LiveCallManager.instance.callerMap.size() == 0) return
        // Uids are collected first and removed only after the loop, because removing entries while
        // walking keyAt(i) up to the original length would shift the indices.
        val uidList = ArrayList<String>()
        val callerMap = LiveCallManager.instance.callerMap
        val length = callerMap.size()
        for (i in 0 until length) {
            val uid = callerMap.keyAt(i).toString()
            val builder = LiveCallModel.Builder()
            builder.setSubtype(9)
            builder.setDisconnectType(mode)
            builder.setToUid(uid)
            dispatchLiveCall(builder.build())
            sendLiveMessageWithData(34, uid)
            uidList.add(uid)
        }

        for (uid in uidList) {
            removeCaller(uid.toLongOrZero())
        }
    }

    /**
     * 移除视频通话中的用户
     *
     * @param mode
     * @param ownerUid
     * @param callUid
     */
    private fun releaseCaller(mode: Int, ownerUid: Long, callUid: Long) {
        // Deletes the split-connect records for both modes 0 and 1 of this owner and caller pair,
        // removes the call record and then sends message 46.
        deleteLiveSplitConnect(0, ownerUid, callUid)
        deleteLiveSplitConnect(1, ownerUid, callUid)
        LiveCallManager.instance.removeCallByUserId(callUid.toString())
        sendLiveMessage(46)
    }

    /**
     * 显示选择替换用户的弹窗
     */
    private fun showParticipantDialog(user: LiveConnectUserModel, isWaitUser: Boolean) {
        // Lists the current callers together with the newcomer. Picking one hangs that caller up
        // with subtype 11 and message 34, and stores the newcomer as pendingUser, keyed by the
        // replaced uid in pendingUserId.
        participantDialog = VideoCallListDialog(activity)
        participantDialog!!.updateCallers(LiveCallManager.instance.callerMap, user)
        participantDialog!!.setListener(object : VideoCallListDialog.OnUserReplaceListener {
            override fun onUserReplace(replaceUser: UserModel, targetUser: LiveConnectUserModel) {
                participantDialog?.dismissDialog()

                val uid = replaceUser.userID?.toLongOrNull() ?: 0L

                // isReplace is read before removeCaller, because after the removal the lookup
                // would always be false.
                val isReplace = LiveCallManager.instance.callerMap.indexOfKey(uid) >= 0
                removeCaller(replaceUser.userID.toLongOrZero())
                val builder = LiveCallModel.Builder()
                builder.setSubtype(11)
                builder.setToUid(replaceUser.userID)
                builder.setVideoFlag(true)
                builder.setConnectMode(callMode)
                dispatchLiveCall(builder.build())
                sendLiveMessageWithData(34, replaceUser.userID)
                pendingUserId = replaceUser.userID ?: ""
                pendingUser = targetUser
                // True means the newcomer came from the wait list and gets accepted; false means
                // the anchor invites them.
                acceptFlow = isWaitUser
                logReplaceConnect(targetUser)
                // If the picked user was not actually in the map and fewer than two callers
                // remain, the connect runs at once and pendingUser is cleared. Otherwise
                // scheduleParticipantConnect starts it when message 50 confirms the hang-up.
                if (!isReplace && LiveCallManager.instance.callerMap.size() < 2) {
                    if (acceptFlow) {
                        acceptParticipant(callMode, targetUser)
                    } else {
                        requestParticipant(callMode, targetUser)
                    }
                    pendingUser = null
                }
            }
        })
    }

    /**
     * 发送连麦请求
     *
     * @param userId
     */
    private fun scheduleParticipantConnect(userId: String) {
        // Only a hang-up confirmation for the replaced uid acts here; confirmations for other
        // users are ignored.
        if (pendingUser == null || TextUtils.isEmpty(userId)) return
        if (userId != pendingUserId) return

        // 延迟 1.5 秒后再发起连麦
        if (acceptFlow) {
            handler?.postDelayed({
                acceptParticipant(callMode, pendingUser!!)
                pendingUser = null
            }, 1500)
        } else {
            handler?.postDelayed({
                requestParticipant(callMode, pendingUser!!)
                pendingUser = null
            }, 1500)
        }
        // pendingUserId is cleared at once so a repeated message 50 for the same uid returns
        // early. pendingUser is cleared only inside the delayed runnable, after it has been used.
        pendingUserId = ""
    }

    /**
     * 向观众发出视频连麦申请
     * 观众收到申请后需要点击同意或拒绝
     *
     * @param user
     */
    private fun requestParticipant(connectMode: Int, user: LiveConnectUserModel) {
        // Requires liveModel and liveMainStreamer to be set, since the !! operators throw
        // otherwise. Nothing is sent to the viewer until the streamer reports a successful
        // connect.
        Logger.verboseTagged(className, "requestParticipant,$user")
        TrackUploader.instance.track(
            "publish", "videoCall_requestParticipant",
            "uid=" + user.userID, "streamType=" + liveModel!!.stream_type
        )
        liveMainStreamer!!.connect(object : MuteCallback {
            override fun onMuteChanged(success: Boolean) {
                // 开启成功才派发操作
                if (success) {
                    requestParticipantInternal(connectMode, user)
                }
            }
        })
    }

    /**
     * 向观众发出视频连麦申请
     * 观众收到申请后需要点击同意或拒绝
     *
     * @param user
     */
    private fun requestParticipantInternal(connectMode: Int, user: LiveConnectUserModel) {
        // Message 62 is sent before the duplicate check, so it also goes out when the user is
        // already on the call.
        sendLiveMessage(62)
        if (LiveCallManager.instance.callerMap.indexOfKey(user.userID.toLongOrZero()) >= 0) {
            ToastUtils.showShortRes(R.string.live_has_user_connecting)
            return
        }
        // In mode 0, the invite goes ahead if slot 0 is free, or if slot 1 is free and slot 0
        // holds someone else. For example, with uid 7 in slot 0 and slot 1 empty, inviting uid 7
        // leaves needReplace false and sends nothing.
        var needReplace = false
        if (connectMode == 0) {
            if (!multiCallView!!.index0.isInCall()) {
                needReplace = true
            } else if (!multiCallView!!.index1.isInCall()) {
                if (multiCallView!!.index0.getUserInfo() != null) {
                    if (multiCallView!!.index0.getUserInfo()!!.uid != StringUtils.parseLong(user.userID)) {
                        needReplace = true
                    }
                }
            }
        }
        // By operator precedence this reads (mode 1 with no split view) or needReplace, so a mode
        // 1 invite needs splitCallView to be null.
        if (connectMode == 1 && splitCallView == null || needReplace) {
            callMode = connectMode
            // 保存连麦者
            connectingUser = user
            val userInfo: UserInfo = UserInfo.parseFromUserModel(user)
            // The countdown starts before the dialog is shown, so the dialog opens with the full
            // WAIT_MAX value.
            startCountdown(userInfo)
            showCallRequestWaitDialog(user)
            val builder = LiveCallModel.Builder()
            builder.setSubtype(1)
            builder.setToUid(user.userID)
            builder.setVideoFlag(true)
            // Uses rtc_type when it is non-empty and otherwise falls back to stream_type;
            // acceptParticipantInternal applies the same rule.
            val rtcType =
                if (TextUtils.isEmpty(liveModel?.rtc_type)) liveModel!!.stream_type else liveModel!!.rtc_type
            builder.setStreamType(rtcType)
            builder.setCreatorPeerInfo(liveModel!!.creatorPeerInfo)
            builder.setConnectMode(callMode)
            val msg = builder.build()
            // Unlike dispatchLiveCall, this goes through the room session with a callback. The
            // caller is added only on a gateway success, errors are ignored, and a null room sends
            // nothing while the countdown and dialog keep running.
            RoomSessionHolder.room?.sendLiveCallWithCallback(msg, object : GatewayCallback<SMGatewayResponse<*>>() {
                override fun onSuccess(response: SMGatewayResponse<*>?) {
                    // Expects the success response to be a CommonRes; the cast throws for any
                    // other type.
                    onCommonResponse(response as CommonRes)
                }

                fun onCommonResponse(result: CommonRes) {
                    // 更新连麦者信息
                    addCallerInfo(user.userID.toLongOrZero())
                }

                override fun onError(code: Int, message: String?) {}
            })
        }
    }

    /**
     * 显示请求失败对话框
     *
     * @param user
     */
    private fun showCallRequestFailDialog(user: LiveConnectUserModel) {
        // Not shown while a fail dialog is attached, in audio-only rooms, or without a room
        // session.
        if (failDialog != null && failDialog!!.isAdded) return
        if (LiveRoomState.isAudioOnly) return
        if (RoomSessionHolder.room == null) return
        failDialog = LiveCallRequestFailDialog.newInstance()
        failDialog?.listener = (object: LiveCallRequestFailDialog.RequestFailListener {
            // Re-applying resets the streamer's switch timer and invites again with the user's own
            // connectMode, not the current callMode.
            override fun onReApplyClick() {
                liveMainStreamer?.resetSwitchTimer()
                requestParticipant(user.connectMode, user)
                failDialog?.dismissAllowingStateLoss()
                failDialog = null
            }

            override fun onChangePersonClick() {
                showCallDialog(user.connectMode)
                failDialog?.dismissAllowingStateLoss()
                failDialog = null
            }
        })
        // Without a host fragment manager, the dialog is built but never shown; since isAdded
        // stays false, the next call builds a new one.
        failDialog?.showAllowingStateLoss(hostFragmentManager ?: return, LiveCallRequestFailDialog::class.java.simpleName)
    }

    /**
     * 显示连麦等待对话框
     *
     * @param user
     */
    private fun showCallRequestWaitDialog(user: LiveConnectUserModel) {
        // The dialog gets the current countdown value, so reopening it from showCallModeDialog
        // shows the seconds left rather than a fresh 30.
        if (waitDialog != null && waitDialog!!.isAdded) return
        if (RoomSessionHolder.room == null) return
        waitDialog = LiveCallRequestWaitDialog.create(callMode, user.avatar?: "", countdown)
        waitDialog?.listener = (object : LiveCallRequestWaitDialog.WaitDialogListener {
            override fun onCancel() {
                // Cancelling stops the countdown and withdraws the invite as a manual removal
                // (auto false), so no failure toast appears.
                stopCountdown()
                onUserRemoved(UserInfo.parseFromUserModel(user), false)
                waitDialog?.dismissAllowingStateLoss()
                waitDialog = null
            }

            override fun onDismiss() {
                waitDialog = null
            }
        })
        waitDialog?.showAllowingStateLoss(hostFragmentManager ?: return, LiveCallRequestWaitDialog::class.java.simpleName)
    }

    /**
     * 开始倒计时
     *
     * @param userInfo
     */
    private fun startCountdown(userInfo: UserInfo) {
        // countdown is reset before stopCountdown disposes any earlier timer. interval first emits
        // after one second. Ticks take countdown from 30 down to 0 on the 30th tick, where the
        // timer is disposed, so take(31) is never reached.
        countdown = WAIT_MAX
        stopCountdown()
        timerDisposable = io.reactivex.Observable.interval(1, TimeUnit.SECONDS)
            .take((WAIT_MAX + 1).toLong())
            .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Long> {
                override fun accept(aLong: Long) {
                    countdown--
                    if (countdown <= 0) {
                        stopCountdown()
                        waitDialog?.dismissAllowingStateLoss()
                        waitDialog = null
                        // 显示失败提示窗口
                        if (connectingUser != null) {
                            showCallRequestFailDialog(connectingUser!!)
                        }
                        // 超时后移除该用户
                        onUserRemoved(userInfo, true)
                    }
                }
            })
        // The active flag and message 112 follow the subscription. Because stopCountdown above
        // sent 113, every start emits 113 and then 112.
        LiveCallManager.instance.setActive(true)
        sendLiveMessage(112)
    }

    /**
     * 停止倒计时
     */
    private fun stopCountdown() {
        // The flag is cleared and message 113 is sent even when no timer is running.
        LiveCallManager.instance.setActive(false)
        sendLiveMessage(113)
        if (timerDisposable != null && !timerDisposable!!.isDisposed) {
            timerDisposable!!.dispose()
        }
        timerDisposable = null
    }

    /**
     * 主播同意通话申请
     * 进入到等待观众开麦流程
     *
     * @param connectMode
     * @param user
     */
    private fun acceptParticipant(connectMode: Int, user: LiveConnectUserModel) {
        Logger.verboseTagged(className, "acceptParticipant,$user")
        TrackUploader.instance.track(
            "publish",
            "videoCall_acceptParticipant",
            "uid=" + user.userID,
            "streamType=" + liveModel!!.stream_type,
            "rtcVer=" + user.rtcVersion
        )

        // With a null streamer nothing happens and no accept is sent.
        liveMainStreamer?.connect(ParticipantAcceptCallback(user.rtcVersion, connectMode, user))
    }

    /**
     * 主播接受连麦申请
     *
     * @param connectMode
     * @param user
     */
    private fun acceptParticipantInternal(connectMode: Int, user: LiveConnectUserModel) {
        Logger.verboseTagged(className, "acceptParticipantInternal,$user")
        // Repeats the duplicate guard because this runs after an asynchronous connect and possibly
        // a 2-second delay.
        if (LiveCallManager.instance.callerMap.indexOfKey(user.userID.toLongOrZero()) >= 0) {
            ToastUtils.showShortRes(R.string.live_has_user_connecting)
            return
        }
        callMode = connectMode
        val builder = LiveCallModel.Builder()
        builder.setSubtype(3)
        builder.setToUid(user.userID)
        // Sent from the current user. The video flag is true only when connectType equals "video".
        builder.setFromUid(UserManager.instance.currentUserId)
        val rtcType =
            if (TextUtils.isEmpty(liveModel?.rtc_type)) liveModel!!.stream_type else liveModel!!.rtc_type
        builder.setStreamType(rtcType)
        builder.setCreatorPeerInfo(liveModel!!.creatorPeerInfo)
        builder.setVideoFlag("video" == user.connectType)
        builder.setConnectType(user.connectType)
        builder.setConnectMode(callMode)
        dispatchLiveCall(builder.build())

        // 更新连麦者信息
        addCallerInfo(user.userID.toLongOrZero())
        // liveId is used as the owner uid when clearing the pair's split-connect and call records.
        releaseCaller(callMode, liveId, StringUtils.parseLong(user.userID))
        scheduleCallerTimeout(user.userID.toLongOrZero())
    }

    /**
     * 15s内，用户无操作，默认取消通话
     */
    private fun scheduleCallerTimeout(uid: Long) {
        // Fires once after 15 seconds on the main thread. If the caller is still connecting, it
        // shows a failure toast and hangs up using a cached or newly created UserInfo with an
        // empty name.
        io.reactivex.android.schedulers.AndroidSchedulers.mainThread()
            .scheduleDirect(Runnable {
                val callerBean = LiveCallManager.instance.callerMap[uid]
                if (callerBean != null && callerBean.isConnecting) {
                    ToastUtils.showLongRes(R.string.live_connected_fail)
                    removeCaller(uid)
                    handleUserHangUp(UserInfoCache.getInstance().getOrCreateUserInfo(uid, ""))
                }
            }, 15L, TimeUnit.SECONDS)
    }

    /**
     * Called by the split-screen hang-up button (LiveCallOverlayView), so it opens the confirm
     * dialog from onUserInfoSelected, whose positive button hangs that user up.
     */
    override fun onUserJoined(userInfo: UserInfo?) {
        // super handles the join first, then the same hang-up confirmation as a manual selection
        // opens.
        super.onUserJoined(userInfo)
        onUserInfoSelected(userInfo)
    }

    /**
     * auto is true only on countdown timeout, which adds the failure toast. The subtype 14 message
     * carries "true" or "false" as text.
     */
    override fun onUserRemoved(userInfo: UserInfo?, auto: Boolean) {
        if (auto) {
            ToastUtils.showLongRes(R.string.live_connected_fail)
        }
        sendLiveMessage(63)
        if (userInfo != null) {
            val builder = LiveCallModel.Builder()
            builder.setSubtype(14)
            builder.setMessage(auto.toString())
            builder.setToUid(userInfo.uid.toString())
            dispatchLiveCall(builder.build())
        }
        // Cleared before super so later timeout or reject paths don't show a fail dialog for this
        // user.
        connectingUser = null

        super.onUserRemoved(userInfo, auto)
    }

    /**
     * Every assignment also pushes the mode to the main streamer, so the streamer follows each
     * request and accept.
     */
    override var callMode: Int
        get() = super.callMode
        set(value) {
            super.callMode = value
            liveMainStreamer?.setConnectMode(value)
        }

    /**
     * The callMode parameter shadows the property here. Value 2 requires user.canConnect, and only
     * 1 and 2 lead to a connect.
     */
    override fun onConfirmUser(connectMode: Int, user: LiveConnectUserModel?, callMode: Int) {
        if (user == null) return

        if (callMode == 2 && !user.canConnect) {
            ToastUtils.showShortRes(R.string.input_no_connected)
            return
        }

        dismissCallDialog()
        val callerMap = LiveCallManager.instance.callerMap
        val size = callerMap.size()
        var isCalling = false
        // Only one handshake at a time: if any caller is still connecting, the confirmation does
        // nothing.
        for (i in 0 until size) {
            if (callerMap.valueAt(i).isConnecting) {
                FileLog.info(
                    className,
                    "onConfirmClick callingUsers has connecting"
                )
                isCalling = true
                break
            }
        }
        if (isCalling) return
        requestParticipantsFor(callMode, user)

        // 判断是否在通话中
        if (LiveCallManager.instance.callerMap.indexOfKey(user.userID.toLongOrZero()) >= 0) {
            ToastUtils.showShortRes(R.string.live_has_user_connecting)
            // For callMode 1, a user who is already connected also has their records for this pair
            // released.
            if (callMode == 1) {
                releaseCaller(connectMode, liveId, StringUtils.parseLong(user.userID))
            }
            return
        }

        // Below two callers, mode 2 accepts the user if they are on the wait list for connectMode
        // and invites them otherwise; mode 1 always accepts.
        if (LiveCallManager.instance.callerMap.size() < 2) {
            when (callMode) {
                2 -> {
                    val targetUser = findConnectUser(connectMode, user.userID ?: "")
                    targetUser?.let { acceptParticipant(connectMode, it) }
                        ?: requestParticipant(connectMode, user)
                }
                1 -> {
                    acceptParticipant(connectMode, user)
                }
            }
            return
        }

        // 当前连麦用户数 >= 2
        val isWaitList = if (callMode != 1) {
            findConnectUser(connectMode, user.userID ?: "")?.let {
                user.connectType = it.connectType
            } != null
        } else true
        showParticipantDialog(user, isWaitList)
    }

    /**
     * Skipped when the activity is finishing or destroyed. The positive button hangs up the
     * selected user, and auto-dismiss closes the dialog.
     */
    override fun onUserInfoSelected(userInfo: UserInfo?) {
        super.onUserInfoSelected(userInfo)
        if (ActivityStateUtils.isFinishedOrDestroyed(activity)
        ) return

        val alert = SMAlertDialog.Builder(activity)
        alert.setMessage(ResourceUtils.getString(R.string.p_live_reject_connect))
        alert.setPositiveButton(ResourceUtils.getString(R.string.livecall_request_connect_now))
        alert.setNegativeButton(ResourceUtils.getString(R.string.p_cancel))
        alert.setAutoDismiss(true)
        alert.setCancelableAndTouchFlag(true)
        alert.setPositiveListener(object : SMAlertDialog.OnButtonClickListener {
            override fun onClick(dialog: SMAlertDialog, which: ButtonType) {
                handleUserHangUp(userInfo)
            }
        })
        alert.show()
    }

    /**
     * 显示连麦模式对话框
     */
    override fun showCallModeDialog() {
        // While a countdown is active, this reopens the wait dialog for connectingUser instead of
        // the mode dialog. In split mode with an active call window it only shows a toast.
        if (LiveCallManager.instance.isActive
        ) {
            connectingUser?.let { showCallRequestWaitDialog(it) }
        } else if (!isSplitMode || !hasActiveCallWindow()) {
            super.showCallModeDialog()
        } else {
            ToastUtils.showShortRes(R.string.live_tip_lose_conn)
        }
        // The switch timer is reset on every call once the live has started, whatever branch ran
        // above.
        if (isLiveStarted()) {
            liveMainStreamer?.resetSwitchTimer()
        }
    }

    override fun onWaitListUpdated(type: Int, dataList: List<LiveConnectUserModel>?) {
        super.onWaitListUpdated(type, dataList)
    }

    /**
     * super handles each message first; a null message then returns.
     */
    override fun onMessage(msg: Message?) {
        super.onMessage(msg)
        if (msg == null) return
        when (msg.what) {
            // Clears the countdown, both request dialogs and connectingUser.
            76 -> {
                stopCountdown()
                if (waitDialog != null) {
                    waitDialog!!.dismissAllowingStateLoss()
                    waitDialog = null
                }
                if (failDialog != null) {
                    failDialog!!.dismissAllowingStateLoss()
                    failDialog = null
                }
                connectingUser = null
            }
            26 -> {
                val callModel = msg.obj as? LiveCallModel
                if (callModel != null) {
                    // For subtypes 2 and 3, fromUid is registered and given the 15-second timeout
                    // while fewer than two callers exist; otherwise that user is hung up at once.
                    // A fromUid that does not parse becomes 0.
                    if (callModel.subtype == 2 || callModel.subtype == 3) {
                        var uid =  callModel.fromUid.toLongOrNull()?: 0L
                        if (LiveCallManager.instance.callerMap.size() < 2) {
                            addCallerInfo(uid)
                            scheduleCallerTimeout(uid)
                        }else{
                            handleUserHangUp(UserInfoCache.getInstance().getOrCreateUserInfo(uid, ""))
                        }
                    }
                    stopCountdown()
                    if (waitDialog != null) {
                        waitDialog!!.dismissAllowingStateLoss()
                        waitDialog = null
                    }
                    if (failDialog != null) {
                        failDialog!!.dismissAllowingStateLoss()
                        failDialog = null
                    }
                    connectingUser = null
                    // Only subtype 2 also releases the pair's split-connect and call records.
                    if (callModel.subtype == 2) {
                        releaseCaller(callMode, liveId, callModel.fromUid.toLongOrZero())
                    }
                }
            }
            27 -> {
                // obj must be the rejecting uid as a String. The fail dialog is shown before
                // connectingUser is cleared, and then message 63 follows.
                if (msg.obj is String) {
                    ToastUtils.showLongRes(R.string.live_connect_reject)
                    val uid = msg.obj as String
                    removeCaller(uid.toLongOrZero())
                    removeCaller(uid.toLongOrZero())
                    stopCountdown()
                    if (waitDialog != null) {
                        waitDialog!!.dismissAllowingStateLoss()
                    }
                    waitDialog = null
                    // 显示失败提示窗口
                    if (connectingUser != null) {
                        showCallRequestFailDialog(connectingUser!!)
                    }
                    connectingUser = null
                    sendLiveMessage(63)
                }
            }
            37 -> {
                if (msg.obj != null) {
                    videoCallHeartbeat?.let {
                        val uid = msg.obj as String
                        it.updateStartTime(uid.toLongOrZero())
                    }
                }
            }
            // arg1 carries the disconnect type used for every hang-up.
            78 -> {
                hangUpAllCallers(msg.arg1)
            }
            38 -> {
                if (msg.obj != null) {
                    val uid = msg.obj as String
                    removeCaller(uid.toLongOrZero())
                }
            }
            32 -> {
                videoCallHeartbeat?.let {
                    // obj must be a Long here; the cast throws for any other type.
                    val uid = msg.obj as Long
                    it.updateJoinTime(uid)
                }
            }
            50 -> {
                // A hang-up confirmation; it starts a pending replacement only when the uid
                // matches pendingUserId.
                scheduleParticipantConnect(msg.obj as String)
            }
            3005 -> {
                // Clears the callers, closes every dialog and stops the countdown.
                clearCallState()
                dismissCallDialogs()
                stopCountdown()
            }
            4001,
            6004 -> {
                dismissCallDialogs()
            }
            // A VideoCallModel whose uid is missing from the caller map gets hung up. A uid that
            // does not parse is ignored.
            39 -> {
                val callModel = msg.obj as? VideoCallModel
                if (callModel != null) {
                    val uid = callModel.uid.toLongOrNull()
                    if (uid != null && LiveCallManager.instance.callerMap[uid] == null) {
                        handleUserHangUp(UserInfoCache.getInstance().getOrCreateUserInfo(uid, ""))
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Disposes the timer directly instead of calling stopCountdown, so neither message 113 nor the
     * inactive flag is sent on teardown.
     */
    override fun onDestroy() {
        handler?.removeCallbacksAndMessages(null)
        timerDisposable?.dispose()
        timerDisposable = null
        super.onDestroy()
    }

    override val callRole: CallRole
        get() = CallRole.ANCHOR

    /** Live ended (message 3005): forget every caller and heartbeat. */
    private fun clearCallState() {
        // Empties the map in place without sending hang-ups, unlike hangUpAllCallers.
        LiveCallManager.instance.callerMap.clear()
        videoCallHeartbeat?.clear()
    }

    /**
     * Only the replace dialog is closed on hide; the wait and fail dialogs stay.
     */
    override fun onHide() {
        super.onHide()
        participantDialog?.dismissDialog()
        participantDialog = null
    }

    companion object {

        /**
         * Length of an invite countdown in seconds, also the initial countdown value.
         */
        private const val WAIT_MAX = 30

    }

    /**
     * 主播同意连麦后，推流引擎准备完成的回调
     */
    private inner class ParticipantAcceptCallback(
        private val rtcVersion: Int,
        private val connectMode: Int,
        private val user: LiveConnectUserModel
    ) : MuteCallback {
        /**
         * On success, a user with rtcVersion 0 or below is accepted after a 2-second handler
         * delay, while a positive version is accepted at once. Failure only logs and changes no
         * state.
         */
        override fun onMuteChanged(success: Boolean) {
            if (success) {
                Logger.verboseTagged(
                    className,
                    "acceptParticipant -> requestNewEngine -> ok, goto acceptParticipantInternal")
                if (rtcVersion <= 0) {
                    Logger.verboseTagged(className, "acceptParticipant,delay it ...")
                    handler!!.postDelayed(ParticipantAcceptDelayTask(), 2000)
                } else {
                    acceptParticipantInternal(connectMode, user)
                }
            } else {
                Logger.verboseTagged(className, "acceptParticipant, failed...")
            }
        }

        /**
         * Uses the connectMode and user captured when the accept began, so the delayed call
         * ignores any later callMode change.
         */
        private inner class ParticipantAcceptDelayTask : Runnable {
            override fun run() {
                acceptParticipantInternal(connectMode, user)
            }
        }

    }
}
