/*
 * Shows a reward-tips dialog for one task message passed through the launch intent, then closes.
 * open blocks PopupStateManager and finish unblocks it. Closing the dialog in any way finishes the
 * activity. When the message has no deep link, a five-second timer also finishes the activity, and
 * a touch outside the dialog cannot cancel it. If no message arrives, the activity finishes at
 * once.
 */
package com.lorrenia.quasato.growth.purse

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.growth.purse.dialog.RewardTipsDialog
import com.lorrenia.quasato.user.prompt.PopupStateManager
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class PurseTaskActivity : SMBaseActivity() {
    companion object {

        private const val PARAM_TASK_INFO = "PARAM_TASK_INFO"
        private const val PARAM_TASK_NAME = "PARAM_TASK_NAME"

        /**
         * 打开提现任务
         */
        @JvmStatic
        fun open(ctx: Context, task: TaskDialogBean?) {
            // Blocked here before launch and released in finish.
            PopupStateManager.block()

            ctx.startActivity(
                Intent(ctx, PurseTaskActivity::class.java)
                    .apply {
                        // Read back by the lazy taskMsg and taskName; a null task stores null
                        // extras, so onCreate finishes at once.
                        putExtra(PARAM_TASK_INFO, task?.taskInfo?.taskMsg)
                        putExtra(PARAM_TASK_NAME, task?.taskName?.name)
                    }
            )
        }
    }

    private var countDown: Disposable? = null
    /**
     * as? turns a missing or differently typed extra into null instead of throwing.
     */
    private val taskMsg by lazy { intent?.extras?.get(PARAM_TASK_INFO) as? TaskMsgBean }
    private val taskName by lazy { intent?.extras?.get(PARAM_TASK_NAME) as? String }


    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(40680)
        window.decorView.setBackgroundColor(ResourceUtils.getColor(R.color.eu))
        super.onCreate(savedInstanceState)

        taskMsg?.let { showGuideDialog(this, it) }
            ?: finish()

        // An absent or blank deep link means the dialog has no link to follow, so the activity
        // closes itself after five seconds.
        if (taskMsg?.deepLink.isNullOrBlank()) {
            //5秒自动关闭
            countDown = Observable.just(0)
                .delay(5, TimeUnit.SECONDS)
                .subscribe { runOnUiThread { finish() } }
        }
        AppMethodBeat.o(40680)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    override fun configSwipeBack() {
    }

    override fun finish() {
        AppMethodBeat.i(40689)
        super.finish()
        // Called right after finish so these animations replace the default exit transition.
        overridePendingTransition(R.anim.m, R.anim.n)

        PopupStateManager.unblock()
        AppMethodBeat.o(40689)
    }

    override fun onDestroy() {
        AppMethodBeat.i(40682)
        // Cancels a timer that is still pending so it cannot fire after destruction.
        countDown?.dispose()

        super.onDestroy()
        AppMethodBeat.o(40682)
    }

    private fun showGuideDialog(context: Context, bean: TaskMsgBean) {
        AppMethodBeat.i(40686)
        RewardTipsDialog(context, R.style.j_).apply {
            title = bean.text
            icon = bean.image
            money = bean.awardMoney
            actionText = bean.buttonText
            actionUrl = bean.deepLink
            logPage = "cashtaskfinish"
            logName = "mission_$taskName"
            logSource = StateManager.getInstance().getCurrentSourceName()

            // Closing by button, back press or an outside touch all end the activity.
            setOnDismissListener {
                finish()
            }
            if (taskMsg?.deepLink.isNullOrBlank()) {
                setCanceledOnTouchOutside(false)
            }
        }.show()
        AppMethodBeat.o(40686)
    }

}
