/*
 * Extends TraceLegoAdapter so that every CommonLegoComponent it registers gets this adapter's
 * group value, and recycled CommonViewHolders drop their presenter's model.
 */
package com.lorrenia.quasato.view.common

import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.recyclerview.trace.TraceLegoAdapter

open class CommonLegoAdapter(private val pGroup: Any? = null) : TraceLegoAdapter() {

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        AppMethodBeat.i(47437)
        // Holders of other types get no recycle handling here, not even the superclass call.
        if (holder is CommonLegoComponent<*, *, *>.CommonViewHolder) {
            super.onViewRecycled(holder)
            holder.presenter.clearModel()
        }
        AppMethodBeat.o(47437)
    }


    override fun register(component: LegoComponent<*, *>) {
        AppMethodBeat.i(47441)
        if (component is CommonLegoComponent<*, *, *>) {
            // The group must be in place before the component creates holders, because d passes it
            // to createPresenter.
            component.setGroup(pGroup)
        }
        super.register(component)
        AppMethodBeat.o(47441)
    }
}
