/*
 * Pages through chunks of drawer items. Each page is a RecyclerView driven by its own LegoAdapter,
 * with a LiveDrawerEntryComponent registered that receives the shared click listener. When a page
 * is instantiated, every item in its chunk is wrapped in a LiveDrawerEntryComponent.Model and
 * committed to that page's adapter. setData, together with POSITION_NONE, rebuilds every page
 * whenever the chunk list changes.
 */
package com.lorrenia.livelib.room.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.quavarex.lego.LegoAdapter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveDrawerItemBean
import com.lorrenia.livelib.room.component.LiveDrawerEntryComponent

class LiveDrawerInnerAdapter(private val interaction: LiveDrawerEntryComponent.ItemClickListener) :
    PagerAdapter() {
    /**
     * A list of chunks, one per page, normally produced by LiveAnchorDrawerOuterAdapter; null
     * means no pages.
     */
    private var data: List<List<LiveDrawerItemBean>>? = null

    override fun getCount(): Int {
        AppMethodBeat.i(127196)
        val i = data?.size ?: 0
        AppMethodBeat.o(127196)
        return i
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        AppMethodBeat.i(127206)
        val isFromObject = view == obj
        AppMethodBeat.o(127206)
        return isFromObject
    }

    /**
     * Called once for each instantiated page, so pages never share an adapter or its data.
     */
    private fun createAdapter(): LegoAdapter {
        AppMethodBeat.i(127216)
        val adapter = LegoAdapter()
        adapter.register(LiveDrawerEntryComponent(interaction))
        AppMethodBeat.o(127216)
        return adapter
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        AppMethodBeat.i(127200)
        val view = LayoutInflater.from(container.context).inflate(R.layout.livelib_G0,container,false)
        val rvInner = view.findViewById<RecyclerView>(R.id.j8)
        val innerAda = createAdapter()
        rvInner.adapter = innerAda
        // When the chunk is missing, the RecyclerView keeps an adapter with nothing committed, so
        // the page renders empty instead of failing.
        data?.elementAtOrNull(position)?.run {
            val models: List<Any> = this.map {
                LiveDrawerEntryComponent.Model(it) as Any
            }
            innerAda.commitData(models)
        }
        container.addView(view)
        AppMethodBeat.o(127200)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        AppMethodBeat.i(127202)
        container.removeView(obj as View)
        AppMethodBeat.o(127202)
    }


    /**
     * Every page is treated as gone after notifyDataSetChanged, so setData always rebuilds the
     * pages rather than keeping stale chunks.
     */
    override fun getItemPosition(obj: Any): Int {
        AppMethodBeat.i(127211)
        AppMethodBeat.o(127211)
        return POSITION_NONE
    }

    fun setData(aData: List<List<LiveDrawerItemBean>>?) {
        AppMethodBeat.i(127214)
        data = aData
        notifyDataSetChanged()
        AppMethodBeat.o(127214)
    }
}
