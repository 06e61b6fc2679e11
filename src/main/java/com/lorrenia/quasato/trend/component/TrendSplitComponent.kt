/*
 * Shows a divider row with a title and a description. createHolder only inflates R.layout.ac5, and
 * each bind copies the model's title and desc into the holder's two text views.
 */
package com.lorrenia.quasato.trend.component

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.trend.bean.TrendSplitViewModel
import com.lorrenia.quasato.trend.viewholder.TrendSplitViewHolder

/**
 * 分割间隔组件
 * @see [com.lorrenia.quasato.trend.bean.TrendSplitViewModel]
 * @see [com.lorrenia.quasato.trend.viewholder.TrendSplitViewHolder]
 */
class TrendSplitComponent : LegoComponent<RecyclerView.ViewHolder, TrendSplitViewModel>() {
    /**
     * Delegates to createHolder; g depends on the holder being a TrendSplitViewHolder, and its
     * cast fails otherwise.
     */
    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        AppMethodBeat.i(33097)
        val createHolder = createHolder(parent)
        AppMethodBeat.o(33097)
        return createHolder
    }

    override fun g(holder: RecyclerView.ViewHolder, model: TrendSplitViewModel) {
        AppMethodBeat.i(33103)
        bindViewHolder(holder as TrendSplitViewHolder, model)
        AppMethodBeat.o(33103)
    }

    fun createHolder(parent: ViewGroup): TrendSplitViewHolder {
        AppMethodBeat.i(33096)
        val holder = TrendSplitViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.ac5, parent, false))
        AppMethodBeat.o(33096)
        return holder
    }

    /**
     * Both texts are set on every bind, so a reused holder never keeps the previous row's text.
     */
    fun bindViewHolder(holder: TrendSplitViewHolder, model: TrendSplitViewModel) {
        AppMethodBeat.i(33100)
        holder.title.text = model.title
        holder.content.text = model.desc
        AppMethodBeat.o(33100)
    }
}
