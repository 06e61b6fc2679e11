/*
 * Shows an end-of-list row with the model's content, spanning every column in a staggered grid.
 * The holder finds its TextView lazily, and onBindData only sets the full span and the text.
 */
package com.lorrenia.common.component

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.quavarex.lego.LegoComponent
import com.lorrenia.common.R
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.asInstanceOf

class NoMoreDataComponent : LegoComponent<NoMoreDataComponent.Holder, NoMoreDataComponent.NoMoreDataModel>() {

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The lookup runs on first access and is reused on later binds of this holder.
         */
        val content by lazy {
            itemView.findViewById<TextView>(R.id.tv_content)
        }
    }

    /**
     * identity is taken from this instance's hashCode when it is built and does not follow later
     * edits to content.
     */
    class NoMoreDataModel(content: String) {
        @JvmField
        val identity: Int = this.hashCode()
        @JvmField
        var content: String = content
    }

    override fun onCreateViewHolder(parent: ViewGroup): Holder {
        // The inflater comes from ResourceUtils rather than from parent's context; parent supplies
        // only layout params, since attachToRoot is false.
        val view = ResourceUtils.getLayoutInflater().inflate(R.layout.component_no_more_data, parent, false)
        return Holder(view)
    }

    override fun onBindData(holder: Holder, model: NoMoreDataModel) {
        holder.itemView.layoutParams.asInstanceOf(StaggeredGridLayoutManager.LayoutParams::class.java)?.isFullSpan = true
        holder.content.text = model.content
    }
}
