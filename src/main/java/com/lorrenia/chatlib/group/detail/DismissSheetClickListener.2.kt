/*
 * View click handler that dismisses the bottom sheet it was built with, whichever view was
 * clicked.
 */
package com.lorrenia.chatlib.group.detail

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class DismissSheetClickListener(private val dialog: BottomSheetDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
