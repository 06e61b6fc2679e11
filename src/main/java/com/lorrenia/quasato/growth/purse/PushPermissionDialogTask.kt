/*
 * Shows a text dialog on the current top activity, whose click listener opens the notification
 * settings and then dismisses the dialog; if the top activity is not alive, nothing happens.
 * TaskRewardManager posts this object to the main handler when system notifications are disabled.
 */
package com.lorrenia.quasato.growth.purse

import android.content.DialogInterface
import com.horadrim.android.sargam.R
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.general.action.DialogUtils.createTextDialog
import com.lorrenia.quasato.message.notify.NotificationInitializer

object PushPermissionDialogTask : Runnable {
    override fun run() {
        val stateManager = StateManager.getInstance()
        val activity = stateManager.topActivity
        if (ActivityStateUtils.isContextAlive(activity)) {
            createTextDialog(activity!!,
                ResourceUtils.getString(R.string.blk),
                ResourceUtils.getString(R.string.d1r),
                ResourceUtils.getString(R.string.d1p),
                DialogInterface.OnClickListener { dia, _ ->
                    NotificationInitializer.openNotificationSettings(activity)
                    dia.dismiss()
                })?.apply {
                show()
            }
        }
    }
}
