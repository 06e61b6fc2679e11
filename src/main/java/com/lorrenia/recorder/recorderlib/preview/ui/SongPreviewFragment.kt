/*
 * Shows the preview of a recorded song and passes playback control to a PlayerPresenter. For video
 * recordings it sizes the SMRecordingPreviewView to the recording's ratio. For audio recordings it
 * hides that view and shows a square cover card over a blurred background image. The lifecycle
 * sets the order of calls: newInstance stores the arguments, onViewCreated prepares the presenter
 * and builds the cover view, onResume attaches the surface holder and resumes, onPause pauses, and
 * onDestroy releases. Playback events come back through the PlayerView callbacks and are passed on
 * to the optional PreviewListener.
 */
package com.lorrenia.recorder.recorderlib.preview.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.cardview.widget.CardView
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.MainHandler
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.setSize
import com.lorrenia.framework.utils.view.setTopMargin
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.recorder.recorderlib.R
import com.lorrenia.recorder.recorderlib.contract.PlayerPresenter
import com.lorrenia.recorder.recorderlib.contract.PlayerView
import com.lorrenia.recorder.recorderlib.presenter.PlayerPresenterImpl
import com.lorrenia.recorder.recorderlib.ui.RecorderDialogs
import com.lorrenia.recorder.recorderlib.ui.view.cover.CoverImageView
import com.lorrenia.recorder.recorderlib.ui.view.cover.JoinAudioCollabRecordingCoverView
import com.lorrenia.recorder.recorderlib.ui.view.cover.RecordingCoverContract
import com.lorrenia.recorderinterfacelib.model.SongRecordInfo
import com.lorrenia.quasato.audio.basic.AudioEffects
import com.lorrenia.quasato.common.SMMediaException
import com.lorrenia.quasato.general.view.blur.BlurTransformation
import com.lorrenia.quasato.video.preview.SMRecordingPreviewView

import io.reactivex.Observable

/**
 * As a PlayerView it receives the presenter's onPlayReady, onProgress and error callbacks. As a
 * SurfaceCallback it learns when the preview surface is created or destroyed.
 */
class SongPreviewFragment : MVPFragment<PlayerPresenter, PlayerView>(), PlayerView,
        SMRecordingPreviewView.SurfaceCallback {

    companion object {
        const val EXTRA_CAPTURE_INFO = "extra_capture_info"
        const val EXTRA_CAPTURE_IS_DRAFT = "extra_is_draft"
        const val KEY_TILE_EDIT = "tile_edit"

        /**
         * The three arguments are read later: info and isDraft in onViewCreated, and isTileEdit
         * through the lazy property below.
         */
        @JvmStatic
        fun newInstance(info: SongRecordInfo, isDraft: Boolean, isTileEdit: Boolean) = SongPreviewFragment().apply {
            arguments = Bundle().apply {
                putParcelable(EXTRA_CAPTURE_INFO, info)
                putBoolean(EXTRA_CAPTURE_IS_DRAFT, isDraft)
                putBoolean(KEY_TILE_EDIT, isTileEdit)
            }
        }

        const val RATIO_VIDEO_STANDARD: Float = 0.5625f
    }

    /**
     * Events for the host. onPreviewError fires only after the user confirms the media error
     * dialog, not when the error happens.
     */
    interface PreviewListener {
        fun onPreviewError()
        fun onPlayReady(duration: Long)
        fun onPlayResume()
        fun onProgress(progress: Long)
        fun onPlayPause()
    }

    private val flContainer: FrameLayout by bindView(R.id.O)
    private val rpvSurfaceView: SMRecordingPreviewView by bindView(R.id.F2)
    private val background: ImageView by bindView(R.id.s0)
    private val backgroundCover: ImageView by bindView(R.id.r0)
    private val cvCover: CardView by bindView(R.id.z)

    /**
     * This is null only when the fragment has no arguments. Every use compares it with == true, so
     * null acts as false.
     */
    private val isTileEdit: Boolean? by lazy { arguments?.getBoolean(KEY_TILE_EDIT, false) }

    /**
     * Stays null until onViewCreated runs, so getCoverPath and setCover do nothing before then.
     */
    var iCoverView: RecordingCoverContract? = null

    var listener: PreviewListener? = null

    /**
     * Fits the surface inside the container while keeping the video's aspect ratio. For example, a
     * 1080x1920 container (0.5625) and a 1080x1080 video (scale 1) take the first branch and give
     * 1080x1080.
     */
    private fun resizePreview(videoWidth: Int, videoHeight: Int) {
        if (videoWidth > 0 && videoHeight > 0) {
            val layoutParam = rpvSurfaceView.layoutParams
            val scale: Float = videoWidth / videoHeight.toFloat()
            val viewScale: Float = flContainer.width / flContainer.height.toFloat()
            if (scale > viewScale) {
                layoutParam.width = flContainer.width
                layoutParam.height = (flContainer.width / scale).toInt()
            } else {
                layoutParam.width = (scale * flContainer.height).toInt()
                layoutParam.height = flContainer.height
            }
            rpvSurfaceView.layoutParams = layoutParam
        }
    }

    /**
     * Skipped when the activity is no longer alive or the fragment is detached, so no dialog is
     * shown on a window that is going away.
     */
    private fun showMediaErrorDialog() {
        if (ActivityStateUtils.isAlive(activity) && isAdded) {
            RecorderDialogs.createConfirmDialog(
                context,
                DialogInterface.OnClickListener { _, _ ->
                    listener?.onPreviewError()
                }
            )?.show()
        }
    }

    override fun createPresenter(): PlayerPresenter {
        return PlayerPresenterImpl()
    }

    /**
     * A null surface is ignored, so the presenter only ever gets a real one.
     */
    override fun createSurface(surface: Surface?, width: Int, height: Int) {
        surface?.let {
            presenter().setSurface(it, width, height)
        }
    }

    /**
     * Losing the surface only pauses the video; the presenter is released only in onDestroy.
     */
    override fun destroySurface() {
        presenter().pauseVideo()
    }

    fun getCoverPath(isDraft: Boolean): Observable<String>? {
        return iCoverView?.getCoverPath(isDraft)
    }

    fun isPlaying(): Boolean {
        return presenter().isPlaying()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.recorderlib_y, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter().release()
    }

    override fun onPause() {
        super.onPause()
        presenter().pause()
        listener?.onPlayPause()
    }

    /**
     * Ignored once the fragment is detached or when either dimension is zero.
     */
    override fun onPlayReady(duration: Long, videoWidth: Int, videoHeight: Int) {
        if (isAdded && videoWidth > 0 && videoHeight > 0) {
            // Integer width-over-height ratio scaled by 10000, compared with the standard ratio.
            // For 1080x1080, 10000 > 5625, so the preview is resized. For 720x1280, 5625 is not
            // greater than 5625.0, so playback stops.
            if (videoWidth * 10000 / videoHeight > RATIO_VIDEO_STANDARD * 10000) {
                resizePreview(videoWidth, videoHeight)
            } else {
                presenter().stop()
            }
            // The listener hears about readiness in both branches, including the one that stopped
            // playback.
            listener?.onPlayReady(duration)
        }
    }

    /**
     * Progress that arrives after detach is dropped.
     */
    override fun onProgress(progress: Long) {
        if (isAdded) {
            listener?.onProgress(progress)
        }
    }

    override fun onResume() {
        super.onResume()
        // The holder is handed over again on every resume, before playback restarts.
        presenter().setSurfaceHolder(rpvSurfaceView.holder)
        presenter().resume()
        listener?.onPlayResume()
    }

    /**
     * Sets the container to the given height, then sizes the preview for the recording ratio,
     * capped by that height for the tall ratios.
     */
    fun onViewChange(width: Int, height: Int) {
        flContainer.layoutParams = flContainer.layoutParams.apply {
            this.height = height
        }
        val screenWidth = DeviceInfoUtils.getScreenWidth()
        val songInfo = presenter().getSongInfo()
        when (songInfo?.videoInfo?.ratio) {
            1 -> {
                //录制比例1:1
                setSize(rpvSurfaceView, screenWidth, screenWidth)
            }
            0 -> {
                //录制比例16:9
                var previewWidth = screenWidth
                // For example, with screen width 1080 this gives 1920. If the height passed in is
                // 1600, the preview becomes 900x1600.
                var previewHeight = screenWidth * 16 / 9
                if (previewHeight > height) {
                    previewWidth = height * 9 / 16
                    previewHeight = height
                }
                setSize(rpvSurfaceView, previewWidth, previewHeight)
            }
            2 -> {
                //录制比例18:9
                var previewWidth = screenWidth
                // With screen width 1080 this gives 2160. If the height is 1800, the preview
                // becomes 900x1800.
                var previewHeight = screenWidth * 18 / 9
                if (previewHeight > height) {
                    previewWidth = height * 9 / 18
                    previewHeight = height
                }
                setSize(rpvSurfaceView, previewWidth, previewHeight)
            }
            3 -> {
                //录制比例16:18
                val previewHeight = screenWidth * 16 / 18
                setSize(rpvSurfaceView, screenWidth, previewHeight)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Nullable when there are no arguments, and passed to prepare as it is.
        val isDraft = arguments?.getBoolean(EXTRA_CAPTURE_IS_DRAFT, false)
        // prepare runs before any getSongInfo call below, so those calls see the prepared info.
        // Without the argument, prepare is skipped and the null-safe checks fall back to
        // CoverImageView and the video layout.
        arguments?.getParcelable<SongRecordInfo>(EXTRA_CAPTURE_INFO)?.let {
            presenter().prepare(it, isDraft)
        }
        // Joining an audio collaboration gets its own cover view. The cast to View below needs
        // both cover classes to be Views.
        iCoverView = if (presenter().getSongInfo()?.isAudioChorusJoin() == true) JoinAudioCollabRecordingCoverView(view.context) else CoverImageView(view.context)

        iCoverView?.setData(presenter().getSongInfo())
        cvCover.addView(
            iCoverView as View,
            RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        )

        val songInfo = presenter().getSongInfo()

        // Audio recordings use a square cover card at 70% of the screen width, for example 756x756
        // on a 1080-wide screen. Its top margin is 0 in tile edit and 122dp otherwise.
        if (songInfo?.isAudioRecordType() == true) {
            cvCover.layoutParams = cvCover.layoutParams.apply {
                this.width = (DeviceInfoUtils.getScreenWidth() * 0.7f).toInt()
                this.height = this.width
            }
            cvCover.setTopMargin(if (isTileEdit == true) 0 else ResourceUtils.dp2px(122))

            // The background shows the backing track's cover URL, blurred and then center-cropped.
            GlideHelper.withFragment(this)
                .load(presenter().getSongInfo()?.audioInfo?.audioBGM?.coverUrl)
                .withDeprecatedTransformations(
                    BlurTransformation(
                        context,
                        30,
                        2
                    ),
                    CenterCrop())
                .into(background)
            background.isVisible = true
            cvCover.isVisible = true
            backgroundCover.isVisible = true
            // INVISIBLE hides the surface view but keeps its layout space. The video branch uses
            // gone for the audio views, so they take no space at all.
            rpvSurfaceView.isInvisible = true
        } else {
            background.isGone = true
            cvCover.isGone = true
            backgroundCover.isGone = true
            rpvSurfaceView.isVisible = true
        }

        // Sizes the surface by recording ratio. For ratio 0 outside tile edit the layout size is
        // left as it is. For ratio 2 outside tile edit playback is stopped instead.
        when (presenter().getSongInfo()?.videoInfo?.ratio) {
            1 -> {
                //录制比例1:1
                val screenWidth = DeviceInfoUtils.getScreenWidth()
                setSize(rpvSurfaceView, screenWidth, screenWidth)
            }
            0 -> {
                //录制比例16:9
                if (isTileEdit == true) {
                    val screenWidth = DeviceInfoUtils.getScreenWidth()
                    // In tile edit the screen width becomes the height: 1080 gives 607x1080,
                    // because 607.5 is truncated.
                    setSize(rpvSurfaceView, (screenWidth * 9f / 16f).toInt(), screenWidth)
                }
            }
            2 -> {
                //录制比例18:9
                if (isTileEdit == true) {
                    val screenWidth = DeviceInfoUtils.getScreenWidth()
                    setSize(rpvSurfaceView, (screenWidth * 9f / 18f).toInt(), screenWidth)
                } else {
                    presenter().stop()
                }
            }
            3 -> {
                //录制比例16:18
                if (isTileEdit == true) {
                    val screenWidth = DeviceInfoUtils.getScreenWidth()
                    setSize(rpvSurfaceView, screenWidth, (screenWidth * 16f / 18f).toInt())
                } else {
                    val screenWidth = DeviceInfoUtils.getScreenWidth()
                    setSize(rpvSurfaceView, screenWidth, (screenWidth * (16f / 18f)).toInt())
                }
            }
        }
    }

    /**
     * Mirrors onPause, so the listener gets the same pause event whether the user or the lifecycle
     * paused playback.
     */
    fun pausePlay() {
        presenter().pause()
        listener?.onPlayPause()
    }

    override fun resetRenderSize(width: Int, height: Int) {
        presenter().setDisplaySize(
            width,
            height
        )
    }

    /**
     * Mirrors onResume, but without setting the surface holder again.
     */
    fun resumePlay() {
        presenter().resume()
        listener?.onPlayResume()
    }

    fun seekToProgress(times: Long) {
        presenter().seekTo(times)
    }

    /**
     * Effect changes are ignored while the fragment is not attached.
     */
    fun setAudioEffect(effect: AudioEffects?) {
        if (isAdded) {
            presenter().setAudioEffects(effect)
        }
    }

    /**
     * Passes the reverb values straight to the presenter, nulls included.
     */
    fun setAudioEffect(effect: AudioEffects?, reverbWet: Float?, roomSize: Float?) {
        if (isAdded) {
            presenter().updateEffect(effect, reverbWet, roomSize)
        }
    }

    /**
     * Ignored before attach or while no cover view exists yet.
     */
    fun setCover(cover: String?) {
        if (isAdded) {
            iCoverView?.changeCover(cover)
        }
    }

    fun setDenoiseType(denoiseType: Int) {
        if (isAdded) {
            presenter().setVolume(denoiseType)
        }
    }

    fun setEq(audioEffects: AudioEffects, params: FloatArray) {
        if (isAdded) {
            presenter().setEffectParams(audioEffects, params)
        }
    }

    fun setLatencyTestResult(latencyResult: Int) {
        if (isAdded) {
            presenter().setPitch(latencyResult)
        }
    }

    fun setUserAdjustLatency(value: Int) {
        if (isAdded) {
            presenter().setBeautyLevel(value)
        }
    }

    fun setVolume(type: Int, volume: Int) {
        if (isAdded) {
            presenter().setViewport(type, volume)
        }
    }

    /**
     * Posts to the UI thread before showing the dialog, so this callback can be made from any
     * thread.
     */
    override fun showInitAVServerError(mediaExp: SMMediaException?) {
        MainHandler.runOnUiThread {
            showMediaErrorDialog()
        }
    }

    override fun showLoadSoError(mediaExp: SMMediaException) {
        MainHandler.runOnUiThread {
            showMediaErrorDialog()
        }
    }
}
