/*
 * Supplies a ViewPager with tab fragments and titles that a subclass builds in assembleTabs, with
 * the live tab depending on the entertainment tab status read from AppPreferences. Construction
 * runs initTabCount, then reads tabStatus, then calls assembleTabs. That call must fill mTitles
 * and mFragments in matching order and set mPageCount and mTabKeys. refreshTabs rereads the
 * status, rebuilds both lists and notifies the pager. Because getItemPosition always returns
 * POSITION_NONE, every page is recreated after a refresh.
 */
package com.lorrenia.quasato.party.adapter

import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.quasato.ktvseat.impl.KtvFragmentFactory
import com.lorrenia.quasato.ktvseat.page.api.KtvFragmentProvider
import com.lorrenia.quasato.livemodule.impl.LiveFragmentProviderImpl
import com.lorrenia.quasato.livemodule.api.provider.LiveFragmentProvider
import java.lang.ref.WeakReference

/**
 * 功能：娱乐页面聚合adapter BaseAdapter
 */
abstract class BaseEntertainmentPageAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    /**
     * Calls the subclass override while the base class is still being constructed, so that
     * override must not depend on subclass instance fields.
     */
    var mPageCount: Int = initTabCount()

    val mFragmentKtvRepository: KtvFragmentProvider = KtvFragmentFactory()
    val mFragmentLiveRepository: LiveFragmentProvider = LiveFragmentProviderImpl()

    lateinit var mTabKeys: ArrayList<String>
    var mTitles: MutableList<String> = mutableListOf()
    var mFragments: MutableList<Fragment> = mutableListOf()

    /**
     * Maps each position returned by getItem to a weak reference to its fragment; the initial
     * capacity comes from the count at construction.
     */
    var fragmentReferences: ArrayMap<Int, WeakReference<Fragment>> = ArrayMap(mPageCount)
    /**
     * Must be initialized above the init block, because assembleTabs reads it through isHaveLive.
     */
    var tabStatus = AppPreferences.getEntertainmentTabStatus()

    init {
        assembleTabs()
    }

    abstract fun initTabCount(): Int

    abstract fun assembleTabs()

    override fun getCount(): Int {
        return mPageCount
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return mTitles[position]
    }

    override fun getItem(position: Int): Fragment {
        val fragment: Fragment = mFragments[position]
        fragmentReferences[position] = WeakReference(fragment)
        return fragment
    }

    /**
     * 是否有主直播
     */
    fun isHaveLive(): Boolean {
        // Any status other than 12 counts as having the live tab.
        return tabStatus != 12
    }

    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    fun refreshTabs() {
        tabStatus = AppPreferences.getEntertainmentTabStatus()
        mTitles.clear()
        mFragments.clear()
        assembleTabs()
        notifyDataSetChanged()
    }

    fun getPosByKey(key: String): Int {
        mTabKeys.forEachIndexed { index, s ->
            if (key == s) {
                return index
            }
        }
        // A key that matches no tab falls back to the first position.
        return 0
    }

    fun getUshowFragmentReferences(): ArrayMap<Int, WeakReference<Fragment>> {
        return fragmentReferences
    }
}
