package com.lorrenia.baserecord.utils

import android.app.Activity
import android.os.Build
import com.horadrim.android.sargam.R
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.quasato.general.bean.SMMediaBean

/**
 * Helpers of the sing screen's dialogs and reports.
 */
object RecordViewUtils {

    /**
     * Lines about the song and the device for a feedback mail.
     */
    @JvmStatic
    fun getBasicInfo(media: SMMediaBean?): String {
        return buildString {
            append("Song id: ").append(media?.getSongId().orEmpty()).append('\n')
            append("Song: ").append(media?.getSongName().orEmpty()).append('\n')
            append("Singer: ").append(media?.getSongerName().orEmpty()).append('\n')
            append("Media type: ").append(media?.getMedia_type().orEmpty()).append('\n')
            append("Device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL).append('\n')
            append("Android: ").append(Build.VERSION.RELEASE)
        }
    }

    /**
     * Asks whether to finish the song now; the listener hears which button was pressed.
     */
    @JvmStatic
    fun showFinishEarlyTipDialog(activity: Activity?, listener: SMAlertDialog.OnButtonClickListener) {
        if (activity == null || activity.isFinishing) {
            return
        }
        SMAlertDialog.Builder(activity)
            .setMessageRes(R.string.record2_finish_early_tip)
            .setNegativeButtonRes(R.string.record2_keep_singing)
            .setPositiveButtonRes(R.string.record2_finish_now)
            .setNegativeListener(listener)
            .setPositiveListener(listener)
            .show()
    }
}
