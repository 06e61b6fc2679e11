/*
 * Holds the composer's working list of video items and links it to a VideoAttachmentView. bind
 * appends items from a saved attachment, and getAttachment copies the list into a new
 * VideoAttachment. replaceItem and reset change the list and then update the view when one exists.
 * replaceItem leaves exactly one item, and the view shows only the first.
 */
package com.lorrenia.quasato.lofter.composer.video

import android.view.ViewGroup
import com.quasato.lorrenia.capturefacade.CaptureFacade
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.lofter.composer.base.BaseComposerItem
import com.lorrenia.quasato.lofter.composer.base.ComposerAttachment
import com.lorrenia.quasato.lofter.composer.base.ComposerView

class VideoComposerAttachment(
    private val interaction: VideoAttachmentView.VideoInteraction? = null
) : BaseComposerItem<VideoAttachment>() {

    /**
     * Shared by all the methods here; createAttachment copies its entries, but the Item objects
     * themselves are shared.
     */
    val items: MutableList<VideoAttachment.Item> by lazy {
        mutableListOf()
    }

    override fun getType(): Int {
        return 4
    }

    override fun onCreateView(container: ViewGroup): ComposerView<VideoAttachment> {
        AppMethodBeat.i(37812)
        val ret = createVideoView(container)
        AppMethodBeat.o(37812)
        return ret
    }

    /**
     * Appends rather than replaces, so binding twice without reset leaves duplicate items.
     */
    override fun bind(attachment: VideoAttachment?) {
        AppMethodBeat.i(37815)
        addItemsFrom(attachment)
        AppMethodBeat.o(37815)
    }

    override fun getAttachment(): ComposerAttachment {
            AppMethodBeat.i(37818)
            val ret = createAttachment()
            AppMethodBeat.o(37818)
            return ret
        }

    /**
     * The new attachment gets its own list, so later changes to items don't reach it, although
     * changes made inside an Item do.
     */
    fun createAttachment(): VideoAttachment {
        AppMethodBeat.i(37816)
        val ret = VideoAttachment()
        ret.items.addAll(items)
        AppMethodBeat.o(37816)
        return ret
    }

    fun getFirstItem(): VideoAttachment.Item? {
        AppMethodBeat.i(37824)
        val ret = items.getOrNull(0)
        AppMethodBeat.o(37824)
        return ret
    }

    fun addItemsFrom(attachment: VideoAttachment?) {
        AppMethodBeat.i(37814)
        attachment?.items?.let {
            items.addAll(it)
        }
        AppMethodBeat.o(37814)
    }

    /**
     * Adds the new view to the parent itself and passes the interaction on to it.
     */
    fun createVideoView(parent: ViewGroup): VideoAttachmentView {
        AppMethodBeat.i(37809)
        val context = parent.context
        val ret = VideoAttachmentView(context)
        ret.interaction = interaction
        parent.addView(ret)
        AppMethodBeat.o(37809)
        return ret
    }

    /**
     * When view is null, only the list is cleared.
     */
    fun reset() {
        AppMethodBeat.i(37819)
        items.clear()
        (view as VideoAttachmentView?)?.hide()
        AppMethodBeat.o(37819)
    }

    /**
     * Before the list is cleared, a musicId on the current first item is passed to
     * CaptureFacade.deleteCaptureDraft; the list then holds only the new item, and an existing
     * view shows it.
     */
    fun replaceItem(item: VideoAttachment.Item) {
        AppMethodBeat.i(37820)
        // Drop the capture draft belonging to the item being replaced
        items.getOrNull(0)?.musicId?.let {
            CaptureFacade.deleteCaptureDraft(it)
        }
        items.clear()
        items.add(item)
        (view as VideoAttachmentView?)?.setVideoItem(item)
        AppMethodBeat.o(37820)
    }
}
