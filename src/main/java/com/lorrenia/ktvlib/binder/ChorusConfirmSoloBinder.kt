/*
 * Binds Marker items to a row inflated from ktv_e2 that shows no item data itself. The whole row
 * is clickable and reports the Marker last bound to its holder.
 */
package com.lorrenia.ktvlib.binder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.entity.Marker
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder

class ChorusConfirmSoloBinder(context: Context, private val listener: ItemClickListener?) : ItemViewBinder<Marker, ChorusConfirmSoloBinder.ViewHolder>() {

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.ktv_e2, parent, false)
        return ViewHolder(view).also {
            // Reads it.entity when clicked, so a recycled holder reports its current Marker.
            it.itemView.setOnClickListener { v ->
                listener?.onItemClick(v, it.entity)
            }
        }
    }

    override fun bindView(holder: ViewHolder, item: Marker) {
        holder.entity = item
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Stays null until bindView runs, so an earlier click passes null.
         */
        var entity : Marker? = null
    }
}
