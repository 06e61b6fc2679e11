package com.lorrenia.quasato.message.activity

import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.message.bean.UnReadNumEvent
import com.lorrenia.quasato.message.fragment.MessageFamilyFragment
import com.lorrenia.quasato.message.fragment.MessageSupportFragment
import com.lorrenia.quasato.message.fragment.MessageSystemFragment
import com.lorrenia.quasato.messagefeed.UnreadMessageManager

/**
 * 系统消息页：系统、家族、客服三个标签
 */
class MessageSystemActivity : SMBaseActivity(), OnTabSelectListener {

    override fun getCurrentPageName(): String {
        return "notification_system"
    }

    private val fragmentIndex: Int by lazy {
        intent.getStringExtra(FRAGMENT_INDEX)?.toIntOrNull() ?: intent.getIntExtra(FRAGMENT_INDEX, 0)
    }

    private val mViewPager: androidx.viewpager.widget.ViewPager by bindView(R.id.c0j)
    private val mTabLayout: com.flyco.tablayout.SlidingTabLayout by bindView(R.id.cwr)
    private val mIvBack: ImageView by bindView(R.id.axe)

    private fun registerRxEvent() {
        addDispose(RxEventBus.getInstance().observe(UnReadNumEvent::class.java)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe {
                updateFamilyUnread()
                updateSupportUnread()
            })
    }

    private fun updateFamilyUnread() {
        val num = UnreadMessageManager.getInstance().getFamilyUnreadCount()
        if (num > 0) {
            mTabLayout.showMsgAlignTextRight(TAB_FAMILY, num, ResourceUtils.getColor(R.color.a30))
        } else {
            mTabLayout.hideMsgAlignTextRight(TAB_FAMILY)
        }
    }

    private fun updateSupportUnread() {
        val num = UnreadMessageManager.getInstance().getSupportUnreadCount()
        if (num > 0) {
            mTabLayout.showMsgAlignTextRight(TAB_SUPPORT, num, ResourceUtils.getColor(R.color.a30))
        } else {
            mTabLayout.hideMsgAlignTextRight(TAB_SUPPORT)
        }
    }

    override fun onContentChanged() {
        super.onContentChanged()

        mIvBack.setOnClickListener {
            finish()
        }

        val stringArray = ResourceUtils.getStringArray(R.array.ao)
        val listFragments = arrayListOf<Fragment>(
            MessageSystemFragment.newInstance(getCurrentPageName(), getSourceName()),
            MessageFamilyFragment.newInstance(getCurrentPageName(), getSourceName()),
            MessageSupportFragment.newInstance()
        )
        mTabLayout.setViewPager(mViewPager, stringArray, this, listFragments)
        mTabLayout.currentTab = fragmentIndex
        mTabLayout.setOnTabSelectListener(this)
        updateFamilyUnread()
        updateSupportUnread()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.da)
        registerRxEvent()

    }

    override fun onTabSelect(position: Int) {
        mTabLayout.hideMsgAlignTextRight(position)
        if (position == TAB_SUPPORT) {
            AppEventLogger.getInstance().trackClickWithPage("message_support", null)
        }

    }

    override fun onTabReselect(position: Int) {
        mTabLayout.hideMsgAlignTextRight(position)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    companion object {
        const val FRAGMENT_INDEX = "sub_page"
        const val TAB_SYSTEM = 0
        const val TAB_FAMILY = 1
        const val TAB_SUPPORT = 2
    }

}
