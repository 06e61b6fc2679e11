/*
 * Hosts a single DraftsDetailFragment in its layout's container and adds it only once across
 * recreation. launchDraftsEdit starts the activity with a plain Intent that carries no extras.
 */
package com.lorrenia.quasato.profile.newentrance.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.quasato.profile.newentrance.fragment.DraftsDetailFragment

class DraftsEditActivity : SMBaseActivity() {
    companion object {
        @JvmStatic
        fun launchDraftsEdit(context: Context) {
            val intent = Intent(context, DraftsEditActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Forwards each focus change to AppMethodBeat after the platform handling.
        AppMethodBeat.at(this, hasFocus)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initFragmentContent, because the fragment is added into a
        // container inside it.
        setContentView(R.layout.b5)
        initFragmentContent()
    }

    private fun initFragmentContent() {
        val fragmentManager = this.supportFragmentManager
        // After recreation the fragment manager restores the earlier fragment here, so adding
        // again would stack a second copy.
        if (fragmentManager.findFragmentById(R.id.cks) != null) return
        val transition = fragmentManager.beginTransaction()
        // A new detail fragment is created unless one was already restored.
        val detailFragment = DraftsDetailFragment.newInstance(getSourceName(), getCurrentPageName(), true)
        if (detailFragment.isAdded.not()) {
            transition.add(R.id.cks, detailFragment)
            // Commits synchronously, and does not throw if the activity state has already been
            // saved.
            transition.commitNowAllowingStateLoss()
        }

    }
}
