/*
 * Shows the status bar of a recording being published. createHolder connects the bar's delete and
 * resend actions to listener calls that carry the recording's database id. bindViewHolder gives
 * the bar its view model and switches it to the uploading or failed display according to state.
 */
package com.lorrenia.quasato.trend.component

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.publish.view.PublishBarCallback
import com.lorrenia.quasato.trend.bean.TrendRecordingPublishBarViewModel
import com.lorrenia.quasato.trend.viewholder.TrendPublishBarViewHolder

/**
 * 作品发布状态条组件
 * @see [com.lorrenia.quasato.trend.bean.TrendRecordingPublishBarViewModel]
 * @see [com.lorrenia.quasato.trend.viewholder.TrendPublishBarViewHolder]
 */
class TrendPublishBarComponent(val callback: PublishBarListener?) : LegoComponent<RecyclerView.ViewHolder, TrendRecordingPublishBarViewModel>() {
    /**
     * Each method gets the recording id from the bar's view model, or null when that model is
     * null.
     */
    interface PublishBarListener {
        fun onPublish(id: Long?)
        fun onCancel(id: Long?)
    }

    /**
     * Delegates to createHolder; g's cast to TrendPublishBarViewHolder fails for holders made
     * elsewhere.
     */
    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        AppMethodBeat.i(33078)
        val createHolder = createHolder(parent)
        AppMethodBeat.o(33078)
        return createHolder
    }

    override fun g(holder: RecyclerView.ViewHolder, model: TrendRecordingPublishBarViewModel) {
        AppMethodBeat.i(33083)
        bindViewHolder(holder as TrendPublishBarViewHolder, model)
        AppMethodBeat.o(33083)
    }

    fun createHolder(parent: ViewGroup): TrendPublishBarViewHolder {
        AppMethodBeat.i(33077)
        val holder = TrendPublishBarViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.ac0, parent, false))
        holder.sendBar.setPublishBarCallback(object : PublishBarCallback {
            override fun onDelete(viewModel: TrendRecordingPublishBarViewModel?) {
                AppMethodBeat.i(33082)
                // Delete maps to onCancel and resend maps to onPublish; nothing happens when
                // callback is null.
                callback?.onCancel(viewModel?.recordingDbId)
                AppMethodBeat.o(33082)
            }

            override fun onResend(viewModel: TrendRecordingPublishBarViewModel?) {
                AppMethodBeat.i(33084)
                callback?.onPublish(viewModel?.recordingDbId)
                AppMethodBeat.o(33084)
            }
        })
        AppMethodBeat.o(33077)
        return holder
    }

    fun bindViewHolder(holder: TrendPublishBarViewHolder, model: TrendRecordingPublishBarViewModel) {
        AppMethodBeat.i(33081)
        // The model is set before the state switch on every bind.
        holder.sendBar.setViewModel(model)
        // State 1 shows uploading with the model's progress and 3 shows failure. Other values make
        // no display call, so the bar keeps whatever state earlier calls left on it.
        when (model.state) {
            1 -> {
                holder.sendBar.showUploadingState()
                holder.sendBar.setUploadProgress(model.progress)
            }
            3 -> holder.sendBar.showFailState()
            else -> {
            }
        }
        AppMethodBeat.o(33081)
    }
}
