/*
 * Shows an item holding one string: d inflates the item layout through createViewHolder, and g
 * copies Model.text into its single TextView through bindViewHolder.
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

class KtvRoomStageRuleTextComponent : LegoComponent<KtvRoomStageRuleTextComponent.ViewHolder, KtvRoomStageRuleTextComponent.Model>() {
    // Creates the item view holder
    override fun d(viewGroup: ViewGroup): ViewHolder = createViewHolder(viewGroup)

    fun createViewHolder(viewGroup: ViewGroup): ViewHolder {
        // attachToRoot is false, so the item gets viewGroup's layout params without being added;
        // the RecyclerView adds it later.
        return ViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.H1, viewGroup, false))
    }

    // Binds the model to the view holder
    override fun g(holder: ViewHolder, model: Model) = bindViewHolder(holder, model)
    fun bindViewHolder(holder: ViewHolder, model: Model) {
        // text is non-null, so each bind replaces the string a reused holder showed before.
        holder.tvText.text = model.text
    }

    data class Model(val text: String)
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvText by bindView<TextView>(R.id.ch)
    }
}
