/*
 * Renders the footer row of a list, showing loading progress or a load error, or collapsing to
 * nothing. LoadingModel carries both texts and a numeric state that the caller changes. g reads
 * that state on each bind, so the row only changes when the caller updates state and rebinds.
 * ViewHolder finds its text and progress views lazily.
 */
package com.quasato.lorrenia.capturelib.pickbgm.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.common.R
import com.lorrenia.framework.utils.ResourceUtils

class LoadingMoreComponent(
    private val clickLoadMoreListener: (() -> Unit)
) : LegoComponent<LoadingMoreComponent.ViewHolder, LoadingMoreComponent.LoadingModel>() {

    /**
     * Inflates item_loading without attaching it to the parent and wraps it in a new ViewHolder.
     */
    override fun d(viewGroup: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_loading, viewGroup, false)
        return ViewHolder(view)
    }

    override fun g(holder: ViewHolder, model: LoadingModel) {
        // This is set before the state switch, so it applies in every state, including while
        // loading.
        holder.content.setOnClickListener { clickLoadMoreListener.invoke() }
        when (model.state) {
            2 -> {
                holder.content.setTextColor(Color.parseColor("#FF4C4C4C"))
                //加载中 文案
                holder.content.text = model.content
                holder.progressBar.visibility = View.VISIBLE
                holder.itemV.visibility = View.VISIBLE
                holder.itemV.layoutParams.height = ResourceUtils.dp2px(60)
            } //加载中
            3 -> {
                holder.itemV.layoutParams.height = ResourceUtils.dp2px(60)
                holder.content.text = model.error
                holder.content.setTextColor(ResourceUtils.getColor(R.color.error_text))
                holder.progressBar.visibility = View.GONE
                holder.itemV.visibility = View.VISIBLE
            } //加载失败
            else -> {
                // Any other state, including the default 1, collapses the row to a raw 1 pixel and
                // hides it. The text and progress bar keep their last values.
                holder.itemV.layoutParams.height = 1
                holder.itemV.visibility = View.GONE
            } // 不展示
        }
    }

    class LoadingModel(@JvmField var content: String, @JvmField var error: String) {
        @JvmField
        var state = 1

        /**
         * This is taken once at construction from the identity hashCode, so it stays fixed when
         * content, error or state change later.
         */
        @JvmField
        val hash = hashCode()
    }

    class ViewHolder(val itemV: View) : RecyclerView.ViewHolder(itemV) {
        /**
         * The view is looked up on first access and then cached. The cast throws if the layout
         * lacks tv_content or it is not a TextView.
         */
        val content: TextView by lazy {
            itemV.findViewById<View>(R.id.tv_content) as TextView
        }
        val progressBar: ProgressBar by lazy {
            itemV.findViewById<View>(R.id.progress_bar) as ProgressBar
        }

    }
}
