/*
 * Mode-option handler for a bottom sheet: asks BuildModifyFragment for its mode selection dialog
 * using the mode_option string, then cancels the sheet.
 */
package com.lorrenia.ktvlib.fragment

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.ktvlib.R

/**
 * 房间模式点击处理逻辑
 *
 */
internal class ModeOptionClickListener(private val dialog: BottomSheetDialog,
                                       private val buildModifyFragment: BuildModifyFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        AppMethodBeat.i(151057)
        // Unlike ConfirmModeClickListener, this path has no flavor check.
        buildModifyFragment.confirmModeSelectDialog(R.string.mode_option)
        dialog.cancel()
        AppMethodBeat.o(151057)
    }
}
