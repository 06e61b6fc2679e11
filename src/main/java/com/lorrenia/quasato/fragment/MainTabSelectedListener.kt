/*
 * Keeps MainFragment's tab-position fields in step with the TabLayout and drives its tab
 * switching. Selection records the new position, shows its fragment, posts an OptionalIntEvent,
 * logs the click and clears a red dot. Reselection refreshes the tab and shows it again without
 * moving the position.
 */
package com.lorrenia.quasato.fragment

import com.google.android.material.tabs.TabLayout
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.nativead.model.OptionalIntEvent
import com.lorrenia.quasato.invite.getPartyIndex
import com.lorrenia.quasato.invite.getTabId

class MainTabSelectedListener(
    private val layout: TabLayout,
    private val fragment: MainFragment,
    private val tabList: List<*>
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        // The old position must be copied into both last-position fields before tabPosition is
        // overwritten.
        fragment.lastTabPositionSelect = fragment.tabPosition
        fragment.lastTabPositionClick = fragment.tabPosition
        fragment.tabPosition = tab.position
        fragment.selectFragment(layout, fragment.tabPosition)
        RxEventBus.getInstance().post(OptionalIntEvent(false, fragment.tabPosition))
        fragment.logTabClicked(tab.position)
        // The party tab takes priority. Otherwise, tab id 0 clears the trend dot and records the
        // click time.
        if (fragment.tabPosition == getPartyIndex()) {
            fragment.showDiscoveryTabRedDot(false)
        } else if (getTabId(fragment.tabPosition) == 0) {
            fragment.showTrendTabRedDot(false, 0)
            AppPreferences.setTrendTabClickTime(System.currentTimeMillis())
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}
    override fun onTabReselected(tab: TabLayout.Tab) {
        fragment.refreshCurrentTab(tab)
        fragment.lastTabPositionClick = fragment.tabPosition
        fragment.selectFragment(layout, fragment.tabPosition)
    }
}
