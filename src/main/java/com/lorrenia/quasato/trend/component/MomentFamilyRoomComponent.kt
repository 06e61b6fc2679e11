/*
 * Renders a family room card with a horizontal child row. Each bind sets the title and icon and
 * hides the action text. It then builds a new LegoAdapter whose MomentFamilyRoomChildItemComponent
 * gets the RoomItemListener passed to this component, and commits familyRoomList entries each
 * wrapped in RoomItemModel.
 */
package com.lorrenia.quasato.trend.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoAdapter
import com.lorrenia.quasato.trend.bean.MomentFamilyRoomViewModel
import com.lorrenia.quasato.trend.viewholder.MomentsFamilyRoomViewHolder

class MomentFamilyRoomComponent(private val interaction: MomentFamilyRoomChildItemComponent.RoomItemListener) : com.quavarex.lego.LegoComponent<MomentsFamilyRoomViewHolder, MomentFamilyRoomViewModel>() {
    override fun d(parent: ViewGroup): MomentsFamilyRoomViewHolder {
        return createFamilyRoomHolder(parent)
    }

    override fun g(holder: MomentsFamilyRoomViewHolder, model: MomentFamilyRoomViewModel) {
        bindFamilyRoomHolder(holder, model)
    }

    fun createFamilyRoomHolder(parent: ViewGroup): MomentsFamilyRoomViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.abd, parent, false)
        return MomentsFamilyRoomViewHolder(view)
    }

    fun bindFamilyRoomHolder(holder: MomentsFamilyRoomViewHolder, model: MomentFamilyRoomViewModel) {
        holder.txtTitle.text = model.title
        holder.ivFamily.setImageResource(R.drawable.btn)
        // GONE rather than INVISIBLE, so the action text takes no layout space in this card.
        holder.txtAction.visibility = View.GONE

        val adapter = LegoAdapter()
        adapter.register(MomentFamilyRoomChildItemComponent(interaction))
        holder.recyclerView.adapter = adapter
        holder.recyclerView.layoutManager = LinearLayoutManager(holder.itemView.context, RecyclerView.HORIZONTAL, false)
        // A null familyRoomList maps to null before commitData, so nothing is wrapped.
        adapter.commitData(model.familyRoomList?.map { MomentFamilyRoomChildItemComponent.RoomItemModel(it) })
    }

}
