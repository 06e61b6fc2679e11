/*
 * Renders a tappable row whose only bound behaviour is reporting its model's type string. d
 * inflates item_plus_info through createViewHolder, and g passes each PlusInfoModel to
 * bindPlusInfo. Binding sets no text or image. It only attaches a click handler to the row's
 * layout, and that handler forwards content.type to the listener read at click time.
 */
package com.lorrenia.quasato.user.profile

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.utils.view.bindItemView
import com.lorrenia.quasato.user.R

class PlusInfoComponent : com.quavarex.lego.LegoComponent<PlusInfoComponent.ViewHolder, PlusInfoComponent.PlusInfoModel> {

    constructor() : super()

    /**
     * While null, taps on rows are ignored.
     */
    var listener: PlusInfoComponent.PlusInfoListener? = null

    override fun g(holder: ViewHolder, item: PlusInfoModel) {
        com.tencent.matrix.trace.core.AppMethodBeat.i(76540)
        bindPlusInfo(holder, item)
        com.tencent.matrix.trace.core.AppMethodBeat.o(76540)
    }

    override fun d(parent: android.view.ViewGroup): ViewHolder {
        com.tencent.matrix.trace.core.AppMethodBeat.i(76534)
        val createViewHolder = createViewHolder(parent)
        com.tencent.matrix.trace.core.AppMethodBeat.o(76534)
        return createViewHolder
    }

    fun createViewHolder(parent: android.view.ViewGroup): ViewHolder {
        com.tencent.matrix.trace.core.AppMethodBeat.i(76533)
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_plus_info, parent, false)
        val viewHolder = ViewHolder(view)
        com.tencent.matrix.trace.core.AppMethodBeat.o(76533)
        return viewHolder
    }

    fun bindPlusInfo(holder: ViewHolder, content: PlusInfoModel) {
        com.tencent.matrix.trace.core.AppMethodBeat.i(76538)
        // Replaced on each bind, so a reused holder reports the type of the item it was last bound
        // to.
        holder.layout.setOnClickListener { _ ->
            com.tencent.matrix.trace.core.AppMethodBeat.i(76520)
            listener?.onTypeClick(content.type)
            com.tencent.matrix.trace.core.AppMethodBeat.o(76520)
        }
        com.tencent.matrix.trace.core.AppMethodBeat.o(76538)
    }

    interface PlusInfoListener {
        /**
         * Receives the exact type string from the tapped row's PlusInfoModel.
         */
        fun onTypeClick(type: String)
    }

    class ViewHolder : RecyclerView.ViewHolder {
        constructor(itemView: android.view.View) : super(itemView) {
            com.tencent.matrix.trace.core.AppMethodBeat.i(76525)
            com.tencent.matrix.trace.core.AppMethodBeat.o(76525)
        }

        /**
         * The only view looked up; the rest of item_plus_info is left as inflated.
         */
        val layout: LinearLayout by bindItemView(R.id.layout)
    }

    /**
     * As a data class, equality and hashCode come from type alone, so two models with the same
     * type string compare equal.
     */
    data class PlusInfoModel(
            var type: String
    )
}
