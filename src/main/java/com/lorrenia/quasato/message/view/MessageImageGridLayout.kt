/*
 * Lays out one rounded ImageView per recording in a six-column grid, with square cells of fixed
 * size and a small margin on every side. Clicking an image passes its recording id to the
 * registered listener. setContainerWidth must be called before fillImageContainer, because the
 * cell size is computed there. Until then it is zero, so the images are added with no size.
 */
package com.lorrenia.quasato.message.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.gridlayout.widget.GridLayout
import com.lorrenia.quasato.message.notify.ViewHelper
import com.lorrenia.quasato.message.holder.MessageMultiImageHolder
import com.lorrenia.framework.utils.DensityUtils

/**
 * Shows recording images in a grid of six columns.
 */
class MessageImageGridLayout : GridLayout {
    /**
     * Side length in pixels of each square image cell. It stays 0 until setContainerWidth runs.
     */
    private var mItemWidth: Int = 0
    private val mRecordingIds: ArrayList<String> by lazy { arrayListOf<String>() }
    private val mImageUrls: ArrayList<String> by lazy { arrayListOf<String>() }
    private var mMultiImageItemClickListener: MessageMultiImageHolder.MultiImageItemClickListener? = null

    constructor(context: Context) : super(context) {
        columnCount = 6
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        columnCount = 6
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        columnCount = 6
    }

    /**
     * Fill the container with image urls
     *
     * @param recordingIds List of recording ids.
     * @param imageUrls List of image urls.
     */
    fun fillImageContainer(recordingIds: List<String>?, imageUrls: List<String>?) {
        // State and child views are cleared first, so each call replaces the previous contents
        // rather than appending to them.
        mRecordingIds.clear()
        mImageUrls.clear()
        removeAllViews()

        // A null list or a length mismatch leaves the grid empty, since it was already cleared
        // above.
        if (imageUrls == null || recordingIds == null || imageUrls.size != recordingIds.size) {
            return
        }

        mRecordingIds.addAll(recordingIds)
        mImageUrls.addAll(imageUrls)

        // The two lists are matched by index, so the i-th url is shown for the i-th recording id.
        for (i in 0..mImageUrls.size - 1) {
            val imageUrl = mImageUrls[i]
            val recordingId = mRecordingIds[i]
            // Generate image item.

            val imageItem = generateImageItem(recordingId, imageUrl)
            // Width and height are the same, so every cell is square.
            val itemLayoutParams = ViewGroup.LayoutParams(mItemWidth, mItemWidth)

            val layoutParams = LayoutParams(itemLayoutParams)
            val margin = DensityUtils.dpToPx(ITEM_MARGIN)
            layoutParams.setMargins(margin, margin, margin, margin)
            addView(imageItem, layoutParams)

        }
    }

    fun generateImageItem(recordingId: String?, recordingImageUrl: String?): View {
        val imageView = ImageView(context)
        ViewHelper.loadRoundedImage(imageView, recordingImageUrl)
        // Each listener captures its own recordingId. The listener field is read only on click, so
        // a listener set after filling still receives clicks.
        imageView.setOnClickListener({
            if (mMultiImageItemClickListener != null) {
                mMultiImageItemClickListener?.onMultiImageItemClicked(recordingId)
            }
        })
        return imageView
    }

    fun setContainerWidth(width: Int) {
        // Each column gets width / columnCount pixels, which is shared by the image and its margin
        // on both sides. For example, a width of 720 with a margin of 6px gives 720 / 6 - 12 =
        // 108. The division truncates.
        mItemWidth = width / columnCount - DensityUtils.dpToPx(ITEM_MARGIN) * 2
    }

    fun setMultiImageItemClickListener(multiImageItemClickListener: MessageMultiImageHolder.MultiImageItemClickListener) {
        mMultiImageItemClickListener = multiImageItemClickListener
    }

    companion object {
        private val ITEM_MARGIN = 3f
    }
}
