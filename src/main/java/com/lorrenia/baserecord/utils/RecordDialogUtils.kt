package com.lorrenia.baserecord.utils

import android.app.Activity
import com.horadrim.android.sargam.R
import com.lorrenia.common.smdialogs.SMAlertDialog

/**
 * Confirmation dialogs of the recording screens.
 */
object RecordDialogUtils {

    /**
     * Asks to confirm leaving the part choice; the listener runs on confirm.
     */
    @JvmStatic
    fun showConfirm(activity: Activity?, listener: SMAlertDialog.OnButtonClickListener) {
        if (activity == null || activity.isFinishing) {
            return
        }
        SMAlertDialog.Builder(activity)
            .setMessageRes(R.string.record2_leave_part_choice)
            .setNegativeButtonRes(R.string.cancel)
            .setPositiveButtonRes(R.string.record2_confirm)
            .setPositiveListener(listener)
            .show()
    }
}
