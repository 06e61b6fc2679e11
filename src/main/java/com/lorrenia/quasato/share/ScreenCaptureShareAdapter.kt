/*
 * Shows a row of share icons from a list of ShareItemModel and reports each click to an optional
 * ItemClickListener with the holder, position and model. setShareList swaps in the list and
 * redraws every item, and a null list gives zero items.
 */
package com.lorrenia.quasato.share

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.quasato.share.ui.ShareItemModel

class ScreenCaptureShareAdapter : RecyclerView.Adapter<ScreenCaptureShareAdapter.ViewHolder>() {

    private var shareList: List<ShareItemModel>? = null

    private var itemClick: ItemClickListener? = null

    fun setItemClick(itemClick: ItemClickListener?) {
        this.itemClick = itemClick
    }

    fun setShareList(list: List<ShareItemModel>?) {
        shareList = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = if (shareList != null) shareList!!.size else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.av4, parent, false))
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconImg: ImageView = itemView.findViewById(R.id.avs)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The model is read as nullable and the icon is set only when it is present.
        val model = shareList?.get(position)
        model?.apply {
            holder.iconImg.setImageResource(icon)
        }

        // The position is captured at bind time, and the model is passed as it was bound, so the
        // listener receives a nullable ShareItemModel.
        holder.itemView.setOnClickListener { itemClick?.onItemClick(holder, position, model) }
    }

    interface ItemClickListener {
        fun onItemClick(holder: ViewHolder, position: Int, model: ShareItemModel?)
    }
}
