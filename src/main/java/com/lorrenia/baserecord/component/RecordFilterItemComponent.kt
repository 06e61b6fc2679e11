/*
 * Renders one local filter as a list row. The component inflates record_filter_item, then on each
 * bind loads the model's drawable into a circle-cropped image, shows the name and copies the
 * selection flag onto both the image and the name. Clicks report the model's id to the optional
 * listener.
 */
package com.lorrenia.baserecord.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.quavarex.lego.LegoComponent
import com.lorrenia.baserecord.R
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper

/**
 * 本地滤镜的items
 */
class RecordFilterItemComponent(val listener: FilterClickListener?) : LegoComponent<RecordFilterItemComponent.ViewHolder, RecordFilterItemComponent.FilterItemModel>() {

    /**
     * Lego hook for holder creation; it only delegates to inflateViewHolder.
     */
    override fun d(group: ViewGroup): ViewHolder {
        return inflateViewHolder(group)
    }

    override fun g(holder: ViewHolder, model: FilterItemModel) {
        bindModel(holder, model)
    }

    fun inflateViewHolder(viewGroup: ViewGroup): ViewHolder {
        // Passing false for attachToRoot leaves attaching the row to the RecyclerView.
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.record_filter_item, viewGroup, false)
        return ViewHolder(view)
    }

    fun bindModel(holder: ViewHolder, model: FilterItemModel) {
        with(holder.itemView) {
            GlideHelper.withContext(context).load(model.resId).transform(CircleCrop()).into(holder.ivImage)
        }
        with(holder.ivImage) {
            isSelected = model.isSelected
        }

        with(holder.tvName) {
            // A null name becomes empty text, so a recycled row does not keep the previous row's
            // name.
            text = model.name ?: ""
        }
        with(holder.tvName) {
            isSelected = model.isSelected
        }

        // The listener is replaced on every bind, so it captures the current model's id; with a
        // null listener a click does nothing.
        holder.itemView.setOnClickListener {
            listener?.onFilterClick(model.id)
        }
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivImage by bindView<ImageView>(R.id.iv_image)
        val tvName by bindView<TextView>(R.id.tv_name)
    }

    data class FilterItemModel(
            var id: Int,
            /**
             * 本地滤镜资源
             */
            @DrawableRes
            var resId: Int,
            /**
             * 名称
             */
            var name: String?,
            val isVipOnly: Boolean,
            var isSelected: Boolean)

    interface FilterClickListener {
        fun onFilterClick(id: Int)
    }
}
