package com.lorrenia.quasato.trend.component

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.feedaction.ValueHolder
import com.lorrenia.quasato.trend.bean.TrendDataNumViewModel
import com.lorrenia.quasato.trend.viewholder.TrendDataNumViewHolder

class TrendDataNumAdapter : com.quavarex.lego.c<RecyclerView.ViewHolder, TrendDataNumViewModel>() {

    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        return createCountHolder(parent)
    }

    override fun g(holder: RecyclerView.ViewHolder, model: TrendDataNumViewModel) {
        bindCount(holder as TrendDataNumViewHolder, model)
    }


    fun createCountHolder(parent: ViewGroup): TrendDataNumViewHolder {
        val holder = TrendDataNumViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.abi, parent, false))
        return holder
    }

    fun bindCount(holder: TrendDataNumViewHolder, model: TrendDataNumViewModel) {
        holder.title.text = model.content
        // Posts the bound model's id 2000 ms after each bind. Every rebind queues another post,
        // and nothing here cancels it, so it can fire after the holder shows a different item.
        holder.title.postDelayed({
            RxEventBus.getInstance().post(ValueHolder(model.id))
        }, 2000)
    }
}
