/*
 * Binds the multi-image like notice. The holder is built once, with a click listener that forwards
 * a tapped image's id to the adapter listener. Each bind then passes the recording ids and their
 * objectPic values to the holder. Clicks are delivered through the holder's callback rather than
 * view tags, so nothing in this file sets or reads a tag.
 */
package com.lorrenia.quasato.message.component.follow

import android.view.LayoutInflater
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.lorrenia.quasato.message.adapter.MessageLegoAdapter
import com.lorrenia.quasato.message.component.base.MessageComponent2
import com.lorrenia.quasato.message.holder.MessageMultiImageHolder
import com.lorrenia.quasato.message.model.follow.LikeRecordMultiImageModel

/**
 * "谁赞过我的作品"多图显示item:相关显示item
 */
class LikeRecordMultiImageItem(val listener: MessageLegoAdapter.Listener?) : MessageComponent2<MessageMultiImageHolder, LikeRecordMultiImageModel>() {
    override fun createHolder(parent: ViewGroup): MessageMultiImageHolder {
        return createMultiImageHolder(parent)
    }

    override fun g(holder: MessageMultiImageHolder, model: LikeRecordMultiImageModel) {
        super.g(holder, model)
        // Both lists come from the same recordingInfoModels in the same order, so the id and
        // picture at one index belong together. A null list passes null for both.
        holder.setImages(model.recordingInfoModels?.map { (recordingId) -> recordingId }, model.recordingInfoModels?.map { it.objectPic })
    }

    fun createMultiImageHolder(parent: ViewGroup): MessageMultiImageHolder {
        val holder = MessageMultiImageHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_message_multi_image, parent, false))
        holder.setMultiImageItemClickListener(object : MessageMultiImageHolder.MultiImageItemClickListener {
            override fun onMultiImageItemClicked(id: String) {
                // A null adapter listener turns image taps into no-ops.
                listener?.openUserProfile(id)
            }
        })
        return holder
    }
}
