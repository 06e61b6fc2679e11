/*
 * Adds a fixed spacer row above a card. createHolder inflates R.layout.ac8 into a
 * TrendCardTopPaddingViewHolder, and binding changes nothing, so every such row looks exactly as
 * the layout defines it.
 */
package com.lorrenia.quasato.trend.component

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.trend.bean.TrendTopCardPaddingViewModel
import com.lorrenia.quasato.trend.viewholder.TrendCardTopPaddingViewHolder

/**
 * 卡片顶部 padding 组件
 * @see [com.lorrenia.quasato.trend.bean.TrendTopCardPaddingViewModel]
 * @see [com.lorrenia.quasato.trend.viewholder.TrendCardTopPaddingViewHolder]
 */
class TrendTopPaddingComponent : LegoComponent<RecyclerView.ViewHolder, TrendTopCardPaddingViewModel>() {
    /**
     * Delegates to createHolder; the holder type it returns is the type g casts to, and the cast
     * fails for any other holder.
     */
    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        AppMethodBeat.i(33101)
        val createHolder = createHolder(parent)
        AppMethodBeat.o(33101)
        return createHolder
    }

    override fun g(holder: RecyclerView.ViewHolder, model: TrendTopCardPaddingViewModel) {
        AppMethodBeat.i(33105)
        bindViewHolder(holder as TrendCardTopPaddingViewHolder, model)
        AppMethodBeat.o(33105)
    }

    fun createHolder(parent: ViewGroup): TrendCardTopPaddingViewHolder {
        AppMethodBeat.i(33099)
        val holder = TrendCardTopPaddingViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.ac8, parent, false))
        AppMethodBeat.o(33099)
        return holder
    }

    /**
     * Makes no change to the view, so the model's content has no effect on what is shown.
     */
    fun bindViewHolder(holder: TrendCardTopPaddingViewHolder, model: TrendTopCardPaddingViewModel) {
        AppMethodBeat.i(33104)
        AppMethodBeat.o(33104)
    }
}
