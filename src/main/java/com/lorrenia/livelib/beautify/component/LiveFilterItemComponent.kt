/*
 * Inflates and binds one row of the beauty or filter list. d builds a ViewHolder from
 * item_live_filter, and g casts the item to Model and binds it. Binding loads resId as a
 * circle-cropped image and copies isSelected onto both the image and the name. Clicking a row
 * sends the model's id, not its adapter position, to listener.
 */
package com.lorrenia.livelib.beautify.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.livelib.R

class LiveFilterItemComponent : LegoComponent<RecyclerView.ViewHolder, Any>() {
    var listener: OnFilterClickListener? = null


    override fun d(group: ViewGroup?): RecyclerView.ViewHolder {

        // A null parent throws here.
        return createViewHolder(group!!)

    }

    fun createViewHolder(viewGroup: ViewGroup): ViewHolder {
        val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_live_filter, viewGroup, false)
        return ViewHolder(itemView)
    }

    override fun g(holder: RecyclerView.ViewHolder?, o: Any?) {
        // Items that are not a Model, or holders that are not this ViewHolder, fail the cast with
        // ClassCastException.
        bindViewHolder(holder as ViewHolder, o as Model)
    }

    fun bindViewHolder(viewHolder: ViewHolder, model: Model) {
        GlideHelper.withContext(viewHolder.itemView.context).load(model.resId).transform(
            CircleCrop()
        ).into(viewHolder.ivImage)
        viewHolder.ivImage.isSelected = (model.isSelected)
        // A null name shows as blank text.
        viewHolder.tvName.text = model.name ?: ""
        viewHolder.tvName.isSelected = model.isSelected
        // Every bind sets a new click listener, so a recycled row reports the id of the model most
        // recently bound to it.
        viewHolder.itemView.setOnClickListener {
            listener?.onFilterClick(model.id)

        }
    }

    interface OnFilterClickListener {
        fun onFilterClick(position: Int)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivImage: ImageView by bindView(R.id.iv_image)
        val tvName: TextView by bindView(R.id.tv_name)
    }

    data class Model(@JvmField var id: Int, @param:DrawableRes @JvmField var resId: Int, @JvmField var name: String?, @JvmField var isSelected: Boolean)
}
