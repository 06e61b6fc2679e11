package com.lorrenia.quasato.message.activity

import android.os.Bundle
import com.horadrim.android.sargam.R
import com.lorrenia.quasato.message.fragment.MessageMentionFragment
import com.lorrenia.quasato.message.fragment.MessageTabBaseFragment

/**
 * The Mentions entrance's page: who @-mentioned the user, hosted as MessageCommentActivity hosts
 * the comments.
 */
class MessageMentionActivity : MessageBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mToolbar.title = getString(R.string.bbq)
        if (savedInstanceState == null) {
            val fragment = (MessageMentionFragment.newInstance(currentPageName, sourceName) as MessageTabBaseFragment).apply {
                playDataSource = this@MessageMentionActivity.playDataSource ?: ""
            }
            supportFragmentManager.beginTransaction().add(R.id.a9r, fragment).commit()
        }
    }

    override fun getCurrentPageName(): String {
        return "notification_mention"
    }
}
