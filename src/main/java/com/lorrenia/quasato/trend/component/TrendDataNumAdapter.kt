/*
 * Binds a count row's text and, after a delay, sends the bound model's id on the app-wide
 * RxEventBus wrapped in a ValueHolder. pendingPosts tracks one queued runnable per holder, so a
 * rebind can pull the earlier one off the title view's message queue.
 */
package com.lorrenia.quasato.trend.component

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.feedaction.ValueHolder
import com.lorrenia.quasato.trend.bean.TrendDataNumViewModel
import com.lorrenia.quasato.trend.viewholder.TrendDataNumViewHolder
import java.util.WeakHashMap

class TrendDataNumAdapter : com.quavarex.lego.LegoComponent<RecyclerView.ViewHolder, TrendDataNumViewModel>() {

    /**
     * Weak keys let an entry drop out once its holder is no longer referenced elsewhere. Entries
     * are not removed after their runnable runs.
     */
    private val pendingPosts = WeakHashMap<TrendDataNumViewHolder, Runnable>()

    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        return createCountHolder(parent)
    }

    override fun g(holder: RecyclerView.ViewHolder, model: TrendDataNumViewModel) {
        bindCount(holder as TrendDataNumViewHolder, model)
    }


    fun createCountHolder(parent: ViewGroup): TrendDataNumViewHolder {
        return TrendDataNumViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.abi, parent, false))
    }

    fun bindCount(holder: TrendDataNumViewHolder, model: TrendDataNumViewModel) {
        holder.title.text = model.content
        // Posts the bound model's id 2000 ms after each bind. A rebind cancels the holder's
        // previous pending post before queuing a new one.
        pendingPosts.remove(holder)?.let { holder.title.removeCallbacks(it) }
        // The runnable captures model, not holder. A post that fires therefore carries the id of
        // the model that was bound when it was queued.
        val task = Runnable {
            RxEventBus.getInstance().post(ValueHolder(model.id))
        }
        pendingPosts[holder] = task
        holder.title.postDelayed(task, 2000)
    }
}
