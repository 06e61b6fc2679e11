package com.lorrenia.photoalbum

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.utils.MediaFileUtils
import com.lorrenia.photoalbum.internal.entity.AlbumSpec
import com.lorrenia.photoalbum.internal.entity.IncapableCause
import com.lorrenia.photoalbum.internal.entity.Item
import com.lorrenia.photoalbum.internal.ui.AlbumBaseActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Locale

/**
 * The album picker opened by SelectionCreator: a grid of the device's pictures and videos of the
 * chosen mime types, newest first, with an optional camera cell. Done hands the picked items on
 * as a Bundle (PhotoAlbum.EXTRA_RESULT_*), to the ActivityCallbacks when the creator was given
 * some, else as this activity's result.
 */
class MatisseActivity : AlbumBaseActivity() {

    private val spec: AlbumSpec = AlbumSpec.getInstance()
    private val items = ArrayList<Item>()
    private val selected = ArrayList<Item>()
    private lateinit var adapter: MediaAdapter
    private lateinit var applyView: TextView
    private lateinit var emptyView: TextView
    private var loadDisposable: Disposable? = null
    private var cameraPath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        if (spec.themeId != 0) setTheme(spec.themeId)
        super.onCreate(savedInstanceState)
        if (spec.orientation != -1) requestedOrientation = spec.orientation
        setContentView(R.layout.album_activity_picker)
        cameraPath = savedInstanceState?.getString(STATE_CAMERA_PATH)

        selected.addAll(spec.selectedItems)
        findViewById<View>(R.id.album_back).setOnClickListener { onBackPressed() }
        applyView = findViewById(R.id.album_apply)
        applyView.setOnClickListener { apply(ArrayList(selected)) }
        emptyView = findViewById(R.id.album_empty)

        val grid = findViewById<RecyclerView>(R.id.album_grid)
        val spanCount = spanCount()
        val cellSize = resources.displayMetrics.widthPixels / spanCount
        adapter = MediaAdapter((cellSize * spec.thumbnailScale).toInt())
        grid.layoutManager = GridLayoutManager(this, spanCount)
        grid.adapter = adapter
        updateApply()
        loadMedia()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(STATE_CAMERA_PATH, cameraPath)
    }

    override fun onDestroy() {
        loadDisposable?.dispose()
        super.onDestroy()
    }

    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun finish() {
        super.finish()
        spec.transition?.let { overridePendingTransition(it.closeEnterAnimResId, it.closeExitAnimResId) }
    }

    /** The column count: from the wished cell size when one was set, else the span count. */
    private fun spanCount(): Int {
        if (spec.gridExpectedSize > 0) {
            return Math.max(1, Math.round(resources.displayMetrics.widthPixels / spec.gridExpectedSize.toFloat()))
        }
        return Math.max(1, spec.spanCount)
    }

    private fun loadMedia() {
        loadDisposable = Observable.fromCallable { queryMedia() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                items.clear()
                items.addAll(list)
                emptyView.visibility = if (items.isEmpty() && !spec.capture) View.VISIBLE else View.GONE
                adapter.notifyDataSetChanged()
            }, {
                emptyView.visibility = View.VISIBLE
            })
    }

    /** The device's media of the chosen types, newest first; rows of size 0 are left out. */
    private fun queryMedia(): List<Item> {
        val result = ArrayList<Item>()
        val mimeTypes = spec.mimeTypeSet ?: MimeType.ofAll()
        val projection = arrayOf(
            MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.SIZE, "duration"
        )
        val names = mimeTypes.map { it.mimeTypeName }
        val selection = MediaStore.MediaColumns.SIZE + ">0 AND " + MediaStore.MediaColumns.MIME_TYPE +
                " IN (" + names.joinToString(",") { "?" } + ")"
        val cursor = contentResolver.query(
            MediaStore.Files.getContentUri("external"), projection, selection, names.toTypedArray(),
            MediaStore.MediaColumns.DATE_MODIFIED + " DESC"
        ) ?: return result
        cursor.use {
            while (it.moveToNext()) {
                val item = Item.valueOf(it)
                if (spec.onlyShowImages() && !item.isImage()) continue
                if (spec.onlyShowVideos() && !item.isVideo()) continue
                result.add(item)
            }
        }
        return result
    }

    private fun indexOfSelected(item: Item): Int {
        for (i in selected.indices) {
            val other = selected[i]
            if (other == item || (other.path != null && other.path == item.path)) return i
        }
        return -1
    }

    private fun onItemClicked(item: Item) {
        val index = indexOfSelected(item)
        if (index >= 0) {
            selected.removeAt(index)
        } else {
            val cause = checkItem(item)
            if (cause != null) {
                IncapableCause.handleCause(this, cause)
                return
            }
            AlbumLogger.logClick(this, item)
            selected.add(item)
        }
        updateApply()
        adapter.notifyDataSetChanged()
    }

    /** Why the item can't be added to the selection, or null when it can. */
    private fun checkItem(item: Item): IncapableCause? {
        if (spec.maxSelectable > 0 && selected.size >= spec.maxSelectable) {
            return IncapableCause(IncapableCause.TOAST, getString(R.string.album_over_max_count, spec.maxSelectable))
        }
        if (spec.mediaTypeExclusive && selected.isNotEmpty() && selected[0].isVideo() != item.isVideo()) {
            return IncapableCause(IncapableCause.TOAST, getString(R.string.album_type_conflict))
        }
        for (filter in spec.filters) {
            val cause = filter.checkItem(this, item)
            if (cause != null) return cause
        }
        return null
    }

    private fun updateApply() {
        applyView.isEnabled = selected.isNotEmpty()
        applyView.text = if (selected.isEmpty()) getString(R.string.album_apply) else getString(R.string.album_apply_count, selected.size)
    }

    /**
     * Hands the items on. With callbacks, pictures go to the callback at index 2 when there is one
     * and everything else to index 0; without, they are this activity's result.
     */
    private fun apply(picked: List<Item>) {
        if (picked.size < spec.minSelectable) {
            Toast.makeText(this, getString(R.string.album_under_min_count, spec.minSelectable), Toast.LENGTH_SHORT).show()
            return
        }
        val bundle = Bundle()
        val uris = ArrayList<Uri>()
        val paths = ArrayList<String>()
        for (item in picked) {
            item.getContentUri()?.let { uris.add(it) }
            item.path?.let { paths.add(it) }
        }
        bundle.putParcelableArrayList(PhotoAlbum.EXTRA_RESULT_SELECTION, uris)
        bundle.putStringArrayList(PhotoAlbum.EXTRA_RESULT_SELECTION_PATH, paths)
        bundle.putBoolean(PhotoAlbum.EXTRA_RESULT_ORIGINAL_ENABLE, false)
        deliver(bundle, picked.isNotEmpty() && picked.all { it.isImage() })
    }

    private fun deliver(bundle: Bundle, pictures: Boolean) {
        if (spec.callbacks.isEmpty()) {
            setResult(Activity.RESULT_OK, Intent().putExtras(bundle))
        } else {
            val callback = (if (pictures) spec.callbackAt(INDEX_PICTURES) else null) ?: spec.callbackAt(INDEX_RESULT)
            callback?.onEvent(this, bundle)
        }
        finish()
    }

    /**
     * The camera cell: the callback at index 1 opens the app's own capture page for a result (media
     * type 0 pictures, 1 videos, 2 both); without it the system camera takes a picture.
     */
    private fun onCameraClicked() {
        val callback = spec.callbackAt(INDEX_CAPTURE)
        if (callback != null) {
            callback.onEvent(this, null, REQUEST_CODE_CAPTURE, captureMediaType())
        } else {
            cameraPath = MediaFileUtils.captureImageToFile(this)
        }
    }

    private fun captureMediaType(): Int {
        val types = spec.mimeTypeSet ?: return 2
        return when {
            MimeType.ofImage().containsAll(types) -> 0
            MimeType.ofVideo().containsAll(types) -> 1
            else -> 2
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_CODE_CAPTURE -> {
                // The capture page answers with its own Bundle (a picture draft or a video).
                val extras = data?.extras ?: return
                deliver(extras, extras.containsKey(KEY_RESULT_PICTURE_ITEM))
            }
            REQUEST_CODE_SYSTEM_CAMERA -> {
                val path = cameraPath ?: return
                val file = File(path)
                if (!file.exists()) return
                val item = Item()
                item.id = Item.ITEM_ID_CAPTURE
                item.mimeType = MimeType.JPEG.mimeTypeName
                item.path = path
                item.uri = Uri.fromFile(file)
                item.size = file.length()
                apply(listOf(item))
            }
        }
    }

    private inner class MediaAdapter(private val thumbnailSize: Int) : RecyclerView.Adapter<MediaHolder>() {

        private fun offset() = if (spec.capture) 1 else 0

        override fun getItemCount(): Int = items.size + offset()

        override fun getItemViewType(position: Int): Int = if (position < offset()) TYPE_CAMERA else TYPE_MEDIA

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.album_media_grid_item, parent, false)
            val size = parent.measuredWidth.takeIf { it > 0 }?.let { it / spanCount() }
                ?: (resources.displayMetrics.widthPixels / spanCount())
            view.layoutParams.height = size
            return MediaHolder(view)
        }

        override fun onBindViewHolder(holder: MediaHolder, position: Int) {
            if (getItemViewType(position) == TYPE_CAMERA) {
                holder.camera.visibility = View.VISIBLE
                holder.check.visibility = View.GONE
                holder.duration.visibility = View.GONE
                holder.itemView.setOnClickListener { onCameraClicked() }
                return
            }
            val item = items[position - offset()]
            holder.camera.visibility = View.GONE
            holder.check.visibility = View.VISIBLE
            val index = indexOfSelected(item)
            holder.check.isSelected = index >= 0
            holder.check.text = if (index >= 0) (if (spec.countable) (index + 1).toString() else "\u2713") else ""
            if (item.isVideo()) {
                holder.duration.visibility = View.VISIBLE
                val seconds = item.duration / 1000
                holder.duration.text = String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60)
            } else {
                holder.duration.visibility = View.GONE
            }
            val engine = spec.imageEngine
            if (item.isAnimated()) {
                engine.loadAnimatedThumbnail(holder.itemView.context, thumbnailSize, null, holder.thumbnail, item.getContentUri())
            } else {
                engine.loadThumbnail(holder.itemView.context, thumbnailSize, null, holder.thumbnail, item.getContentUri())
            }
            holder.itemView.setOnClickListener { onItemClicked(item) }
        }
    }

    private class MediaHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnail: ImageView = itemView.findViewById(R.id.album_media_thumbnail)
        val check: TextView = itemView.findViewById(R.id.album_media_check)
        val duration: TextView = itemView.findViewById(R.id.album_media_duration)
        val camera: TextView = itemView.findViewById(R.id.album_media_camera)
    }

    companion object {
        private const val STATE_CAMERA_PATH = "state_camera_path"
        private const val TYPE_CAMERA = 1
        private const val TYPE_MEDIA = 2
        private const val INDEX_RESULT = 0
        private const val INDEX_CAPTURE = 1
        private const val INDEX_PICTURES = 2

        /** The request code the capture page answers to. */
        const val REQUEST_CODE_CAPTURE = 24

        /** The request code MediaFileUtils.captureImageToFile starts the system camera with. */
        private const val REQUEST_CODE_SYSTEM_CAMERA = 2
        private const val KEY_RESULT_PICTURE_ITEM = "key_result_picture_item"
    }
}
