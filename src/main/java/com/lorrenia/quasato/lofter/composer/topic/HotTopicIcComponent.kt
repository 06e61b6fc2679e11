/*
 * Supplies the icon item that HotTopicView places first in the topic row. The overridden d
 * inflates the layout through inflateViewHolder. The overridden g casts the holder and forwards it
 * to bindItem.
 */
package com.lorrenia.quasato.lofter.composer.topic

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat

class HotTopicIcComponent : LegoComponent<RecyclerView.ViewHolder, HotTopicIcComponent.HotTopicIcItem>() {
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }

    /**
     * Has no fields and no equals override, so two instances are never equal to each other.
     */
    class HotTopicIcItem

    override fun d(group: ViewGroup): RecyclerView.ViewHolder {
        AppMethodBeat.i(37787)
        var inflateViewHolder = inflateViewHolder(group)
        AppMethodBeat.o(37787)
        return inflateViewHolder
    }

    override fun g(holder: RecyclerView.ViewHolder, o: HotTopicIcItem) {
        AppMethodBeat.i(37791)
        bindItem(holder as ViewHolder, o)
        AppMethodBeat.o(37791)
    }

    fun inflateViewHolder(group: ViewGroup): ViewHolder {
        AppMethodBeat.i(37785)
        val view = LayoutInflater.from(group.context).inflate(R.layout.ag6, group, false)
        var viewHolder = ViewHolder(view)
        AppMethodBeat.o(37785)
        return viewHolder
    }

    /**
     * Nothing is bound because the item carries no data, so the view stays as it was inflated.
     */
    fun bindItem(holder: ViewHolder, item: HotTopicIcItem) {
        AppMethodBeat.i(37789)
        AppMethodBeat.o(37789)
    }
}
