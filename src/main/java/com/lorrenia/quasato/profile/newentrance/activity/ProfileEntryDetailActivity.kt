/*
 * Shows a list of tabs passed in the launching Intent as ViewPager pages with a sliding tab strip,
 * under a toolbar titled with the tab name. start packs the list, name and key as extras. onCreate
 * reads them, builds the pager adapter with a page name derived from them, and finishes at once
 * when the Intent or the list is missing. The tab key also decides the page name reported through
 * PageSourceProvider and whether screenshots are allowed.
 */
package com.lorrenia.quasato.profile.newentrance.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.quasato.general.bean.TabBean
import com.lorrenia.quasato.profile.newentrance.adapter.ProfileEntryDetailPagerAdapter

class ProfileEntryDetailActivity : SMBaseActivity(), PageSourceProvider {
    private val mToolBar: Toolbar by ViewFinder.bindActivityView(this, R.id.d8_)
    private val vpgPager: ViewPager by ViewFinder.bindActivityView(this, R.id.efn)
    private val vtbPager: SlidingTabLayout by ViewFinder.bindActivityView(this, R.id.eg1)
    private val vtbLayout: FrameLayout by ViewFinder.bindActivityView(this, R.id.aa5)
    private lateinit var pagerAdapter: ProfileEntryDetailPagerAdapter
    private var mTabList: ArrayList<TabBean>? = null
    private var mTabName: String? = ""
    private var mTabKey: String? = ""

    companion object {
        private const val TAB_LIST = "tab_list"
        private const val TAB_NAME = "tab_name"
        private const val TAB_KEY = "tab_key"
        fun start(context: Context, tabList: ArrayList<TabBean>?, tabName: String?, tabKey: String?) {
            val intent = Intent(context, ProfileEntryDetailActivity::class.java)
            intent.putParcelableArrayListExtra(TAB_LIST, tabList)
            intent.putExtra(TAB_NAME, tabName)
            intent.putExtra(TAB_KEY, tabKey)
            context.startActivity(intent)
        }
    }

    /**
     * For example, key "Favorite" gives "profile_favorite" whatever the name; otherwise a name
     * equal to string c58 gives "history", and anything else gives "profile:songs".
     */
    override fun getCurrentPageName(): String {
        if ("Favorite" == mTabKey){
            return "profile_favorite"
        }else{
            return if (getString(R.string.c58) == mTabName) {
                "history"
            }else{
                "profile:songs"
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.e7)
        // Each early exit calls super.onCreate before finish and returns, which skips the pager
        // setup.
        if (intent == null) {
            super.onCreate(savedInstanceState)
            finish()
            return
        }
        mTabList = intent.getParcelableArrayListExtra(TAB_LIST)
        mTabName = intent.getStringExtra(TAB_NAME)
        mTabKey = intent.getStringExtra(TAB_KEY)

        // Keeps up to 10 pages on each side of the current one alive instead of destroying them.
        vpgPager.offscreenPageLimit = 10
        // Built after the extras are read, because getCurrentPageName depends on mTabKey and
        // mTabName.
        pagerAdapter = ProfileEntryDetailPagerAdapter(supportFragmentManager, getCurrentPageName(), getSourceName())
        if (ListUtils.isEmpty(mTabList)) {
            super.onCreate(savedInstanceState)
            finish()
            return
        }
        val size = if (mTabList == null) 0 else mTabList!!.size
        // With a single tab, the tab strip's container is hidden and only the pager remains.
        if (size <= 1) {
            vtbLayout.visibility = View.GONE
        }
        pagerAdapter.setItems(mTabList)
        vpgPager.adapter = pagerAdapter
        // setViewPager builds the strip's tabs from the pager's adapter, so the adapter is set
        // first.
        vtbPager.setViewPager(vpgPager)
        // In right-to-left layouts the pager and strip both start on the last index, so three tabs
        // give index 2; otherwise they start at index 0.
        if (ResourceUtils.isRtl()) {
            vpgPager.currentItem = size - 1
            vtbPager.currentTab = size - 1
        } else {
            vpgPager.currentItem = 0
            vtbPager.currentTab = 0
        }

        mToolBar.setNavigationOnClickListener { finish() }
        mToolBar.title = mTabName
        super.onCreate(savedInstanceState)
    }

    override fun supportScreenshots(): Boolean {
        // Screenshots are refused only for the "Favorite" key; every other key, including null,
        // allows them.
        val isFavorite = "Favorite" == mTabKey
        Logger.v("ProfileEntryDetailActivity", "supportScreenshots isFavorite:$isFavorite")
        return !isFavorite
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }
}
