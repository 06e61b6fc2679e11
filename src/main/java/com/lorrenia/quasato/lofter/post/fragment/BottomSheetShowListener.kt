/*
 * Singleton show listener for bottom sheets: when a BottomSheetDialog appears, it finds the
 * Material design_bottom_sheet container and sets its behavior to expanded.
 */
package com.lorrenia.quasato.lofter.post.fragment

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat

// Fully expands the bottom sheet as soon as the dialog is shown
internal object BottomSheetShowListener : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        AppMethodBeat.i(38635)
        try {
            // The cast assumes a BottomSheetDialog; any other dialog, or any exception below, is
            // swallowed by the empty catch, and the sheet keeps its default state.
            val bottomSheetDialog = di as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        } catch (e: Exception) {
        }
        AppMethodBeat.o(38635)
    }
}
