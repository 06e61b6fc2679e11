/*
 * Screen that hosts the task layout, posts AppForegroundFlag(true) once it is created, and gives
 * any TaskFragment the first chance to consume a back press.
 */
package com.lorrenia.quasato.task

import android.os.Bundle
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.event.AppForegroundFlag
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.task.view.TaskFragment

class TaskActivity : SMBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(46946)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.f6)
        RxEventBus.getInstance().post(AppForegroundFlag(true))
        AppMethodBeat.o(46946)
    }

    override fun onBackPressed() {
        AppMethodBeat.i(46948)
        // The first TaskFragment whose onBackPress returns true consumes the press: the trace exit
        // is recorded before the early return so the entry call is matched, and super is skipped,
        // so the activity is not finished.
        supportFragmentManager.fragments.forEach { fragment ->
            if (fragment is TaskFragment && fragment.onBackPress()) {
                AppMethodBeat.o(46948)
                return
            }
        }
        super.onBackPressed()
        AppMethodBeat.o(46948)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }
}
