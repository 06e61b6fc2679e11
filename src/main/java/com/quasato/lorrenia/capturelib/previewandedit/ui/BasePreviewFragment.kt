/*
 * A fragment that shows a video preview surface and passes surface, lifecycle and audio-editing
 * calls to the CapturePresenter built in createPresenter. newInstance puts a CaptureInfo in the
 * arguments, and onCreate hands it to the presenter. The STSurfaceView reports its surface here,
 * and it is forwarded to the presenter. Playback callbacks arrive through CaptureView and are
 * relayed to an optional PlaybackListener. Each public audio, volume and cover setter does nothing
 * while the fragment is not added.
 */
package com.quasato.lorrenia.capturelib.previewandedit.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.quasato.lorrenia.capturefacade.bean.CaptureAudioModel
import com.quasato.lorrenia.capturefacade.bean.CaptureInfo
import com.quasato.lorrenia.capturelib.R
import com.quasato.lorrenia.capturelib.playback.CapturePresenter
import com.quasato.lorrenia.capturelib.playback.CaptureView
import com.quasato.lorrenia.capturelib.impl.CapturePresenterImpl
import com.lorrenia.baserecord.model.EditVideoCoverModel
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.utils.ThreadUtils
import com.lorrenia.framework.utils.view.bindFragmentView
import com.lorrenia.quasato.audio.exception.SMAudioException
import com.lorrenia.quasato.common.SMMediaException
import com.lorrenia.stvideosdk.core.surface.STSurfaceView
import com.lorrenia.stvideosdk.core.surface.SurfaceCallback

class BasePreviewFragment : MVPFragment<CapturePresenter, CaptureView>(), CaptureView, SurfaceCallback {

    private val flContainer by bindFragmentView<FrameLayout>(R.id.r)
    private val rpvSurfaceView by bindFragmentView<STSurfaceView>(R.id.D1)

    override fun createPresenter(): CapturePresenter = CapturePresenterImpl()

    /**
     * Null while detached, so callers such as setBackgroundMusicResult get null rather than
     * touching the presenter.
     */
    val captureInfo: CaptureInfo?
        get() = if (!isAdded) {
            null
        } else presenter().captureInfo

    var listener: PlaybackListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a fragment made through newInstance carries this argument; without it the presenter
        // is given no CaptureInfo here.
        val captureInfo = arguments?.getParcelable<CaptureInfo>(EXTRA_CAPTURE_INFO)
        if (null != captureInfo) {
            presenter().setCaptureInfo(captureInfo)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.capture_u, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rpvSurfaceView.setSurfaceCallback(this)
    }

    /**
     * SurfaceCallback passes an untyped surface, so null values and anything other than an
     * android.view.Surface are ignored.
     */
    override fun onSurfaceChanged(surface: Any?, width: Int, height: Int) {
        if (null == surface) {
            return
        }

        if (surface is Surface) {
            presenter().setSurface(surface, width, height)
        }
    }

    override fun surfaceDestroyed(surface: Any?) {
        presenter().release()
    }

    override fun onPlayReady(duration: Long, width: Int, height: Int) {
        if (!isAdded) {
            return
        }

        // Rejects zero or negative sizes before the ratio is computed, which also keeps the
        // division below from dividing by zero.
        if ((width <= 0) or (height <= 0)) {
            return
        }

        // integer ratio scaled by 10000, compared against the standard ratio
        if ((width * 10000 / height) > RATIO_VIDEO_STANDARD * 10000) {
            // The scaled ratio must exceed 5625 (9/16 × 10000), using integer division. A
            // 1920x1080 frame gives 17777 and schedules a resize. A 1080x1920 frame gives exactly
            // 5625 and takes the else branch.
            ThreadUtils.post {
                resizePreview(width, height)
            }
        } else {
            presenter().stop()
        }

        listener?.onPlayReady(duration)
    }

    override fun onPause() {
        super.onPause()
        presenter().resume()
    }

    override fun onResume() {
        super.onResume()
        presenter().pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter().prepare()
    }

    override fun onProgress(progress: Long) {
        if (isAdded) {
            listener?.onProgress(progress)
        }
    }

    override fun showInitAVServerError(mediaExp: SMMediaException) {

    }

    override fun showLoadSoError(mediaExp: SMMediaException) {
    }

    fun setBackgroundMusicTime(start: Long, end: Long) {
        if (isAdded) {
            presenter().seekVideo(start, end)
        }
    }

    fun playbackWhenSeekBackgroundMusic(start: Long, end: Long) {
        if (isAdded) {
            presenter().seekAudio(start, end)
        }
    }

    @Throws(SMAudioException::class)
    fun resumeBackgroundMusicTime() {
        if (isAdded) {
            presenter().syncBackgroundMusicRange()
        }
    }

    /**
     * needSave is passed unchanged to the presenter and defaults to true.
     */
    fun setBackgroundMusicVolume(volume: Int, needSave: Boolean = true) {
        if (isAdded) {
            presenter().setBackgroundVolume(volume, needSave)
        }
    }

    fun setVocalVolume(volume: Int, needSave: Boolean = true) {
        if (isAdded) {
            presenter().setVocalVolume(volume, needSave)
        }
    }

    @Throws(SMAudioException::class)
    fun resumeVolume() {
        if (isAdded) {
            presenter().syncVocalAndBgmVolume()
        }
    }

    fun setCoverInfo(coverInfo: EditVideoCoverModel) {
        if (isAdded) {
            presenter().setCoverInfo(coverInfo)
        }
    }

    fun enableBackgroundMusic(bgmModel: CaptureAudioModel?) {
        if (isAdded) {
            presenter().setBackgroundMusic(bgmModel)
        }
    }

    /**
     * The result flag is not used; the listener gets the background-music model read back from
     * captureInfo, which is null when detached or when no BGM is set.
     */
    override fun setBackgroundMusicResult(result: Boolean) {
        listener?.onSetBackgroundMusicResult(
                captureInfo?.videoInfo?.audioBGM
        )
    }

    /**
     * Fits the video inside flContainer while keeping its aspect ratio. For example, with a
     * 1080x1920 container (ratio 0.5625) and a 1920x1080 video (ratio 1.78), the video is wider,
     * so the view becomes 1080 wide and 1080/1.78 = 607 high.
     */
    private fun resizePreview(videoWidth: Int, videoHeight: Int) {
        if ((videoWidth <= 0) or (videoHeight <= 0)) {
            return
        }

        val layoutParams = rpvSurfaceView.layoutParams
        val videoRatio: Float = videoWidth / videoHeight.toFloat()
        val displayRatio: Float = flContainer.width / flContainer.height.toFloat()
        if (videoRatio > displayRatio) {
            layoutParams.width = flContainer.width
            layoutParams.height = (flContainer.width / videoRatio).toInt()
        } else {
            layoutParams.width = (videoRatio * flContainer.height).toInt()
            layoutParams.height = flContainer.height
        }
        rpvSurfaceView.layoutParams = layoutParams
    }

    /**
     * onSetBackgroundMusicResult has an empty default body, so implementers need to override only
     * onPlayReady and onProgress.
     */
    interface PlaybackListener {
        fun onPlayReady(videoDuration: Long)
        fun onProgress(progress: Long)
        fun onSetBackgroundMusicResult(model: CaptureAudioModel?) { }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        const val EXTRA_CAPTURE_INFO = "extra_capture_info"

        /**
         * 标准背景比
         */
        const val RATIO_VIDEO_STANDARD = 9f / 16

        /**
         * Stores the CaptureInfo under EXTRA_CAPTURE_INFO in the arguments bundle, where onCreate
         * reads it back.
         */
        @JvmStatic
        fun newInstance(captureInfo: CaptureInfo): BasePreviewFragment {
            val fragment = BasePreviewFragment()
            val bundle = Bundle()
            bundle.putParcelable(EXTRA_CAPTURE_INFO, captureInfo)
            fragment.arguments = bundle
            return fragment
        }
    }
}
