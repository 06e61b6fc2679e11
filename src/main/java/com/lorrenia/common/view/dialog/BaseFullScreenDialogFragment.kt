/*
 * Dialog fragment base that gives the dialog it creates the same full-screen treatment: the style
 * set in onCreate, a transparent status bar on Lollipop and newer, and a window matching the
 * parent in both dimensions.
 */
package com.lorrenia.common.view.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import com.lorrenia.common.R

open class BaseFullScreenDialogFragment : CommonBaseDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate because DialogFragment reads the style when onCreateDialog later builds
        // the dialog.
        setStyle(STYLE_NORMAL, R.style.e)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog?.window
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window?.statusBarColor = Color.TRANSPARENT
        }
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
