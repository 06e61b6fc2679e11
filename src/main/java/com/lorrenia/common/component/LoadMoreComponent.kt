/*
 * Shows a tappable row with the model's title, spanning every column in a staggered grid. A click
 * calls the listener passed to the constructor. Because that property is a var, it can be replaced
 * after construction.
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
import com.lorrenia.framework.utils.view.bindView

class LoadMoreComponent(var listener: OnLoadMoreListener? = null) : LegoComponent<LoadMoreComponent.ViewHolder, LoadMoreComponent.LoadMoreModel>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mLoadMore: TextView by bindView(R.id.tv_load_more)
    }

    data class LoadMoreModel(@JvmField var title: String)

    interface OnLoadMoreListener {
        fun onLoadMore()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.component_load_more, viewGroup, false)
        return ViewHolder(view)
    }

    override fun onBindData(holder: ViewHolder, model: LoadMoreModel) {

        // The row is forced to span all columns. When asInstanceOf yields null, the safe call sets
        // nothing.
        holder.itemView.layoutParams.asInstanceOf(StaggeredGridLayoutManager.LayoutParams::class.java)?.isFullSpan = true

        holder.mLoadMore.text = model.title
        // The listener is read at click time, so replacing it affects rows that are already bound,
        // and a null listener makes clicks do nothing. Each bind replaces the click handler a
        // recycled holder had before.
        holder.mLoadMore.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                listener?.onLoadMore()
            }
        })
    }
}
