/*
 * Shows an image message row whose view is tagged with the model's recordingId, and on a row click
 * passes that tag to the listener's openUserProfile; avatar clicks do nothing.
 */
package com.lorrenia.quasato.message.component.system

import android.view.View
import com.lorrenia.quasato.message.adapter.MessageLegoAdapter
import com.lorrenia.quasato.message.component.base.ImageComponent
import com.lorrenia.quasato.message.holder.MessageImageHolder
import com.lorrenia.quasato.message.model.system.SystemEnterBestSoloModel

/**
 * BestSoloComponent
 *
 */
class BestSoloComponent(private val listener: MessageLegoAdapter.Listener?) : ImageComponent<MessageImageHolder, SystemEnterBestSoloModel>() {

    override fun onItemClick(view: View) {
        super.onItemClick(view)
        (view.tag as? String)?.let {
            listener?.openUserProfile(it)
        }
    }

    override fun onAvatarClick(view: View) {
    }

    override fun g(holder: MessageImageHolder, model: SystemEnterBestSoloModel) {
        super.bindImage(holder, model)
        // onItemClick reads this tag back, so if it is not a String (null included), the click
        // opens nothing.
        holder.itemView.tag = model.recordingId
    }

}
