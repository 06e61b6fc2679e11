/*
 * Shows and tracks the cover of a recording being published, which is either a frame taken from
 * the recording's video or a picked image. setData stores the record, toggles the side shadows and
 * starts updateVideoSource. That method resolves the video path and duration, then either loads
 * frame 0 or falls back to the record's coverImage. changeCover and resetToOldCover switch between
 * image and video mode through mIsCoverFromVideo. getCoverPath turns the current mode into a file
 * path, writing the video frame to a JPEG when needed. The last loaded frame drawable is kept as a
 * placeholder and for resets.
 */
package com.lorrenia.quasato.publish.edit.cover

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.load.engine.GlideException
import com.google.gson.JsonSyntaxException
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.BitmapUtils2
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.MediaFileUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.audio.parms.SMParams
import com.lorrenia.quasato.cache.ComposeStateManager
import com.lorrenia.quasato.controller.SMCompressController
import com.lorrenia.quasato.general.bean.PublishRecordBean
import com.lorrenia.quasato.general.db2.RecordingRepository

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.io.File
import java.util.concurrent.Callable

/**
 * 封装选择视频封面的UI
 */
class VideoCoverView : ConstraintLayout, CoverView {
    // cover from video
    private var mVideoUri: Uri? = null
    /**
     * Recording duration from the repository record, or 0 when it is null or the lookup fails.
     */
    private var mVideoDurationInMillis = 0L
    /**
     * Frame position in milliseconds. It is multiplied by 1000 because Glide's frame option takes
     * microseconds, and setVideoPathAndDuration resets it to 0, which selects the first frame.
     */
    private var mTimeMillis: Long = 0L

    // cover from photo
    private var mPathPhoto: String? = null
    /**
     * True while the cover comes from a video frame. changeCover sets it false, and retrieveMedia
     * and resetToOldCover set it true again only when a video Uri exists.
     */
    private var mIsCoverFromVideo = true
    /**
     * Initialised true and not reassigned in this class, so isCoverChanged returns true.
     */
    private var mIsCoverChanged = true

    private val mIvCover: ImageView by ViewFinder.find(this, R.id.az_)
    private val mIvGetPhoto: ImageView by ViewFinder.find(this, R.id.b1y)
    private val mIvShadowLeft: ImageView by ViewFinder.find(this, R.id.b80)
    private val mIvShadowRight: ImageView by ViewFinder.find(this, R.id.b81)

    private var mCoverInteraction: CoverInteraction? = null
    private var mPublishRecordBean: PublishRecordBean? = null
    /**
     * Last video frame Glide delivered, reused as the placeholder for the next frame load and
     * restored by resetToOldCover.
     */
    private var mLastFrameDrawable: Drawable? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The layout is inflated before initViews, which reaches mIvGetPhoto through its finder
     * delegate.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        LayoutInflater.from(context).inflate(R.layout.ae_, this, true)
        initViews()
    }

    /**
     * Resolves a video path in three steps: the compress controller's entry, then the videoPath
     * inside the record's JSON composeParams, then the raw recordingPath. Each later step runs
     * only when the previous path is not an existing file. It is called inside updateVideoSource's
     * callable.
     */
    private fun getVideoPath(recordingDbId: Long): String? {
        val recordBean = RecordingRepository.getInstance().findRecordingById(recordingDbId)
        var path = SMCompressController.getInstance(recordingDbId)?.recordEntry?.videoPath
        if (!FileUtils.fileExists(path)) {
            // 本地视频不存在时，从录音记录里取视频路径
            try {
                // Malformed JSON throws JsonSyntaxException. The exception is swallowed, and the
                // controller path is returned even though no file exists at it.
                path = Gsons.defaultGson().fromJson(recordBean.composeParams, SMParams::class.java)?.videoPath
                if (!FileUtils.fileExists(path)) {
                    path = recordBean.recordingPath
                }
            } catch (e: JsonSyntaxException) {

            }
        }
        return path
    }


    private fun initViews() {
        // Tapping the photo button asks the host interaction to open the cover picker, passing
        // false through.
        mIvGetPhoto.setOnClickListener {
            mCoverInteraction?.showSelectCoverDialog(false)
        }
    }

    private fun loadCover(coverPath: String?) {
        // Glide rejects loads for destroyed activities, so the load is skipped when the context is
        // not alive; R.drawable.cn3 is shown if loading fails.
        if (context.isContextAlive) {
            GlideHelper.withContext(context)
                    .load(coverPath)
                    .error(R.drawable.cn3)
                    .into(mIvCover)
        }
    }

    /**
     * 获取视频封面
     */
    private fun retrieveMedia(fileUri: Uri?, timeInMillis: Long) {
        // A null Uri leaves both the mode flag and the displayed image untouched.
        if (fileUri != null) {
            mIsCoverFromVideo = true
            if (context.isContextAlive) {
                // Decodes the frame at timeInMillis; for example, 2 ms becomes frame(2000) in
                // microseconds. The new frame cross-fades over 300 ms from the previous frame,
                // which serves as the placeholder.
                GlideHelper.withContext(context)
                        .load(fileUri)
                        .placeholder(mLastFrameDrawable)
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade(300))
                        .apply(com.bumptech.glide.request.RequestOptions().frame(1000 * timeInMillis))
                        .listener(object : com.bumptech.glide.request.RequestListener<Drawable> {
                            override fun onResourceReady(resource: Drawable?, model: Any?, target: com.bumptech.glide.request.target.Target<Drawable>?, dataSource: com.bumptech.glide.load.DataSource?, isFirstResource: Boolean): Boolean {
                                // Caches the drawable for the next placeholder and for
                                // resetToOldCover; returning false lets Glide still set it on the
                                // target.
                                mLastFrameDrawable = resource
                                return false
                            }

                            override fun onLoadFailed(e: GlideException?, model: Any?, target: com.bumptech.glide.request.target.Target<Drawable>?, isFirstResource: Boolean): Boolean {
                                // Returning false keeps Glide's default failure handling, which
                                // shows nothing special here.
                                return false
                            }
                        }).into(mIvCover)
            }
        }
    }

    private fun updateVideoSource() {
        // Looks up the video path and duration inside a callable, so the repository work runs
        // under the schedulers that CacheTransformers applies.
        Observable.fromCallable(object : Callable<Pair<String?, Long?>> {
            override fun call(): Pair<String?, Long?> {
                // A missing record id throws here, which reaches onError and leads to the
                // image-cover fallback.
                val recordingDbId: Long = mPublishRecordBean?.recordingDbId ?: throw IllegalArgumentException("publish record id is null")
                val recordBean = RecordingRepository.getInstance().findRecordingById(recordingDbId)
                return Pair(getVideoPath(recordingDbId), recordBean?.recordingDuration)
            }
        })
                .compose(CacheTransformers.applySchedulers())
                .subscribe(object : Observer<Pair<String?, Long?>> {
                    override fun onComplete() {

                    }

                    override fun onNext(t: Pair<String?, Long?>) {
                        // A null duration becomes 0.
                        setVideoPathAndDuration(t.first, t.second ?: 0L)
                    }

                    override fun onError(e: Throwable) {
                        // Any failure is treated like having no video, so the record's coverImage
                        // is shown as a photo cover.
                        setVideoPathAndDuration(null, 0)
                    }

                    override fun onSubscribe(d: Disposable) {

                    }
                })
    }

    /**
     * An empty or null path makes the record's coverImage the photo cover. Otherwise, the file
     * becomes the video Uri, the frame position resets to 0 and the first frame is loaded.
     */
    fun setVideoPathAndDuration(videoPath: String?, videoDuration: Long) {
        if (videoPath.isNullOrEmpty()) {
            mPathPhoto = mPublishRecordBean?.coverImage
            changeCover(mPathPhoto)
        } else {
            mVideoUri = Uri.fromFile(File(videoPath))
            mVideoDurationInMillis = videoDuration
            mTimeMillis = 0
            retrieveMedia(mVideoUri, 0)
        }
    }

    /**
     * Marks the directory holding the video as clean in ComposeStateManager. When there is no
     * video Uri, File(null) throws, and the exception is caught and ignored.
     */
    private fun updateCleanVideoState() {
        try {
            val videoFilePath = File(mVideoUri?.path).parent
            ComposeStateManager.updateState(videoFilePath, true)
        } catch (e: Exception) {
        }
    }

    /**
     * 使用图片作为封面
     */
    override fun changeCover(coverPath: String?) {
        // Switches to photo mode but keeps the video Uri and the last frame, so resetToOldCover
        // can return to them.
        this.mIsCoverFromVideo = false
        this.mPathPhoto = coverPath
        loadCover(coverPath)
    }

    /**
     * 重置为原始封面
     */
    override fun resetToOldCover() {
        // Shows the cached frame without reloading; if no frame was ever loaded, the image is
        // cleared. Video mode comes back only when a video Uri exists, so a photo-only record
        // stays in photo mode.
        mIvCover.setImageDrawable(mLastFrameDrawable)
        if (mVideoUri != null) {
            mIsCoverFromVideo = true
        }
    }

    /**
     * 获取封面路径Observable
     */
    override fun getCoverPath(): Observable<String> {
        // The work runs on subscription. In video mode it blocks on Glide's submit().get(), which
        // Glide forbids on the main thread, then saves the frame as a JPEG at quality 90 and emits
        // that file path. In photo mode it emits mPathPhoto directly. Empty paths, save failures
        // and thrown exceptions become onError, and nothing is emitted once the subscriber is
        // disposed.
        return Observable.create { emitter ->
            if (mIsCoverFromVideo) {
                try {
                    if (context.isContextAlive) {
                        val pictureFile = MediaFileUtils.createImageFile(context)
                        // After setVideoPathAndDuration, mTimeMillis is 0, so this captures the
                        // first frame, the same frame shown in the preview.
                        val coverFirstImageBitmap: Bitmap = GlideHelper.withContext(context)
                                .asBitmap()
                                .load(mVideoUri)
                                .frame(mTimeMillis * 1000)
                                .submit()
                                .get()
                        val coverFilePath = pictureFile?.path
                        if (!emitter.isDisposed) {
                            if (coverFilePath.isNullOrEmpty()) {
                                emitter.onError(IllegalStateException("video cover file path is null or empty"))
                            } else {
                                if (BitmapUtils2.saveToFile(coverFirstImageBitmap, Bitmap.CompressFormat.JPEG, 90, pictureFile)) {
                                    emitter.onNext(coverFilePath)
                                    emitter.onComplete()
                                } else {
                                    emitter.onError(IllegalStateException("save bitmap to file failed"))
                                }
                            }
                        }
                    } else if (!emitter.isDisposed) {
                        emitter.onError(IllegalStateException("context is not alive"))
                    }
                } catch (e: Exception) {
                    if (!emitter.isDisposed) {
                        emitter.onError(e)
                    }
                }
            } else {
                if (!emitter.isDisposed) {
                    val photoPath = mPathPhoto
                    if (photoPath.isNullOrEmpty()) {
                        emitter.onError(IllegalStateException("cover file path is null or empty"))
                    } else {
                        emitter.onNext(photoPath)
                        emitter.onComplete()
                    }
                }
            }
            // Runs after every branch, whether it succeeded or failed, and in both modes.
            updateCleanVideoState()
        }

    }

    override fun isCoverChanged(): Boolean = mIsCoverChanged

    override fun setInteraction(interaction: CoverInteraction?) {
        this.mCoverInteraction = interaction
    }

    override fun setData(bean: PublishRecordBean?) {
        this.mPublishRecordBean = bean
        // Collab invite records show both side shadow images; every other media type, including a
        // null bean, hides them.
        if (bean?.mediaType == "video_collab_invite") {
            mIvShadowLeft.visibility = View.VISIBLE
            mIvShadowRight.visibility = View.VISIBLE
        } else {
            mIvShadowLeft.visibility = View.GONE
            mIvShadowRight.visibility = View.GONE
        }
        // Starts the asynchronous video lookup, so the cover appears only some time after setData
        // is called.
        updateVideoSource()
    }

    companion object {
        const val PROGRESS_MAX = 10000
    }
}
