/*
 * Draws one microphone choice per row as a radio button. The two overrides only delegate, one to
 * createViewHolder for inflation and one to bindItem for binding. A click anywhere on the row
 * reports that item's model string through ItemClickListener.
 */
package com.lorrenia.recorder.recorderlib.ui.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.recorder.recorderlib.R

class MicrophoneVerticalItemComponent : LegoComponent<MicrophoneVerticalItemComponent.ViewHolder, MicrophoneVerticalItemComponent.MicrophoneItem>() {
    var listener: ItemClickListener? = null

    override fun d(inflater: ViewGroup): ViewHolder {
        AppMethodBeat.i(135985)
        val holder = createViewHolder(inflater)
        AppMethodBeat.o(135985)
        return holder
    }

    override fun g(viewHolder: ViewHolder, item: MicrophoneItem) {
        AppMethodBeat.i(135980)
        bindItem(viewHolder, item)
        AppMethodBeat.o(135980)
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        AppMethodBeat.i(135982)
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.microphone_vertical_item, parent, false)
        val holder = ViewHolder(itemView)
        AppMethodBeat.o(135982)
        return holder
    }

    /**
     * The checked state is always taken from the item, so the selection shown follows the data and
     * not a previous click or a recycled row.
     */
    fun bindItem(holder: ViewHolder, item: MicrophoneItem) {
        AppMethodBeat.i(135977)
        holder.rbItem.text = item.name
        holder.rbItem.isChecked = item.isSelected
        // The listener is set on the whole row and passes model rather than the shown name, so the
        // callback gets the key even when name is null.
        holder.itemView.setOnClickListener {
            AppMethodBeat.i(135961)
            listener?.onItemClick(item.model)
            AppMethodBeat.o(135961)
        }
        AppMethodBeat.o(135977)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rbItem by bindView<RadioButton>(R.id.rb_item)
    }

    /**
     * model identifies the microphone and is what clicks report. name is only the label and may be
     * null.
     */
    data class MicrophoneItem(
            val model: String,
            val name: String?,
            val isSelected: Boolean
    )

    interface ItemClickListener {
        fun onItemClick(model: String)
    }
}
