/*
 * Collaboration notifications page: after the base setup it sets the title and, on first creation
 * only, adds a MessageCollabFragment to the a9r container. The fragment receives the page name
 * notification_collab and the source name.
 */
package com.lorrenia.quasato.message.activity

import android.os.Bundle
import com.horadrim.android.sargam.R
import com.lorrenia.quasato.message.fragment.MessageCollabFragment

class MessageCollabActivity : MessageBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mToolbar.setTitle(getString(R.string.bhe))
        // A recreated page gets its list fragment back from the saved state.
        if (savedInstanceState != null) return
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        ft.add(R.id.a9r,
            MessageCollabFragment.newInstance(currentPageName, sourceName)
        )
        ft.commit()
    }

    override fun getCurrentPageName(): String {
        return "notification_collab"
    }
}
