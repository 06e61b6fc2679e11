/*
 * Connects a LegoComponent to presenters: d builds a view provider with createItemView, passes it
 * and the group to createPresenter, lets onViewCreated wire them, and wraps both in a
 * CommonViewHolder; g then hands each model to that holder's presenter. Subclasses supply only the
 * view and presenter factories.
 */
package com.lorrenia.quasato.view.common

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat

abstract class CommonLegoComponent<V : ItemViewProvider, M, P : BasePresenter<M, V>> : LegoComponent<CommonLegoComponent<V, M, P>.CommonViewHolder, M>() {

    inner class CommonViewHolder(
        itemView: View,
        p: P
    ) : RecyclerView.ViewHolder(itemView) {
        val presenter: P

        init {
            AppMethodBeat.i(47446)
            presenter = p
            AppMethodBeat.o(47446)
        }
    }

    /**
     * Set by CommonLegoAdapter.register and null otherwise; it is read only when d creates a
     * holder, so a later change reaches only new holders.
     */
    private var group: Any? = null

    final override fun d(viewGroup: ViewGroup): CommonViewHolder {
        val itemView = createItemView(viewGroup)
        val presenter = createPresenter(itemView, group)
        onViewCreated(itemView, presenter)
        return CommonViewHolder(itemView.itemView, presenter)
    }

    abstract fun createPresenter(itemView: V, group: Any?): P

    open fun onViewCreated(itemView: V, presenter: P) {

    }

    final override fun g(holder: CommonViewHolder, model: M) {
        holder.presenter.bindModel(model)
    }

    final override fun h(
        viewHolder: CommonViewHolder,
        model: M,
        payloads: List<Any>?
    ) {
        super.h(viewHolder, model, payloads)
    }

    fun setGroup(group: Any?) {
        this.group = group;
    }

    abstract fun createItemView(viewGroup: ViewGroup): V
}
