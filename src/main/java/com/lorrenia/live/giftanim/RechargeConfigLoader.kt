/*
 * Fetches a recharge-dialog config for one scene on two delayed triggers and hands it to a
 * listener. scheduleTimers posts two messages to TimerHandler, which calls requestRechargeConfig
 * with a different event name for each. A non-null config for the scene goes to
 * showRechargeDialog. cancelTimers drops pending messages and disposes the tracked request, and
 * release also clears the listener.
 */
package com.lorrenia.live.giftanim

import android.os.Handler
import android.os.Message
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.rx.RxUtils
import com.lorrenia.live.model.RechargeDialogConfig
import com.lorrenia.live.model.response.GetRechargeConfigResponse
import com.lorrenia.live.network.LiveApi
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference

class RechargeConfigLoader(val scene: Int, var listener: RechargeDialogListener?) {

    interface RechargeDialogListener {
        fun showRechargeDialog(config: RechargeDialogConfig?)
    }

    private var requestDisposable: Disposable? = null
    /**
     * Handler() with no arguments binds to the looper of the constructing thread, so the loader
     * must be created on a thread that has one.
     */
    private val handler = TimerHandler(this)

    private fun requestRechargeConfig(event: String) {
        val subscriber = object : ApiSubscriber<GetRechargeConfigResponse>() {
            // Server errors, network errors and completion are ignored, so a failed request simply
            // shows nothing.
            override fun onServerError(code: Int, message: String) {

            }

            override fun onData(data: GetRechargeConfigResponse?) {
                if (data == null) {
                    return
                }
                data.getRechargeDialogConfig(scene)?.let {
                    listener?.showRechargeDialog(it)
                }
            }

            override fun onFinished() {

            }

            override fun onNetworkError(tr: Throwable) {

            }
        }
        LiveApi.getService()
                .getRechargeDialog(scene, event)
                .compose(RxUtils.defaultTransformer<GetRechargeConfigResponse>())
                .subscribe(subscriber)
        this.requestDisposable = subscriber.disposable
    }

    fun release() {
        cancelTimers()
        this.listener = null
    }

    fun scheduleTimers() {
        handler.let {
            // Message 1 fires 120,000 ms (2 minutes) after this call and message 2 fires 300,000
            // ms (5 minutes) after it.
            it.sendEmptyMessageDelayed(1, 2 * 60 * 1000)
            it.sendEmptyMessageDelayed(2, 5 * 60 * 1000)
        }
    }

    fun cancelTimers() {
        handler.removeMessages(1)
        handler.removeMessages(2)
        if (requestDisposable?.isDisposed == false) {
            requestDisposable?.dispose()
        }
    }

    class TimerHandler(ref: RechargeConfigLoader) : Handler() {

        /**
         * Held weakly so a pending message does not keep the loader reachable; once it is
         * collected, handleMessage does nothing.
         */
        private val ownerRef = WeakReference<RechargeConfigLoader>(ref)

        override fun handleMessage(msg: Message) {
            val owner = ownerRef.get()
            if (owner != null) {
                when (msg.what) {
                    1 -> owner.requestRechargeConfig("user_behavior")
                    2 -> owner.requestRechargeConfig("view_time")
                }
            }
        }
    }

}
