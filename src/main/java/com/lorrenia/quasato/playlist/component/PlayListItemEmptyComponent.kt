/*
 * Shows a centered message row whose text is the fixed string resource a6x. createViewHolder
 * builds the view in code, a bare TextView with a fixed size and color, instead of inflating a
 * layout. bind sets the same text every time, and its EmptyModel argument carries no data and is
 * never read.
 */
package com.lorrenia.quasato.playlist.component

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils

class PlayListItemEmptyComponent : LegoComponent<RecyclerView.ViewHolder, PlayListItemEmptyComponent.EmptyModel>() {

    /**
     * Has no fields, so every instance is interchangeable.
     */
    class EmptyModel

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            AppMethodBeat.i(50772)
            AppMethodBeat.o(50772)
        }
    }

    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        AppMethodBeat.i(50775)
        val create = createViewHolder(parent)
        AppMethodBeat.o(50775)
        return create
    }

    override fun g(holder: RecyclerView.ViewHolder, model: EmptyModel) {
        AppMethodBeat.i(50770)
        bind(holder as ViewHolder, model as EmptyModel)
        AppMethodBeat.o(50770)
    }

    fun createViewHolder(viewGroup: ViewGroup): ViewHolder {
        AppMethodBeat.i(50774)
        // The TextView itself serves as the item view. bind depends on this when it casts itemView
        // back to TextView.
        var view = TextView(viewGroup.context)
        view.gravity = Gravity.CENTER
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        view.setTextColor(ResourceUtils.getColor(R.color.we))
        // The row fills the parent's width and has a fixed 80dp height, converted to pixels by
        // ResourceUtils.dpToPx.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.dpToPx(80))
        val viewHolder = ViewHolder(view)
        AppMethodBeat.o(50774)
        return viewHolder
    }

    fun bind(holder: ViewHolder, emptyModel: EmptyModel) {
        AppMethodBeat.i(50768)
        (holder.itemView as TextView).text = ResourceUtils.getString(R.string.a6x)
        AppMethodBeat.o(50768)
    }
}
