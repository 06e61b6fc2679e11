/*
 * Renders one selectable row per video-quality option in a LegoComponent-driven list.
 * onCreateViewHolder inflates the row and the ViewHolder caches its container and label.
 * onBindViewHolder copies a QualityItem's label and selected flag into them. Tapping a row that is
 * not selected reports its level to the listener. The selected flag is never changed here, so the
 * highlighted row only moves when the caller binds new QualityItems.
 */
package com.lorrenia.livelib.room.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.livelib.R
import com.lorrenia.livelib.room.dialog.LiveVideoQualityDialogFragment

class LiveVideoQualityComponent(val listener: LiveVideoQualityDialogFragment.QualitySelectListener?) :
    LegoComponent<LiveVideoQualityComponent.ViewHolder, LiveVideoQualityComponent.QualityItem>() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        // Every AppMethodBeat.i call is paired with an AppMethodBeat.o using the same id, and the
        // o call sits before the return.
        AppMethodBeat.i(131262)
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_live_video_quality, parent, false)
        val viewHolder = ViewHolder(view)
        AppMethodBeat.o(131262)
        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, model: QualityItem) {
        AppMethodBeat.i(131268)
        // The container's selected state and the text colour are both set on every bind, because a
        // recycled holder still carries the previous row's state.
        holder.rlytQuality.isSelected = model.selected
        if (model.selected) {
            holder.tvQuality.setTextColor(ResourceUtils.getColor(R.color.live_video_quality_selected))
        } else {
            holder.tvQuality.setTextColor(ResourceUtils.getColor(R.color.live_video_quality_normal))
        }
        holder.tvQuality.setText(model.label)
        // The lambda captures this bind's model, so a recycled holder reports the level of the row
        // it currently shows. With a null listener, a click does nothing.
        holder.itemView.setOnClickListener {
            AppMethodBeat.i(131257)
            // Tapping the level that is already selected is ignored, so the listener only hears
            // about real changes.
            if (!model.selected) {
                listener?.onQualitySelected(model.level)
            }
            AppMethodBeat.o(131257)
        }
        AppMethodBeat.o(131268)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rlytQuality: RelativeLayout
        val tvQuality: TextView

        init {
            AppMethodBeat.i(131258)
            rlytQuality = itemView.findViewById(R.id.rlyt_video_quality)
            tvQuality = itemView.findViewById(R.id.tv_video_quality)
            AppMethodBeat.o(131258)
        }
    }

    class QualityItem {
        @JvmField
        var level: Int
        @JvmField
        var label: String
        @JvmField
        var selected: Boolean

        /**
         * The qualityText argument is stored as label, which onBindViewHolder puts into tvQuality.
         */
        constructor(level: Int, qualityText: String, selected: Boolean) {
            AppMethodBeat.i(131252)
            this.level = level
            this.label = qualityText
            this.selected = selected
            AppMethodBeat.o(131252)
        }
    }
}
