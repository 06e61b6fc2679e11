/*
 * Turns career entries into list rows. The two overridden one-letter hooks hand off to
 * createViewHolder, which inflates the row layout, and to bindItem, which fills two text views and
 * wires touch handlers. Taps and long presses send the item's stored position to the optional
 * listener.
 */
package com.lorrenia.quasato.user.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.user.R

class CareerInfoComponent : LegoComponent<RecyclerView.ViewHolder, CareerInfoComponent.CareerItem>() {

    var listener: CareerItemListener? = null

    override fun d(group: ViewGroup): RecyclerView.ViewHolder = createViewHolder(group)

    override fun g(holder: RecyclerView.ViewHolder, item: CareerItem) {
        // The casts assume that createViewHolder made the holder. A holder of any other type
        // throws ClassCastException.
        bindItem(holder as ViewHolder, item as CareerItem)
    }

    fun createViewHolder(group: ViewGroup): ViewHolder {
        val v: View = LayoutInflater.from(group.context).inflate(R.layout.R, group, false)
        return ViewHolder(v)
    }

    fun bindItem(holder: ViewHolder, model: CareerItem) {
        holder.tvPrimary.text = model.primaryText
        holder.tvSecondary.text = model.secondaryText
        holder.layout.setOnClickListener {
            // The position comes from the model, not from the holder's adapter position, so it
            // stays -1 unless the caller sets it.
            listener?.onItemClick(
                    model.position
            )
        }
        holder.layout.setOnLongClickListener {
            listener?.onItemLongClick(model.position)
            // Returning true consumes the long press, so the click listener does not also fire.
            true
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvPrimary: TextView by bindView(R.id.p0)
        val tvSecondary: TextView by bindView(R.id.q0)
        val layout: RelativeLayout by bindView(R.id.w)
    }

    /**
     * The texts may stay null. TextView shows a null text as empty.
     */
    class CareerItem {
        @JvmField
        var primaryText: String? = null
        @JvmField
        var secondaryText: String? = null
        @JvmField
        var position: Int = -1
    }

    interface CareerItemListener {
        fun onItemClick(position: Int)
        fun onItemLongClick(position: Int)
    }
}
