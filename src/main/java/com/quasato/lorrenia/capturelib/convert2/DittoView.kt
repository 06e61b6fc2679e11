/*
 * Shows a template's cover image and plays its preview video on a TextureView through the player
 * returned by PlayerHolder, which every instance here fetches and shares. A host calls bind to set
 * the data and page index, then startPlay with the position it shows; isCurrentPage compares that
 * position with indexInPage so only the matching view attaches its Surface to the player and hides
 * its cover. Player state callbacks drive the delayed spinner, the play button and the switch
 * between cover and video. pausePlayer stores the position in savedPosition and resumePlayer seeks
 * back to it, while TextureView callbacks create, attach and release the Surface.
 */
package com.quasato.lorrenia.capturelib.convert2

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.quasato.lorrenia.capturelib.R
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.general.bean.tweet.GroupTplBean
import com.lorrenia.quasato.player.Player
import com.lorrenia.quasato.player.PlayerHolder

/**
 * 模板视频预览控件，通过共享播放器在TextureView上播放
 * */
class DittoView constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), TextureView.SurfaceTextureListener, Player.StateChangeListener {

    private val logTag : String = DittoView::class.java.simpleName

    /**
     * Created in onSurfaceTextureAvailable, then cleared from the player, released and nulled in
     * onSurfaceTextureDestroyed; while it is null, startPlay attaches no surface.
     */
    var surface: Surface? = null
    private var indexInPage : Int = 0
    /**
     * Written by pausePlayer and by status 23, read by resumePlayer's seek, and reset to 0 by
     * startPlay and by status -1.
     */
    private var savedPosition = 0L

    private val ttrVideo: TextureView  by bindView(R.id.f2)
    private val ivCover: ImageView  by bindView(R.id.U)
    private val lytInner: AspectRatioFrameLayout  by bindView(R.id.e1)
    private val progressBarLoading: ProgressBar  by bindView(R.id.B1)
    private val pbDownload: ProgressBar by bindView(R.id.k1)
    private val imbPlay: ImageButton  by bindView(R.id.F)
    var templateData: GroupTplBean? = null
        private set
    /**
     * Stays -1 until startPlay runs, so isCurrentPage is false before then, since indexInPage
     * starts at 0.
     */
    private var playPosition: Int = -1


    /**
     * The spinner appears only if this is still pending 1000 after postLoadingDelayed; hideLoading
     * removes it, so a load that finishes sooner never shows the spinner.
     */
    private val postLoadingDelayed = Runnable {
        progressBarLoading.visibility = View.VISIBLE
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.capture_s0, this, true)
        ttrVideo.isOpaque = false
        // Replays from the start at the last position given to startPlay, with the spinner
        // scheduled and the button hidden.
        imbPlay.setOnClickListener {
            postLoadingDelayed()
            imbPlay.visibility = View.GONE
            startPlay(playPosition)
        }
        // 0.5625 is 9/16, a portrait frame.
        lytInner.setAspectRatio(0.5625f)
    }

    private fun hideLoading() {
        removeCallbacks(postLoadingDelayed)
        progressBarLoading.visibility = View.GONE
    }

    /**
     * For example, after startPlay(3) only the view bound with indexInPage 3 reports true.
     */
    private val isCurrentPage: Boolean
        get() = playPosition == indexInPage


    private fun postLoadingDelayed() {
        postDelayed(postLoadingDelayed, 1000)
    }

    fun pauseAndReset() {
        pause2()
        turnToNormalStatus()
    }

    fun pause2() {
        Logger.w(logTag, "pause---indexInPage=$indexInPage--------surface=$surface")
        pausePlayer()

    }

     /**
      * Detaching the listener stops later state changes of the shared player from updating this
      * view.
      */
     fun pausePlayer() {
        Logger.w(logTag, "pausePlay---indexInPage=$indexInPage--------surface=$surface")
        val player = PlayerHolder.getPlayerInstance()
        savedPosition = player.currentPosition
        player.pause()
        player.removeStateListener(this)
    }

    fun resumePlayer() {
        Logger.w(logTag, "resumePlay---indexInPage=$indexInPage--------surface=$surface")
        if (isCurrentPage) {
            val player = PlayerHolder.getPlayerInstance()
            val currentUri = player.getUri()
            // 已在播放同一模板视频时不重新打开
            if (!(currentUri == null || currentUri.toString().isEmpty() || currentUri.toString() != templateData?.tplVideoUrl ?: "" || !player.isPlaying())) {
                return
            }
            player.addStateListener(this)
            templateData?.tplVideoUrl?.apply {
                player.open(this, true)
            }
            // Seeks to the stored position and sets isPaused to true before resume, in the same
            // order as startPlay.
            player.seekTo(savedPosition)
            player.isPaused = true
            player.resume()

        }
    }

    fun bind(groupTplBean: GroupTplBean, indexInPage: Int) {
        this.indexInPage = indexInPage
        this.templateData = groupTplBean
        // The same color resource stands in while loading and on failure.
        GlideHelper.withView(ivCover)
                .load(groupTplBean.tplVideoCover)
                .withErrorResource(R.color.f)
                .withPlaceholderResource(R.color.f)
                .into(ivCover)
    }

    fun setDownloadVisible(isShow: Boolean) {
        // Hiding also zeroes the progress so the bar starts empty when shown again.
        if (!isShow) {
            pbDownload.progress = 0
        }
        pbDownload.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun startPlay(playPosition : Int) {
        this.playPosition = playPosition
        // playPosition is stored before this check, so isCurrentPage follows the call even when
        // there is no url to play.
        if (templateData?.tplVideoUrl.isNullOrEmpty()) {
            return
        }
        Logger.w(logTag, "startPlay---indexInPage=$indexInPage--------surface=$surface")
        PlayerHolder.getPlayerInstance().run {
            addStateListener(this@DittoView)
            templateData?.tplVideoUrl?.apply {
                open(this, true)
            }
            savedPosition = 0L
            seekTo(0L)
            isPaused = true
            resume()
        }
        // Attaches only when a texture already exists; otherwise onSurfaceTextureAvailable
        // attaches it later if this view is current.
        surface?.apply {
            PlayerHolder.getPlayerInstance().setSurface(this)
        }
    }

     /**
      * Passing false keeps the download bar and its progress, as the error and surface-destroyed
      * paths do.
      */
     fun turnToNormalStatus(cleanUserParse: Boolean = true) {
        Logger.w(logTag, "turnToNormalStatus-------indexInPage=$indexInPage--=")
        hideLoading()
        ivCover.visibility = View.VISIBLE
        ttrVideo.visibility = View.INVISIBLE
        if(cleanUserParse){
            pbDownload.visibility = View.INVISIBLE
            pbDownload.progress = 0
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ttrVideo.surfaceTextureListener = this
    }

    override fun onDetachedFromWindow() {
        // Drops a pending spinner so it cannot run after detach.
        removeCallbacks(postLoadingDelayed)
        super.onDetachedFromWindow()
    }
    override fun onStateChanged(mp: Player, status: Int) {
        Logger.w(logTag, "onStateChanged------status=$status-------indexInPage=$indexInPage--=")
        // -1 pauses, zeroes the position, toasts and shows the play button; 21 swaps cover for
        // video; 23 records the position; 11 and 12 schedule the spinner, and 12 also hides the
        // button.
        when (status) {
            -1 -> {
                this.pausePlayer()
                savedPosition = 0L
                ToastUtils.showShortRes(R.string.capture_d)
                imbPlay.visibility = View.VISIBLE
                turnToNormalStatus(false)
            }
            21 -> {
                hideLoading()
                ttrVideo.visibility = View.VISIBLE
                ivCover.visibility = View.INVISIBLE
                imbPlay.visibility = View.GONE
            }
            23 -> {
                savedPosition =PlayerHolder.getPlayerInstance().currentPosition
                hideLoading()
            }
            11 -> postLoadingDelayed()
            12 -> {
                postLoadingDelayed()
                imbPlay.visibility = View.GONE
            }
        }
    }

    override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
        val newSurface = Surface(texture)
        Logger.w(logTag, "onSurfaceTextureAvailable---$indexInPage--=-------this@DittoView=$this")
        surface = newSurface
        if (isCurrentPage) {
            ivCover.visibility = VISIBLE
            // The cover stays visible until onSurfaceTextureUpdated hides it on the first frame.
            PlayerHolder.getPlayerInstance().setSurface(surface)
        }

    }

    override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {}

    override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
        Logger.w(logTag, "onSurfaceTextureDestroyed-------------indexInPage=$indexInPage--=")
        if (surface != null) {
            // The player stops using the surface before it is released below.
            PlayerHolder.getPlayerInstance().clearSurface(surface!!)
        }
        surface?.release()
        surface = null

        this.turnToNormalStatus(false)

        PlayerHolder.getPlayerInstance().removeStateListener(this)
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true
    }

    override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {
        if (isCurrentPage) {
            // Writes visibility only when it changes, since this runs on every frame.
            if (ivCover.visibility != View.INVISIBLE)
                ivCover.visibility = View.INVISIBLE
        } else {
            // A view that is not current but still receives frames falls back to its cover.
            turnToNormalStatus()
        }
    }

    fun updateDownloadProgress(templateId:Long, progress:Float) {
        templateData?.let {
            if (it.tplId == templateId) {
                // Progress in 0..1 becomes 0..100, for example 0.42 gives 42, and only for the
                // bound template's id.
                pbDownload.progress = (progress * 100).toInt()
            }
        }
    }



}
