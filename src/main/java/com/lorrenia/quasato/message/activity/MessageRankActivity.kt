package com.lorrenia.quasato.message.activity

import android.os.Bundle
import com.horadrim.android.sargam.R
import com.lorrenia.quasato.message.fragment.MessageRankingFragment
import com.lorrenia.quasato.message.fragment.MessageTabBaseFragment

/**
 * 排行榜消息列表页 (sm://rankmessage): notices about the user's places in the rankings.
 */
class MessageRankActivity : MessageBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mToolbar.title = getString(R.string.message_rank_title)
        // A recreated page gets its list fragment back from the saved state.
        if (savedInstanceState != null) return
        val fragment = (MessageRankingFragment.newInstance(currentPageName, sourceName) as MessageTabBaseFragment).apply {
            playDataSource = this@MessageRankActivity.playDataSource ?: ""
        }
        supportFragmentManager.beginTransaction().add(R.id.a9r, fragment).commit()
    }

    override fun getCurrentPageName(): String {
        return "notification_rank"
    }
}
