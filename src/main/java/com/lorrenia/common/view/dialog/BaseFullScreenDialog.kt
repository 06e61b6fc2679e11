/*
 * Dialog base class that, after normal creation, stretches its window to fill the screen and, on
 * Lollipop and newer, has the window draw a transparent status bar instead of a translucent one.
 */
package com.lorrenia.common.view.dialog

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import com.lorrenia.common.R

open class BaseFullScreenDialog(context: Context) : AppCompatDialog(context, R.style.e) {

    private fun setFullScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window?.statusBarColor = Color.TRANSPARENT
        }
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window changes come after super.onCreate so they act on the window the dialog has just
        // set up.
        super.onCreate(savedInstanceState)
        setFullScreen()
    }
}
