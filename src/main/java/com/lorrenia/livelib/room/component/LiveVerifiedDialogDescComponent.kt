/*
 * Shows a description row with an optional note. bindModel always sets txt_desc and shows
 * txt_note_content only when the model has a non-empty note. d and g hand off to newViewHolder and
 * bindModel, after casting to this file's ViewHolder and VerifiedDescModel.
 */
package com.lorrenia.livelib.room.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.livelib.R

class LiveVerifiedDialogDescComponent : LegoComponent<RecyclerView.ViewHolder, Any>() {

    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        AppMethodBeat.i(131194)
        val viewHolder = newViewHolder(parent)
        AppMethodBeat.o(131194)
        return viewHolder
    }

    override fun g(holder: RecyclerView.ViewHolder, item: Any) {
        AppMethodBeat.i(131188)
        bindModel(holder as ViewHolder, item as VerifiedDescModel)
        AppMethodBeat.o(131188)
    }

    fun newViewHolder(parent: ViewGroup): ViewHolder {
        AppMethodBeat.i(131190)
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_live_verified_dialog_desc, parent, false)
        val viewHolder = ViewHolder(itemView)
        AppMethodBeat.o(131190)
        return viewHolder
    }

    fun bindModel(holder: ViewHolder, model: VerifiedDescModel) {
        AppMethodBeat.i(131184)
        holder.txtDesc.text = model.desc
        // The note is hidden first because holders are recycled. Without this reset, a row that
        // once showed a note would keep that old note when rebound with a null or empty one.
        holder.txtNoteContent.visibility = View.GONE
        // For example, a noteContent of null or "" leaves the note GONE, while "abc" shows it with
        // that text.
        if (!model.noteContent.isNullOrEmpty()) {
            holder.txtNoteContent.text = model.noteContent
            holder.txtNoteContent.visibility = View.VISIBLE
        }
        AppMethodBeat.o(131184)
    }

    /**
     * desc must be non-null, but noteContent may be null. toString prints the label Model rather
     * than the class name.
     */
    data class VerifiedDescModel(@JvmField val desc: String, @JvmField val noteContent: String?) {
        override fun toString(): String {
            return "Model(desc=$desc, noteContent=$noteContent)"
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val txtDesc: TextView by ViewFinder.bindView(this, R.id.txt_desc)
        val txtNoteContent: TextView by ViewFinder.bindView(this, R.id.txt_note_content)
    }

}
