/*
 * View click listener that cancels the bottom sheet it was built with, whichever view was clicked.
 */
package com.lorrenia.ktvlib.fragment

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * 点击后取消底部菜单对话框
 *
 */
internal class DismissClickListener(private val dialog: BottomSheetDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        AppMethodBeat.i(151065)
        dialog.cancel()
        AppMethodBeat.o(151065)
    }

}
