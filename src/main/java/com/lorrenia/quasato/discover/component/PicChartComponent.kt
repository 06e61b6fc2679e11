/*
 * Builds and binds one picture-chart card: a title, an action label and a horizontal list of
 * pictures. createViewHolder inflates the card and installs the horizontal layout, spacing
 * decoration, adapter and both click listeners, once per holder. bindEntity then stores the entity
 * on the holder, fills the texts and passes the item list to the adapter, so the listeners see the
 * entity from the latest bind. The framework reaches these two methods through d and g.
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
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.analytics.TrendLogHelper
import com.lorrenia.quasato.discover.entity.PictureChartEntity
import com.lorrenia.quasato.trend.adapter.PictureChartAdapter
import com.lorrenia.quasato.trend.util.TrendChartItemDecoration

class PicChartComponent : LegoComponent<RecyclerView.ViewHolder, PictureChartEntity>() {
    private val itemSpacing: Int
    init {
        // This is read once per component instance and used for both the list decoration and the
        // item-width sum.
        itemSpacing = App.INSTANCE.resources.getDimensionPixelSize(R.dimen.a1j)
    }
    override fun g(holder: RecyclerView.ViewHolder, item: PictureChartEntity) {
        // The cast holds for holders made by d; any other holder type throws ClassCastException.
        bindEntity(holder as ViewHolder, item)
    }

    override fun d(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        return createViewHolder(viewGroup)
    }

    fun createViewHolder(viewGroup: ViewGroup): ViewHolder {
        val context = viewGroup.context
        val inflater = LayoutInflater.from(context)
        val itemView = inflater.inflate(R.layout.ab2, viewGroup, false)
        itemView.background = ResourceUtils.getDrawable(R.drawable.ye)

        val holder = ViewHolder(itemView)
        holder.sublist.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        holder.action.setOnClickListener(PicActionClickListener(context, holder))
        holder.sublist.addItemDecoration(TrendChartItemDecoration(itemSpacing))
        // three items per screen width, with spacing on both sides and between them
        val itemWidth = (DeviceInfoUtils.getScreenWidth() - itemSpacing * 4) / 3
        // For example, a 1080 px screen with 24 px spacing gives (1080 - 96) / 3 = 328 px per
        // item, and integer division drops any remainder.
        holder.sublist.adapter = PictureChartAdapter(context, PicSubItemClickListener(context, holder), itemWidth)
        return holder
    }

    /**
     * The adapter cast below relies on createViewHolder having installed a PictureChartAdapter.
     * The summary view is never set here.
     */
    fun bindEntity(holder: ViewHolder, entity: PictureChartEntity) {
        holder.entity = entity
        holder.title.text = entity.title
        holder.action.text = entity.actionText
        (holder.sublist.adapter as PictureChartAdapter).setData(entity.list)
        // This runs on every bind, including when a recycled holder is bound again.
        TrendLogHelper.logModelEventAsync(entity)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The value is null until the first bind, and both listeners skip their logging call while
         * it is null.
         */
        var entity: PictureChartEntity? = null

        val title: TextView by bindView(R.id.e76)

        val summary: TextView by bindView(R.id.e6o)

        val action: TextView by bindView(R.id.lx)

        val sublist: RecyclerView by bindView(R.id.cfj)
    }
}
