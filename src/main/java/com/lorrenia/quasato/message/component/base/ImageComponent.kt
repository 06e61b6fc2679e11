/*
 * Base for message rows whose cover image leads to a recording. Subclasses call bindImage from
 * their g. It runs the shared binding in MessageComponent2 and then stores the recording id and
 * the model on the cover view. A cover tap reads both back, logs the tap by the model's type and
 * opens the recording.
 */
package com.lorrenia.quasato.message.component.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.lorrenia.quasato.message.notify.DeepLinkRouter
import com.lorrenia.quasato.message.notify.NotificationTracker
import com.lorrenia.quasato.message.notify.ViewHelper
import com.lorrenia.quasato.message.holder.MessageImageHolder
import com.lorrenia.quasato.message.model.base.ImageModel

abstract class ImageComponent<VH : MessageImageHolder, M : ImageModel> : MessageComponent2<VH, M>() {

    override fun createHolder(parent: ViewGroup): VH {
        val holder = MessageImageHolder(LayoutInflater.from(parent.context).inflate(R.layout.a5v, parent, false))
        holder.coverImg.setOnClickListener { v -> onCoverClick(v) }
        return holder as VH
    }

    open fun bindImage(holder: VH, model: M) {
        super.g(holder, model)
        // The plain tag carries the recording id for onCoverClick, and the keyed R.id.bal tag
        // carries the model for getBaseModel; the two slots do not overwrite each other.
        holder.coverImg.tag = model.recordingId
        holder.coverImg.setTag(R.id.bal, model)
        ViewHelper.loadRoundedImage(holder.coverImg, model.recordingCover)
    }

    open fun onCoverClick(v: View) {
        v.getBaseModel()?.run {
            NotificationTracker.trackCover(type)
        }
        // A null or non-string tag ends the click after tracking, without opening anything.
        val recordingId = v.tag as? String
        DeepLinkRouter.openRecording(v.context, recordingId ?: return)
    }
}
