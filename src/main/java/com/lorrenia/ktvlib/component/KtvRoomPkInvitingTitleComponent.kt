/*
 * Shows an item holding one string: d inflates the item layout through createViewHolder, and g
 * writes Model.title into its single TextView through bindViewHolder.
 */
package com.lorrenia.ktvlib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.ktvlib.R

class KtvRoomPkInvitingTitleComponent : LegoComponent<KtvRoomPkInvitingTitleComponent.ViewHolder, KtvRoomPkInvitingTitleComponent.Model>() {
    // Creates the item view holder
    override fun d(parent: ViewGroup): ViewHolder = createViewHolder(parent)

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.F1, parent, false)
        return ViewHolder(view)
    }

    // Binds the model to the view holder
    override fun g(holder: ViewHolder, model: Model) = bindViewHolder(holder, model)
    fun bindViewHolder(holder: ViewHolder, model: Model) {
        // title is non-null in Model, so every bind overwrites the text a recycled holder showed
        // before.
        holder.title.text = model.title
    }

    /**
     * As a data class, two models with the same title compare equal.
     */
    data class Model(val title: String)
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title by bindView<TextView>(R.id.fh)
    }
}
