/*
 * Hosts the library screen and forwards two optional intent extras as event-bus posts: index as an
 * AdIndexHolder and tabName as a TabKeyEvent. Promotion parameters are read from the intent before
 * either event is posted.
 */
package com.lorrenia.quasato.activity

import android.os.Bundle
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.nativead.model.AdIndexHolder
import com.lorrenia.quasato.nativead.model.TabKeyEvent
import com.lorrenia.quasato.invite.PromoteIntentParams

class LibrarySingActivity : SMBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(53133)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cx)
        PromoteIntentParams.readPromoteIntent(intent)
        val index = intent.getStringExtra("index")
        val tab = intent.getStringExtra("tabName")
        if (index != null) {
            // index arrives as a string, so a non-numeric value such as "abc" makes
            // Integer.valueOf throw; the error is swallowed and no AdIndexHolder is posted.
            try {
                RxEventBus.getInstance().post(AdIndexHolder(Integer.valueOf(index)))
            } catch (exception: Exception) {
            }
        }
        // This check is independent of index, so one launch can post both events, with index
        // first.
        if (tab != null) {
            try {
                RxEventBus.getInstance().post(TabKeyEvent(tab))
            } catch (exception: Exception) {
            }
        }
        AppMethodBeat.o(53133)
    }

    /**
     * The override is empty, so the base class's swipe-back setup does not run here.
     */
    override fun configSwipeBack() {
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    companion object {
        const val MYSONGS = "My Songs"
        const val HOT = "Hot"
        const val COLLAB = "Collab"
    }
}
