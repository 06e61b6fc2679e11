/*
 * Builds a two-level drawer: each outer page shows one group, whose items are cut into chunks of
 * SIZE_GROUP and shown through a nested ViewPager backed by LiveDrawerInnerAdapter, with a
 * CirclePagerIndicator bound to that nested pager. The shared click listener is handed to every
 * inner adapter it creates. Pages are the inflated views themselves, so isViewFromObject compares
 * the view with the page object and destroyItem removes that same view. Calling setData replaces
 * the groups, and because getItemPosition returns POSITION_NONE, every live page is torn down and
 * rebuilt from the new list.
 */
package com.lorrenia.livelib.room.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.view.CirclePagerIndicator
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveDrawerGroupEntity
import com.lorrenia.livelib.bean.LiveDrawerItemBean
import com.lorrenia.livelib.room.component.LiveDrawerEntryComponent
import kotlin.math.ceil
import kotlin.math.min

class LiveAnchorDrawerOuterAdapter(private val interaction: LiveDrawerEntryComponent.ItemClickListener) :
    PagerAdapter() {

    /**
     * Stays null until setData, so getCount reports 0 and getPageTitle returns an empty title for
     * any position.
     */
    private var data: List<LiveDrawerGroupEntity>? = null

    override fun getCount(): Int {
        AppMethodBeat.i(127188)
        val i = data?.size ?: 0
        AppMethodBeat.o(127188)
        return i
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        AppMethodBeat.i(127213)
        val isFromObject = view == obj
        AppMethodBeat.o(127213)
        return isFromObject
    }

    override fun getPageTitle(position: Int): CharSequence {
        AppMethodBeat.i(127193)
        val drawerData: LiveDrawerGroupEntity? = data?.elementAtOrNull(position)
        val title = drawerData?.title ?: ""
        AppMethodBeat.o(127193)
        return title
    }

    /**
     * POSITION_NONE tells ViewPager that no existing page survives notifyDataSetChanged, so every
     * page is re-instantiated from the current data instead of being reused.
     */
    override fun getItemPosition(obj: Any): Int {
        AppMethodBeat.i(127215)
        AppMethodBeat.o(127215)
        return POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        AppMethodBeat.i(127204)
        val view = LayoutInflater.from(container.context).inflate(R.layout.livelib_H0, container, false)
        val viewPager = view.findViewById<ViewPager>(R.id.Pc)
        view.findViewById<CirclePagerIndicator>(R.id.d0).run {
            setViewPager(viewPager)
        }
        val innerAdapter = LiveDrawerInnerAdapter(interaction)
        // Null when data is unset or position is out of range; the chunking block below then
        // yields null and the inner pager shows zero pages.
        val itemBeans: List<LiveDrawerItemBean>? = data?.elementAtOrNull(position)?.items
        // Split the group's items into pages of SIZE_GROUP entries
        (itemBeans?.run {
            val result = arrayListOf<List<LiveDrawerItemBean>>()
            // The page count rounds up; for example, 19 items give ceil(19/8) = 3 chunks, [0,8),
            // [8,16) and [16,19), and 0 items give no chunks. subList returns views over the
            // group's list, not copies.
            for (i in 0 until ceil(1.0f * this.size / SIZE_GROUP).toInt()) {
                val partItem = this.subList(
                    i * SIZE_GROUP,
                    min((i + 1) * SIZE_GROUP, this.size)
                )
                result.add(partItem)
            }
            result
        }).run {
            // The receiver here may be null, and it is passed through as is;
            // LiveDrawerInnerAdapter.setData accepts null and reports 0 pages.
            innerAdapter.setData(this)
        }
        viewPager.adapter = innerAdapter
        container.addView(view)
        AppMethodBeat.o(127204)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        AppMethodBeat.i(127209)
        container.removeView(obj as View)
        AppMethodBeat.o(127209)
    }


    fun setData(aData: List<LiveDrawerGroupEntity>) {
        AppMethodBeat.i(127217)
        data = aData
        notifyDataSetChanged()
        AppMethodBeat.o(127217)
    }

    companion object {
        /**
         * The number of drawer items on one inner page, and so the chunk size used in
         * instantiateItem.
         */
        const val SIZE_GROUP = 8
    }
}
