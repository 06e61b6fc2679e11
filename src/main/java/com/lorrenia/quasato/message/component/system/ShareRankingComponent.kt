/*
 * Shows an image message row whose view is tagged with the model's actionUrl, and on a row click
 * passes that tag to the listener's openTopic; avatar clicks do nothing.
 */
package com.lorrenia.quasato.message.component.system

import android.view.View
import com.lorrenia.quasato.message.adapter.MessageLegoAdapter
import com.lorrenia.quasato.message.component.base.ImageComponent
import com.lorrenia.quasato.message.holder.MessageImageHolder
import com.lorrenia.quasato.message.model.system.SystemEnterShareRankingModel

class ShareRankingComponent(private val listener: MessageLegoAdapter.Listener?) : ImageComponent<MessageImageHolder, SystemEnterShareRankingModel>() {
    override fun onItemClick(view: View) {
        super.onItemClick(view)
        (view.tag as? String)?.let {
            listener?.openTopic(it)
        }
    }

    override fun onAvatarClick(view: View) { }

    override fun g(holder: MessageImageHolder, model: SystemEnterShareRankingModel) {
        super.bindImage(holder, model)
        // Read back by onItemClick; a tag that is not a String opens nothing.
        holder.itemView.tag = model.actionUrl
    }
}
