/*
 * Shows the share-ranking notice with the image layout. Row taps are forwarded to the adapter
 * listener as a topic to open, using the action URL stored on the row at bind time.
 */
package com.lorrenia.quasato.message.component.follow

import android.view.View
import com.lorrenia.quasato.message.adapter.MessageLegoAdapter
import com.lorrenia.quasato.message.component.base.ImageComponent
import com.lorrenia.quasato.message.holder.MessageImageHolder
import com.lorrenia.quasato.message.model.follow.EnterShareRankingModel

/**
 * 进入分享榜单通知:相关显示item
 */
class EnterShareRankingItem(private val listener: MessageLegoAdapter.Listener?) : ImageComponent<MessageImageHolder, EnterShareRankingModel>() {
    /**
     * Avatar taps are dropped here, because neither the base handler nor any routing is called.
     */
    override fun onAvatarClick(v: View) {
    }

    override fun onItemClick(v: View) {
        super.onItemClick(v)
        val tag = v.tag
        if (tag is String) {
            listener?.openTopic(tag)
        }
    }

    override fun g(holder: MessageImageHolder, model: EnterShareRankingModel) {
        // Only the base bindImage runs, then the row tag is set so that onItemClick has a String
        // to forward.
        super.bindImage(holder, model)
        //设置Click的目的 - actionUrl
        holder.itemView.tag = model.actionUrl
    }
}
