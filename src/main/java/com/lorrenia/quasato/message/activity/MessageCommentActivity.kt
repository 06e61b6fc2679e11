/*
 * Comment notifications page, built like the collaboration page but passing the playlist source on
 * to its fragment. The fragment is added only on first creation, so a recreated page does not end
 * up with two copies.
 */
package com.lorrenia.quasato.message.activity

import android.os.Bundle
import com.horadrim.android.sargam.R
import com.lorrenia.quasato.message.fragment.MessageCommentFragment
import com.lorrenia.quasato.message.fragment.MessageTabBaseFragment

class MessageCommentActivity : MessageBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mToolbar.setTitle(getString(R.string.bhf))
        // A recreated page gets its list fragment back from the saved state.
        if (savedInstanceState != null) return
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        // The cast exposes the playDataSource property, which is set before the add so the
        // fragment holds it from the moment it is attached. A missing extra becomes the empty
        // string.
        val fragment: MessageTabBaseFragment = (MessageCommentFragment.newInstance(currentPageName, sourceName) as MessageTabBaseFragment)
                .apply {
            playDataSource = this@MessageCommentActivity.playDataSource ?: ""
        }
        ft.add(R.id.a9r, fragment)

        ft.commit()
    }

    override fun getCurrentPageName(): String {
        return "notification_comment"
    }
}
