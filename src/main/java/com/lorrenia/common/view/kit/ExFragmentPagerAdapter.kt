/*
 * Supplies a ViewPager's fragments from an ordered list of title-fragment pairs and uses each
 * title as that fragment's FragmentManager tag. instantiateItem and destroyItem add, show or hide
 * fragments in one shared pending transaction, which finishUpdate commits at once and then clears.
 * Fragments are hidden when paged away, never removed, so each is created in the container once
 * and reused after that. setPrimaryItem gives the user-visible hint and menu visibility to the
 * current page's fragment and takes them from the previous one.
 */
package com.lorrenia.common.view.kit

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentTransaction

class ExFragmentPagerAdapter(val fm: FragmentManager) : FragmentPagerAdapter(fm) {

    private val mFragments = mutableListOf<Pair<String, Fragment>>()
    private var mCurrentFragment: Fragment? = null
    private var mFragTrans: FragmentTransaction? = null

    /**
     * Tags come from titles, so titles must differ for each page to map to its own fragment.
     */
    private fun getTag(position: Int) = getPageTitle(position).toString()

    fun addFragment(fragment: Fragment, title: String) {
        mFragments.add(title to fragment)
    }

    /**
     * Only the adapter's state is reset; fragments already added stay in the FragmentManager and
     * can still be found by tag.
     */
    fun clearFragments() {
        mFragments.clear()
        mCurrentFragment = null
        mFragTrans = null
    }

    /**
     * The fragment is hidden rather than removed, so its view stays attached and instantiateItem
     * later finds it by tag and shows it again.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        if (mFragTrans == null) {
            mFragTrans = fm.beginTransaction()
        }
        mFragTrans?.hide(obj as Fragment)
    }

    fun findFragmentByTitle(title: String): Fragment? {
        return fm.findFragmentByTag(title)
    }

    override fun finishUpdate(container: ViewGroup) {
        // A synchronous commit makes fragments added in this pass visible to findFragmentByTag on
        // the next instantiateItem call.
        mFragTrans?.commitNowAllowingStateLoss()
        mFragTrans = null
    }

    fun getAllCreatedFragments(): List<Fragment> {
        return ArrayList<Fragment>(mFragments.size).apply { mFragments.forEach { add(it.second) } }
    }

    override fun getCount() = mFragments.size

    override fun getItem(position: Int): Fragment {
        return mFragments[position].second
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return mFragments[position].first
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val tag = getTag(position)
        if (mFragTrans == null) {
            mFragTrans = fm.beginTransaction()
        }

        // A fragment already registered under this tag is reused and shown; otherwise the list's
        // fragment is added into the container.
        var fragment = fm.findFragmentByTag(tag)
        if (fragment == null) {

            fragment = getItem(position)
            mFragTrans?.add(container.id, fragment, tag)
        } else {
            (mFragTrans)?.show(fragment)
        }

        // 非当前页的 Fragment 先保持不可见，直到成为 primary item
        if (fragment != mCurrentFragment) {
            fragment.userVisibleHint = false
            fragment.setMenuVisibility(false)
        }

        return fragment
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        val fragment = obj as Fragment
        if (mCurrentFragment != fragment) {
            if (mCurrentFragment != null) {
                mCurrentFragment!!.userVisibleHint = false
                mCurrentFragment!!.setMenuVisibility(false)
            }

            fragment.userVisibleHint = true
            fragment.setMenuVisibility(true)
            mCurrentFragment = fragment
        }
    }
}
