/*
 * Renders a titled card with a vertical child list: the holder is inflated from one layout, and
 * each bind sets the title, the icon and a visible action text that opens the model's
 * seeMoreDeeplink, then builds a LegoAdapter with MomentCPChildItemConponent registered to show
 * cpRankLists.
 */
package com.lorrenia.quasato.trend.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoAdapter
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.quasato.trend.bean.MomentCpRankViewModel
import com.lorrenia.quasato.trend.viewholder.MomentCpRankViewHolder

class MomentCpRankComponent(pageName: String?) : com.quavarex.lego.LegoComponent<MomentCpRankViewHolder, MomentCpRankViewModel>() {

    override fun d(parent: ViewGroup): MomentCpRankViewHolder {
        return createCpRankHolder(parent)
    }

    override fun g(holder: MomentCpRankViewHolder, model: MomentCpRankViewModel) {
        bindCpRankHolder(holder, model)
    }

    fun createCpRankHolder(parent: ViewGroup): MomentCpRankViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.ab6, parent, false)
        return MomentCpRankViewHolder(view)
    }

    fun bindCpRankHolder(holder: MomentCpRankViewHolder, model: MomentCpRankViewModel) {
        holder.txtTitle.text = model.title
        holder.ivCard.setImageResource(R.drawable.b76)
        holder.txtAction.visibility = View.VISIBLE
        holder.txtAction.setOnClickListener { LinkRouter.openUrl(holder.itemView.context, model.seeMoreDeeplink) }

        // A new adapter and layout manager are created on every bind, so a recycled holder never
        // keeps the previous model's rows.
        val cpRankChildItemAdapter = LegoAdapter()
        cpRankChildItemAdapter.register(MomentCPChildItemConponent())
        holder.recyclerView.adapter = cpRankChildItemAdapter
        holder.recyclerView.layoutManager = LinearLayoutManager(holder.itemView.context, RecyclerView.VERTICAL, false)
        // Only the last entry gets hideBottomLine true. For example, with 3 items, indexes 0 and 1
        // get false and index 2 gets true. A null list skips this step, and null is passed to
        // commitData.
        model.cpRankLists?.forEachIndexed { index, item -> item.hideBottomLine = index == model.cpRankLists!!.size - 1 }
        cpRankChildItemAdapter.commitData(model.cpRankLists)
    }

}
