/*
 * A register reward guide for unregistered users. It may show only within 72 hours of
 * registerTime, at most once per 24 hours, and only when PopupStateManager allows popups. Its
 * action marks RewardTaskManager as running and starts a tourist login whose Boolean result goes
 * to ResultConsumer. The Factory sets registerTime before show so that canShow can read it.
 */
package com.lorrenia.quasato.growth.purse.guide

import android.annotation.SuppressLint
import android.content.Context
import android.text.format.DateUtils
import com.lorrenia.quasato.growth.purse.RewardTaskManager
import com.lorrenia.quasato.growth.purse.TaskMsgBean
import com.lorrenia.quasato.growth.purse.TaskRewardManager
import com.lorrenia.quasato.growth.purse.dialog.RewardTipsDialog
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.prompt.PopupStateManager
import io.reactivex.functions.Consumer

/**
 * 登录红包
 */
internal class RegisterRewardGuide : RewardGuide() {

    var registerTime: Long? = 0

    @SuppressLint("CheckResult")
    override fun onDialogAction(dialog: RewardTipsDialog): Boolean {
        // Set before the login starts, and cleared by ResultConsumer only when the login fails.
        RewardTaskManager.running = true
        UserManager2.touristLogin(dialog.context)
                .subscribe(ResultConsumer)
        return super.onDialogAction(dialog)
    }

    /**
     * Stores the display time that the 24-hour check in canShow reads.
     */
    override fun onGuideShown() {
        UserPrefs.setRegisterGuideShowTime(System.currentTimeMillis())
    }

    override fun canShow(): Boolean {
        if (!PopupStateManager.canShowPopup()) return false
        // registerTime is treated as seconds, so 1,000 s becomes 1,000,000 ms plus 259,200,000 ms.
        // A null value counts as 0, which puts the window far in the past and blocks the guide.
        val time = ((registerTime ?: 0) * 1000) + 72 * DateUtils.HOUR_IN_MILLIS
        if (time < System.currentTimeMillis()) return false
        if (UserManager2.isRegistered) return false
        // 24小时内只能展示一次
        if (System.currentTimeMillis() - UserPrefs.getRegisterGuideShowTime() < DateUtils.DAY_IN_MILLIS) return false
        return true
    }

    override fun getGuideName(): String {
        return "RegisterRewardGuide"
    }

    companion object Factory {
        fun show(ctx: Context, model: TaskMsgBean, registerTime: Long?) {
            val guide = RegisterRewardGuide()
            guide.registerTime = registerTime
            guide.show(ctx, model)
        }
    }

    /**
     * On success it reports the registration, and on failure it resets the running flag set in
     * onDialogAction.
     */
    private object ResultConsumer : Consumer<Boolean> {
        override fun accept(success: Boolean) {
            if (success) {
                TaskRewardManager.reportRegister()
            } else {
                RewardTaskManager.running = false
            }
        }
    }
}
