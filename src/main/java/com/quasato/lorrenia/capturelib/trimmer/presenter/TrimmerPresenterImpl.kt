package com.quasato.lorrenia.capturelib.trimmer.presenter

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.TextureView
import com.quasato.lorrenia.capturefacade.bean.CaptureInfo
import com.quasato.lorrenia.capturelib.media.TrimVideoUtils
import com.quasato.lorrenia.capturelib.trimmer.ThumbnailCallback
import com.quasato.lorrenia.capturelib.trimmer.contract.TrimmerPresenter
import com.lorrenia.baserecord.model.StickerModel
import com.lorrenia.framework.log.interfaces.LogParamsInterface
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.player2.ExoVideoPlayer
import com.lorrenia.quasato.player2.VideoPlayer
import com.lorrenia.stvideosdk.core.model.SizeListener
import java.io.File

/**
 * Opens the capture's video paused on the cover frame, makes the thumbnail strip from it and
 * keeps the stickers of the cover. logParams names the page for the player's logs.
 */
class TrimmerPresenterImpl(private val logParams: LogParamsInterface) : TrimmerPresenter() {

    companion object {
        private const val THUMB_HEIGHT_DP = 46
        private const val SEEK_BAR_MAX = 10000
    }

    private var captureInfo: CaptureInfo? = null
    private var videoPath: String? = null
    private var seekPosition = 0
    private var resumeStickers: List<StickerModel>? = null
    private val stickers = ArrayList<StickerModel>()

    private var player: VideoPlayer? = null
    private var videoWidth = 0
    private var videoHeight = 0
    private var thumbWidth = 0
    private val thumbHeight = ResourceUtils.dp(THUMB_HEIGHT_DP)
    private var thumbsLoaded = false
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun setCaptureInfo(captureInfo: CaptureInfo?, stickers: List<StickerModel>?, seekPosition: Int) {
        this.captureInfo = captureInfo
        this.seekPosition = seekPosition
        this.resumeStickers = stickers
        val info = captureInfo?.videoInfo
        videoPath = listOfNotNull(info?.composedVideoOutputFilePath, info?.originVideoOutputFilePath, info?.sourceVideoPath)
            .firstOrNull { File(it).exists() }
    }

    override fun initPlayer(textureView: TextureView) {
        val path = videoPath ?: return
        val exo = ExoVideoPlayer()
        exo.setRepeatMode(0)
        exo.setSizeListener(object : SizeListener {
            override fun onSizeChanged(width: Int, height: Int) {
                mainHandler.post { onVideoSize(width, height) }
            }
        })
        exo.setPlaybackListener(object : com.lorrenia.stvideosdk.core.player.VideoPlayer.SeekCompleteListener {
            override fun onSeekComplete2(player: com.lorrenia.stvideosdk.core.player.VideoPlayer) {
                val position = player.getCurrentPosition()
                mainHandler.post { view?.onSeekComplete(position) }
            }
        })
        exo.setTextureView(textureView)
        exo.prepare(path)
        player = exo
    }

    private fun onVideoSize(width: Int, height: Int) {
        val first = videoWidth == 0 && videoHeight == 0
        videoWidth = width
        videoHeight = height
        if (!first) {
            return
        }
        val p = player ?: return
        p.pause()
        p.seekTo(getSeekPosition(seekPosition, SEEK_BAR_MAX))
        view?.onVideoPrepared(width, height, resumeStickers)
        loadThumbs()
    }

    /**
     * The strip covers the screen width: as many thumbnails as fit, spread over the video.
     */
    private fun loadThumbs() {
        val path = videoPath ?: return
        if (thumbsLoaded) {
            return
        }
        thumbsLoaded = true
        thumbWidth = TrimVideoUtils.getThumbWidth(path, thumbHeight)
        view?.initThumbView(thumbWidth, seekPosition)
        val duration = player?.getDuration() ?: 0L
        if (thumbWidth <= 0 || duration <= 0) {
            return
        }
        val count = Math.max(1, Math.ceil(DisplayUtils.getScreenWidth() / thumbWidth.toDouble()).toInt())
        val intervalMs = duration.toFloat() / count
        TrimVideoUtils.generateThumbnails(path, intervalMs, object : ThumbnailCallback<ArrayList<Bitmap>, Int> {
            override fun onResult(result: ArrayList<Bitmap>, interval: Int) {
                mainHandler.post { view?.updateThumbs(result) }
            }
        }, thumbHeight)
    }

    override fun attachView(textureView: TextureView) {
        player?.setTextureView(textureView)
    }

    override fun seekTo(percent: Float) {
        val p = player ?: return
        val duration = p.getDuration()
        if (duration > 0) {
            p.seekTo((duration * percent.coerceIn(0f, 1f)).toLong())
        }
    }

    override fun pause() {
        mainHandler.removeCallbacksAndMessages(null)
        player?.pause()
        player?.release()
        player = null
    }

    override fun getSeekPosition(progress: Int, max: Int): Long {
        val duration = player?.getDuration() ?: 0L
        if (max <= 0 || duration <= 0) {
            return 0L
        }
        return duration * progress / max
    }

    override fun getVideoPath(): String? = videoPath

    override fun getVideoWidth(): Int = videoWidth

    override fun getVideoHeight(): Int = videoHeight

    override fun getThumbWidth(): Int = thumbWidth

    override fun getThumbHeight(): Int = thumbHeight

    override fun getAudioBgmName(): String? = captureInfo?.videoInfo?.audioBGM?.name?.takeIf { it.isNotEmpty() }

    override fun clearStickers() {
        stickers.clear()
    }

    override fun addSticker(sticker: StickerModel) {
        stickers.add(sticker)
    }

    override fun getStickers(): ArrayList<StickerModel> = ArrayList(stickers)

    /** Page name for the logs of this screen. */
    fun getPageName(): String? = logParams.currentPageName
}
