/*
 * Renders one chart entry as a card with a title, an action link and a horizontal row of sub-item
 * cards. d builds a holder through inflateHolder, and g binds a model through bindEntity.
 * inflateHolder attaches the listeners, decoration and adapter once per holder. bindEntity then
 * stores the entity on the holder, so both click listeners act on whichever entity was bound most
 * recently rather than the one present at inflation.
 */
package com.lorrenia.quasato.discover.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.quasato.discover.adapter.WorkChartAdapter
import com.lorrenia.quasato.discover.entity.WorkChartEntity
import com.lorrenia.quasato.analytics.TrendLogHelper
import com.lorrenia.quasato.trend.util.TrendChartItemDecoration

class WorkChartComponent : LegoComponent<RecyclerView.ViewHolder, WorkChartEntity>() {

    /**
     * The spacing is in pixels and is used both as the gap decoration between sub-items and in the
     * card width calculation below.
     */
    private val itemSpacing = App.INSTANCE.resources.getDimensionPixelSize(R.dimen.a1j)

    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        AppMethodBeat.i(50958)
        val viewHolder = inflateHolder(parent)
        AppMethodBeat.o(50958)
        return viewHolder
    }

    override fun g(viewHolder: RecyclerView.ViewHolder, model: WorkChartEntity) {
        AppMethodBeat.i(50954)
        // The cast relies on the holder having been created by d, which always returns this
        // component's ViewHolder.
        bindEntity(viewHolder as ViewHolder, model)
        AppMethodBeat.o(50954)
    }

    fun inflateHolder(container: ViewGroup): ViewHolder {
        AppMethodBeat.i(50956)
        val context = container.context
        val root = LayoutInflater.from(context)
                .inflate(R.layout.ab2, container, false)
        val viewHolder = ViewHolder(root)

        viewHolder.sublist.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        viewHolder.action.setOnClickListener(ActionClickListener(context, viewHolder))
        viewHolder.sublist.addItemDecoration(TrendChartItemDecoration(itemSpacing))

        // Screen width minus four gaps is split across three cards. For example, a 1080 px screen
        // with 24 px spacing gives (1080 - 96) / 3 = 328 px per card.
        val width = (DeviceInfoUtils.getScreenWidth() - itemSpacing * 4 ) / 3 // only show 3 cards;

        viewHolder.sublist.adapter = WorkChartAdapter(context, SubItemClickListener(viewHolder), width)
        AppMethodBeat.o(50956)
        return viewHolder
    }

    fun bindEntity(viewHolder: ViewHolder, entity: WorkChartEntity) {
        AppMethodBeat.i(50951)
        viewHolder.entity = entity
        viewHolder.title.text = entity.title
        viewHolder.action.text = entity.actionText
        (viewHolder.sublist.adapter as WorkChartAdapter).setData(entity.list)
        TrendLogHelper.logModelEventAsync(entity)
        AppMethodBeat.o(50951)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView by ViewFinder.bindView<TextView>(this@ViewHolder, R.id.e76)
        val summary: TextView by ViewFinder.bindView<TextView>(this@ViewHolder, R.id.e6o)
        val action: TextView by ViewFinder.bindView<TextView>(this@ViewHolder, R.id.lx)
        val sublist: RecyclerView by ViewFinder.bindView<RecyclerView>(this@ViewHolder, R.id.cfj)
        /**
         * This is replaced on every bind and read by the click listeners when a tap happens.
         */
        var entity: WorkChartEntity? = null
    }
}
