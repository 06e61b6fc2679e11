package com.lorrenia.quasato.user.route

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.user.login.LoginDialogActivity

/**
 * Opens the sign-in screen for a sign-in link: the full login page, or the login dialog.
 */
object UserRouter {

    @JvmStatic
    fun open(context: Context, asDialog: Boolean) {
        if (asDialog) {
            val intent = Intent(context, LoginDialogActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        } else {
            ActivityJumpUtil.openLogin(context, null, false)
        }
    }
}
