package com.lorrenia.quasato.message.activity

import android.os.Bundle
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.message.adapter.MessageFriendTabAdapter

/**
 * 好友消息页 (sm://social_message): the following, fans and likes tabs. The intent's "sub_page"
 * picks the first tab shown.
 */
class MessageFriendActivity : SMBaseActivity() {

    private val mViewPager: ViewPager by bindView(R.id.c0j)
    private val mTabLayout: SlidingTabLayout by bindView(R.id.cwr)
    private val mIvBack: ImageView by bindView(R.id.axe)

    private val fragmentIndex: Int by lazy {
        intent.getStringExtra(FRAGMENT_INDEX)?.toIntOrNull() ?: intent.getIntExtra(FRAGMENT_INDEX, 0)
    }

    override fun getCurrentPageName(): String {
        return "notification_social"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.da)
        mIvBack.setOnClickListener { finish() }
        val index = fragmentIndex.coerceIn(0, 2)
        mViewPager.adapter = MessageFriendTabAdapter(supportFragmentManager, index, intent.getStringExtra("source_play_list"))
        mTabLayout.setViewPager(mViewPager)
        mTabLayout.currentTab = index
    }

    companion object {
        const val FRAGMENT_INDEX = "sub_page"
    }
}
