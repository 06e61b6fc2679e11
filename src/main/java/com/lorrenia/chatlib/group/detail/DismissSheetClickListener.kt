/*
 * A view click listener that dismisses the given bottom sheet, whichever view was clicked.
 */
package com.lorrenia.chatlib.group.detail

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetDialog

class DismissSheetClickListener(val dialog: BottomSheetDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
