/*
 * Shows a trending-song message as an image row whose click opens a user profile. bindSong runs
 * the base image binding and then stores recordingId as the row's tag, and onItemClick reads that
 * tag back.
 */
package com.lorrenia.quasato.message.component.system

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.quasato.message.adapter.MessageLegoAdapter
import com.lorrenia.quasato.message.component.base.ImageComponent
import com.lorrenia.quasato.message.holder.MessageImageHolder
import com.lorrenia.quasato.message.model.system.SongOnTrendingModel

class SongOnTrendingComponent(private val adapterListener: MessageLegoAdapter.Listener?) : ImageComponent<MessageImageHolder, SongOnTrendingModel>() {


    /**
     * Delegates to bindSong.
     */
    override fun g(holder: MessageImageHolder, t: SongOnTrendingModel) {
        bindSong(holder as MessageImageHolder, t as SongOnTrendingModel)
    }

    override fun onItemClick(view: View) {
        super.onItemClick(view)
        (view.tag as? String)?.run {
            adapterListener?.openUserProfile(this)
        }
    }

    override fun onAvatarClick(view: View) {
        // do nothing
    }

    fun bindSong(holder: MessageImageHolder, model: SongOnTrendingModel) {
        bindImage(holder, model)
        val element = holder.itemView
        // The row's click handler reads this tag later.
        element.tag = model.recordingId
    }

}
