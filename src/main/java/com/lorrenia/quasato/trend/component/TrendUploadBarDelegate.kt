/*
 * Binds an upload bar row for a tweet draft. Creation forwards the send bar's resend and delete
 * events to the optional TrendUploadBarCallback, and drops them when it is null. Each bind sets
 * the draft on the bar and then picks a display by model.state: 1 shows uploading with progress, 3
 * shows failure, and any other value changes nothing beyond the draft.
 */
package com.lorrenia.quasato.trend.component

import android.view.LayoutInflater
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.trend.bean.TrendTweetPublishBarViewModel
import com.lorrenia.quasato.trend.viewholder.TrendUploadBarViewHolder
import com.lorrenia.quasato.tweet.view.PublishBarCallback

class TrendUploadBarDelegate(val callback: TrendUploadBarCallback?) : LegoComponent<TrendUploadBarViewHolder, TrendTweetPublishBarViewModel>() {
    override fun d(parent: ViewGroup): TrendUploadBarViewHolder {
        AppMethodBeat.i(33397)
        val view = LayoutInflater.from(parent.context).inflate(R.layout.acc, parent, false)
        val holder = TrendUploadBarViewHolder(view)
        holder.sendBar.setPublishBarCallback(object : PublishBarCallback {
            override fun onResend(model: TrendTweetPublishBarViewModel?) {
                AppMethodBeat.i(33403)
                callback?.onResend(model)
                AppMethodBeat.o(33403)
            }

            override fun onDelete(model: TrendTweetPublishBarViewModel?) {
                AppMethodBeat.i(33400)
                callback?.onDelete(model)
                AppMethodBeat.o(33400)
            }
        })
        AppMethodBeat.o(33397)
        return holder
    }

    override fun g(holder: TrendUploadBarViewHolder, item: TrendTweetPublishBarViewModel) {
        AppMethodBeat.i(33405)
        bindUploadHolder(holder, item)
        AppMethodBeat.o(33405)
    }

    fun bindUploadHolder(holder: TrendUploadBarViewHolder, model: TrendTweetPublishBarViewModel) {
        AppMethodBeat.i(33402)
        holder.sendBar.setTweetDraft(model)
        when (model.state) {
            1 -> {
                holder.sendBar.showUploadingState()
                // Progress is scaled by 100 and truncated, so 0.456 becomes 45.
                holder.sendBar.setUploadProgress((model.progress * 100).toInt())
            }
            3 -> holder.sendBar.showFailState()
        }
        AppMethodBeat.o(33402)
    }

    /**
     * Both methods receive whatever model the send bar passes back, which may be null.
     */
    interface TrendUploadBarCallback {
        fun onDelete(model: TrendTweetPublishBarViewModel?)
        fun onResend(model: TrendTweetPublishBarViewModel?)
    }
}
