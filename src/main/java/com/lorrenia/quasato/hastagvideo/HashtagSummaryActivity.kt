/*
 * Sets up a screen whose only behaviour of its own is a toolbar, installed as the action bar,
 * whose navigation button closes the activity. The layout is set in onCreate before init runs, so
 * the toolbar field is read only after the views exist.
 */
package com.lorrenia.quasato.hastagvideo

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.utils.ext.bindView

class HashtagSummaryActivity : SMBaseActivity() {
    private val mToolbar: Toolbar by bindView(R.id.d8c)

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(51466)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ce)
        init()
        AppMethodBeat.o(51466)
    }

    private fun init() {
        AppMethodBeat.i(51467)
        setSupportActionBar(mToolbar)
        mToolbar.setNavigationOnClickListener {
            AppMethodBeat.i(51463)
            finish()
            AppMethodBeat.o(51463)
        }
        AppMethodBeat.o(51467)
    }

    override fun getCurrentPageName(): String {
        return "hashtag_square"
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Passes each focus change to the Matrix tracer, next to the paired method markers.
        AppMethodBeat.at(this, hasFocus)
    }
}
