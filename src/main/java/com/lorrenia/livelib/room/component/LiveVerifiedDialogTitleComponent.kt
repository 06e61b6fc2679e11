/*
 * Shows the heading row of a list: createViewHolder inflates the row layout and bind copies
 * Model.title into its text view, with d and g delegating to these two.
 */
package com.lorrenia.livelib.room.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.view.find
import com.lorrenia.livelib.R

class LiveVerifiedDialogTitleComponent : LegoComponent<RecyclerView.ViewHolder, Any>() {

    override fun d(parent: ViewGroup) = createViewHolder(parent)

    /**
     * Unchecked casts mean data of any other type, such as the subtitle component's Model, throws
     * ClassCastException here.
     */
    override fun g(viewHolder: RecyclerView.ViewHolder, data: Any) = bind(viewHolder as ViewHolder, data as Model)

    fun createViewHolder(viewGroup: ViewGroup): ViewHolder {
        val root = LayoutInflater.from(viewGroup.context).inflate(R.layout.livelib_S, viewGroup, false)
        return ViewHolder(root)
    }

    fun bind(holder: ViewHolder, model: Model) {
        holder.txtTitle.text = model.title
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Same view id as the subtitle row, but resolved inside this component's own layout.
         */
        val txtTitle by find<TextView>(R.id.jc)
    }

    data class Model(@JvmField val title: String)
}
