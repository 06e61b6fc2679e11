/*
 * Renders a fixed divider row. d inflates the layout through inflateViewHolder, and g calls
 * bindDividerItem, which sets nothing, so the row looks the same for every model.
 */
package com.lorrenia.ktvlib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.ktvlib.R

class PartyExclusiveBenefitsDividerComponent : LegoComponent<PartyExclusiveBenefitsDividerComponent.ViewHolder, PartyExclusiveBenefitsDividerComponent.DividerModel>() {


    /**
     * Carries no fields; any instance binds to the same unchanged divider view.
     */
    class DividerModel

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }

    override fun d(group: ViewGroup): ViewHolder {
        return inflateViewHolder(group)
    }

    override fun g(holder: ViewHolder, model: DividerModel) {
        bindDividerItem(holder, model)
    }

    fun inflateViewHolder(group: ViewGroup): ViewHolder {
        return LayoutInflater.from(group.context).inflate(R.layout.j2, group, false)
                .let {
                    ViewHolder(it)
                }
    }

    fun bindDividerItem(holder: ViewHolder, model: DividerModel) {
    }
}
