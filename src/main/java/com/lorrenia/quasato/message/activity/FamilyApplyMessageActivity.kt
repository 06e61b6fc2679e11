/*
 * Shows family join and exit applications as tabs in a pager, with a join tab for every role and
 * an exit tab only for role 30. Callers launch it through start, which writes the sub_page and
 * roleId extras that the lazy properties read back. onCreate builds the fragments, binds the tab
 * strip to the pager and picks the starting tab. The batch icon is hidden on the exit tab and
 * otherwise sends its clicks to the join fragment.
 */
package com.lorrenia.quasato.message.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.rtlviewpager.CompatibleRtlViewPager
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ViewDelegateUtils
import com.lorrenia.quasato.message.fragment.FamilyApplyMessageFragment

class FamilyApplyMessageActivity : SMBaseActivity() {

    val mToolbar: Toolbar by ViewDelegateUtils.bindView(this, R.id.d8c)
    val icBatch: ImageView by ViewDelegateUtils.bindView(this, R.id.aki)
    private val vtbPager: SlidingTabLayout by ViewDelegateUtils.bindView(this, R.id.eg1)
    private val vpgPager: CompatibleRtlViewPager by ViewDelegateUtils.bindView(this, R.id.efn)

    // The extra may arrive either as a numeric string or as an int
    private val fragmentIndex: Int by lazy {
        val sub_page = intent.getStringExtra("sub_page")
        // A non-numeric string, such as "abc", falls through to getIntExtra, which gives the
        // default 0 when the key holds a string or is missing.
        sub_page?.toIntOrNull() ?: intent.getIntExtra("sub_page", 0)
    }

    private val roleId: Int by lazy {
        val roleId = intent.getStringExtra("roleId")
        roleId?.toIntOrNull() ?: intent.getIntExtra("roleId", 0)
    }

    override fun getCurrentPageName(): String {
        return "family_message"
    }

    override fun getSourceName(): String {
        return "family_message"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.af)
        mToolbar.setNavigationOnClickListener({ v -> this.onBackPressed() })
        mToolbar.setTitle(getString(R.string.cxf))

        val list = arrayListOf<Fragment>()
        val joinFragment = FamilyApplyMessageFragment.newInstance(currentPageName, sourceName, "join")
        val quitFragment = FamilyApplyMessageFragment.newInstance(currentPageName, sourceName, "exit")
        val titleList : Array<String>
        // Fragment order must match TAB_JOIN and TAB_EXIT, because the tab indices are compared
        // with those constants below.
        if (roleId == 30) {
            // Role 30 sees both the join and the exit tab
            titleList = ResourceUtils.getStringArray(R.array.a1)
            list.add(joinFragment)
            list.add(quitFragment)
        } else {
            titleList = arrayListOf<String>().apply {
                add(ResourceUtils.string(R.string.cx9))
            }.toTypedArray()
            list.add(joinFragment)
        }
        vtbPager.setViewPager(vpgPager, titleList, this, list)
        // This clamps a requested tab to one that exists; for example, sub_page 1 for a non-30
        // role gives a list of size 1, so the page starts on tab 0.
        val startTab = fragmentIndex.coerceAtMost(list.size - 1)
        vtbPager.setCurrentTab(startTab)
        // Only role 30 can reach index 1, because other roles have a single tab.
        if (startTab == TAB_EXIT) {
            icBatch.visibility = View.GONE
        } else {
            icBatch.visibility = View.VISIBLE
        }
        vtbPager.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(position: Int) {
            }

            override fun onTabSelect(position: Int) {
                if (position == TAB_EXIT) {
                    icBatch.visibility = View.GONE
                } else {
                    icBatch.visibility = View.VISIBLE
                }
            }

        })
        icBatch.setOnClickListener {
            // Clicks always go to the join fragment, and the icon is only visible while a non-exit
            // tab is selected.
            joinFragment.setOnBatchClick()
        }
    }

    companion object {
        const val TAB_JOIN = 0
        const val TAB_EXIT = 1

        /**
         * Activities started from a non-Activity context, such as a service or the application,
         * need FLAG_ACTIVITY_NEW_TASK to start at all.
         */
        fun start(context: Context, subPage: Int, roleId: Int?) {
            val intent = Intent(context, FamilyApplyMessageActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("sub_page", subPage)
            intent.putExtra("roleId",roleId)
            context.startActivity(intent)
        }
    }
}
