/*
 * Adapts OnlineShieldAnimDialog to KTV. Its two shield toggles are written to KTV-specific
 * LiveGuidePrefs flags, and initShieldCheckedStatus restores the checkboxes from those same flags.
 * A request from the base class for the setting tip opens a text alert, and hideSettingTip closes
 * it.
 */
package com.lorrenia.ktvlib.dialog

import android.content.Context
import android.content.DialogInterface
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.online.announcement.LiveGuidePrefs
import com.lorrenia.quasato.online.dialog.OnlineShieldAnimDialog

class KtvShiedAnimDialog(context: Context) : OnlineShieldAnimDialog(context) {

    // Setting Shield Tip
    var tipDialog: SMAlertDialog? = null

    private fun showShiedSettingTip() {
        // Created on first use and reused afterwards, with an empty title and a confirm button
        // whose listener does nothing.
        if (tipDialog == null) tipDialog = DialogUtils.createTextDialog(
            context,
            "",
            ResourceUtils.getString(R.string.ktv_shield_setting_tip),
            ResourceUtils.getString(R.string.confirm),
            DialogInterface.OnClickListener { _, _ -> }
        )
        tipDialog?.show()
    }

    fun hideSettingTip() {
        // Does nothing when the tip was never created or is already hidden.
        if (tipDialog?.isShowing == true) {
            tipDialog?.dismiss()
        }
    }

    override fun onShieldSettingTip() {
        showShiedSettingTip()
    }

    override fun onShieldEnterAnim(isShied: Boolean) {
        LiveGuidePrefs.isShieldKtvEnterAnimation = isShied
    }

    override fun onShieldGiftAnim(isShied: Boolean) {
        LiveGuidePrefs.isShieldKtvBigGiftAnimation = isShied
    }

    override fun initShieldCheckedStatus() {
        cbShiedEnterAnim.isChecked = LiveGuidePrefs.isShieldKtvEnterAnimation
        cbShiedGiftAnim.isChecked = LiveGuidePrefs.isShieldKtvBigGiftAnimation
    }
}
