/*
 * Base for full-width recharge prompts. A subclass supplies layoutId and initView. onCreate sizes
 * the window to the host activity's visible frame height, inflates the layout, calls initView and
 * then plays the enter animation. openDeeplink opens config.deeplink on the main thread after a
 * short delay and then dismisses the dialog, while logParams gives subclasses a user_id map for
 * event tracking.
 */
package com.lorrenia.live.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatDialog
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.live.R
import com.lorrenia.live.model.RechargeDialogConfig
import com.lorrenia.quasato.user.UserManager2
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

abstract class BaseRechargeDialog(
    val ctx: Context,
    val config: RechargeDialogConfig
) : AppCompatDialog(ctx, R.style.RechargeDialog) {

    abstract val layoutId: Int

    abstract fun initView()

    /**
     * Returns the height of the activity's visible display frame, or 0 when ctx is not an
     * Activity, so onCreate can fall back to MATCH_PARENT.
     */
    private fun getContentHeight(ctx: Context): Int {
        val activity = ctx as? Activity
        return if (activity != null) {
            val rect = Rect()
            activity.window.decorView.getWindowVisibleDisplayFrame(rect)
            rect.height()
        } else 0
    }

    fun close() {
        dismiss()
    }

    /**
     * Built fresh on each read; user_id falls back to an empty string when getCurrentUserId
     * returns null.
     */
    protected val logParams: Map<String, Any>
        get() = mapOf("user_id" to (UserManager2.getCurrentUserId() ?: ""))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val height = getContentHeight(ctx)
        // For example, a visible frame of 1800 px gives a window 1800 px tall, while 0 gives
        // MATCH_PARENT.
        val componentHeight = if (height > 0) height else ViewGroup.LayoutParams.MATCH_PARENT
        // A dim amount of zero leaves the screen behind the dialog undarkened.
        window?.setDimAmount(0f)
        window?.setWindowAnimations(R.style.RechargeDialogAnimation)
        val contentView = View.inflate(ctx, layoutId, null)
        setContentView(contentView)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, componentHeight)
        // Runs only after setContentView, so view lookups in the subclass find the inflated
        // layout.
        initView()

        val anim = AnimationUtils.loadAnimation(ctx, R.anim.recharge_dialog_enter)
        contentView.startAnimation(anim)
    }

    fun openDeeplink() {
        val deeplink = config.deeplink
        // Waits DISMISS_DELAY (300 ms) before opening the link; dismiss runs only if openUrl does
        // not throw, otherwise the stack trace is printed and the dialog stays open.
        AndroidSchedulers.mainThread().scheduleDirect(Runnable {
            try {
                LinkRouter.openUrl(ctx, deeplink)
                this@BaseRechargeDialog.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, DISMISS_DELAY, TimeUnit.MILLISECONDS)
    }

    companion object {

        const val DISMISS_DELAY = 300L
    }
}
