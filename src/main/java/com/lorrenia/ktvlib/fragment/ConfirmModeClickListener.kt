/*
 * Handles the confirm-mode entry of a bottom sheet: on the main flavor it asks BuildModifyFragment
 * to open its mode confirmation dialog, otherwise it shows the upgrade prompt instead.
 */
package com.lorrenia.ktvlib.fragment

import android.content.Context
import android.view.View

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.config.AppConfig
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.user.prompt.AppUpgradeDialog

/**
 * 房间模式变更选项点击处理逻辑
 *
 */
internal class ConfirmModeClickListener(private val context: Context,
                                        private val dialog: BottomSheetDialog,
                                        private val buildModifyFragment: BuildModifyFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        AppMethodBeat.i(151060)
        if (AppConfig.isMainFlavor()) {
            buildModifyFragment.confirmModeSelectDialog(R.string.confirm_mode_option)
        } else {
            AppUpgradeDialog.show(context)
        }
        // The sheet is cancelled in both branches, after the next dialog has been requested.
        dialog.cancel()
        AppMethodBeat.o(151060)
    }
}
