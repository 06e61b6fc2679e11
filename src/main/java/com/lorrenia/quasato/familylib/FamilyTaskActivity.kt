/*
 * Shows a daily-task screen. onCreate inflates the layout, makes the toolbar arrow go back, sets
 * the title and posts AppForegroundFlag(true) on the shared RxEventBus. It then hands the
 * launching Intent's extras to the fragment placed at R.id.d1. start puts KEY_SHOW_PRIZE_WHEEL
 * into those extras, so the flag reaches that fragment as its arguments. The page reports itself
 * as "daily_task" through getCurrentPageName.
 */
package com.lorrenia.quasato.familylib

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.event.AppForegroundFlag
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.ViewFinder

class FamilyTaskActivity : SMBaseActivity() {

    val mToolbar: Toolbar by ViewFinder.find(this, R.id.d5)

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(144040)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.family_q)
        mToolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                AppMethodBeat.i(144028)
                onBackPressed()
                AppMethodBeat.o(144028)
            }

        })
        mToolbar.title = getString(R.string.family_e2)
        RxEventBus.getInstance().post(AppForegroundFlag(true))
        // The lookup must come after setContentView, since the fragment is declared in the
        // inflated layout.
        var frag = supportFragmentManager.findFragmentById(R.id.d1)
        // If no fragment sits at that id, the safe call does nothing and the extras are dropped.
        frag?.arguments = intent.extras
        AppMethodBeat.o(144040)
    }

    companion object {
        const val KEY_SHOW_PRIZE_WHEEL = "show_prize_wheel"

        /**
         * showPrizeWheel defaults to false, so a caller that omits it still sends an explicit
         * false extra.
         */
        fun start(context: Context, showPrizeWheel: Boolean = false) {
            AppMethodBeat.i(144023)
            context.startActivity(
                Intent(context, FamilyTaskActivity::class.java)
                    .putExtra(KEY_SHOW_PRIZE_WHEEL, showPrizeWheel)
            )
            AppMethodBeat.o(144023)
        }
    }

    override fun getCurrentPageName(): String {
        return "daily_task"
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }
}
