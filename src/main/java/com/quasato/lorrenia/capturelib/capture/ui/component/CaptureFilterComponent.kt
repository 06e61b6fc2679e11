/*
 * Shows one filter choice as a circle-cropped drawable with a name in a list row, and reports taps
 * through an optional listener. FilterModel carries the data. d inflates a row into a ViewHolder,
 * and g copies a model's image, name and selection into that holder and wires its click.
 */
package com.quasato.lorrenia.capturelib.capture.ui.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.quavarex.lego.LegoComponent
import com.quasato.lorrenia.capturelib.R
import com.lorrenia.framework.utils.view.view
import com.lorrenia.glidesdk.GlideHelper

class CaptureFilterComponent : LegoComponent<CaptureFilterComponent.ViewHolder, CaptureFilterComponent.FilterModel>() {

    /**
     * Every field is var, so a caller can flip isSelected on the same instance and rebind it.
     * resId must be a drawable resource because Glide loads it as one.
     */
    data class FilterModel(
        var id: Int,
        @DrawableRes
        var resId: Int,
        var name: String?,
        var isSelected: Boolean
    )

    fun interface FilterClickListener {
        fun onFilterClick(id: Int, position: Int, name: String?)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivImage by view<ImageView>(R.id.g0)
        val tvName by view<TextView>(R.id.H2)
    }

    var filterListener: FilterClickListener? = null

    override fun d(viewGroup: ViewGroup): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(viewGroup.context).inflate(
                R.layout.capture_r0, viewGroup, false
            )
        )
    }

    override fun g(viewHoler: ViewHolder, model: FilterModel) {
        GlideHelper.with(viewHoler.itemView.context).load(model.resId).transform(CircleCrop()).into(viewHoler.ivImage)
        // The selection flag is set on both the image and the text, so selector backgrounds or
        // color lists on either view can show the chosen state.
        viewHoler.ivImage.isSelected = model.isSelected
        viewHoler.tvName.text = model.name ?: ""
        viewHoler.tvName.isSelected = model.isSelected
        // The listener is set again on each bind and captures this model, so a recycled row
        // reports the filter it last showed. Position is read at tap time, and a tap does nothing
        // while filterListener is null.
        viewHoler.itemView.setOnClickListener {
            filterListener?.onFilterClick(model.id, viewHoler.adapterPosition, model.name)
        }
    }
}
