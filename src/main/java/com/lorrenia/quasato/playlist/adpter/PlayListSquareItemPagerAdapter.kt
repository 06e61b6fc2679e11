/*
 * Shows a horizontally paged set of playlist groups, where each page is a vertical RecyclerView
 * backed by a PlayListSquareVItemAdapter over one inner list from items. Before building each
 * page's adapter, instantiateItem stores a fresh id list under modelName in playListIdRecordsMap.
 * That adapter reads the list once when it is constructed, so each page keeps its own list of
 * shown playlist ids. setData replaces every group, and POSITION_NONE makes the pager rebuild all
 * pages afterwards.
 */
package com.lorrenia.quasato.playlist.adpter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.setMargin
import com.lorrenia.quasato.playlist.model.PlayListDetailModel

/**
 * modelName is both the key into playListIdRecordsMap and the module name that the inner adapter
 * logs.
 */
class PlayListSquareItemPagerAdapter(val modelName: String? = null) : PagerAdapter() {

    /**
     * Each element is one page, and each page shows all of that inner list's playlists top to
     * bottom.
     */
    var items: ArrayList<List<PlayListDetailModel>> = ArrayList()

    private val playListIdRecordsMap = mutableMapOf<String?, ArrayList<Long>>()

    /**
     * Adds a 12dp gap after every page except the last. Under RTL the gap goes in the first margin
     * slot, otherwise in the third.
     */
    private fun getItemView(context: Context, position: Int): RecyclerView =
        RecyclerView(context).apply {
            val lastSpan = position == items.size - 1
            if (ResourceUtils.isRtl()) setMargin(if (lastSpan) 0 else ResourceUtils.dp(12), 0, 0, 0)
            else setMargin(0, 0, if (lastSpan) 0 else ResourceUtils.dp(12), 0)
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
        }

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Replaces the list for this key on every instantiation. Only the adapter built next
        // receives the new list; older pages keep the list they captured.
        playListIdRecordsMap[modelName] = ArrayList()
        val context = container.context
        val itemView = getItemView(context, position)
        val adapter = PlayListSquareVItemAdapter(playListIdRecordsMap, modelName)
        itemView.adapter = adapter
        adapter.items = items[position]
        container.addView(itemView)
        return itemView
    }

    override fun getCount(): Int = items.size

    /**
     * Tells the pager that no page keeps its position, so notifyDataSetChanged destroys and
     * re-instantiates every page instead of reusing stale ones.
     */
    override fun getItemPosition(obj: Any): Int = PagerAdapter.POSITION_NONE

    /**
     * Copies data into items and does not keep the caller's outer list. An empty list leaves the
     * pager with zero pages.
     */
    fun setData(data: List<List<PlayListDetailModel>>) {
        this.items.clear()
        this.items.addAll(data)
        notifyDataSetChanged()
    }


}
