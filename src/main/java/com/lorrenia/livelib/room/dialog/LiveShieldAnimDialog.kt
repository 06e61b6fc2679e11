/*
 * A shield-settings dialog that extends OnlineShieldAnimDialog and stores its two switches, one
 * for entry animations and one for big gift animations, in LiveGuidePrefs. initShieldCheckedStatus
 * copies the saved flags into the inherited checkboxes, and the onShield overrides write each
 * change straight back. onShieldSettingTip shows a one-button text dialog, and hideByUser closes
 * that tip along with this dialog.
 */
package com.lorrenia.livelib.room.dialog

import android.content.Context
import android.content.DialogInterface
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.livelib.R
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.online.announcement.LiveGuidePrefs
import com.lorrenia.quasato.online.dialog.OnlineShieldAnimDialog
import com.lorrenia.quasato.livemodule.state.LiveRoomState

class LiveShieldAnimDialog(context: Context) : OnlineShieldAnimDialog(context) {

    /**
     * Built on first use and reused afterwards.
     */
    private var tipSettingDialog: SMAlertDialog? = null

    private fun showShiedSettingTip() {
        AppMethodBeat.i(129068)
        if (tipSettingDialog == null) {
            // The tip text depends on whether the room is a video room at the moment the dialog is
            // first built. Later calls reuse that text.
            val tip = if (LiveRoomState.isVideoRoom()) ResourceUtils.getString(R.string.livelib_M) else ResourceUtils.getString(R.string.livelib_L)
            // The title is empty and the button is given a listener that does nothing.
            tipSettingDialog = DialogUtils.createTextDialog(context, "", tip, ResourceUtils.getString(R.string.livelib_k6), EmptyClickListener)
        }
        // The tip is shown only while the context is still alive.
        if (context.isContextAlive) {
            tipSettingDialog?.show()
        }
        AppMethodBeat.o(129068)
    }

    /**
     * The tip is closed first if it is showing, so it does not stay open after this dialog is
     * dismissed.
     */
    fun hideByUser() {
        AppMethodBeat.i(129071)
        if (tipSettingDialog?.isShowing == true) {
            tipSettingDialog?.dismiss()
        }
        dismiss()
        AppMethodBeat.o(129071)
    }

    private object EmptyClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {}
    }

    /**
     * The checkboxes show the saved values rather than defaults.
     */
    override fun initShieldCheckedStatus() {
        AppMethodBeat.i(129059)
        cbShiedEnterAnim.isChecked = LiveGuidePrefs.isShieldLiveEnterAnimation
        cbShiedGiftAnim.isChecked = LiveGuidePrefs.isShieldLiveBigGiftAnimation
        AppMethodBeat.o(129059)
    }

    /**
     * Saved right away, with no confirm step.
     */
    override fun onShieldEnterAnim(isShied: Boolean) {
        AppMethodBeat.i(129062)
        LiveGuidePrefs.isShieldLiveEnterAnimation = isShied
        AppMethodBeat.o(129062)
    }

    override fun onShieldGiftAnim(isShied: Boolean) {
        AppMethodBeat.i(129063)
        LiveGuidePrefs.isShieldLiveBigGiftAnimation = isShied
        AppMethodBeat.o(129063)
    }

    override fun onShieldSettingTip() {
        AppMethodBeat.i(129065)
        showShiedSettingTip()
        AppMethodBeat.o(129065)
    }
}
