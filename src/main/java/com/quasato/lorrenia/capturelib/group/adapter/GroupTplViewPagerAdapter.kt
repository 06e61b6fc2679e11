/*
 * Pager adapter that builds one DittoView per GroupTplBean, binds it to its item, and keeps it by
 * position so callers can look up the live page. Assigning data refreshes the pager through
 * DataChangeObserver. Because getItemPosition returns POSITION_NONE, every existing page is
 * destroyed and rebuilt on that refresh.
 */
package com.quasato.lorrenia.capturelib.group.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.quasato.lorrenia.capturelib.convert2.DittoView
import com.lorrenia.quasato.general.bean.tweet.GroupTplBean

class GroupTplViewPagerAdapter(val context: Context) : PagerAdapter() {

    private val viewMaps = mutableMapOf<Int, DittoView>()

    var data: ArrayList<GroupTplBean>? by DataChangeObserver(this, null)

    fun getGroupTplLView(pos: Int): DittoView? = viewMaps[pos]

    override fun getCount(): Int = data?.size ?: 0

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    @SuppressLint("WrongConstant")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = DittoView(container.context)
        view.tag = position
        data?.let {
            // The position stays below data.size because getCount reads the same list.
            view.bind(it[position], position)
        }
        viewMaps[position] = view
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getPageWidth(position: Int): Float = 1F

    override fun getItemPosition(`object`: Any): Int = POSITION_NONE
}
