package com.lorrenia.photoalbum

import android.content.Intent
import com.lorrenia.photoalbum.callback.ActivityCallback
import com.lorrenia.photoalbum.engine.ImageEngine
import com.lorrenia.photoalbum.filter.CaptureController
import com.lorrenia.photoalbum.internal.entity.AlbumSpec
import com.lorrenia.photoalbum.internal.entity.CaptureStrategy
import com.lorrenia.photoalbum.internal.entity.Item
import com.lorrenia.photoalbum.internal.entity.PendingTransition

/**
 * Sets the options of one album opening (a fresh AlbumSpec) and opens MatisseActivity, either for
 * a result (forResult(requestCode)) or with ActivityCallbacks that get the result Bundle:
 * index 0 the picked items, 1 the camera entry (request code and media type 0 picture, 1 video,
 * 2 both), 2 picked pictures when given.
 */
class SelectionCreator internal constructor(
    private val album: PhotoAlbum,
    mimeTypes: Set<MimeType>,
    mediaTypeExclusive: Boolean
) {
    private val spec: AlbumSpec = AlbumSpec.getCleanInstance()

    init {
        spec.mimeTypeSet = mimeTypes
        spec.mediaTypeExclusive = mediaTypeExclusive
    }

    fun showSingleMediaType(showSingleMediaType: Boolean) = apply { spec.showSingleMediaType = showSingleMediaType }

    fun theme(themeId: Int) = apply { spec.themeId = themeId }

    fun setTheme(themeId: Int) = theme(themeId)

    fun setThemeRes(themeId: Int) = theme(themeId)

    fun countable(countable: Boolean) = apply { spec.countable = countable }

    fun setCountable(countable: Boolean) = countable(countable)

    /** Zero or less: no upper limit. */
    fun maxSelectable(maxSelectable: Int) = apply { spec.maxSelectable = maxSelectable }

    fun setMaxCount(maxSelectable: Int) = maxSelectable(maxSelectable)

    fun setMinCount(minSelectable: Int) = apply { spec.minSelectable = minSelectable }

    fun addFilter(filter: CaptureController) = apply { spec.filters.add(filter) }

    fun capture(enable: Boolean) = apply { spec.capture = enable }

    fun setShowCamera(enable: Boolean) = capture(enable)

    fun captureStrategy(captureStrategy: CaptureStrategy) = apply { spec.captureStrategy = captureStrategy }

    fun setSelectionConfig(captureStrategy: CaptureStrategy) = captureStrategy(captureStrategy)

    /** An ActivityInfo.SCREEN_ORIENTATION_* value; -1 leaves the orientation free. */
    fun restrictOrientation(orientation: Int) = apply { spec.orientation = orientation }

    fun screenOrientation(orientation: Int) = restrictOrientation(orientation)

    fun spanCount(spanCount: Int) = apply { spec.spanCount = if (spanCount < 1) 1 else spanCount }

    fun setSpanCount(spanCount: Int) = spanCount(spanCount)

    /** The wished cell size in pixels; when set, the column count follows from the screen width. */
    fun gridSize(size: Int) = apply { spec.gridExpectedSize = size }

    fun setImageDimension(size: Int) = gridSize(size)

    fun thumbnailScale(scale: Float) = apply {
        require(scale > 0f && scale <= 1f) { "Thumbnail scale must be between (0.0, 1.0]" }
        spec.thumbnailScale = scale
    }

    fun setThumbnailScale(scale: Float) = thumbnailScale(scale)

    fun imageEngine(imageEngine: ImageEngine) = apply { spec.imageEngine = imageEngine }

    fun setImageEngine(imageEngine: ImageEngine) = imageEngine(imageEngine)

    fun setImageLoader(imageEngine: ImageEngine) = imageEngine(imageEngine)

    fun setAllowPreview(preview: Boolean) = apply { spec.preview = preview }

    fun setPreview(preview: Boolean) = setAllowPreview(preview)

    fun setDefaultPosition(position: Int) = apply { spec.defaultPosition = position }

    fun setCropRatio(ratio: Float) = apply { spec.cropRatio = ratio }

    fun setTransition(transition: PendingTransition) = apply { spec.transition = transition }

    /** Items shown as already picked. */
    fun selectedItems(items: List<Item>?) = apply {
        spec.selectedItems.clear()
        if (items != null) spec.selectedItems.addAll(items)
    }

    /** Opens the album; the result comes to the caller's onActivityResult with this request code. */
    fun forResult(requestCode: Int) {
        val activity = album.activity ?: return
        val intent = Intent(activity, MatisseActivity::class.java)
        val fragment = album.fragment
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode)
        } else {
            activity.startActivityForResult(intent, requestCode)
        }
        overrideOpenTransition()
    }

    /** Opens the album; the result goes to the callbacks (see the class comment). */
    fun forResult(vararg callbacks: ActivityCallback?) {
        spec.callbacks = arrayOf(*callbacks)
        val activity = album.activity ?: return
        activity.startActivity(Intent(activity, MatisseActivity::class.java))
        overrideOpenTransition()
    }

    fun setCallbacks(vararg callbacks: ActivityCallback?) = forResult(*callbacks)

    fun setHandlers(vararg callbacks: ActivityCallback?) = forResult(*callbacks)

    private fun overrideOpenTransition() {
        val transition = spec.transition ?: return
        album.activity?.overridePendingTransition(transition.openEnterAnimResId, transition.openExitAnimResId)
    }
}
