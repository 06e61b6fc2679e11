package com.lorrenia.quasato.familylib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.familylib.R

//标签选择的头部提示
class FamilyTagHeadComponent : com.quavarex.lego.LegoComponent<RecyclerView.ViewHolder, FamilyTagHeadComponent.TipModel>() {

    /**
     * Shows a single line of text in one list cell, used as the prompt above the tag choices. d
     * inflates the cell layout and g casts the holder and model before copying the model's tip
     * text into the cell's text view. No state is kept between binds.
     */
    override fun d(group: ViewGroup): RecyclerView.ViewHolder {
        AppMethodBeat.i(145117)
        val inflateViewHolder = inflateViewHolder(group)
        AppMethodBeat.o(145117)
        return inflateViewHolder
    }

    /**
     * The casts are unchecked, so a null model or a holder of another type throws.
     */
    override fun g(holder: RecyclerView.ViewHolder, data: TipModel?) {
        AppMethodBeat.i(145102)
        bindTip(holder as ViewHolder, data as TipModel)
        AppMethodBeat.o(145102)
    }

    fun inflateViewHolder(group: ViewGroup): ViewHolder {
        AppMethodBeat.i(145109)
        val itemView = LayoutInflater.from(group.context)
            .inflate(R.layout.family_Z0, group, false)
        val viewHolder = ViewHolder(itemView)
        AppMethodBeat.o(145109)
        return viewHolder
    }

    /**
     * Sets the text on every bind, so a recycled holder always shows the current model's tip.
     */
    fun bindTip(holder: ViewHolder, data: TipModel) {
        AppMethodBeat.i(145097)
        holder.familyTagTip.text = data.tip
        AppMethodBeat.o(145097)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val familyTagTip: TextView by bindView(R.id.R0)

    }

    class TipModel(@JvmField var tip: String)
}
