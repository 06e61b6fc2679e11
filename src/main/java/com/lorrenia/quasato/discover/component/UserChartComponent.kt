/*
 * Builds and binds one user-chart card: a title, an action label, an optional summary and a
 * horizontal list of users. createViewHolder wires the layout manager, adapter and both click
 * listeners once per holder. bindEntity stores the entity for those listeners, fills the texts and
 * the list, decides whether the summary shows, and logs the entity. The framework reaches these
 * two methods through d and g.
 */
package com.lorrenia.quasato.discover.component

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.discover.adapter.UserChartAdapter
import com.lorrenia.quasato.discover.entity.UserChartEntity
import com.lorrenia.quasato.analytics.TrendLogHelper
import java.util.Locale

class UserChartComponent : LegoComponent<RecyclerView.ViewHolder, UserChartEntity>() {
    override fun d(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        return createViewHolder(viewGroup)
    }

    override fun g(holder: RecyclerView.ViewHolder, item: UserChartEntity) {
        // The cast holds for holders made by d; any other holder type throws ClassCastException.
        bindEntity(holder as ViewHolder, item)
    }

    fun createViewHolder(viewGroup: ViewGroup): ViewHolder {
        val context = viewGroup.context
        val inflater = LayoutInflater.from(context)
        val itemView = inflater.inflate(R.layout.ac6, viewGroup, false)

        val holder = ViewHolder(itemView)
        holder.sublist.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        holder.action.setOnClickListener(UserActionClickListener(context, holder))
        // Unlike the picture chart, this adapter gets no item width and the list gets no spacing
        // decoration.
        holder.sublist.adapter = UserChartAdapter(context, UserSubItemClickListener(context, holder))
        return holder
    }

    /**
     * The adapter cast below relies on createViewHolder having installed a UserChartAdapter.
     */
    fun bindEntity(holder: ViewHolder, entity: UserChartEntity) {
        holder.entity = entity
        holder.title.text = entity.title
        holder.action.text = entity.actionText
        (holder.sublist.adapter as UserChartAdapter).setData(entity.list)

        // The genre check below runs only when no chart country is set.
        val currentCountry = QuasaToApplication.getApplicationComponent().commonComponent.chartCountry
        if (currentCountry == null) {
            val genre = entity.genre
            // without a chart country the global chart shows no summary
            var entityGenre = if (genre == null) "" else genre
            // Lowercasing uses the device locale. For example, genre "Global" becomes "global" and
            // takes the early return, while a null genre becomes "" and falls through to the level
            // check.
            entityGenre = entityGenre.lowercase(Locale.getDefault())
            if (TextUtils.equals("global", entityGenre)) {
                holder.summary.visibility = View.GONE
                TrendLogHelper.logModelEventAsync(entity)
                // Returning here skips the level check, so the logging call just above takes the
                // place of the one at the end.
                return
            }
        }

        // The summary shows the level text when a level is present and is hidden otherwise.
        val level = entity.level
        if (level != null) {
            holder.summary.visibility = View.VISIBLE
            holder.summary.text = level
        } else {
            holder.summary.visibility = View.GONE
        }
        TrendLogHelper.logModelEventAsync(entity)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The value is null until the first bind, and both click listeners read it at tap time.
         */
        var entity: UserChartEntity? = null

        val title: TextView by bindView(R.id.e76)

        val summary: TextView by bindView(R.id.e6o)

        val action: TextView by bindView(R.id.lx)

        val sublist: RecyclerView by bindView(R.id.cfj)
    }
}
