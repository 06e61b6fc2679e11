/*
 * Works as a transparent trampoline. It reads a URL from the key_full_url extra and acts on its
 * host: it calls TaskRewardManager.requestPushPermission, opens a chart page, opens the most-songs
 * page, or shows an ActivityTimeOutDialog. attachBaseContext wraps the localized context in
 * ThemedContext, so the translucent theme and the locale configuration are in place before
 * onCreate runs. Every branch finishes at once except the dialog branch, which stays open until
 * the dialog's dismissal calls onDismiss.
 */
package com.lorrenia.quasato.activity

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.Window
import android.view.WindowManager
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.SystemUtils
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.discover.CollabChartActivity
import com.lorrenia.quasato.discover.UserChartActivity
import com.lorrenia.quasato.growth.purse.TaskRewardManager
import com.lorrenia.quasato.popup.ActivityTimeOutDialog

class RedirectActivity : Activity(), DialogInterface.OnDismissListener {
    override fun attachBaseContext(newBase: Context) {
        AppMethodBeat.i(53199)
        val context = SystemUtils.createDefaultLocalizedContext(newBase)
        // The localized context serves as the base, and its configuration is stored so that later
        // override configurations are replaced by it.
        val themedContext = ThemedContext(context.resources.configuration, context, context, android.R.style.Theme_Translucent)
        super.attachBaseContext(themedContext)
        AppMethodBeat.o(53199)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(53194)
        super.onCreate(savedInstanceState)
        var shouldFinish = true;
        intent?.let {
            val jumpUrl = it.getStringExtra("key_full_url")
            // A missing or empty URL ends the activity at once, and the early return skips the
            // shouldFinish check below.
            if (jumpUrl.isNullOrEmpty()) {
                finish()
                AppMethodBeat.o(53194)
                return
            }
            val url = Uri.parse(jumpUrl)
            // An unknown host matches no branch, so shouldFinish stays true and the activity
            // simply closes.
            when (url.host) {
                "reward_task_push" -> {
                    TaskRewardManager.requestPushPermission()
                }
                "userranking" -> {
                    // Cloning carries every extra over to the chart page. A rank_type of "1" opens
                    // CollabChartActivity, "2" opens UserChartActivity, and any other value opens
                    // nothing.
                    val intentC = intent.clone() as Intent
                    when (intent.getStringExtra("rank_type")) {
                        "1" -> {
                            intentC.setClass(this, CollabChartActivity::class.java)
                            startActivity(intentC)
                        }
                        "2" -> {
                            intentC.setClass(this, UserChartActivity::class.java)
                            startActivity(intentC)
                        }
                    }
                }
                "tophits" -> {
                    ActivityJumpUtil.openNewMostSongs(this, 1)
                }
                "activity_active_dialog" -> {
                    // This is the only branch that keeps the activity open; finishing is left to
                    // onDismiss.
                    shouldFinish = false
                    window.apply {
                        clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                        statusBarColor = Color.TRANSPARENT
                        requestWindowFeature(Window.FEATURE_NO_TITLE)
                    }
                    // Posting to the decor view makes the dialog appear after onCreate returns
                    // rather than during it.
                    window?.decorView?.post {
                        ActivityTimeOutDialog(this).apply {
                            // Inside apply, this refers to the dialog, so the qualified this is
                            // needed to register the activity as the dismiss listener.
                            setOnDismissListener(this@RedirectActivity)
                            show()
                        }
                    }
                }
            }
        }
        if (shouldFinish) {
            finish()
        }
        AppMethodBeat.o(53194)
    }

    override fun onDismiss(dialog: DialogInterface?) {
        AppMethodBeat.i(53200)
        finish()
        AppMethodBeat.o(53200)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    /**
     * A theme wrapper whose applyOverrideConfiguration copies the stored configuration into any
     * override it receives. For example, an override that changes only the font scale ends up
     * carrying the full localized configuration instead. A null override is passed through
     * unchanged.
     */
    private class ThemedContext(
        /**
         * 当前的 app 配置
         */
        private val config: Configuration, context: Context?, baseContext: Context?, themeResId: Int) : ContextThemeWrapper(baseContext, themeResId) {

        /**
         * 传入的 override Configuration 会被替换为本地化 context 的配置
         */
        override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
            AppMethodBeat.i(53204)
            if (overrideConfiguration != null) {
                overrideConfiguration.setTo(config)
            }
            super.applyOverrideConfiguration(overrideConfiguration)
            AppMethodBeat.o(53204)
        }
    }
}
