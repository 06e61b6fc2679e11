/*
 * A full-window dialog with a loading layout and an optional message line. It ignores show and
 * dismiss when its context is no longer alive and discards any exception those calls throw.
 * onCreate applies the window flags before it sets the layout, and show fills the message view
 * only after super.show has created the dialog.
 */
package com.lorrenia.common.view.dialog

import android.annotation.TargetApi
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.lorrenia.common.R
import com.lorrenia.framework.utils.view.isContextAlive

class LoadingDialog(private var context: Context, private val fullScreen: Boolean) : Dialog(context, R.style.i) {

    private var titleView: TextView? = null
    private var message: String? = null

    /**
     * fullScreen removes the title and sets the fullscreen flag; otherwise, on API 19 and later,
     * the status bar is made translucent.
     */
    private fun applyWindowFlags() {
        if (fullScreen) {
            // This has to come before setContentView, which is why onCreate calls applyWindowFlags
            // first.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus()
        }
    }

    /**
     * 使状态栏透明
     */
    @TargetApi(19)
    private fun setTranslucentStatus() {
        window?.let {
            val winParams = it.attributes
            val bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            // The OR keeps the existing flags, and assigning attributes back is what applies the
            // change to the window.
            winParams.flags = winParams.flags or bits
            it.attributes = winParams
        }
    }

    override fun dismiss() {
        // If isContextAlive reports false, dismiss returns without touching the window.
        if (!context.isContextAlive) return
        try {
            super.dismiss()
        } catch (e: Exception) {
            val log = "loading view dismiss failed: $e"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyWindowFlags()
        setContentView(R.layout.d)
        titleView = findViewById(R.id.v0)
    }

    override fun show() {
        if (!context.isContextAlive) return
        try {
            // On the first call super.show runs onCreate, so titleView is assigned before the
            // lines below use it.
            super.show()
            // A null or empty message hides the text view rather than showing a blank line.
            if (!TextUtils.isEmpty(message)) {
                titleView?.visibility = View.VISIBLE
                titleView?.text = message
            } else {
                titleView?.visibility = View.GONE
            }
        } catch (e: Exception) {
            val log = "loading view show failed: $e"
        }
    }

}
