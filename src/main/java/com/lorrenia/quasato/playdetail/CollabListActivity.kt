/*
 * Hosts the collaboration list screen: start() launches it with a Recordings extra under
 * EXTRA_POST, onCreate inflates its layout, and back presses go to attached fragments before the
 * default handling.
 */
package com.lorrenia.quasato.playdetail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.BackPressedListener
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.quasato.general.bean.Recordings

class CollabListActivity : SMBaseActivity() {

    companion object {
        const val EXTRA_POST = "extra_post"
        fun start(context: Context, post: Recordings) {
            val intent = Intent(context, CollabListActivity::class.java)
            // Starting an activity from a non-Activity context, such as the application context,
            // needs the new-task flag.
            if (context !is Activity) {
                intent.flags = intent.flags or Intent.FLAG_ACTIVITY_NEW_TASK
            }
            intent.putExtra(EXTRA_POST, post)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.e1)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Reports each window focus change to Matrix's AppMethodBeat tracing.
        AppMethodBeat.at(this, hasFocus)
    }

    override fun onBackPressed() {
        // Walks the fragments from last to first; the first BackPressedListener that returns true
        // consumes the press, and otherwise the activity handles it as usual.
        val fragments = supportFragmentManager.fragments
        var index = fragments.size
        while (--index >= 0) {
            val fragment = fragments[index]
            if (fragment is BackPressedListener && (fragment as BackPressedListener).onBackPressed()) return
        }
        super.onBackPressed()
    }
}
