/*
 * Supplies the "create new" row of a playlist list. The d override builds a holder by inflating
 * layout a0n, and the g override binds a Model whose title fills the row's text view. Taps on the
 * row's create-new view go to the optional CreateNewClickListener given at construction, and
 * nothing happens when that listener is null.
 */
package com.lorrenia.quasato.playlist.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.view.ViewFinder

class PlayListItemCreateNewComponent(val clickListener: CreateNewClickListener?) : LegoComponent<RecyclerView.ViewHolder, PlayListItemCreateNewComponent.Model>() {

    interface CreateNewClickListener {
        fun onCreateNewClick()
    }

    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        AppMethodBeat.i(50764)
        val create = createViewHolder(parent)
        AppMethodBeat.o(50764)
        return create
    }

    override fun g(holder: RecyclerView.ViewHolder, model: Model) {
        AppMethodBeat.i(50759)
        // The casts assume the holder came from this component's createViewHolder. Any other
        // holder type throws ClassCastException.
        bind(holder as ViewHolder, model as Model)
        AppMethodBeat.o(50759)
    }

    fun createViewHolder(viewGroup: ViewGroup): ViewHolder {
        AppMethodBeat.i(50762)
        val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.a0n, viewGroup, false)
        val viewHolder = ViewHolder(itemView)
        AppMethodBeat.o(50762)
        return viewHolder
    }

    fun bind(holder: ViewHolder, model: Model) {
        AppMethodBeat.i(50757)
        holder.mTvTitle.text = model.title
        // The click listener is replaced on every bind. It calls through the component's
        // clickListener and uses nothing from the model.
        holder.mCreateNewLayout.setOnClickListener {
            AppMethodBeat.i(50767)
            this.clickListener?.onCreateNewClick()
            AppMethodBeat.o(50767)
        }
        AppMethodBeat.o(50757)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTvTitle: TextView by ViewFinder.bindView(this, R.id.dwc)
        val mCreateNewLayout: View by ViewFinder.bindView(this, R.id.clr)

        init {
            AppMethodBeat.i(50763)
            AppMethodBeat.o(50763)
        }
    }

    data class Model(@JvmField var title: String)
}
