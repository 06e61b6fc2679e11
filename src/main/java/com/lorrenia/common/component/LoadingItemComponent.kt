/*
 * Shows a loading row that spans every column in a staggered grid and displays the model's
 * content. Every bind posts a call to the same OnLoadMoreListener type that LoadMoreComponent
 * uses, so a caller needs no tap to ask for the next page.
 */
package com.lorrenia.common.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.quavarex.lego.LegoComponent
import com.lorrenia.common.R
import com.lorrenia.framework.utils.view.asInstanceOf

class LoadingItemComponent(var listener: LoadMoreComponent.OnLoadMoreListener? = null) : LegoComponent<LoadingItemComponent.ViewHolder, LoadingItemComponent.LoadingModel>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The view is looked up on first access and then reused; the cast throws if tv_content is
         * not a TextView.
         */
        val content by lazy {
            itemView.findViewById<View>(R.id.tv_content) as TextView
        }
    }

    /**
     * This is not a data class, so identity comes from the instance's own hashCode at construction
     * and stays the same when content is changed.
     */
    class LoadingModel(content: String) {
        @JvmField
        val identity: Int = this.hashCode()
        @JvmField
        var content: String = content
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.component_loading, viewGroup, false)
        return ViewHolder(view)
    }

    override fun onBindData(holder: ViewHolder, model: LoadingModel) {
        holder.itemView.layoutParams.asInstanceOf(StaggeredGridLayoutManager.LayoutParams::class.java)?.isFullSpan = true
        holder.content.text = model.content

        // Showing the loading item triggers the next page load.
        holder.itemView.post(object : Runnable {
            // Posting runs the call after the current bind returns. Every bind posts again, so
            // rebinding the same row calls onLoadMore once more each time.
            override fun run() {
                listener?.onLoadMore()
            }
        })
    }
}
