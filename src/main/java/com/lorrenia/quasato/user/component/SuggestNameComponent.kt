/*
 * Shows one suggested name per list row and passes the tapped name to an optional
 * OnSuggestNameClickListener set on the component. With no listener set, taps do nothing.
 */
package com.lorrenia.quasato.user.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.quasato.user.R

class SuggestNameComponent : LegoComponent<RecyclerView.ViewHolder, SuggestNameComponent.SuggestNameModel>() {
    /**
     * The listener is read at click time, so setting it after rows are bound still takes effect.
     */
    var listener: OnSuggestNameClickListener? = null

    override fun d(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        return inflateViewHolder(viewGroup)
    }

    override fun g(viewHolder: RecyclerView.ViewHolder, model: SuggestNameModel) {
        bindName(viewHolder as ViewHolder, model as SuggestNameModel)
    }

    fun inflateViewHolder(viewGroup: ViewGroup): ViewHolder {
        val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.f0, viewGroup, false)
        return ViewHolder(itemView)
    }

    fun bindName(holder: ViewHolder, model: SuggestNameModel) {
        holder.tvSuggestName.text = model.name
        // Each bind replaces the click listener, so a recycled row reports the model it was last
        // bound to. A null name is sent as an empty string.
        holder.tvSuggestName.setOnClickListener {
            listener?.onNameClick(model.name ?: "")
        }
    }

    data class SuggestNameModel(var name: String? = null)

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val tvSuggestName: TextView by ViewFinder.findView(this, R.id.l3)

    }

    interface OnSuggestNameClickListener {
        fun onNameClick(name: String)
    }
}
