package com.lorrenia.ktvlib

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.ktvlib.adapter.FrequentVisitsTabAdapter
import com.lorrenia.ktvlib.contract.FrequentVisitsView
import com.lorrenia.ktvlib.presenter.HistoryPresenter
import com.lorrenia.quasato.ktv.bean.FrequentVisitsTab

/**
 * Frequent-visits page: one tab per [FrequentVisitsTab] the server returns (friends' rooms,
 * visit history, family rooms), each shown by the fragment [FrequentVisitsTabAdapter] maps.
 *
 * Reached through the "/parties/history" and "/parties/frequent" routes; the history route
 * opens on the history tab (type 1), the frequent route on the first tab. Started through
 * [launchForResult] it runs in share mode (extra "type" = 2): a room picked in a tab is offered
 * for sharing to chat and returned as the activity result instead of being entered.
 */
class HistoryActivity : MVPActivity<HistoryPresenter, FrequentVisitsView>(), FrequentVisitsView {

    private lateinit var tabLayout: SlidingTabLayout
    private lateinit var viewPager: ViewPager
    private var tabs: List<FrequentVisitsTab> = emptyList()

    override fun createPresenter(): HistoryPresenter = HistoryPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ktv_activity_frequent_visits)
        tabLayout = findViewById(R.id.ktv_frequent_visits_tabs)
        viewPager = findViewById(R.id.ktv_frequent_visits_pager)
        findViewById<View>(R.id.ktv_frequent_visits_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.ktv_frequent_visits_title).setText(
            if (isShareMode()) R.string.ktv_frequent_visits_share_title else R.string.ktv_frequent_visits_title
        )
    }

    /** True when started by [launchForResult] to pick a room for sharing. */
    fun isShareMode(): Boolean = intent.getIntExtra(EXTRA_TYPE, -1) == TYPE_SHARE

    override fun onDataChange(dataList: List<FrequentVisitsTab>) {
        if (isFinishing || dataList.isEmpty()) return
        // The presenter reloads on every attach; the same tab list keeps the current pages.
        if (dataList == tabs) return
        tabs = ArrayList(dataList)
        viewPager.adapter = FrequentVisitsTabAdapter(supportFragmentManager, tabs)
        viewPager.offscreenPageLimit = tabs.size
        tabLayout.setViewPager(viewPager)
        val start = initialTabIndex()
        if (start in tabs.indices) {
            viewPager.currentItem = start
            tabLayout.currentTab = start
        }
    }

    private fun initialTabIndex(): Int {
        val path = intent.data?.path ?: return 0
        if (!path.contains("history")) return 0
        val index = tabs.indexOfFirst { it.type == TAB_HISTORY }
        return if (index >= 0) index else 0
    }

    override fun getCurrentPageName(): String = "party_frequent_visits"

    override fun getSourceName(): String? = intent.getStringExtra("source")

    companion object {
        const val EXTRA_TYPE = "type"
        const val TYPE_SHARE = 2
        private const val TAB_HISTORY = 1

        @JvmStatic
        fun launchForResult(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, HistoryActivity::class.java)
            intent.putExtra(EXTRA_TYPE, TYPE_SHARE)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
