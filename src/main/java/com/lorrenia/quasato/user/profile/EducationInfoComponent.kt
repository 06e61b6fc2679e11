/*
 * Renders one education entry per row. d builds a ViewHolder from item_education_info through
 * createViewHolder, and g passes each EducationInfoItem to bindEducationInfo. Binding copies the
 * primary and secondary texts into the row. It then attaches tap and long-press handlers to the
 * row's layout, and these report the item's infoId to the shared listener. The listener is looked
 * up when the gesture happens, so it may be set after rows are bound.
 */
package com.lorrenia.quasato.user.profile

import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.view.bindItemView
import com.lorrenia.quasato.user.R

class EducationInfoComponent : com.quavarex.lego.LegoComponent<EducationInfoComponent.ViewHolder, EducationInfoComponent.EducationInfoItem> {

    /**
     * While null, taps and long presses are ignored, though long presses are still reported as
     * handled.
     */
    var listener: EducationInfoListener? = null

    constructor() : super() {
    }

    override fun d(parent: android.view.ViewGroup): ViewHolder {
        AppMethodBeat.i(76501)
        val createViewHolder = createViewHolder(parent)
        AppMethodBeat.o(76501)
        return createViewHolder
    }

    override fun g(holder: ViewHolder, item: EducationInfoItem) {
        AppMethodBeat.i(76510)
        bindEducationInfo(holder, item)
        AppMethodBeat.o(76510)
    }

    fun createViewHolder(parent: android.view.ViewGroup): ViewHolder {
        AppMethodBeat.i(76499)
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_education_info, parent, false)
        val viewHolder = ViewHolder(view)
        AppMethodBeat.o(76499)
        return viewHolder
    }

    fun bindEducationInfo(holder: ViewHolder, content: EducationInfoItem) {
        AppMethodBeat.i(76508)
        holder.tvPrimary.text = (content.primaryText)
        holder.tvSecondary.text = (content.secondaryText)
        // The closure captures this bind's content. Rebinding a reused holder replaces the
        // handler, so the reported infoId follows the new item.
        holder.layout.setOnClickListener { _ ->
            AppMethodBeat.i(76481)
            listener?.onItemClick(content.infoId)
            AppMethodBeat.o(76481)
        }
        // Returning true consumes the long press, so the same gesture does not also trigger the
        // click handler.
        holder.layout.setOnLongClickListener { _ ->
            AppMethodBeat.i(76484)
            listener?.onItemLongClick(content.infoId)
            AppMethodBeat.o(76484)
            true
        }
        AppMethodBeat.o(76508)
    }

    class ViewHolder : RecyclerView.ViewHolder {

        val tvPrimary: TextView by bindItemView(R.id.tv_primary)
        val tvSecondary: TextView by bindItemView(R.id.tv_secondary)
        val layout: RelativeLayout by bindItemView(R.id.layout)

        constructor(itemView: View) : super(itemView) {
            AppMethodBeat.i(76495)
            AppMethodBeat.o(76495)
        }
    }

    class EducationInfoItem {
        /**
         * Stays -1 unless set, so both listener methods receive -1 for items built without an id.
         */
        var infoId = -1
        var primaryText: String? = null
        var secondaryText: String?= null

        constructor() : super()
    }

    interface EducationInfoListener {
        fun onItemClick(infoId: Int)
        fun onItemLongClick(infoId: Int)
    }
}
