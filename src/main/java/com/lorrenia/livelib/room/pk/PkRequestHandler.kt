/*
 * Sends this side's PK requests through the room's gateway session and extends the base
 * notification routing. Each request reads RoomSessionHolder.session and does nothing when it is
 * null. The reply lands on one of the nested callbacks, most of which only log the return code or
 * error. Notification types 4 and 11 also reach onPkPunish and onPkRoundEnd after the base
 * dispatch. Subclasses supply the sender id used by start and confirm requests, and release clears
 * both the listener and the streamer.
 */
package com.lorrenia.livelib.room.pk

import com.jalbetec.streamer.LiveMainStreamer
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.PkNotifyBean
import com.lorrenia.livelib.room.gateway.RoomSessionHolder
import com.lorrenia.quasato.online.gateway.callback.GatewayCallback
import com.lorrenia.quasato.online.smgateway.bean.response.CommonRes
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse

abstract class PkRequestHandler(
    callback: PkListener?,
    private var streamer: LiveMainStreamer?
) : PkBaseHandler(callback), PkRequester {

    /**
     * Sender id placed in start and confirm requests; each subclass decides which id it is.
     */
    abstract fun getSenderId(): String

    /**
     * Returns the streamer given at construction, or null once release has run.
     */
    protected fun getMainStreamer(): LiveMainStreamer? = streamer

    /**
     * 收到PK邀请
     */
    override fun acceptPk(pkId: String, guestUid: Long, guestSid: Long) {
        RoomSessionHolder.run {
            // guestUid and guestSid are not sent; only the PK id goes with the accept request.
            session?.acceptPk(pkId, PkAcceptCallback())
        }
    }

    /**
     * 回合PK结束，PK还没有结束
     */
    override fun endRound(pkId: String, guestUid: Long, guestSid: Long) {
        RoomSessionHolder.run {
            session?.stopPkAction(pkId, guestUid, guestSid, PkRoundEndCallback())
        }
    }

    /**
     * 发送confirm信令
     */
    override fun confirmPk(pkId: String) {
        RoomSessionHolder.run {
            session?.confirmPk(pkId, getSenderId(), PkConfirmCallback())
        }
    }

    override fun onPkNotify(notifyMsg: PkNotifyBean) {
        // The base dispatch runs first, so types 5, 6, 7 and 9 are still handled before types 4
        // and 11 here.
        super.onPkNotify(notifyMsg)
        val state = notifyMsg.type
        when (state) {
            4 -> {
                callback?.onPkPunish(notifyMsg)
            }
            11 -> {
                callback?.onPkRoundEnd()
            }
        }
    }

    /**
     * 彻底 PK 结束，惩罚环节结束
     *
     */
    override fun endPk(pkId: String, guestUid: Long, guestSid: Long) {
        // Arguments are mapped by name: guestUid is sent as roomId and guestSid as uid.
        RoomSessionHolder.session
            ?.stopPkPunish(
                pkId = pkId,
                roomId = guestUid,
                uid = guestSid,
                sendListener = PkEndCallback()
            )
    }

    override fun syncPk(pkId: String) {
        // A sync sends the same start request, so a subclass overriding startPk changes syncPk
        // too.
        startPk(pkId)
    }

    override fun cancelPk(pkId: String, liveId: Long, userId: Long) {
        // Reuses the round-end callback, so a cancel reply is logged under round-end tags.
        RoomSessionHolder.session?.cancelPk(pkId, liveId, userId, PkRoundEndCallback())
    }

    /**
     * 开始PK
     */
    open fun startPk(pkId: String) {
        RoomSessionHolder.session
            ?.startPkAction(pkId, getSenderId(), PkStartCallback())
    }

    /**
     * Shared by endRound and cancelPk; success only logs retCode, while an error is also written
     * to PkManager's log.
     */
    class PkRoundEndCallback : GatewayCallback<SMGatewayResponse<*>>() {

        override fun onError(code: Int, message: String?) {
            Logger.verboseTagged("send_pk_round_end_response_error", "$code")
            PkManager.instance.logMessage(message = "send_pk_round_end_response_error:$code")
        }

        override fun onSuccess(response: SMGatewayResponse<*>?) {
            // A null response casts to null, so retCode is logged as null.
            handleResponse(response as CommonRes?)
        }

        fun handleResponse(res: CommonRes?) {
            Logger.verboseTagged("send_pk_round_end_response", "${res?.retCode}")
        }
    }

    class PkStartCallback : GatewayCallback<SMGatewayResponse<*>>() {
        override fun onSuccess(response: SMGatewayResponse<*>?) {
            handleResponse(response as CommonRes?)
        }

        fun handleResponse(res: CommonRes?) {
            Logger.verboseTagged("send_pk_start_response", "${res?.retCode}")
            PkManager.instance.logMessage(message = "sendStartPkMsg:onSuccess")
        }

        override fun onError(code: Int, message: String?) {
            Logger.verboseTagged("send_pk_start_response_error", "$code")
            PkManager.instance.logMessage(message = "sendStartPkMsg:onFailed:$code")
        }

    }

    class PkEndCallback : GatewayCallback<SMGatewayResponse<*>>() {
        override fun onSuccess(response: SMGatewayResponse<*>?) {
            handleResponse(response as CommonRes?)
        }

        fun handleResponse(res: CommonRes?) {
            Logger.verboseTagged("send_pk_end_receive_response", "${res?.retCode}")
        }

        override fun onError(code: Int, message: String?) {
            Logger.verboseTagged("send_pk_end_receive_response_error", "$code")
            PkManager.instance.logMessage(message = "send_pk_end_receive_response_error:$code")
        }

    }

    class PkAcceptCallback : GatewayCallback<SMGatewayResponse<*>>() {

        override fun onSuccess(response: SMGatewayResponse<*>?) {
            handleResponse(response as CommonRes?)
        }

        fun handleResponse(res: CommonRes?) {
            // A successful accept marks PkManager as pending whatever retCode the reply carries.
            PkManager.instance.setPkPending(true)
        }

        override fun onError(code: Int, message: String?) {
            // A failed accept is shown to the user as a toast rather than logged.
            ToastUtils.showShortRes(R.string.live_pk_accept_failed)
        }

    }

    class PkConfirmCallback : GatewayCallback<SMGatewayResponse<*>>() {
        override fun onSuccess(response: SMGatewayResponse<*>?) {
            handleResponse(response as CommonRes?)
        }

        fun handleResponse(res: CommonRes?) {
            Logger.verboseTagged("send_pk_confirm_response", "${res?.retCode}")
        }

        override fun onError(code: Int, message: String?) {
            Logger.verboseTagged("send_pk_confirm_response_error", "$code")
            PkManager.instance.logMessage(message = "send_pk_confirm_response_error:$code")
        }

    }

    override fun release() {
        super.release()
        // Runs after the listener is cleared, so getMainStreamer returns null from then on.
        streamer = null
    }
}
