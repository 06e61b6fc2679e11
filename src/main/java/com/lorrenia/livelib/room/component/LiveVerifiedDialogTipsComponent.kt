/*
 * Shows a single block of tip text: createViewHolder inflates the row layout and bind writes
 * Model.tips into its text view.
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

class LiveVerifiedDialogTipsComponent : LegoComponent<RecyclerView.ViewHolder, Any>() {

    override fun d(parent: ViewGroup) = createViewHolder(parent)

    /**
     * Casts without checking, so any data other than this Model, or a holder from another
     * component, throws ClassCastException.
     */
    override fun g(viewHolder: RecyclerView.ViewHolder, data: Any) = bind(viewHolder as ViewHolder, data as Model)

    fun createViewHolder(viewGroup: ViewGroup): ViewHolder {
        val root = LayoutInflater.from(viewGroup.context).inflate(R.layout.livelib_R, viewGroup, false)
        return ViewHolder(root)
    }

    fun bind(holder: ViewHolder, model: Model) {
        holder.txtTips.text = model.tips
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val txtTips by find<TextView>(R.id.ic)
    }

    data class Model(@JvmField val tips: String)
}
