/*
 * Supplies the header row of the PK history list: d inflates layout B1 into a bare ViewHolder, and
 * g casts the item to TitleItem. Binding does nothing, so the row shows only what the layout
 * itself contains.
 */
package com.lorrenia.ktvlib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.ktvlib.R

class KtvRoomPkHistoryTitleComponent : LegoComponent<RecyclerView.ViewHolder, Any?>() {

    override fun d(group: ViewGroup): RecyclerView.ViewHolder {
        AppMethodBeat.i(156852)
        val vh = inflateViewHolder(group)
        AppMethodBeat.o(156852)
        return vh
    }

    override fun g(vh: RecyclerView.ViewHolder, item: Any?) {
        AppMethodBeat.i(156857)
        // Throws if the item is null or not a TitleItem, even though nothing from it is used.
        bindItem(vh as ViewHolder, item as TitleItem)
        AppMethodBeat.o(156857)
    }

    fun inflateViewHolder(group: ViewGroup): ViewHolder {
        AppMethodBeat.i(156849)
        val vh = ViewHolder(LayoutInflater.from(group.context).inflate(R.layout.B1, group, false))
        AppMethodBeat.o(156849)
        return vh
    }

    fun bindItem(vh: ViewHolder, item: TitleItem) {
        AppMethodBeat.i(156856)
        //no op
        AppMethodBeat.o(156856)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Carries no data; it serves only as the item type for this row.
     */
    class TitleItem
}
