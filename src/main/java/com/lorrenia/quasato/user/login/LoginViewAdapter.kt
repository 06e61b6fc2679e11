/*
 * Pages a list of prebuilt views, adding and removing the same View instances instead of inflating
 * new ones.
 */
package com.lorrenia.quasato.user.login

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

class LoginViewAdapter : PagerAdapter() {

    private var mViewList: List<View> = ArrayList()

    override fun getCount(): Int {
        return mViewList.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(mViewList[position])
        return mViewList[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /**
     * Views missing from the new list get POSITION_NONE, so the pager destroys them after
     * updateViewList; views still present report their new index.
     */
    override fun getItemPosition(`object`: Any): Int {
        val index = mViewList.indexOf(`object`)
        return if (index >= 0) index else POSITION_NONE
    }

    fun updateViewList(list: List<View>) {
        mViewList = list
        notifyDataSetChanged()
    }
}
