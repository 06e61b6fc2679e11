/*
 * Handles an invite code copied to the clipboard: it pulls out a "##inviteCode_<code>##" token,
 * clears the clipboard and blocks other popups through PopupStateManager. Registered users get the
 * code verified by the server right away. Anonymous users first see a reward offer with a 72-hour
 * countdown and must log in before the code is verified. Server replies arrive in the two
 * ApiSubscriber callbacks, which build full-screen dialogs through showLayoutDialog. Only one
 * dialog is tracked at a time, and the popup block is released on request errors or from the
 * dismiss listeners of the dialogs.
 */
package com.lorrenia.quasato.invite

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.dialog.LoadingDialog2
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.MainHandler
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.view.subscribeQuietly
import com.lorrenia.quasato.bean.InviteCodeAnonymousResponse
import com.lorrenia.quasato.bean.InviteCodeRequest
import com.lorrenia.quasato.bean.InviteCodeResponse
import com.lorrenia.quasato.bean.InviteCodeView
import com.lorrenia.quasato.common.httpClient
import com.lorrenia.quasato.online.view.anim.MarqueeTextView
import com.lorrenia.quasato.task.trigger.TaskEventTrigger
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.prompt.PopupStateManager
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import java.lang.ref.WeakReference

/**
 * 显示邀请码相关的弹框
 */
object InviteCodeDialog {
    /**
     * Weak reference to the dialog last shown by showLayoutDialog, so this object does not keep
     * the dialog or its activity alive. Each dismiss listener clears it only while it still points
     * to its own dialog, so dismissing an older dialog never drops the reference to a newer one.
     */
    var currentDialog: WeakReference<Dialog>? = null

    /**
     * 给 View 开启循环缩放动画
     */
    private fun startPulseAnimation(view: View) {
        val animatorSet = AnimatorSet()
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.1f, 1f)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.1f, 1f)
        scaleX.repeatCount = Animation.INFINITE
        scaleY.repeatCount = Animation.INFINITE
        // The set's duration applies to both child animators, so one 1 → 1.1 → 1 pulse takes 1500
        // ms and repeats forever.
        animatorSet.duration = 1500
        animatorSet.play(scaleX).with(scaleY)
        animatorSet.start()
    }

    /**
     * 检查剪贴板中的邀请码
     */
    fun checkInviteCode(activity: SMBaseActivity) {
        val inviteCode = extractInviteCode()
        if (inviteCode != null) {
            // The clipboard is cleared so a later call does not match the same code again.
            ResourceUtils.clearClipboard()
            // From here on, each path must release the block. Errors release it in the callbacks,
            // and the dialogs' dismiss listeners release it otherwise.
            PopupStateManager.block()

            if (!UserManager.instance.isRegistered()) {
                loadAnonymousTips(activity, inviteCode)
            } else {
                verifyInviteCode(activity, inviteCode)
            }
        }
    }

    /**
     * 从剪贴板提取邀请码
     */
    private fun extractInviteCode(): String? {
        val clipboardText = ResourceUtils.getClipboardText()
        // Example: "hi ##inviteCode_AB123## bye" gives "inviteCode_AB123", which splits into
        // ["inviteCode", "AB123"] and returns "AB123". A code like "A_B" splits into three parts
        // and yields null, as does any code shorter than 5 characters.
        val beginIndex = clipboardText.indexOf("##")
        if (beginIndex >= 0) {
            val text = clipboardText.substring(beginIndex + 2)
            val endIndex = text.indexOf("##")
            if (endIndex >= 0) {
                val code = text.substring(0, endIndex)
                val codes = code.split("_")
                if (codes.size == 2
                    && codes[0] == "inviteCode"
                    && codes[1].length >= 5
                ) {
                    return codes[1]
                }
            }
        }
        return null
    }

    /**
     * 验证邀请码
     */
    private fun verifyInviteCode(activity: SMBaseActivity, inviteCode: String) {
        // The loading dialog is closed in the callback's onFinished, not here. It is not tracked
        // in currentDialog.
        val loadingDialog = LoadingDialog2(activity).apply { show() }
        httpClient.api()
            .verifyInviteCode(InviteCodeRequest(inviteCode))
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(VerifyInviteCodeCallback(activity, loadingDialog))
    }

    /**
     * 验证邀请码的回调
     */
    class VerifyInviteCodeCallback(private val activity: SMBaseActivity, private val loadingDialog: LoadingDialog2) : ApiSubscriber<InviteCodeResponse>() {
        /**
         * Server and network errors release the popup block at once. On success the block stays
         * until the result dialog is dismissed.
         */
        override fun onServerError(code: Int, message: String?) {
            PopupStateManager.unblock()
        }

        override fun onFinished() {
            loadingDialog.dismiss()
        }

        override fun onNetworkError(tr: Throwable) {
            PopupStateManager.unblock()
        }

        override fun onData(model: InviteCodeResponse) {
            val dialog = showLayoutDialog(activity, R.layout.dialog_invite_code)
            dialog.findViewById<TextView>(R.id.tv_title).text = model.title?.getText()
            dialog.findViewById<TextView>(R.id.tv_content).text = model.content?.getText()
            dialog.findViewById<ImageView>(R.id.iv_close).setOnClickListener { dialog.cancel() }
            dialog.findViewById<TextView>(R.id.tv_button).run {
                text = model.button?.title
                setOnClickListener {
                    dialog.dismiss()
                    LinkRouter.openUrl(activity, model.button?.link)
                }
            }
            // The empty listener consumes taps on the content, so only taps on the surrounding
            // root area reach the listener that cancels the dialog.
            dialog.findViewById<View>(R.id.layout_content).setOnClickListener { }
            dialog.findViewById<FrameLayout>(R.id.layout_root).setOnClickListener { dialog.cancel() }
            dialog.setOnDismissListener {
                PopupStateManager.unblock()
                // Both cancel and dismiss end here, since cancelling a dialog also dismisses it.
                if (currentDialog?.get() == dialog) {
                    currentDialog = null
                }
            }
        }
    }

    /**
     * 上报邀请码浏览
     */
    fun reportInviteView(smId: String, result: Int) {
        // Nothing is sent unless the user is registered, the preference asks for a report and
        // result is non-zero.
        if (!UserManager.instance.isRegistered()) {
            return
        }
        if (!UserPrefs.pullnewNeedReport) {
            return
        }
        if (result == 0) {
            return
        }
        // smId.toInt() throws for non-numeric text; that exception is caught here and nothing is
        // sent.
        try {
            httpClient.api()
                .pullnewUploadView(InviteCodeView(smId.toInt(), result))
                .compose(CacheTransformers.defaultTransformer())
                .subscribeQuietly()
        } catch (e: Exception) {
        }
    }

    /**
     * 加载匿名提示
     */
    private fun loadAnonymousTips(activity: SMBaseActivity, inviteCode: String) {
        // The popup block set in checkInviteCode is still held while this request runs.
        httpClient.api().getAnonymousTips()
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(InviteCodeAnonymousCallback(activity, inviteCode))
    }

    /**
     * 匿名提示回调
     */
    class InviteCodeAnonymousCallback(private val activity: SMBaseActivity, private val inviteCode: String) : ApiSubscriber<InviteCodeAnonymousResponse>() {
        override fun onServerError(code: Int, message: String?) {
            PopupStateManager.unblock()
        }

        /**
         * Nothing is shown before this request, so there is nothing to close when it finishes.
         */
        override fun onFinished() {
        }

        override fun onNetworkError(tr: Throwable) {
            PopupStateManager.unblock()
        }

        override fun onData(model: InviteCodeAnonymousResponse) {
            val dialog = showLayoutDialog(activity, R.layout.dialog_invite_code_anonymous)
            // Only cancel (close icon or outside tap) leads to the reward dialog. The button path
            // and the countdown use dismiss, which skips it.
            dialog.setOnCancelListener {
                showAnonymousRewardDialog(activity, inviteCode, model)
            }
            dialog.setOnDismissListener {
                if (currentDialog?.get() == dialog) {
                    currentDialog = null
                }
            }
            dialog.findViewById<TextView>(R.id.tv_button).run {
                setOnClickListener {
                    (activity as? TaskEventTrigger.DisposableHost)?.addDispose(
                        RxTempUserHelper(activity).requestLoginStatus(false)
                            .subscribe {
                                // The safe call on the DisposableHost cast also skips the login
                                // request when the activity is not a host. The isShowing check
                                // ignores results that arrive after the dialog has closed.
                                if (dialog.isShowing && it) {
                                    verifyInviteCode(activity, inviteCode)
                                    // dismiss rather than cancel, so the reward dialog is not
                                    // opened while verification runs.
                                    dialog.dismiss()
                                }
                            }
                    )
                }
                startPulseAnimation(this)
            }
            dialog.findViewById<ImageView>(R.id.iv_close).setOnClickListener { dialog.cancel() }
            dialog.findViewById<TextView>(R.id.tv_money).text = model.currencyNum.toString()
            dialog.findViewById<TextView>(R.id.tv_money_symbol).text = model.currencySymbol

            // 72 h = 259200 s. The first display is 72:00:00, since 259200 % 60 = 0, 259200 / 60 %
            // 60 = 0 and 259200 / 3600 = 72.
            var aliveSecond = 72 * 60 * 60

            dialog.findViewById<TextView>(R.id.tv_second).run { setTwoDigitText(this, (aliveSecond % 60).toString()) }
            dialog.findViewById<TextView>(R.id.tv_minute).run { setTwoDigitText(this, (aliveSecond / 60 % 60).toString()) }
            dialog.findViewById<TextView>(R.id.tv_hour).run { setTwoDigitText(this, (aliveSecond / 60 / 60).toString()) }

            dialog.findViewById<View>(R.id.layout_content).setOnClickListener { }
            dialog.findViewById<FrameLayout>(R.id.layout_root).setOnClickListener { dialog.cancel() }

            // Ticks once a second on the main handler. After the first tick the display shows
            // 71:59:59 (259199 s).
            MainHandler.getHandler().postDelayed(object : Runnable {
                override fun run() {
                    // The chain stops reposting once the dialog is no longer showing, so a closed
                    // dialog leaves no running timer.
                    if (!dialog.isShowing) {
                        return
                    }
                    aliveSecond -= 1
                    if (aliveSecond <= 0) {
                        dialog.dismiss()
                        return
                    }
                    dialog.findViewById<TextView>(R.id.tv_second).run { setTwoDigitText(this, (aliveSecond % 60).toString()) }
                    dialog.findViewById<TextView>(R.id.tv_minute).run { setTwoDigitText(this, (aliveSecond / 60 % 60).toString()) }
                    dialog.findViewById<TextView>(R.id.tv_hour).run { setTwoDigitText(this, (aliveSecond / 60 / 60).toString()) }

                    MainHandler.getHandler().postDelayed(this, 1000)
                }
            }, 1000)
        }
    }

    /**
     * 显示匿名奖励弹框
     */
    private fun showAnonymousRewardDialog(activity: SMBaseActivity, inviteCode: String, response: InviteCodeAnonymousResponse) {
        val dialog = showLayoutDialog(activity, R.layout.dialog_invite_code_anonymous_reward)
        var verifying = false
        dialog.setOnDismissListener {
            // verifying is set before dismiss on a successful login. The block is then left for
            // verifyInviteCode's callbacks and result dialog to release.
            if (!verifying) {
                PopupStateManager.unblock()
            }
            if (currentDialog?.get() == dialog) {
                currentDialog = null
            }
        }
        dialog.findViewById<TextView>(R.id.tv_button).run {
            setOnClickListener {
                (activity as? TaskEventTrigger.DisposableHost)?.addDispose(
                    RxTempUserHelper(activity).requestLoginStatus(false)
                        .subscribe {
                            if (it) {
                                verifying = true
                                verifyInviteCode(activity, inviteCode)
                                dialog.dismiss()
                            } else {
                                // A failed or declined login cancels the dialog, which releases
                                // the popup block through the dismiss listener.
                                dialog.cancel()
                            }
                        }
                )
            }
            startPulseAnimation(this)
        }
        dialog.findViewById<ImageView>(R.id.iv_close).setOnClickListener { dialog.cancel() }
        dialog.findViewById<TextView>(R.id.tv_money).text = response.currencyNum.toString()
        dialog.findViewById<TextView>(R.id.tv_money_symbol).text = response.currencySymbol

        val tips = StringBuilder()
        // Each history entry is followed by three spaces as a separator. Null histories leave the
        // marquee empty.
        response.histories?.forEach {
            tips.append(ResourceUtils.getString(R.string.invite_code_history_item, it.stageName, it.currencySymbol, it.currencyNum)).append("   ")
        }
        dialog.findViewById<MarqueeTextView>(R.id.tv_marquee).text = tips

        dialog.findViewById<View>(R.id.layout_content).setOnClickListener { }
        dialog.findViewById<FrameLayout>(R.id.layout_root).setOnClickListener { dialog.cancel() }
    }

    /**
     * 设置两位时间，不够补0
     */
    private fun setTwoDigitText(text: TextView, raw: String) {
        // Only one zero is added, e.g. "7" becomes "07". Longer values such as "72" are shown
        // unchanged.
        if (raw.length < 2) {
            text.text = "0"
            text.append(raw)
        } else {
            text.text = raw
        }
    }

    /**
     * 显示布局弹框，先关闭正在显示的弹框
     */
    private fun showLayoutDialog(activity: Activity, layout: Int): AlertDialog {
        // A previously tracked dialog is dismissed only if it is still showing. A stale reference
        // is simply replaced below.
        currentDialog?.get()?.run {
            if (isShowing) {
                currentDialog?.get()?.dismiss()
                currentDialog = null
            }
        }
        return AlertDialog.Builder(activity).create().apply {
            // The title feature must be requested before show() adds content to the window.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            show()
            // Content is set after show(), replacing the AlertDialog's own layout. The zero
            // padding, transparent background and MATCH_PARENT size let the layout fill the
            // screen, so its root view works as the tap-outside area.
            window?.run {
                decorView.setPadding(0, 0, 0, 0)
                setGravity(Gravity.CENTER)
                setBackgroundDrawable(ColorDrawable(0))
                setContentView(layout)
                val params = attributes
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                attributes = params
            }
            currentDialog = WeakReference(this)
        }
    }

}
