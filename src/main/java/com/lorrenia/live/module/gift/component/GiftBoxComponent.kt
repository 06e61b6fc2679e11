/*
 * Binds a compact gift-box cell from R.layout.live_H: the gold amount, the icon, the selection
 * marker, and a click listener that reports selection through listener. Unlike GiftBaseComponent
 * it has no name, download or dimming logic. d and g only forward to createViewHolder and
 * bindViewHolder.
 */
package com.lorrenia.live.module.gift.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.live.R
import com.lorrenia.live.model.GiftInfoModel
import com.lorrenia.live.module.gift.listener.GiftActionListener2
import com.lorrenia.live.module.gift.model.BaseGiftComponentModel
import com.lorrenia.live.module.gift.view.select.GiftIconView

class GiftBoxComponent : LegoComponent<GiftBoxComponent.ViewHolder, GiftBoxComponent.SelectableGiftModel>() {
    var listener: GiftActionListener2? = null

    override fun d(parent: ViewGroup): ViewHolder {
        return createViewHolder(parent)
    }

    override fun g(holder: ViewHolder, t: SelectableGiftModel) {
        bindViewHolder(holder, t)
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        // With attachToRoot false, the view takes parent's layout params but is not added to
        // parent here.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.live_H, parent, false)
        return ViewHolder(view)
    }

    fun bindViewHolder(holder: ViewHolder, model: SelectableGiftModel) {
        val gift = model.gift

        holder.txvGold.text = gift.gold.toString()
        holder.imgIcon.show(gift.iconUrl, model.isSelected)

        if (model.isSelected) {
            holder.iconSelected.visibility = View.VISIBLE
        } else {
            holder.iconSelected.visibility = View.INVISIBLE
        }
        // This is rebuilt on each bind, so the listener holds this bind's gift and model.
        holder.itemView.setOnClickListener(GiftBoxClickListener(gift, this, holder, model))

    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txvGold: TextView by bindView(R.id.p)
        val imgIcon: GiftIconView by bindView(R.id.c0)
        val iconSelected: View by bindView(R.id.K)
    }

    /**
     * selected only sets the inherited isSelected once, when the model is built.
     */
    class SelectableGiftModel(type: Int, gift: GiftInfoModel, selected: Boolean) : BaseGiftComponentModel(type, gift) {
        init {
            isSelected = selected
        }
    }
}
