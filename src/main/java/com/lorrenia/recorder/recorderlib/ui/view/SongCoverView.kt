/*
 * Shows a video's cover frame with a seek bar to pick it, a floating preview of the frame under
 * the seek position, and a horizontal strip of thumbnails spanning the video. Callers use
 * bindAsync, which measures the thumbnail width on an IO thread and then binds on the main thread.
 * With no video, only the given cover URL loads; otherwise frames at the seek position load into
 * the large cover and the preview. Thumbnails are extracted on TaskExecutor and handed in batches
 * of two through KeyedHandler to the adapter. Releasing the seek bar reloads both frames, and
 * getCoverPath saves the frame at the last seek position as a JPEG file.
 */
package com.lorrenia.recorder.recorderlib.ui.view

import android.annotation.SuppressLint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.core.math.MathUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lorrenia.framework.utils.BitmapUtils2
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.MediaFileUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ViewDelegateUtils
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.recorder.recorderlib.R
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.File
import kotlin.math.ceil

class SongCoverView : RelativeLayout {

    /**
     * Seek slider whose progress runs from 0 to maxProgress and maps linearly onto videoDuration.
     */
    private val mSTSeekBar by ViewDelegateUtils.bindView<SeekBar>(this, R.id.O2)
    /**
     * Small preview that follows the seek position; updateThumbWidth sets its width and loadFrames
     * sets its image.
     */
    private val ivCoverThumb by ViewDelegateUtils.bindView<ImageView>(this, R.id.D0)

    /**
     * Large cover image, showing the URL cover when no video is bound and otherwise the frame at
     * seekPositionMs.
     */
    val mIvCover by ViewDelegateUtils.bindView<ImageView>(this, R.id.X0)
    private var coverUrl: String? = null

    /**
     * Set only when a non-empty video path is bound; loadFrames and getCoverPath read it.
     */
    private var videoUri: Uri? = null

    private var videoDuration = 0L
    private var currentCoverPath: String? = null
    /**
     * Milliseconds into the video at the current seek bar position; reset to 0 on each video bind
     * and multiplied by 1000 for frame requests.
     */
    private var seekPositionMs = 0L

    /**
     * Last frames delivered to the two image views, reused as placeholders so the next request
     * cross-fades from the frame already shown rather than from blank.
     */
    private var coverDrawable: Drawable? = null
    private var thumbDrawable: Drawable? = null
    val videoThumbListView by ViewDelegateUtils.bindView<RecyclerView>(this, R.id.i4)

    // 视频缩略图相关
    private var thumbAdapter: VideoThumbAdapter? = null

    // 最大进度
    private val maxProgress = 10000
    private val batchSize = 2 // 每次添加2张图片

    /**
     * Pixel width of one thumbnail; 38dp until bind replaces it with the width computed from the
     * video's aspect ratio.
     */
    private var thumbWidth = DensityUtils.dpToPx(38f)

    constructor(context: Context, attrs: AttributeSet?) : this(
        context, attrs,
        0
    )

    constructor(
        context: Context, attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        // Children are inflated into this layout before setupViews, which configures them.
        LayoutInflater.from(context).inflate(R.layout.K, this, true)
        setupViews()
    }

    /**
     * Order matters: thumbWidth is stored first because loadFrames and loadThumbnails read it, and
     * coverUrl is set before updateVideoState because its no-video branch loads that URL.
     */
    private fun bind(cover: String?, thumbWidth: Int, videoPath: String?, videoDuration: Long) {
        this.thumbWidth = thumbWidth

        coverUrl = cover

        updateVideoState(videoPath, videoDuration)
        loadThumbnails(videoPath, videoDuration)

        updateThumbWidth(this.thumbWidth)
    }

    // 设置视图
    private fun setupViews() {
        // SeekBar监听器
        mSTSeekBar.progress = 0
        mSTSeekBar.max = maxProgress
        mSTSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Maps progress to time: progress 5000 of 10000 on a 60000 ms video gives 30000
                // ms; only this value changes while dragging, and frames load on release.
                seekPositionMs = (videoDuration * progress / maxProgress).toLong()
                // The offset is the same fraction of the screen width: progress 5000 on a 1080 px
                // screen gives 540 px.
                val offset = (DisplayUtils.getScreenWidth().toFloat() / maxProgress) * progress
                // Centres the preview on the offset, then clamps it between 0 and the screen width
                // minus the preview width (thumb width plus 8dp) so it stays on screen.
                ivCoverThumb.x = MathUtils.clamp(
                    offset - (thumbWidth / 2),
                    0f,
                    (DisplayUtils.getScreenWidth() - thumbWidth - ResourceUtils.dp2px(8)).toFloat()
                )
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Frames are decoded once per drag, at the position where the finger lifted.
                loadFrames(videoUri, seekPositionMs)
            }
        })


        // The strip scrolls horizontally, with one item per thumbnail.
        val linearLayoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        videoThumbListView.setLayoutManager(linearLayoutManager)
        thumbAdapter = VideoThumbAdapter()
        videoThumbListView.setAdapter(thumbAdapter)
    }

    private fun loadCover(coverPath: String?) {
        // Glide request tied to this view; a missing or failing path shows the error drawable.
        GlideHelper.withView(this@SongCoverView)
            .load(coverPath)
            .error(R.drawable.S)
            .into(mIvCover)
    }

    // Helper method to load frames
    private fun loadFrames(fileUri: Uri?, timeInMillis: Long) {
        // The large frame target is sized to the screen width by 360dp, and its result is also
        // cached in coverDrawable.
        val sizeTarget = object : SimpleTarget<Drawable>(
            DeviceInfoUtils.getScreenWidth(),
            ResourceUtils.dp2px(360)
        ) {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                coverDrawable = resource
                mIvCover.setImageDrawable(resource)
            }
        }

        // Falls back to 38dp when thumbWidth is 0 or negative, as it is after getThumbWidth fails,
        // so the preview target never gets a zero width.
        val width = if (thumbWidth <= 0) DensityUtils.dpToPx(38f) else thumbWidth
        val sizeTarget2 = object : SimpleTarget<Drawable>(
            width,
            ResourceUtils.dp2px(46)
        ) {
            override fun onResourceReady(
                resource: Drawable, transition: Transition<in Drawable>?
            ) {
                thumbDrawable = resource
                ivCoverThumb.setImageDrawable(resource)
            }
        }

        // Glide's frame option takes microseconds, hence the multiplication by 1000 on the
        // millisecond position; both requests decode the same frame at different sizes.
        GlideHelper.withContext(context)
            .load(fileUri)
            .placeholder(coverDrawable)
            .transition(DrawableTransitionOptions().crossFade(300))
            .apply(
                RequestOptions().frame(timeInMillis * 1000)
            )
            .into(sizeTarget)

        GlideHelper.withContext(context)
            .load(fileUri)
            .placeholder(thumbDrawable)
            .transition(DrawableTransitionOptions().crossFade(300))
            .apply(
                RequestOptions().frame(timeInMillis * 1000)
            )
            .into(sizeTarget2)
    }

    /**
     * With no path, only the static cover shows and the seek controls are hidden; with a path,
     * position and progress reset to the start and the first frame loads.
     */
    private fun updateVideoState(videoPath: String?, videoDuration: Long) {
        if (videoPath.isNullOrEmpty()) {
            currentCoverPath = coverUrl
            loadCover(currentCoverPath)
            mSTSeekBar.visibility = View.GONE
            ivCoverThumb.visibility = View.GONE
        } else {
            mSTSeekBar.visibility = View.VISIBLE
            ivCoverThumb.visibility = View.VISIBLE
            // The path is treated as a local file.
            videoUri = Uri.fromFile(File(videoPath))
            this.videoDuration = videoDuration
            seekPositionMs = 0L
            mSTSeekBar.progress = 0
            loadFrames(videoUri, seekPositionMs)
        }

    }


    /**
     * Spreads thumbnails so that together they span one screen width: a 60000 ms video, a 1080 px
     * screen and 60 px thumbs give 18 slots and an interval of about 3333 ms.
     */
    private fun loadThumbnails(videoPath: String?, videoDuration: Long) {
        if (videoDuration <= 0L) return
        val intervalMs = (videoDuration / (DisplayUtils.getScreenWidth() * 1f / thumbWidth)).toFloat()
        // A thumb width of 0 (missing metadata) gives an interval of 0 and an endless thumb count.
        if (!(intervalMs > 0f)) return

        // The 46dp height matches the one used to compute thumbWidth in bindAsync, so
        // extractThumbs recomputes the same width.
        extractThumbs(videoPath, intervalMs, object : ThumbCallback<ArrayList<Bitmap>, Int> {
            override fun onResult(t: ArrayList<Bitmap>, v: Int) {
                // 批量添加，每次添加两张
                KeyedHandler.postDelayed(
                    "",
                    object : Runnable {
                        override fun run() {
                            // Handed to KeyedHandler instead of touching the adapter from
                            // the extraction task.
                            thumbAdapter?.addThumbs(t)
                        }
                    }, 0
                )
            }
        }, ResourceUtils.dp2px(46))
    }

    // 将当前帧保存为封面文件，返回文件路径
    fun getCoverPath(): Observable<String?> {
        // Cold observable: nothing runs until subscribed, and target.get() blocks until Glide
        // decodes the frame, so it belongs on a background scheduler. It reads videoUri and
        // seekPositionMs as they are at subscription time.
        return Observable.create(object : ObservableOnSubscribe<String?> {
            override fun subscribe(
                emitter: ObservableEmitter<String?>
            ) {
                var target: FutureTarget<Bitmap>? = null
                try {
                    val imageFile = MediaFileUtils.createImageFile(context)
                    target = GlideHelper.withContext(context)
                        .asBitmap()
                        .load(videoUri)
                        .frame(seekPositionMs * 1000)
                        .submit()
                    val bitmap = target.get()

                    var path: String? = null
                    if (imageFile != null) {
                        path = imageFile.path
                    }

                    // Stops without emitting if the subscriber left during decoding, so no bitmap
                    // is written.
                    if (emitter.isDisposed) {
                        return
                    }

                    if (path.isNullOrEmpty()) {
                        emitter.onError(IllegalStateException("video cover file path is null or empty"))
                        return
                    }

                    // Written as JPEG at quality 90 into the file created above.
                    val saveSuccess =
                        BitmapUtils2.saveToFile(bitmap, Bitmap.CompressFormat.JPEG, 90, imageFile)

                    if (saveSuccess) {
                        emitter.onNext(path)
                        emitter.onComplete()
                    } else {
                        emitter.onError(IllegalStateException("save bitmap to file failed"))
                    }
                } catch (e: Exception) {
                    // Errors after disposal are dropped instead of being sent to the disposed
                    // emitter.
                    if (!emitter.isDisposed) {
                        emitter.onError(e)
                    }
                } finally {
                    // The FutureTarget is cleared whether saving succeeded or threw, so Glide can
                    // reuse its resources.
                    if (target != null) {
                        GlideHelper.withContext(context).clear(target)
                    }
                }
            }
        })
    }

    // 视频缩略图适配器
    private inner class VideoThumbAdapter : RecyclerView.Adapter<VideoThumbAdapter.VideoThumbHolder>() {
        /**
         * Only grows: each batch from extractThumbs is appended, and nothing here removes items.
         */
        private val bitmaps = ArrayList<Bitmap>()

        /**
         * Appends a batch and redraws the whole list, so earlier thumbnails are rebound too.
         */
        fun addThumbs(thumbs: List<Bitmap>) {
            bitmaps.addAll(thumbs)
            // 添加多张图片
            notifyDataSetChanged() // 刷新整个列表
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoThumbHolder {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.recorderlib_E, parent, false)
            return VideoThumbHolder(view)
        }

        override fun onBindViewHolder(holder: VideoThumbHolder, position: Int) {
            holder.thumb.setImageBitmap(bitmaps[position])
        }

        override fun getItemCount(): Int {
            return bitmaps.size
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        inner class VideoThumbHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var thumb: ImageView

            init {
                thumb = itemView.findViewById<ImageView>(R.id.Z2)
            }
        }
    }

    /**
     * Runs as a TaskExecutor task. It reads the duration from metadata, decodes a frame every
     * intervalMs and scales each to thumbWidth by height. Copies of the collected list go out
     * every batchSize frames, plus any remainder at the end. A failure outside the per-frame block
     * ends the task with no further callbacks, and the retriever is released afterward.
     */
    fun extractThumbs(
        videoUri: String?, intervalMs: Float,
        callback: ThumbCallback<ArrayList<Bitmap>, Int>, height: Int
    ) {
        val list = ArrayList<Bitmap>()
        TaskExecutor.enqueue(object : TaskExecutor.Task("", 0L, "") {
            override fun execute() {
                val mediaMetadataRetriever = MediaMetadataRetriever()
                try {
                    "videoUri:" + videoUri + "<--->" + (videoUri == null)
                    mediaMetadataRetriever.setDataSource(videoUri)
                    val videoLengthInMs =
                        mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!
                            .toLong()
                    // Counts from the metadata duration, not the one passed to bind: 10000 ms at
                    // 3000 ms intervals gives 3.33, rounded up to 4 frames.
                    val realNumThumbs = videoLengthInMs / intervalMs
                    val numThumbs = ceil(realNumThumbs).toInt()

                    val thumbWidth = getThumbWidth(videoUri, height)

                    Logger.warning(
                        "videoLengthInMs:$videoLengthInMs, realNumThumbs:$realNumThumbs, numThumbs:$numThumbs, intervalMs:$intervalMs, thumbWidth:$thumbWidth"
                    )

                    for (i in 0 until numThumbs) {
                        // Microsecond time of the i-th slot; the nearest sync frame is returned,
                        // so a decoded frame may come from slightly before or after the slot time.
                        val bitmap = mediaMetadataRetriever.getFrameAtTime(
                            (i * intervalMs * 1000f).toLong(),
                            MediaMetadataRetriever.OPTION_CLOSEST_SYNC
                        )

                        try {
                            var scaledBitmap = Bitmap.createScaledBitmap(
                                bitmap!!,
                                thumbWidth, height, false
                            )

                            // The last thumbnail is cropped to the fraction of a slot the video
                            // covers: with realNumThumbs 3.33 and 4 thumbs, 3.33 % 3 gives 0.33,
                            // so a third of thumbWidth is kept from the left edge. A lone
                            // thumbnail is never cropped.
                            if (i == numThumbs - 1) {
                                if (i != 0) {
                                    val lastThumbWidthRate = realNumThumbs % (numThumbs - 1)
                                    val s = "lastThumbWidthRate:" + lastThumbWidthRate
                                    scaledBitmap = Bitmap.createBitmap(
                                        scaledBitmap,
                                        0,
                                        0,
                                        (lastThumbWidthRate * thumbWidth).toInt(),
                                        height
                                    )
                                }
                            }

                            list.add(scaledBitmap)
                        } catch (e: java.lang.Exception) {
                            // A failed decode or scale skips only this frame.
                            e.printStackTrace()
                        }

                        if (list.size % batchSize == 0) {
                            // A copy is sent because list is cleared right after and reused.
                            callback.onResult(ArrayList<Bitmap>(list), intervalMs.toInt())
                            list.clear()
                        }
                    }

                    if (list.size > 0) {
                        // 添加剩余图片
                        callback.onResult(ArrayList<Bitmap>(list), intervalMs.toInt())
                        list.clear()
                    }
                } catch (t: Throwable) {
                    // ignored
                }
                // Release runs whether the extraction block above finished or threw.
                try {
                    mediaMetadataRetriever.release()
                } catch (t: Throwable) {
                    // ignored
                }
            }
        })
    }

    /**
     * Returns the width a frame takes when scaled to height while keeping the displayed aspect
     * ratio, or 0 if any metadata read fails.
     */
    fun getThumbWidth(videoPath: String?, height: Int): Int {
        var thumbWidth = 0
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(videoPath)
            val videoWidth =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)!!
                    .toLong()
            val videoHeight =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)!!
                    .toLong()
            val rotation =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)!!
                    .toInt()

            // Quarter-turn rotations swap the sides: 1920×1080 with height 138 gives 1920*138/1080
            // = 245 at rotation 0, but 1080*138/1920 = 77 at rotation 90, since the Long division
            // truncates.
            if (rotation == 90 || rotation == 270) {
                // 如果视频被旋转90度或270度，则视频的宽高需要交换
                thumbWidth = Math.round((videoHeight * height / videoWidth).toFloat())
            } else {
                thumbWidth = Math.round((videoWidth * height / videoHeight).toFloat())
            }

            Logger.warning("rotation:" + rotation + ", videoWidth:" + videoWidth + ", videoHeight:" + videoHeight + ", thumbWidth:" + thumbWidth)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        } finally {
            try {
                retriever.release()
            } catch (t: Throwable) {
            }
        }

        return thumbWidth
    }

    /**
     * The preview is 8dp wider than the thumbnail and 54dp tall, matching the clamp bound in
     * onProgressChanged.
     */
    fun updateThumbWidth(width: Int) {
        val layoutParams: ViewGroup.LayoutParams = ivCoverThumb.layoutParams
        layoutParams.width = width + ResourceUtils.dp2px(8)
        layoutParams.height = ResourceUtils.dp2px(54)
        ivCoverThumb.layoutParams = layoutParams
    }

    /**
     * Reading metadata runs on Schedulers.io(), and bind, which touches views, runs on the main
     * thread; the returned Disposable is not kept, hence the CheckResult suppression.
     */
    @SuppressLint("CheckResult")
    fun bindAsync(videoPath: String?, videoDuration: Long, cover: String?) {
        Observable.create(object : ObservableOnSubscribe<Int> {
            override fun subscribe(emitter: ObservableEmitter<Int>) {
                if (!emitter.isDisposed) {
                    // 46dp is the same thumbnail height used by extractThumbs and loadFrames.
                    var getThumbWidth = getThumbWidth(videoPath, ResourceUtils.dp2px(46))
                    emitter.onNext(getThumbWidth)
                    emitter.onComplete()
                }
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : io.reactivex.functions.Consumer<Int> {
                override fun accept(t: Int) {
                    bind(cover, t, videoPath, videoDuration)
                }
            })
    }

    /**
     * Delivers a batch of bitmaps and the interval truncated to whole milliseconds; loadThumbnails
     * ignores the second value.
     */
    interface ThumbCallback<T, V> {
        fun onResult(t: T, v: V)
    }

}
