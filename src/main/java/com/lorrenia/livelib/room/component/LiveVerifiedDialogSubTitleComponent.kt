/*
 * Shows one line of subtitle text in a list: createViewHolder inflates the row layout and bind
 * copies Model.title into its single text view.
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

class LiveVerifiedDialogSubTitleComponent : LegoComponent<RecyclerView.ViewHolder, Any>() {

    override fun d(parent: ViewGroup) = createViewHolder(parent)

    /**
     * Casts without checking, so passing any other holder or data type throws ClassCastException
     * instead of being skipped.
     */
    override fun g(viewHolder: RecyclerView.ViewHolder, data: Any) = bind(viewHolder as ViewHolder, data as Model)

    fun createViewHolder(viewGroup: ViewGroup): ViewHolder {
        val root = LayoutInflater.from(viewGroup.context).inflate(R.layout.livelib_P, viewGroup, false)
        return ViewHolder(root)
    }

    fun bind(holder: ViewHolder, model: Model) {
        holder.txtTitle.text = model.title
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Looked up lazily through find, so the view is resolved from this holder's own inflated
         * row.
         */
        val txtTitle by find<TextView>(R.id.jc)
    }

    data class Model(@JvmField val title: String)
}
