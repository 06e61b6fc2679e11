/*
 * Adapts aggregation content models to the MessageSwitcher banner by supplying its enter and exit
 * animations, item holders and binding. createHolder inflates a fresh layout on each call, and the
 * holder finds its TextView once, in its constructor. bindItem then only copies the model's
 * content into that view. When each hook is called, and how often, is left to MessageSwitcher.
 */
package com.lorrenia.quasato.message.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.lorrenia.quasato.message.bean.MessageAggregationModel
import com.lorrenia.quasato.message.view.MessageSwitcher

/**
 * MessageSwitcher BannerAdapter
 */
internal class MessageAggregationSwitcherAdapter : MessageSwitcher.BannerAdapter<MessageAggregationModel.ContentModel, MessageAggregationSwitcherAdapter.AggregationHolder>() {

    override fun createEnterAnimation(ctx: Context): Animation {
        return AnimationUtils.loadAnimation(ctx, R.anim.d4)
    }

    override fun createExitAnimation(ctx: Context): Animation {
        return AnimationUtils.loadAnimation(ctx, R.anim.d5)
    }

    override fun bindItem(model: MessageAggregationModel.ContentModel, holder: AggregationHolder) {
        holder.contentView.text = model.content
    }

    override fun createHolder(context: Context): AggregationHolder {
        // No parent is passed to inflate, so the root view's layout params from the XML are not
        // resolved against any container here.
        return AggregationHolder(LayoutInflater.from(context).inflate(R.layout.a5m, null))
    }

    class AggregationHolder(itemView: View) : MessageSwitcher.ViewHolder(itemView) {
        /**
         * The lookup runs once per holder, so a layout without this id fails when the holder is
         * built rather than on each bind.
         */
        val contentView: TextView = itemView.findViewById(R.id.dco)
    }
}
