/*
 * Decides whether to show a recharge dialog for a config, builds the matching dialog and reports
 * the display to the server. Style 2 dialogs are limited by a per-user cooldown and a weekly count
 * kept in RechargeDialogPrefs, while style 1 skips those checks and any other style yields no
 * dialog. Every rejection returns null, with a debug toast only on the main thread when debug
 * toasts are enabled.
 */
package com.lorrenia.live.giftanim

import android.content.Context
import android.os.Looper
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.date.DateUtils2
import com.lorrenia.framework.utils.rx.RxUtils
import com.lorrenia.framework.utils.view.subscribeQuietly
import com.lorrenia.live.dialog.BaseRechargeDialog
import com.lorrenia.live.dialog.FirstRechargeDialog
import com.lorrenia.live.dialog.OnlineRechargeDialog
import com.lorrenia.live.model.RechargeDialogConfig
import com.lorrenia.live.network.LiveApi
import com.lorrenia.quasato.user.UserPrefs

/**
 * Desc: 充值相关弹窗帮助类，支持首充弹窗和在线充值弹窗
 */
object RechargeDialogHelper {

    fun showDialog(context: Context?, config: RechargeDialogConfig?, scene: Int): BaseRechargeDialog? {
        if (config == null || context == null || !ActivityStateUtils.isContextAlive(context)) {
            if (Looper.myLooper() == Looper.getMainLooper() && AppPreferences.isDebugToastEnabled()) {
                ToastUtils.showShort("数据为空" + (config == null) + " 或者context异常")
            }
            return null
        }

        // style 2: online recharge dialog, limited by cool time and weekly count
        if (config.dialogStyle == 2) {
            val nowTime = System.currentTimeMillis()
            // coolTime is in hours, so 24 becomes 24*60*60*1000 = 86,400,000 ms. When isExpired
            // reports false, the else branch treats the dialog as still cooling down.
            if (DateUtils2.isExpired(RechargeDialogPrefs.lastShowTime, (config.coolTime * 60 * 60 * 1000).toLong())) {
                // Within the same week the count is checked against weeklyLimit: a limit of 3 with
                // a count of 3 returns null. In a new week the count restarts at 0, and this show
                // makes it 1.
                if (DateUtils2.isSameWeek(nowTime, RechargeDialogPrefs.lastShowTime)) {
                    if (RechargeDialogPrefs.weeklyCount >= config.weeklyLimit) {
                        if (Looper.myLooper() == Looper.getMainLooper() && AppPreferences.isDebugToastEnabled()) {
                            ToastUtils.showShort("超过每周限定次数 limit=" + config.weeklyLimit + ", count=" +RechargeDialogPrefs.weeklyCount)
                        }
                        return null
                    }
                } else {
                    RechargeDialogPrefs.weeklyCount = 0
                }
            } else {
                if (Looper.myLooper() == Looper.getMainLooper() && AppPreferences.isDebugToastEnabled()) {
                    ToastUtils.showShort("处于冷却时间范围cool time=" + config.coolTime)
                }
                return null
            }
            // Both values are recorded before the dialog is built, so the cooldown and the count
            // advance as soon as the checks pass.
            RechargeDialogPrefs.lastShowTime = nowTime
            RechargeDialogPrefs.weeklyCount += 1
        }

        val dialog: BaseRechargeDialog? = when (config.dialogStyle) {
            1 -> FirstRechargeDialog(context, config)
            2 -> OnlineRechargeDialog(context, config)
            else -> null
        }
        // The server report is sent only when a dialog was created and shown.
        dialog?.let {
            it.show()
            LiveApi.getService()
                    .showRechargeDialog(scene, config.dialogStyle)
                    .compose(RxUtils.defaultTransformer())
                    .subscribeQuietly()
        }
        return dialog
    }

}

/** When the recharge dialog was last shown and how often this week (per user). */
private object RechargeDialogPrefs {
    var lastShowTime: Long by UserPrefs.PrefProperty("recharge_dialog_last_show_time", 0L)
    var weeklyCount: Int by UserPrefs.PrefProperty("recharge_dialog_weekly_count", 0)
}
