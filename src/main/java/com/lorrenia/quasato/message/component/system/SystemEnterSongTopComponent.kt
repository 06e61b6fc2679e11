/*
 * Shows an image-based system message tied to a song and routes taps on the row or its cover to
 * the adapter listener. Binding stores a song detail link as a String tag on both views, and the
 * click handlers read the tag back from the tapped view, so a tap opens something only after the
 * row has been bound.
 */
package com.lorrenia.quasato.message.component.system

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.message.adapter.MessageLegoAdapter
import com.lorrenia.quasato.message.component.base.ImageComponent
import com.lorrenia.quasato.message.holder.MessageEmptyHolder
import com.lorrenia.quasato.message.holder.MessageImageHolder
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.system.SystemEnterSongTopModel
import com.lorrenia.quasato.message.notify.DeepLinkRouter
import com.lorrenia.quasato.message.notify.NotificationTracker

class SystemEnterSongTopComponent(private val listener: MessageLegoAdapter.Listener?) : ImageComponent<MessageImageHolder, SystemEnterSongTopModel>() {
    override fun onAvatarClick(view: View) {
        AppMethodBeat.i(39266)
        AppMethodBeat.o(39266)
    }

    /**
     * This is the binding entry point, and it only forwards to bindSongTop, so any change to what
     * gets bound belongs in bindSongTop.
     */
    override fun g(holder: MessageImageHolder, model: SystemEnterSongTopModel) {
        AppMethodBeat.i(39263)
        bindSongTop(holder as MessageImageHolder, model as SystemEnterSongTopModel)
        AppMethodBeat.o(39263)
    }

    override fun onItemClick(view: View) {
        AppMethodBeat.i(39265)
        super.onItemClick(view)
        // A tag that is null or not a String, as on a view that was never bound, opens nothing,
        // and a null listener also makes the tap do nothing.
        val tag = view.tag
        if (tag is String) {
            listener?.openTopic(tag)
        }
        AppMethodBeat.o(39265)
    }

    override fun onCoverClick(view: View) {
        AppMethodBeat.i(39269)
        // Tracking runs before the tag check, so the cover event is recorded even when no link is
        // opened.
        view.getBaseModel()?.let { NotificationTracker.trackCover(it.type) }
        val tag = view.tag
        if (tag is String) {
            listener?.openTopic(tag)
        }
        AppMethodBeat.o(39269)
    }

    fun bindSongTop(holder: MessageImageHolder, model: SystemEnterSongTopModel) {
        AppMethodBeat.i(39257)
        super.bindImage(holder, model)
        // Row and cover both carry the song link that the click handlers open
        holder.itemView.tag = DeepLinkRouter.buildSongDetailUrl(model.recordingName, model.songId)
        holder.coverImg.tag = DeepLinkRouter.buildSongDetailUrl(model.recordingName, model.songId)
        AppMethodBeat.o(39257)
    }

}
