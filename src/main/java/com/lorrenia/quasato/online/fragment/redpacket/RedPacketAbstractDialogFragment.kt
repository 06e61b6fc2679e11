/*
 * Base for the red-packet dialogs. It builds a plain titleless Dialog whose content is the
 * subclass's onCreateDialogView, with a transparent window background, a custom animation and a
 * width of the screen width minus 40dp per side. Subclasses must supply onCreateDialogView and may
 * adjust the Dialog after calling super. showGoldNotEnoughDialog prompts a recharge and routes to
 * the diamonds screen.
 */
package com.lorrenia.quasato.online.fragment.redpacket

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.BaseDialogFragment
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.onlinelib.R

abstract class RedPacketAbstractDialogFragment: BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(onCreateDialogView())
        dialog.setCanceledOnTouchOutside(true)
        // The transparent background lets the layout's own shape show instead of the default
        // window frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val attr = dialog.window?.attributes
        if (attr != null) {
            attr.windowAnimations = R.style.RedPacketDialogAnimation
            // Example: if the screen is 1080px and dpToPx(40f) returns 120, the width is 1080 -
            // 240 = 840px.
            attr.width = DisplayUtils.getScreenWidth() - DensityUtils.dpToPx(40f) * 2
        }
        // Writing the attributes back is what applies the new width and animation to the window.
        dialog.window?.attributes = attr
        return dialog
    }

    abstract fun onCreateDialogView(): View

    internal fun showGoldNotEnoughDialog() {
        // Returns early when the host activity is finishing or destroyed, so no message dialog is
        // attached to a dead window.
        if (ActivityStateUtils.isFinishedOrDestroyed(activity)) {
            return
        }
        val dialog = DialogUtils.createMessageDialog(activity, "", ResourceUtils.getString(R.string.gold_not_enough), ResourceUtils.getString(com.lorrenia.quasato.general.R.string.recharge),
                DialogInterface.OnClickListener { dialogInterface, i ->
                    AppMethodBeat.i(104770)
                    AppRouter.jumpToDiamondsActivity(activity, 7)
                    AppMethodBeat.o(104770)
                }, ResourceUtils.getString(R.string.cancel), DialogInterface.OnClickListener { dialogInterface, i ->
            AppMethodBeat.i(104776)
            // Cancel also dismisses this fragment's own red-packet dialog, not only the message
            // dialog.
            this@RedPacketAbstractDialogFragment.dialog?.dismiss()
            AppMethodBeat.o(104776)
        })
        dialog?.show()
    }
}
