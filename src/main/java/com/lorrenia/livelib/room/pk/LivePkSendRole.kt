/*
 * Drives the inviting side of a PK. Server notices arrive in onPkNotify, error reports arrive in
 * handlePkMessage, and engine events arrive in the inner PkEngineListener, and each of them
 * updates the PkManager singleton, the main streamer and the inherited callback. onSyncUpdate
 * sends a PK application through the room session, and onSyncStart cancels one. The only state
 * shared across calls is pendingPkEnd: onPkStop sets it after failing an ongoing PK, and the next
 * handlePkMessage consumes it to choose which error to report.
 */
package com.lorrenia.livelib.room.pk

import android.os.Handler
import android.text.TextUtils
import app.filelog.FileLog
import com.jalbetec.listener.PkCallback
import com.jalbetec.streamer.LiveMainStreamer
import com.lorrenia.common.device.TrackUploader
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.PkNotifyBean
import com.lorrenia.livelib.room.gateway.RoomSessionHolder
import com.lorrenia.quasato.live.model.LiveUserModel
import com.lorrenia.quasato.online.gateway.callback.GatewayCallback
import com.lorrenia.quasato.online.smgateway.bean.response.CommonRes
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse

/**
 * The callback and getMainStreamer used throughout are not declared here, so they come from the
 * supertypes.
 */
class LivePkSendRole(listener: PkListener, streamer: LiveMainStreamer?) : PkRequestHandler(listener, streamer), PkSessionSync {
    private val tag = "LivePKSendRole"
    private val handler = Handler()
    /**
     * Set only in onPkStop and cleared by the next handlePkMessage, so at most one deferred end
     * report is made per stop.
     */
    private var pendingPkEnd = false

    override var comboEnd: Long = 0L

    /**
     * Nullable so release can drop it; getPkStateListener hands out this field, so after release
     * callers receive null.
     */
    private var engineListener: PkCallback? = PkEngineListener()

    /**
     * Restarts the PK under whatever id PkManager holds at that moment; called from the action
     * bound in onPkInvite.
     */
    private fun requestPkWithCurrentId() {
        startPk(PkManager.instance.getPkId())
    }

    override fun getSenderId(): String {
        return "from"
    }

    override fun getPkStateListener(): PkCallback? = engineListener

    /**
     * Base handling runs first, then the type picks the step: 2 reports progress, 3 settles and
     * starts streaming, 8 ends and stops streaming, and 12 dismisses; any other type gets only the
     * base handling.
     */
    override fun onPkNotify(bean: PkNotifyBean) {
        super.onPkNotify(bean)
        when (bean.type) {
            2 -> {
                TrackUploader.instance.track("publish", "PKSendRole_PK_NOTIFY", "uid=" + bean.beinviteUserId)
                val callback = callback
                callback?.onPkProgress(bean)
            }
            3 -> {
                TrackUploader.instance.track("publish", "PKSendRole_PK_PREPARE_NOTIFY", "uid=" + bean.beinviteUserId)
                val callback = callback
                callback?.onPkSettle(bean)
                var streamer = getMainStreamer()
                // Starts the PK stream with the token carried by the notice, aimed at the invited
                // user's id.
                streamer?.startPk(bean.streamTokenInfo, bean.beinviteUserId.toString(), true)
            }
            8 -> {
                // ignore end notifications that belong to another pk
                if (!TextUtils.isEmpty(PkManager.instance.getPkId()) && !TextUtils.isEmpty(bean.pkId)
                        && bean.pkId != PkManager.instance.getPkId()) {
                    return
                }
                // The toast shows only when stopType is 1 and PkManager reports no pending PK.
                if (!PkManager.instance.isPkPending() && bean.stopType == 1) {
                    ToastUtils.showShortRes(R.string.pk_active_error)
                }
                TrackUploader.instance.track("publish", "PKSendRole_PK_END_NOTIFY", "uid=" + bean.beinviteUserId)
                // Read before onPkEnd runs, so stopPk uses the invited uid as it was before the
                // callback.
                val oldUid = PkManager.instance.getBeinviteUserId()
                val callback = callback
                callback?.onPkEnd(bean)
                var streamer = getMainStreamer()
                streamer?.stopPk(oldUid.toString())
            }
            12 -> {
                callback?.onPkDismiss()
            }
        }
    }

    /**
     * Settles any deferred end report, shows a toast while a PK is active, then always stops the
     * stream to the invited user and passes a LivePkException to the callback.
     */
    override fun handlePkMessage(bean: PkNotifyBean) {
        FileLog.info("live_pk", "LivePKSendRole onException: $bean")
        if (pendingPkEnd) {
            pendingPkEnd = false
            // 104007013 is reported only when both states are 1; any other pair, such as 1 and 0,
            // reports 104007018.
            if (bean.inviteUserState == 1 && bean.beinviteUserState == 1) {
                PkManager.instance.reportPkError("104007013", tag)
            } else {
                PkManager.instance.reportPkError("104007018", tag)
            }
        }

        // While a PK is active, code 101001 always shows a toast; other codes show one only when
        // errPoint is "to".
        if (PkManager.instance.isPkActive()) {
            if (bean.errorCode == 101001) {
                ToastUtils.showShortRes(R.string.pk_active_error)
            } else {
                val point = bean.errPoint
                if (point != null && point == "to") {
                    ToastUtils.showShortRes(R.string.pk_active_error)
                }
            }
        }

        TrackUploader.instance.track("publish", "PKSendRole_PK_onException", "error=" + bean.errorCode)

        // Runs for every error, whatever the checks above decided.
        getMainStreamer()?.stopPk(PkManager.instance.getBeinviteUserId().toString())
        callback?.onPkError(LivePkException(bean.errorCode, bean))
    }

    /**
     * Sends the PK application. A success with retCode 102016 only shows a toast; any other
     * success, including a null response, announces the invited user through onPkUserJoin with the
     * same arguments.
     */
    override fun onSyncUpdate(liveId: Long, userId: Long, inviteLiveId: Long, inviteUserId: Long, pkType: Int, liveUserModel: LiveUserModel) {
        RoomSessionHolder.session?.applyPk(liveId, userId,
                inviteLiveId, inviteUserId, pkType,
                object : GatewayCallback<SMGatewayResponse<*>>() {
                    fun onSendPkResponse(res: CommonRes?) {
                        Logger.verboseTagged("send_pk_req_response", res?.retCode.toString())
                        if (res != null && res.retCode == 102016) {
                            ToastUtils.showShortRes(R.string.pk_full_error)
                        } else {
                            val callback = callback
                            callback?.onPkUserJoin(inviteLiveId, inviteUserId, pkType, liveUserModel)
                        }
                    }

                    override fun onSuccess(response: SMGatewayResponse<*>) {
                        // Expects the success payload to be a CommonRes.
                        onSendPkResponse(response as CommonRes)
                    }

                    override fun onError(code: Int, msg: String) {
                        Logger.verboseTagged("send_pk_req_response_error", code.toString())
                        // Four gateway codes map to toasts; any other code is only logged.
                        when (code) {
                            102013 -> {
                                ToastUtils.showShortRes(R.string.no_pk_coin)
                            }
                            102016 -> {
                                ToastUtils.showShortRes(R.string.pk_full_error)
                            }
                            102017 -> {
                                ToastUtils.showShortRes(R.string.pk_has_invited)
                            }
                            102030 -> {
                                ToastUtils.showShortRes(R.string.pk_is_punish_error)
                            }
                            else -> {
                            }
                        }
                    }
                })
    }

    /**
     * Cancels the PK application to the given user; both outcomes are only logged, with no
     * callback or state change.
     */
    override fun onSyncStart(uidBeRequested: Long) {
        RoomSessionHolder.session?.cancelPkApply(uidBeRequested, object : GatewayCallback<SMGatewayResponse<*>>() {
            override fun onSuccess(response: SMGatewayResponse<*>) {
                onCancelApplyResponse(response as CommonRes)
            }

            fun onCancelApplyResponse(res: CommonRes?) {
                Logger.verboseTagged("send_pk_cancel_apply_response", res?.retCode.toString())
            }

            override fun onError(code: Int, msg: String) {
                Logger.verboseTagged("send_pk_cancel_apply_response_error", code.toString())
            }
        })
    }

    /**
     * Being an inner class, it reads the outer callback and getMainStreamer at the moment each
     * engine event fires.
     */
    private inner class PkEngineListener : PkCallback {
        override fun onPkStart() {
            callback?.onPkIdle()

            if (PkManager.instance.isPkActive()) {
                Logger.debugTagged(tag, "requestNewEngine,changePushEngine ok")
                if (!TextUtils.isEmpty(PkManager.instance.getPkId())) {
                    PkManager.instance.controllerPkId
                }
            }
        }

        override fun onPkInvite(sendUid: String, receiveUid: String) {
            Logger.verboseTagged("send_pk_send_ttt_onPkStartNotify", "seeUid:$sendUid,receiveUid:$receiveUid")
            PkManager.instance.logPkEvent(msg = "sendRole:onPkStartNotify{sendUid:$sendUid,receiveUid:$receiveUid}")
            // The PK is not started here: the callback receives an action that, when executed,
            // calls onPkClose and then requests a PK under PkManager's current id.
            callback?.onPkActionBind(object : PkAction { override fun execute() { callback?.onPkClose(); requestPkWithCurrentId(); PkManager.instance.logPkEvent(msg = "sendRole:joinPkSuccess from consumerAfter") } })
        }

        override fun onPkError(errorCode: Int, userId: String, description: String) {
            Logger.verboseTagged("send_pk_send_ttt_onPkErrorNotify", "error:$errorCode")
            TrackUploader.instance.track("publish", "PKSendRole_PK_onPkErrorNotify", "error=" + errorCode, "uid=" + userId, "description=" + description)
            when (errorCode) {
                // Error 106 fails with 102004 against the invite user if this side is the live
                // owner, or against the invited user otherwise; the stream is not stopped.
                106 -> {
                    PkManager.instance.failPk(102004,
                            if (PkManager.instance.isLiveOwner()) PkManager.instance.getInviteUserId() else PkManager.instance.getBeinviteUserId())
                    PkManager.instance.reportPkError("104007016", "")
                }
                else -> {
                    // Any other code stops streaming and fails with 102002; engine code 5, for
                    // example, is stored as "103001_5". userId must be numeric, because toLong
                    // throws NumberFormatException otherwise.
                    val oldUid = PkManager.instance.activeBeinviteUserId
                    getMainStreamer()?.stopPk(oldUid.toString())
                    val errorString = "103001_$errorCode"

                    PkManager.instance.extraInfo?.errorCode = errorString
                    PkManager.instance.logPkEvent(msg = "sendRole:onPkErrorNotify:{errorCode${errorString}}")
                    PkManager.instance.failPk(102002, userId.toLong(), onFailed = "sdkErrorCode:$errorCode")
                    PkManager.instance.reportPkError("104007014", "errorCode:$errorCode,description:$description")

                }
            }
        }

        /**
         * Stops extraInfo, fails an ongoing PK with 102001 and defers its error report, shows a
         * toast when a PK is active but not pending, and always ends with onPkTimeout.
         */
        override fun onPkStop() {
            Logger.verboseTagged("send_pk_send_ttt_onPKWindowRemoveNotify", "onPKWindowRemoveNotify")
            PkManager.instance.logPkEvent(msg = "sendRole:onPKWindowRemoveNotify")
            PkManager.instance.extraInfo?.stop()
            if (PkManager.instance.isPkOngoing()) {
                val pkid = PkManager.instance.getPkId()
                PkManager.instance.failPk(102001,
                        PkManager.instance.getBeinviteUserId(), pkid, PkManager.instance.getInviteLiveId(), PkManager.instance.getBeinviteLiveId())
                // the failure is reported on the next exception callback
                pendingPkEnd = true
            }
            if (PkManager.instance.isPkActive() && !PkManager.instance.isPkPending()) {
                ToastUtils.showShortRes(R.string.pk_active_error)
            }

            val callback = callback
            callback?.onPkTimeout()
        }
    }

    /**
     * The base release runs before the engine listener is dropped.
     */
    override fun release() {
        super.release()
        engineListener = null
    }

    override fun reset() {
        // Calls PkRequestHandler's reset explicitly, then clears every queued callback and message
        // on handler, since a null token matches all of them.
        super<PkRequestHandler>.reset()
        handler.removeCallbacksAndMessages(null)
    }
}
