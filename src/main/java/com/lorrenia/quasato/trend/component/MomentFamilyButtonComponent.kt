/*
 * Renders a horizontal row of family buttons inside one list item, with a seek bar that follows
 * the row's scroll position. Each bind builds a new LegoAdapter and
 * MomentFamilyButtonChildItemComponent wired to the given ButtonClickListener. It feeds the
 * adapter one ButtonModel per button and swaps in a scroll listener that keeps the seek bar in
 * step. The overrides d, f, g and i cast to this class's ViewHolder and forward to
 * createViewHolder, recycleHolder, onBindData and detachHolder. recycleHolder and detachHolder
 * call the base versions and then clear the child component's listeners.
 */
package com.lorrenia.quasato.trend.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoAdapter
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ViewDelegateUtils
import com.lorrenia.quasato.trend.bean.MomentFamilyButtonViewModel
import com.lorrenia.quasato.trend.component.live.MomentFamilyButtonChildItemComponent

class MomentFamilyButtonComponent constructor(private val interaction: MomentFamilyButtonChildItemComponent.ButtonClickListener) : LegoComponent<RecyclerView.ViewHolder, MomentFamilyButtonViewModel>() {

    /**
     * Both fields hold only the adapter and child component from the most recent bind, so
     * notifyDataChanged and clearListeners reach those and not ones built for earlier binds.
     */
    private var adapter: LegoAdapter? = null
    private var childComponent: MomentFamilyButtonChildItemComponent? = null

    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        AppMethodBeat.i(32667)
        return createViewHolder(parent).also {
            AppMethodBeat.o(32667)
        }
    }

    override fun f(holder: RecyclerView.ViewHolder) {
        AppMethodBeat.i(32686)
        recycleHolder(holder as ViewHolder)
        AppMethodBeat.o(32686)
    }

    override fun g(holder: RecyclerView.ViewHolder, data: MomentFamilyButtonViewModel) {
        AppMethodBeat.i(32682)
        onBindData(holder as ViewHolder, data)
        AppMethodBeat.o(32682)
    }

    override fun i(holder: RecyclerView.ViewHolder) {
        AppMethodBeat.i(32697)
        detachHolder(holder as ViewHolder)
        AppMethodBeat.o(32697)
    }

    fun notifyDataChanged() {
        AppMethodBeat.i(32701)
        // Does nothing before the first bind, since adapter is still null.
        adapter?.notifyDataSetChanged()
        AppMethodBeat.o(32701)
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        AppMethodBeat.i(32665)
        val view = LayoutInflater.from(parent.context).inflate(R.layout.abf, parent, false)
        return ViewHolder(view).also {
            AppMethodBeat.o(32665)
        }
    }

    fun onBindData(holder: ViewHolder, data: MomentFamilyButtonViewModel) {
        AppMethodBeat.i(32679)
        adapter = LegoAdapter().also {
            childComponent = MomentFamilyButtonChildItemComponent(interaction).also { com -> it.register(com) }
        }
        // 超过4个才显示滚动条
        holder.seekBar.visibility = if ((data.momentFamilyButtons?.size ?: 0) > 4) View.VISIBLE else View.GONE
        holder.recyclerView.adapter = adapter
        holder.recyclerView.layoutManager = LinearLayoutManager(holder.itemView.context, LinearLayoutManager.HORIZONTAL, false)
        // Each ButtonModel gets the same controlButtonsUpdateTimes from the parent model.
        adapter?.commitData(data.momentFamilyButtons?.map {
            MomentFamilyButtonChildItemComponent.ButtonModel(it, data.controlButtonsUpdateTimes)
        })
        // Holders are reused across binds, so the previous listener is removed first; otherwise
        // listeners would pile up and each would keep writing to the seek bar.
        holder.scrollListener?.let { holder.recyclerView.removeOnScrollListener(it) }
        holder.scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                AppMethodBeat.i(32675)
                super.onScrolled(recyclerView, dx, dy)
                // Range is the largest scroll offset: total width minus visible width. For
                // example, a 1000 px row with 400 px visible gives max 600, and an offset of 150
                // sets progress to 150.
                val extentWidth = recyclerView.computeHorizontalScrollExtent()
                val range = recyclerView.computeHorizontalScrollRange() - extentWidth
                val offset = recyclerView.computeHorizontalScrollOffset()
                with(holder.seekBar) {
                    max = range
                    // In right-to-left layouts the progress is mirrored, so the same offset of 150
                    // shows as 450 of 600.
                    progress = if (ResourceUtils.isRtl()) {
                        range - offset
                    } else {
                        offset
                    }
                }
                AppMethodBeat.o(32675)
            }
        }.also { holder.recyclerView.addOnScrollListener(it) }
        AppMethodBeat.o(32679)
    }

    fun recycleHolder(holder: ViewHolder) {
        AppMethodBeat.i(32683)
        super.f(holder)
        childComponent?.clearListeners()
        AppMethodBeat.o(32683)
    }

    fun detachHolder(holder: ViewHolder) {
        AppMethodBeat.i(32693)
        super.i(holder)
        childComponent?.clearListeners()
        AppMethodBeat.o(32693)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val recyclerView: RecyclerView by ViewDelegateUtils.bindView(this, R.id.aw1)
        val seekBar: SeekBar by ViewDelegateUtils.bindView(this, R.id.cx_)
        var scrollListener: RecyclerView.OnScrollListener? = null
    }
}
