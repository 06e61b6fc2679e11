/*
 * Shows a dialog whose title, HTML message and link target come from intent extras. Its confirm
 * button logs the user out, posts a sticky AppVisibilityState carrying the isBan flag, then
 * dismisses the dialog and finishes the activity. The back key and outside touches are absorbed.
 * The second button opens the decoded deeplink and leaves the dialog showing.
 */
package com.lorrenia.quasato.activity

import android.os.Bundle
import android.text.Html
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.event.AppVisibilityState
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.UrlUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.user.UserManager2

class UserBanDialogActivity : SMBaseActivity() {
    private var isBan = false
    private var titleStr: String = ""
    private var msgStr: String = ""
    private var deeplink: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFinishOnTouchOutside(false)
        titleStr = intent.getStringExtra("user_title") ?: ""
        msgStr = intent.getStringExtra("user_msg") ?: ""
        // URL-decoded before it is handed to LinkRouter; a missing extra becomes an empty string.
        deeplink = UrlUtils.decode(intent.getStringExtra("deeplink") ?: "")
        isBan = intent.getBooleanExtra("user_is_ban", false)
        // Zero for both animations turns off the activity transition, so only the dialog appears
        // to open.
        overridePendingTransition(0, 0)
        showUserBanDialog()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    private fun showUserBanDialog() {
        val contentView = LayoutInflater.from(this).inflate(R.layout.o7, null)
        DialogUtils.createViewDialog(this, contentView, false)?.apply {
            show()
            val tvTitle = findViewById<TextView>(R.id.ww)
            val tvContent = findViewById<TextView>(R.id.ws)
            tvTitle?.text = titleStr
            // An empty message leaves the layout's own text in place instead of setting empty
            // HTML.
            if (msgStr.isNotEmpty()) {
                tvContent?.text = Html.fromHtml(msgStr)
            }
            findViewById<View>(R.id.wr)?.setOnClickListener {
                UserManager2.logout(false, false)
                RxEventBus.getInstance().postSticky(AppVisibilityState(isBan, true))
                dismiss()
                finish()
            }
            // Returning true for KEYCODE_BACK consumes the key, so back neither closes the dialog
            // nor reaches the activity.
            setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
            findViewById<View>(R.id.wq)?.setOnClickListener {
                LinkRouter.openWithDefault(context, deeplink)
            }
        }
    }

}
