/*
 * Draws the create row of a list: d and g forward to createViewHolder and bindViewHolder. These
 * inflate the row and attach a CreateClickListener to the button layout. CreateItem carries no
 * data, so binding depends only on the holder.
 */
package com.lorrenia.quasato.familylib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.utils.ViewDelegateUtils
import com.lorrenia.quasato.familylib.R

class FamilyAlbumCreateComponent : com.quavarex.lego.LegoComponent<FamilyAlbumCreateComponent.ViewHolder, FamilyAlbumCreateComponent.CreateItem>() {

    override fun d(viewGroup: ViewGroup): ViewHolder {
        return createViewHolder(viewGroup)
    }

    override fun g(viewHolder: ViewHolder, model: CreateItem) {
        bindViewHolder(viewHolder, model)
    }

    fun createViewHolder(viewGroup: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.family_T0, viewGroup, false)
        return ViewHolder(view)
    }

    fun bindViewHolder(viewHolder: ViewHolder, model: CreateItem) {
        // Each bind makes a new listener, which keeps the holder so it can get a context when
        // clicked.
        viewHolder.lytCreateButton.setOnClickListener(CreateClickListener(viewHolder))
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val lytCreateButton: LinearLayout by ViewDelegateUtils.bindView(this, R.id.a3)
        val createButton: TextView by ViewDelegateUtils.bindView(this, R.id.G)
    }

    /**
     * Has no fields; bindViewHolder does not read it.
     */
    class CreateItem
}
