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
import retrofit2.q

class LiveStreamController(activity: Activity, liveRoomProxy: LiveRoomDelegate) : LiveRoomBasePresenter(activity, liveRoomProxy) {

    // Retries reportCallStart two seconds after a network failure.
    inner class CallStartSubscriber(private val options: CallOptions) : ApiSubscriber<q<Void>>() {
        /**
         * API errors are swallowed and never retried; only network failures reach the retry below.
         */
        override fun onApiError(code: Int, message: String) {
            AppMethodBeat.i(128300)
            AppMethodBeat.o(128300)
        }

        override fun onNetError(tr: Throwable) {
            AppMethodBeat.i(128302)
            // No retry limit: each failed retry lands here again and schedules another after 2000
            // ms. When handler is null the retry is silently dropped.
            handler?.postDelayed({
                AppMethodBeat.i(128290)
                reportCallStart(options)
                AppMethodBeat.o(128290)
            }, 2000L)
            AppMethodBeat.o(128302)
        }

        override fun onSuccess(model: q<Void>) {
            AppMethodBeat.i(128293)
            AppMethodBeat.o(128293)
        }

        override fun onFinish() {}
    }

    // Retries reportCallStart two seconds after a network failure.
    inner class CallStartResponseSubscriber(private val options: CallOptions) : ApiSubscriber<BaseResponse>() {
        /**
         * Same retry rule as CallStartSubscriber, for calls that return BaseResponse instead of an
         * empty body.
         */
        override fun onApiError(code: Int, message: String) {
            AppMethodBeat.i(128306)
            AppMethodBeat.o(128306)
        }

        override fun onNetError(tr: Throwable) {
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

        override fun onFinish() {}
    }

    /**
     * Both outcomes are dropped. The gateway request is fire-and-forget, and the caller never
     * learns whether it succeeded.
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
     * Discards both outcomes, as IgnoreGatewayCallback does.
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
    inner class CallStopSubscriber(private val options: CallOptions) : ApiSubscriber<q<Void>>() {
        override fun onApiError(code: Int, message: String) {
            AppMethodBeat.i(128353)
            AppMethodBeat.o(128353)
        }

        override fun onNetError(tr: Throwable) {
            AppMethodBeat.i(128355)
            // Returning early still calls AppMethodBeat.o, so every trace enter is paired with an
            // exit.
            if (handler == null) {
                AppMethodBeat.o(128355)
                return
            }
            // Retries repeat without limit while network failures continue. API errors stop the
            // cycle.
            handler?.postDelayed({
                AppMethodBeat.i(128340)
                reportCallStop(options)
                AppMethodBeat.o(128340)
            }, 2000L)
            AppMethodBeat.o(128355)
        }

        override fun onSuccess(model: q<Void>) {
            AppMethodBeat.i(128343)
            AppMethodBeat.o(128343)
        }

        override fun onFinish() {}
    }

    // Retries reportCallStop two seconds after a network failure, unless the handler is gone.
    inner class CallStopResponseSubscriber(private val options: CallOptions) : ApiSubscriber<BaseResponse>() {
        override fun onApiError(code: Int, message: String) {
            AppMethodBeat.i(128356)
            AppMethodBeat.o(128356)
        }

        override fun onNetError(tr: Throwable) {
            AppMethodBeat.i(128359)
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

        override fun onFinish() {}
    }

    /**
     * Discards both outcomes, as IgnoreGatewayCallback does.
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
     * This is a nested class, not an inner one, so the controller is passed in explicitly.
     */
    class DialogConfirmListener(private val controller: LiveStreamController) : SMAlertDialog.OnButtonClickListener {
        /**
         * Every button takes this path because which is ignored. The controller gets message 4005
         * and drops its confirmDialog reference.
         */
        override fun onClick(dialog: SMAlertDialog, which: ButtonType) {
            AppMethodBeat.i(128371)
            controller.sendMessage(4005)
            controller.confirmDialog = null
            AppMethodBeat.o(128371)
        }
    }
}
