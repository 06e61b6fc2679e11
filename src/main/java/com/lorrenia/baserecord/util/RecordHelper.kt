package com.lorrenia.baserecord.util

import android.app.Activity
import com.horadrim.android.sargam.R
import com.lorrenia.common.smdialogs.SMAlertDialog

/**
 * Small helpers of the recording screens.
 */
object RecordHelper {

    /**
     * Tells the user that publishing needs a network and offers to keep the recording as a
     * draft; the listener hears the confirm button.
     */
    @JvmStatic
    fun showNoNetworkDialog(activity: Activity, listener: SMAlertDialog.OnButtonClickListener): SMAlertDialog {
        return SMAlertDialog.Builder(activity)
            .setMessageRes(R.string.record2_no_network_publish_tip)
            .setNegativeButtonRes(R.string.cancel)
            .setPositiveButtonRes(R.string.record2_save_draft)
            .setPositiveListener(listener)
            .show()
    }

    /**
     * A video turned by 90 or 270 degrees is shown upright (portrait).
     */
    @JvmStatic
    fun isVerticalRotate(rotate: Int): Boolean {
        val degrees = ((rotate % 360) + 360) % 360
        return degrees == 90 || degrees == 270
    }
}
