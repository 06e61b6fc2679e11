/*
 * Shows one lyric sentence per row, with a checkbox for selecting it and a pointer marking the
 * line being played. The two overrides only delegate: one to createViewHolder, which inflates the
 * row, and one to bindItem, which copies a Model onto the holder's views. Clicks on the checkbox
 * are sent back through SelectListener with the row's index.
 */
package com.lorrenia.recorder.recorderlib.ui.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.recorder.recorderlib.R

class LyricSelectItemComponent : LegoComponent<LyricSelectItemComponent.ViewHolder, LyricSelectItemComponent.Model>() {
    var listener: SelectListener? = null

    override fun d(inflater: ViewGroup): ViewHolder {
        AppMethodBeat.i(135971)
        val holder = createViewHolder(inflater)
        AppMethodBeat.o(135971)
        return holder
    }

    override fun g(viewHolder: ViewHolder, item: Model) {
        AppMethodBeat.i(135965)
        bindItem(viewHolder, item)
        AppMethodBeat.o(135965)
    }

    /**
     * The inflate call passes attachToRoot false so the row gets the parent's layout params but is
     * not added to the parent yet.
     */
    fun createViewHolder(inflater: ViewGroup): ViewHolder {
        AppMethodBeat.i(135968)
        val itemView = LayoutInflater.from(inflater.context)
                .inflate(R.layout.lyric_sentence_item, inflater, false)
        val holder = ViewHolder(itemView)
        AppMethodBeat.o(135968)
        return holder
    }

    /**
     * Every visual property is set on every bind, because recycled holders still carry the
     * previous row's text, color, pointer and checkbox state.
     */
    fun bindItem(holder: ViewHolder, model: Model) {
        AppMethodBeat.i(135963)
        holder.tvContent.text = model.sentenceStr
        // Text color depends on both the selection and the playback state
        holder.tvContent.setTextColor(
                ResourceUtils.getColor(
                        if (model.isSelected) {
                            // For example, a row that is selected and playing gets
                            // lyric_selected_playing, while a row that is neither gets
                            // lyric_normal.
                            if (model.isPlaying) R.color.lyric_selected_playing else R.color.lyric_selected
                        } else {
                            if (model.isPlaying) R.color.lyric_playing else R.color.lyric_normal
                        }
                )
        )
        // INVISIBLE rather than GONE keeps the pointer's space, so the text does not shift as
        // playback moves between lines.
        holder.ivPlayingPointer.visibility = if (model.isPlaying) View.VISIBLE else View.INVISIBLE
        holder.cbSelect.isChecked = model.isSelected
        holder.cbSelect.setOnClickListener {
            AppMethodBeat.i(135952)
            // The value sent is the negation of the bound model, not the checkbox's state. The
            // checkbox toggles itself on click while the model is left unchanged here, so the
            // listener must update the model and rebind to keep the two in step.
            listener?.onSelect(model.index, !model.isSelected)
            AppMethodBeat.o(135952)
        }
        AppMethodBeat.o(135963)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvContent by bindView<TextView>(R.id.tv_content)
        val cbSelect by bindView<CheckBox>(R.id.cb_select)
        val ivPlayingPointer by bindView<ImageView>(R.id.iv_playing_pointer)
    }

    /**
     * The fields are var, so a caller can change selection or playback on an existing model before
     * it is rebound.
     */
    data class Model(
            var index: Int,
            var sentenceStr: String?,
            var isSelected: Boolean,
            var isPlaying: Boolean
    )

    interface SelectListener {
        fun onSelect(index: Int, selected: Boolean)
    }

}
