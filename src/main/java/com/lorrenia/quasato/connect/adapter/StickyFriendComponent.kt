/*
 * Renders a single-title row: d inflates the layout through inflateViewHolder, and g casts the
 * holder and passes it with the model to bind, which copies Model.title into the row's only text
 * view.
 */
package com.lorrenia.quasato.connect.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.ext.bindView

class StickyFriendComponent : LegoComponent<RecyclerView.ViewHolder, StickyFriendComponent.Model>() {

    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        return inflateViewHolder(parent)
    }

    override fun g(holder: RecyclerView.ViewHolder, model: Model) {
        bind(holder as ViewHolder, model as Model)
    }

    fun inflateViewHolder(viewGroup: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.a_0, viewGroup, false)
        return ViewHolder(view)
    }

    fun bind(holder: ViewHolder, model: Model) {
        holder.tvTitle.text = model.title
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView by bindView(R.id.dwc)

    }

    /**
     * Title is non-null, so every bound row gets a text value; as a data class, two models with
     * equal titles compare equal.
     */
    data class Model(
            var title : String
    )
}
