/*
 * Draws a section header row in a list. d inflates layout_section into a ViewHolder, and g copies
 * a SectionModel onto it. The text is always set, while background and padding are set only when
 * the model supplies them. The holder reaches its views through delegated properties.
 */
package com.lorrenia.common.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.common.R
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.framework.utils.view.setBackgroundColorID

/**
 * 分组标头
 *
 */
class SectionComponent :
    LegoComponent<SectionComponent.ViewHolder, SectionComponent.SectionModel>() {

    override fun d(viewGroup: ViewGroup): ViewHolder {
        return LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.layout_section, viewGroup, false)
            .let(::ViewHolder)
    }

    override fun g(holder: ViewHolder, model: SectionModel) {
        holder.mTvSection.text = model.text
        // A null colour id skips the call, so the layout keeps whatever background it already has.
        model.backgroundColorId?.let {
            holder.layout.setBackgroundColorID(it)
        }
        // Padding is set only when both values are non-null, with the vertical value on top and
        // bottom and the horizontal value on left and right. For example, vertical 8 with
        // horizontal null makes no call and leaves the padding as it was.
        model.verticalPadding?.let { vPadding ->
            model.horizontalPadding?.let { hPadding ->
                holder.layout.setPadding(hPadding, vPadding, hPadding, vPadding)
            }
        }
    }

    /**
     * id is declared in the class body, so the generated equals and hashCode ignore it. Assigning
     * a new text after construction leaves id unchanged.
     */
    data class SectionModel(
        @JvmField var text: String,
        @JvmField var backgroundColorId: Int? = null,
        @JvmField var verticalPadding: Int? = null,
        @JvmField var horizontalPadding: Int? = null
    ) {
        /**
         * Identifies the section in list diffs: the text it was created with.
         */
        @JvmField
        val id: String = text
    }

    class ViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTvSection: TextView by ViewFinder.bindView(this, R.id.tv_section)
        val layout: LinearLayout by ViewFinder.bindView(this, R.id.ll_section)
    }


}
