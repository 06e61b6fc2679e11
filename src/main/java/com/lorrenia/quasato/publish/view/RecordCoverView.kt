/*
 * Lets the user pick a cover frame from a recording's video, and shows a strip of thumbnails along
 * the video's timeline. setRecordData looks up the video path and duration through the recording
 * repository. showVideoCover then either shows the record's stored cover image or enables the seek
 * bar and decodes the first frame, while loadVideoThumbs fills the horizontal list in batches from
 * a background task. Seek bar progress sets mSelectedFrameTimeMillis, which both the preview
 * reload on release and getCoverPath read. getCoverPath decodes from mFileUri, which only a
 * non-empty video path sets.
 */
package com.lorrenia.quasato.publish.view

import android.annotation.SuppressLint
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
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.horadrim.android.sargam.R
import com.quasato.lorrenia.capturelib.trimmer.ThumbnailTaskRunner
import com.quasato.lorrenia.capturelib.trimmer.UiThreadExecutor
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.BitmapUtils2
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.MediaFileUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.general.bean.PublishRecordBean
import com.lorrenia.quasato.general.db2.RecordingRepository
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import java.io.File
import java.util.concurrent.Callable
import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 * 录音封面控件
 */
class RecordCoverView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) : RelativeLayout(context, attrs, defStyle) {

    companion object {
        /**
         * Progress runs from 0 to 10,000, so one step is one ten-thousandth of the video length.
         */
        private const val MAX_PROGRESS: Int = 10_000
    }

    /**
     * Kept so that showVideoCover can fall back to the record's coverImage when no video path is
     * available.
     */
    private var mRecordBean: PublishRecordBean? = null
    /**
     * Assigned only when a non-empty video path arrives; both the preview loads and getCoverPath
     * decode frames from this Uri.
     */
    private var mFileUri: Uri? = null
    private var mVideoLengthInMs: Long = 0L
    private var mCoverPath: String? = null
    /**
     * Frame time in milliseconds. The seek bar writes it, and each new video resets it to 0;
     * loadCoverFrames and getCoverPath read it.
     */
    private var mSelectedFrameTimeMillis: Long = 0L
    /**
     * This and mClipDrawable hold the last frame decoded into each view, and are reused as Glide
     * error drawables, so a failed decode keeps the previous frame on screen.
     */
    private var mFrameDrawable: Drawable? = null
    private var mClipDrawable: Drawable? = null
    private var mClipAdapter: VideoThumbAdapter? = null

    private val mSTSeekBar: SeekBar by bindView(R.id.cu_)
    private val ivCoverThumb: ImageView by bindView(R.id.azr)
    val mIvCover: ImageView by bindView(R.id.b6w)
    val videoThumbListView: RecyclerView by bindView(R.id.ed4)

    init {
        // Inflating with attachToRoot true must happen before initViews, because the bound views
        // are found inside this inflated layout.
        LayoutInflater.from(context).inflate(R.layout.aj6, this, true)

        // 初始化其他控件
        initViews()
    }

    private fun initViews() {
        mSTSeekBar.also {
            it.progress = 0
            it.max = MAX_PROGRESS
            it.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                // Runs on every change, including programmatic ones, since fromUser is ignored.
                // Int progress times the Long length gives a Long, so the product does not
                // overflow Int: progress 2,500 on a 60,000 ms video selects 15,000 ms.
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // 按进度换算封面帧时间点，并让缩略框跟随滑块
                    mSelectedFrameTimeMillis = progress * mVideoLengthInMs / MAX_PROGRESS
                    // Centres the thumb box on the slider's screen position, then keeps it on
                    // screen. With a 1080 px screen and dpToPx(23) at 69, progress 5,000 gives 540
                    // − 69 = 471. Progress 0 clamps to 0, and progress 10,000 clamps to 1080 − 138
                    // = 942.
                    ivCoverThumb.x = MathUtils.clamp(progress * (DisplayUtils.getScreenWidth().toFloat() / MAX_PROGRESS) - ResourceUtils.dpToPx(23), 0f, (DisplayUtils.getScreenWidth() - ResourceUtils.dpToPx(46)).toFloat())
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    // Frames are decoded only when the finger lifts, not on every progress step;
                    // dragging only moves the box and updates the time.
                    loadCoverFrames(mFileUri, mSelectedFrameTimeMillis)
                }
            })
        }

        // Horizontal, not reversed, so thumbnails appear left to right in timeline order.
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        videoThumbListView.layoutManager = linearLayoutManager
        mClipAdapter = VideoThumbAdapter()
        videoThumbListView.adapter = mClipAdapter
    }

    /**
     * 展示原来生成的封面图片
     * @param coverPath 原来生成的封面文件路径
     */
    private fun loadCoverImage(coverPath: String?) {
        // Shows the placeholder resource while loading or when coverPath is null.
        GlideHelper.withView(this).load(coverPath).withPlaceholderResource(R.drawable.cn3).into(mIvCover)
    }

    /**
     * 根据视频路径读取剪切控件的视频帧
     * @param fileUri 视频文件路径
     * @param timeMillis 缩略图采样点在时间线上的时间点（毫秒）
     */
    @SuppressLint("CheckResult")
    private fun loadCoverFrames(fileUri: Uri?, timeMillis: Long) {
        // Requests the frame at screen width by 360 dp, and remembers it for later error fallback.
        val frameTargetSize = object : SimpleTarget<Drawable>(DeviceInfoUtils.getScreenWidth(), ResourceUtils.dpToPx(360)) {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                mFrameDrawable = resource
                mIvCover.setImageDrawable(resource)
            }
        }
        // A smaller 38×46 dp copy of the same frame, for the box that rides on the seek bar.
        val clipTargetSize = object : SimpleTarget<Drawable>(ResourceUtils.dpToPx(38), ResourceUtils.dpToPx(46)) {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                mClipDrawable = resource
                ivCoverThumb.setImageDrawable(resource)
            }
        }

        // Glide's frame option takes microseconds, hence timeMillis × 1000. Both requests decode
        // the same moment, so the large preview and the small box stay in step.
        GlideHelper.withContext(context)
                .load(fileUri)
                .withError(mFrameDrawable)
                .withTransitionOptions(DrawableTransitionOptions().crossFade(300))
                .withRequestOptions(RequestOptions().frame(timeMillis * 1000)).into(frameTargetSize)

        GlideHelper.withContext(context)
                .load(fileUri)
                .withError(mClipDrawable)
                .withTransitionOptions(DrawableTransitionOptions().crossFade(300))
                .withRequestOptions(RequestOptions().frame(timeMillis * 1000)).into(clipTargetSize)
    }

    private fun showVideoCover(videoPath: String?, videoDuration: Long) {
        // No video: show the stored cover image and hide the seek controls, since there are no
        // frames to choose from.
        if (videoPath.isNullOrEmpty()) {
            mCoverPath = mRecordBean?.coverImage
            loadCoverImage(mCoverPath)

            mSTSeekBar.visibility = View.GONE
            ivCoverThumb.visibility = View.GONE
        } else {
            mSTSeekBar.visibility = View.VISIBLE
            ivCoverThumb.visibility = View.VISIBLE

            mFileUri = Uri.fromFile(File(videoPath))
            mVideoLengthInMs = videoDuration
            mSelectedFrameTimeMillis = 0L
            // Resetting progress to 0 can fire onProgressChanged, which recomputes time 0 against
            // the new length and moves the box to the left edge.
            mSTSeekBar.progress = 0
            loadCoverFrames(mFileUri, mSelectedFrameTimeMillis)
        }
    }

    private fun loadVideoThumbs(videoPath: String?, videoDuration: Long) {
        // A null duration arrives here as 0, so recordings without a known duration get no
        // thumbnail strip.
        if (videoDuration <= 0L) return
        // Spaces thumbnails so that about one fits per 38 dp of screen width. With 1080 px and
        // dpToPx(38) at 114, there are 9.47 slots, so a 60,000 ms video samples every 6,333 ms.
        val intervalMs: Float = videoDuration / (DisplayUtils.getScreenWidth() * 1.0f / ResourceUtils.dpToPx(38))
        extractThumbs(videoPath, intervalMs, object : FrameCallback<ArrayList<Bitmap>, Int> {
            override fun onResult(bitmapList: ArrayList<Bitmap>, intervalMs: Int) {
                // onResult runs on the thumbnail task's thread; adding to the adapter is posted
                // through UiThreadExecutor so that the RecyclerView is touched from the UI thread.
                UiThreadExecutor.runTask("", {
                    mClipAdapter?.addThumbs(bitmapList)
                }, 0L)
            }
        }, videoThumbListView.height)
    }

    @SuppressLint("CheckResult")
    fun getCoverPath(): Observable<String> {
        // The JPEG is written at the frame chosen by the seek bar, and its path is emitted once.
        return Observable.create(ObservableOnSubscribe<String> { emitter ->
            try {
                val imageFile = MediaFileUtils.createImageFile(context)
                // submit().get() blocks until Glide decodes the frame, so the subscription has to
                // run off the main thread.
                val bitmap = GlideHelper.withContext(context)
                    .asBitmap()
                    .load(mFileUri)
                    .frame(mSelectedFrameTimeMillis * 1000)
                    .submit()
                    .get()
                val path = imageFile?.path
                // Nothing is emitted after the subscriber disposes, although the file may already
                // have been created.
                if (!emitter.isDisposed) {
                    if (!path.isNullOrEmpty()) {
                        // JPEG quality is 90. If saveToFile returns false, the stream ends with an
                        // error rather than an unusable path.
                        if (BitmapUtils2.saveToFile(bitmap, Bitmap.CompressFormat.JPEG, 90, imageFile)) {
                            emitter.onNext(path)
                            emitter.onComplete()
                        } else {
                            emitter.onError(IllegalStateException("save bitmap to file failed"))
                        }
                    } else {
                        emitter.onError(IllegalStateException("video cover file path is null or empty"))
                    }
                }
            } catch (ex: Exception) {
                if (!emitter.isDisposed) {
                    emitter.onError(ex)
                }
            }
        })
    }

    /**
     * 抽取视频缩略图
     */
    fun extractThumbs(videoPath: String?, intervalMs: Float, callback: FrameCallback<ArrayList<Bitmap>, Int>, thumbHeight: Int) {

        // The adapter receives thumbnails two at a time, so the strip fills while extraction
        // continues.
        val batchSize: Int = 2
        val bitmaps = ArrayList<Bitmap>()

        ThumbnailTaskRunner.execute(object : ThumbnailTaskRunner.ThumbnailTask("", 0L, "") {

            override fun execute() {
                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(videoPath)
                    // The loop count comes from the file's own duration metadata, not from the
                    // duration passed to loadVideoThumbs.
                    val videoLengthInMs: Long = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION).toLong()
                    // The count is rounded up so that a partial final slot still gets a frame:
                    // 60,000 ms at a 6,333 ms interval gives 9.47, which becomes 10 thumbnails.
                    val realNumThumbs: Float = videoLengthInMs / intervalMs
                    val numThumbs: Int = ceil(realNumThumbs.toDouble()).toInt()
                    val eachThumbWidth: Int = computeThumbWidth(videoPath, thumbHeight)
                    Logger.d("videoLengthInMs:$videoLengthInMs, realNumThumbs:$realNumThumbs, numThumbs:$numThumbs, intervalMs:$intervalMs, thumbWidth:$eachThumbWidth")
                    for (thumbIndex in 0 until numThumbs) {
                        // getFrameAtTime takes microseconds; OPTION_CLOSEST_SYNC returns the
                        // nearest sync frame.
                        val bitmap = retriever.getFrameAtTime((thumbIndex * intervalMs * 1000).toLong(), MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                        try {
                            var bitmapResized: Bitmap = Bitmap.createScaledBitmap(bitmap!!, eachThumbWidth, thumbHeight, false)
                            // 最后一张缩略图按剩余比例裁剪
                            if (thumbIndex == (numThumbs - 1) && thumbIndex != 0) {
                                // Keeps only the fractional share of the last slot. A real count
                                // of 4.5 with 5 thumbnails gives 4.5 % 4 = 0.5, so the last
                                // thumbnail is cropped to half width. A whole count such as 5.0
                                // gives a full-width last thumbnail.
                                val lastThumbWidthRate = realNumThumbs % (numThumbs - 1)
                                bitmapResized = Bitmap.createBitmap(bitmapResized, 0, 0, (lastThumbWidthRate * eachThumbWidth).toInt(), thumbHeight)
                            }
                            bitmaps.add(bitmapResized)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        // batch feedback
                        if (bitmaps.size % batchSize == 0) {
                            // A copy is handed over because the shared list is cleared right
                            // after. For 5 thumbnails, calls happen after the 2nd and 4th, and the
                            // line below sends the remaining one.
                            callback.onResult(ArrayList(bitmaps), intervalMs.toInt())
                            bitmaps.clear()
                        }
                    }
                    if (bitmaps.size > 0) {
                        callback.onResult(ArrayList(bitmaps), intervalMs.toInt())
                        bitmaps.clear()
                    }
                } catch (e: Throwable) {
                } finally {
                    try {
                        retriever.release()
                    } catch (e: Throwable) {
                    }
                }
            }
        })
    }

    fun computeThumbWidth(videoPath: String?, thumbHeight: Int): Int {
        var thumbWidth = 0
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(videoPath)

            val videoWidth: Long = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH).toLong()
            val videoHeight: Long = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT).toLong()
            val videoRotation: Int = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION).toInt()

            // A 90 or 270 degree rotation swaps the displayed axes. For 1920×1080 at 90 degrees
            // and height 100, the Long division gives 1080 × 100 / 1920 = 56 before rounding.
            thumbWidth = if (videoRotation == 90 || videoRotation == 270) {
                (videoHeight * thumbHeight / videoWidth).toFloat().roundToInt()
            } else {
                (videoWidth * thumbHeight / videoHeight).toFloat().roundToInt()
            }

            Logger.d("rotation:$videoRotation, videoWidth:$videoWidth, videoHeight:$videoHeight, thumbWidth:$thumbWidth")

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                retriever.release()
            } catch (e: Throwable) {
            }
        }
        // Stays 0 if any metadata read fails.
        return thumbWidth
    }

    @SuppressLint("CheckResult")
    fun setRecordData(publishRecordBean: PublishRecordBean?) {
        // Stored before the lookup starts so that the error path can still reach coverImage.
        mRecordBean = publishRecordBean
        Observable.fromCallable(RecordInfoLoader(publishRecordBean)).compose(CacheTransformers.defaultTransformer()).subscribe(object : io.reactivex.Observer<Pair<String?, Long?>> {
            override fun onSubscribe(d: Disposable) {}

            override fun onNext(pair: Pair<String?, Long?>) {
                // Both calls take the same path and duration; a null duration becomes 0, which
                // skips the thumbnail strip.
                showVideoCover(pair.first, pair.second ?: 0L)
                loadVideoThumbs(pair.first, pair.second ?: 0L)
            }

            override fun onComplete() {}

            override fun onError(e: Throwable) {
                // Any lookup failure, including a null bean, falls back to showing the stored
                // cover image.
                showVideoCover(null, 0L)
            }
        })
    }

    private class RecordInfoLoader(val bean: PublishRecordBean?) : Callable<Pair<String?, Long?>> {

        private fun loadRecordInfo(): Pair<String?, Long?> {
            // The resulting exception reaches the observer's onError rather than the caller of
            // setRecordData.
            if (bean == null) throw IllegalArgumentException("publish record id is null")
            val recordingId = bean.recordingDbId
            val myRecordings = RecordingRepository.getInstance().findRecordingById(recordingId)
            // The path and the duration are looked up separately; the duration is null when no
            // recording matches the id.
            return Pair(RecordingRepository.getInstance().getRecordingPath(recordingId), myRecordings?.getRecordingDuration())
        }

        override fun call(): Pair<String?, Long?> {
            return loadRecordInfo()
        }
    }

    /**
     * Holds bitmaps only ever appended in arrival order, so positions follow the timeline.
     */
    private inner class VideoThumbAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val thumbs = ArrayList<Bitmap>()

        /**
         * Returns the position as the item id; items are never removed or reordered here.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return createThumbHolder(parent, viewType)
        }

        override fun getItemCount(): Int {
            return thumbs.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            bindThumb(holder as VideoThumbHolder, position)
        }

        fun createThumbHolder(parent: ViewGroup, viewType: Int): VideoThumbHolder {
            return VideoThumbHolder(LayoutInflater.from(context).inflate(R.layout.acr, parent, false))
        }

        fun bindThumb(holder: VideoThumbHolder, position: Int) {
            holder.thumb.setImageBitmap(thumbs[position])
        }

        fun addThumbs(bitmap: List<Bitmap>) {
            thumbs.addAll(bitmap)
            // Refreshes the whole list after each batch rather than only the inserted range.
            notifyDataSetChanged()
        }

        inner class VideoThumbHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var thumb: ImageView

            init {
                thumb = itemView.findViewById(R.id.d7b)
            }
        }
    }

    /**
     * extractThumbs passes the sampling interval here truncated to an Int number of milliseconds.
     */
    interface FrameCallback<T, V> {
        fun onResult(frames: T, intervalMs: V)
    }
}
