/*
 * Lego component that inflates a row and shows a LoadingModel's text in it; d and g only hand off
 * to createViewHolder and bindModel.
 */
package com.lorrenia.common.view.container.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.common.R

class LoadingMoreComponent : LegoComponent<LoadingMoreComponent.ViewHolder, LoadingMoreComponent.LoadingModel>() {

    override fun d(group: ViewGroup): ViewHolder {
        return createViewHolder(group)
    }

    fun createViewHolder(group: ViewGroup): ViewHolder {
        // Inflated with attachToRoot false so the RecyclerView attaches the row itself.
        val view = LayoutInflater.from(group.context).inflate(R.layout.B, group, false)
        return ViewHolder(view)
    }

    override fun g(holder: ViewHolder, model: LoadingModel) {
        bindModel(holder, model)
    }

    fun bindModel(holder: ViewHolder, model: LoadingModel) {
        holder.content.text = model.content
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // Every new holder starts hidden, and nothing in this component makes it visible
            // again.
            itemView.visibility = View.GONE
        }

        /**
         * Looked up on first access and cached for the holder's lifetime; the cast throws if the
         * view is not a TextView.
         */
        val content: TextView by lazy { itemView.findViewById<View>(R.id.p0) as TextView }
    }


    class LoadingModel(content: String) {
        @JvmField
        var content: String = content
    }
}
