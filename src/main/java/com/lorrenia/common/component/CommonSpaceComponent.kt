/*
 * Renders a spacer row for a RecyclerView through the Lego component base. onCreateViewHolder
 * inflates the row, and the ViewHolder records that row's inflated height as its default.
 * onBindData then applies the model's optional background colour and height to the same
 * LinearLayout.
 */
package com.lorrenia.common.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.common.R
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.setBackgroundColorID

class CommonSpaceComponent : LegoComponent<CommonSpaceComponent.ViewHolder, CommonSpaceComponent.SpaceModel>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layout: LinearLayout by bindView(R.id.ll_space)
        /**
         * Read once when the holder is built, so a later bind with no height can restore it even
         * after an earlier bind changed lp.height.
         */
        val defaultHeight: Int = layout.layoutParams.height
    }

    data class SpaceModel(
            @JvmField var backgroundColorId: Int? = null,
            @JvmField var spaceHeight: Int? = null
    )

    override fun onCreateViewHolder(viewGroup: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.component_space_item, viewGroup, false)
        return ViewHolder(view)
    }

    override fun onBindData(holder: ViewHolder, model: SpaceModel) {
        // A null colour leaves whatever background a recycled holder already had.
        model.backgroundColorId?.let {
            holder.layout.setBackgroundColorID(it)
        }

        val lp = holder.layout.layoutParams
        // A spaceHeight of 24 gives 24; null, 0 or -5 falls back to defaultHeight.
        val height = model.spaceHeight?.takeIf { it > 0 } ?: holder.defaultHeight
        // The layout params are reassigned only on a change, which avoids an extra layout request
        // on every rebind.
        if (lp.height != height) {
            lp.height = height
            holder.layout.layoutParams = lp
        }
    }
}
