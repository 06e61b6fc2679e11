/*
 * Dismisses the given bottom sheet on click, and does nothing if the dialog is null.
 */
package com.lorrenia.chatlib.group.detail

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetDialog

class DismissSheetNullSafeListener(val dialog: BottomSheetDialog?) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog?.dismiss()
    }
}
