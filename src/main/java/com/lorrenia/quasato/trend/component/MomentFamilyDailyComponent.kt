/*
 * Renders a family daily card. The created holder is inflated and also kept in viewHolder. Each
 * bind fills the title, the icon and a visible see-more action that calls
 * MomentFamilyDailyInteraction. It then wraps each familyDailyList entry in DailyItemModel for a
 * vertical child list and logs a show event carrying familyId. releaseScroll reaches the recycler
 * view through the remembered holder, so it does nothing until a holder has been created.
 */
package com.lorrenia.quasato.trend.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoAdapter
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.setHeight
import com.lorrenia.quasato.trend.bean.MomentFamilyDailyViewModel
import com.lorrenia.quasato.trend.viewholder.MomentsFamilyDailyViewHolder

class MomentFamilyDailyComponent(val interaction: MomentFamilyDailyInteraction, private val familyId: String?, private val sourcePage: String?) : com.quavarex.lego.LegoComponent<MomentsFamilyDailyViewHolder, MomentFamilyDailyViewModel>() {

    /**
     * Holds only the most recently created holder. If several holders are created, releaseScroll
     * reaches just the last one.
     */
    private var viewHolder: MomentsFamilyDailyViewHolder? = null

    interface MomentFamilyDailyInteraction {
        fun onSeeMoreClick()
    }

    override fun d(parent: ViewGroup): MomentsFamilyDailyViewHolder {
        return createFamilyDailyHolder(parent)
    }

    override fun g(holder: MomentsFamilyDailyViewHolder, model: MomentFamilyDailyViewModel) {
        bindFamilyDailyHolder(holder, model)
    }

    fun createFamilyDailyHolder(parent: ViewGroup): MomentsFamilyDailyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.aba, parent, false)
        viewHolder = MomentsFamilyDailyViewHolder(view)
        return viewHolder as MomentsFamilyDailyViewHolder
    }

    fun bindFamilyDailyHolder(holder: MomentsFamilyDailyViewHolder, model: MomentFamilyDailyViewModel) {
        holder.txtTitle.text = model.title
        holder.ivFamily.setImageResource(R.drawable.btm)
        holder.txtAction.visibility = View.VISIBLE
        holder.txtAction.setOnClickListener { interaction.onSeeMoreClick() }
        // A null list counts as 0. With more than three items, for example 4, the list height is
        // set to 198dp. With 3 or fewer items, the height is not touched here.
        if ((model.familyDailyList?.size ?: 0) > 3) {
            holder.recyclerView.setHeight(ResourceUtils.dp2px(198))
        }

        val streamerItemAdapter = LegoAdapter()
        streamerItemAdapter.register(MomentFamilyDailyChildItemConponent())
        holder.recyclerView.adapter = streamerItemAdapter
        holder.recyclerView.layoutManager = LinearLayoutManager(holder.itemView.context, RecyclerView.VERTICAL, false)
        streamerItemAdapter.commitData(model.familyDailyList?.map { MomentFamilyDailyChildItemConponent.DailyItemModel(it) })

        // The show event is sent on every bind, so rebinding the same card logs it again.
        // sourcePage fills both the first and third arguments.
        AppEventLogger.getInstance().trackShow(sourcePage, "family_room", sourcePage, mapOf("family_id" to familyId))
    }

    fun releaseScroll() {
        viewHolder?.recyclerView?.onDestory()
    }

}
