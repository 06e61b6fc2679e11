/*
 * Keeps the composer's ordered list of image items and mirrors changes into an ImageGridLayout.
 * Items come in through onBind or addAttachment and are changed through removeItem and
 * updateItems. They leave as a new ImageAttachment from getAttachment, which first measures any
 * item whose size is still -1. The grid is created in onCreateView and later reached through view,
 * so list edits still work when no view exists.
 */
package com.lorrenia.quasato.lofter.composer.image

import android.content.Context
import android.view.ViewGroup
import com.quasato.lorrenia.capturefacade.CaptureFacade
import com.lorrenia.framework.utils.BitmapUtils2
import com.lorrenia.quasato.lofter.composer.base.BaseComposerItem
import com.lorrenia.quasato.lofter.composer.base.ComposerAttachment
import com.lorrenia.quasato.lofter.composer.base.ComposerView

class ImageComposer(private val interaction: ImageGridLayout.ImageInteractionListener? = null) : BaseComposerItem<ComposerAttachment>() {

    private val imageItems: MutableList<ImageAttachment.Item> by lazy { mutableListOf<ImageAttachment.Item>() }

    override fun onBind(attachment: ComposerAttachment?) {
        // The cast throws if a non-image attachment is bound. A null attachment adds nothing.
        addAttachment(attachment as ImageAttachment?)
    }

    override fun getAttachment(): ComposerAttachment {
        return buildAttachment()
    }

    /**
     * Measuring changes the stored items in place, so later calls skip items that already have a
     * size. The new attachment holds the same Item objects, not copies.
     */
    fun buildAttachment(): ImageAttachment {
        val attachment = ImageAttachment()
        // Measure images whose size is still unknown
        getItemList().forEach { item ->
            if (item.imageWidth == -1 || item.imageHeight == -1) {
                // Index 0 of the returned array is taken as the width and index 1 as the height.
                val imageSize = BitmapUtils2.getImageSize4Path(item.imagePath)
                item.imageWidth = imageSize[0]
                item.imageHeight = imageSize[1]
            }
        }
        attachment.items.addAll(getItemList())
        return attachment
    }

    fun getItem(index: Int): ImageAttachment.Item {
        return getItemList()[index]
    }

    fun getItems(): List<ImageAttachment.Item> {
        return getItemList()
    }

    override fun onCreateView(group: ViewGroup): ComposerView<*> {
        return createView2(group)
    }

    override fun getType(): Int {
        return 2
    }

    private fun getItemList(): MutableList<ImageAttachment.Item> {
        return imageItems
    }

    fun addAttachment(attachment: ImageAttachment?) {
        // This appends, so binding twice keeps the earlier items as well.
        attachment?.items?.let { getItemList().addAll(it) }
    }

    private fun createView2(group: ViewGroup): ImageGridLayout {
        val context: Context = group.context
        val imageGridLayout = ImageGridLayout(context)
        imageGridLayout.interaction = interaction
        // The grid is added to the group here, so the caller gets back a view that is already
        // attached.
        group.addView(imageGridLayout)
        return imageGridLayout
    }

    /**
     * The item leaves the list first and then the grid, at the same index, so the two stay in the
     * same order. An out-of-range index throws before the view is touched.
     */
    fun removeItem(index: Int) {
        getItemList().removeAt(index)
        (view as ImageGridLayout?)?.removeImage(index)
    }

    fun setVisibility(visibility: Int) {
        (view as ImageGridLayout?)?.visibility = visibility
    }

    fun updateItems(itemList: List<ImageAttachment.Item>) {
        // Captured images that are no longer selected get their drafts deleted
        val deleteItems = mutableListOf<ImageAttachment.Item>()
        getItemList().forEach { item ->
            if (item.captureId != null && itemList.find { it.imagePath == item.remoteUrl } == null) {
                deleteItems.add(item)
            }
        }
        deleteItems.forEach {
            it.captureId?.let { id -> CaptureFacade.deleteCaptureDraft(id) }
        }
        // Carry the capture data of matching old items over to the new ones
        itemList.forEach { newItem ->
            getItemList().find { newItem.imagePath == it.remoteUrl }?.let { oldItem ->
                newItem.captureId = oldItem.captureId
                // The new item gets back the old local imagePath, which replaces the remoteUrl it
                // was matched on.
                newItem.imagePath = oldItem.imagePath
                newItem.remoteUrl = oldItem.remoteUrl
                newItem.sourceType = oldItem.sourceType
            }
        }
        // The whole list is replaced by the new one in its given order, and then the grid is
        // redrawn from it.
        getItemList().clear()
        getItemList().addAll(itemList)
        (view as ImageGridLayout?)?.setImages(getItemList())
    }
}
