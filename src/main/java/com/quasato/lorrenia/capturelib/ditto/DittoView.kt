/*
 * Shows one page of a ditto video: a cover image, a count label, an optional corner label and a
 * TextureView for output. All playback goes through the player from PlayerHolder. The page only
 * takes that player's output when its pageIndex, set by bind, equals playPosition, set by
 * startPlayAt. Player state callbacks post messages to a Handler, which switches the loading
 * spinner and pause icon. The surface callbacks create, attach, release and reset the Surface as
 * the texture comes and goes. Resets there keep or clear the user's pause and seek position.
 */
package com.quasato.lorrenia.capturelib.ditto

import android.content.Context
import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.quasato.lorrenia.capturelib.R
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.player.Player
import com.lorrenia.quasato.player.PlayerHolder
import com.lorrenia.framework.utils.StringUtils

class DittoView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), TextureView.SurfaceTextureListener, Player.StateChangeListener, Handler.Callback {

    private val ttrVideo by bindView<TextureView>(R.id.ttr_video)
    private val ivCover by bindView<ImageView>(R.id.iv_cover)
    private val lytInner by bindView<AspectRatioFrameLayout>(R.id.lyt_inner)
    private val ivPause by bindView<ImageView>(R.id.iv_pause)
    private val progressBarLoading by bindView<ProgressBar>(R.id.progress_bar_loading)
    private val tvDittoNum by bindView<TextView>(R.id.tv_ditto_num)
    private val tvTopNum by bindView<TextView>(R.id.tv_top_num)
    /**
     * Built when the texture becomes available and released when it is destroyed. It is null in
     * between, so startPlayAt only attaches it when present.
     */
    var surface: Surface? = null
    /**
     * Set by bind and compared with playPosition to decide whether this page owns the player
     * output.
     */
    private var pageIndex: Int = 0
    /**
     * Saved when the player reports status 23 and zeroed on -1 and 21. startPlayAt seeks here
     * before resuming.
     */
    private var seekPosition: Long = 0//seekTo
    /**
     * Holds the user's choice from a tap. resetState(true) clears it, while surface destruction
     * keeps it.
     */
    private var isPaused: Boolean = false//暂停
    private val handler = Handler(this)
    /**
     * Set back to -1 when the surface is destroyed, so isCurrentPage stays false until startPlayAt
     * runs again.
     */
    private var playPosition = -1 //当前播放窗口位置

    init {
        LayoutInflater.from(context).inflate(R.layout.view_ditto, this, true)
        ttrVideo.setOpaque(false)
        // isPaused is read before the toggle. A tap while playing stores true and pauses; a tap
        // while paused stores false and resumes.
        setOnClickListener {
            isPaused = playback
            playback = !playback
        }
    }

    /**
     * Positive counts go through StringUtils.formatCount. Zero or negative counts pass an empty
     * string into the format resource, so no number shows.
     */
    private fun buildDittoNumText(num: Long): String {
        var showNum = ""
        if (num > 0) {
            showNum = formatCount(num.toDouble())
        }
        return ResourceUtils.getString(R.string.capturelib_ditto_num, showNum)
    }

    private val isCurrentPage: Boolean
        get() = playPosition == pageIndex

    private fun formatCount(count: Double): String {
        return StringUtils.formatCount(count.toLong())
    }

    /**
     * Reads and drives the player returned by PlayerHolder rather than any state held in this
     * view.
     */
    private var playback: Boolean
        get() = PlayerHolder.getPlayerInstance().isPlaying()
        set(play) = if (play) {
            PlayerHolder.getPlayerInstance().resume()
        } else {
            PlayerHolder.getPlayerInstance().pause()

        }

    /**
     * Pauses and unregisters first, then restores the idle look and clears the user pause and seek
     * position.
     */
    fun stopAndReset() {
        pauseAndDetach()
        resetState()
    }

    /**
     * Removing the listener stops later state changes from updating this page's spinner and icon.
     * The surface is not cleared here.
     */
    fun pauseAndDetach() {
        PlayerHolder.getPlayerInstance().apply {
            pause()
            removeStateListener(this@DittoView)
        }
    }

    /**
     * pageIndex is set first so that the isCurrentPage checks in the surface callbacks use the new
     * page.
     */
    fun bind(bean: DittoBean, page: Int) {
        this.pageIndex = page
        toTwitterModel(bean)
        bean.video?.let {
            GlideHelper.withView(ivCover).load(it.coverUrl)
                    .withErrorResource(R.color.ditto_cover_background)
                    .withPlaceholderResource(R.color.ditto_cover_background)
                    .withBitmapTransform(CenterCrop())
                    .into(ivCover)
            // Float division by zero never throws. A missing width yields 0, a missing height
            // Infinity, and two missing sizes NaN. All fail the check and keep the previous ratio.
            val aspect = (it._width ?: 0).toFloat() / (it._height ?: 0).toFloat()
            if (aspect > 0 && aspect.isFinite()) {
                lytInner.setAspectRatio(aspect)
            }
        }
        tvDittoNum.text = buildDittoNumText(bean.count)
        // Null and empty subscripts both hide the label.
        if (bean.subscript?.isNotEmpty() == true) {
            tvTopNum.setText(bean.subscript)
            tvTopNum.setVisibility(View.VISIBLE)
        } else {
            tvTopNum.setVisibility(View.GONE)
        }
    }

    // 500: loading, 501: stopped or paused, 502: playing
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            500 -> {
                progressBarLoading.setVisibility(View.VISIBLE)
                ivPause.setVisibility(View.GONE)
            }
            501 -> {
                progressBarLoading.setVisibility(View.GONE)
                ivPause.setVisibility(View.VISIBLE)
            }
            502 -> {
                progressBarLoading.setVisibility(View.GONE)
                ivPause.setVisibility(View.GONE)
            }
        }
        return true
    }

    /**
     * A pause stored from a tap wins, and the page only detaches. Otherwise it seeks to the saved
     * position, resumes or pauses, registers for state changes and hands over its surface if one
     * exists. Without a surface, onSurfaceTextureAvailable attaches it later once playPosition
     * matches.
     */
    fun startPlayAt(index: Int) {
        playPosition = index
        Logger.e("ditto_debug", "startPlay---indexInPage=$pageIndex--------surface=$surface")
        if (isPaused) {
            pauseAndDetach()
        } else {
            PlayerHolder.getPlayerInstance().apply {
                isPaused = true
                seekTo(seekPosition)
                if (this@DittoView.isPaused) {
                    pause()
                } else {
                    resume()
                }
                addStateListener(this@DittoView)
                surface?.let {
                    PlayerHolder.getPlayerInstance().setSurface(it)
                }
            }
        }
    }

    /**
     * Shows the cover and pause icon and hides the spinner. Passing false keeps isPaused and
     * seekPosition so playback can continue from them.
     */
    fun resetState(cleanUserParse: Boolean = true) {
        progressBarLoading.setVisibility(View.GONE)
        ivPause.setVisibility(View.VISIBLE)
        ivCover.setVisibility(View.VISIBLE)
        if (cleanUserParse) {
            isPaused = false
            seekPosition = 0
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ttrVideo.setSurfaceTextureListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops pending state messages so no icon or spinner update runs after detaching.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * UI changes are posted through handler rather than applied here. Statuses -1 and 21 zero the
     * seek position, 23 saves the current position, 11 and 12 show loading, and any other status
     * is ignored.
     */
    override fun onStateChanged(mp: Player, status: Int) {
        Logger.e("ditto_debug", "onStateChanged------status=$status-------indexInPage=$pageIndex--=")
        when (status) {
            -1 -> {
                seekPosition = 0
                handler.sendEmptyMessage(501)
            }
            21 -> {
                seekPosition = 0
                handler.sendEmptyMessage(502)
            }
            23 -> {
                seekPosition = PlayerHolder.getPlayerInstance().currentPosition
                handler.sendEmptyMessage(501)
            }
            11, 12 -> {
                handler.sendEmptyMessage(500)
            }
        }
    }

    override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
        // Each new texture gets a new Surface; the previous one was released in
        // onSurfaceTextureDestroyed.
        val mSurface = Surface(texture)
        Logger.e("sf", "onSurfaceTextureAvailable---$pageIndex--=-------this@DittoView=$this")
        this.surface = mSurface
        // Only the page matching playPosition takes the player output. Other pages keep the
        // surface for a later startPlayAt.
        if (isCurrentPage) {
            ivCover.setVisibility(View.VISIBLE)
            PlayerHolder.getPlayerInstance().apply {
                setSurface(this@DittoView.surface)
            }
        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {

    }

    override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
        Logger.e("sf", "onSurfaceTextureDestroyed-------------indexInPage=$pageIndex--=")
        // The player drops the surface before it is released, so it never keeps a released
        // surface.
        surface?.let {
            PlayerHolder.getPlayerInstance().clearSurface(it)
            it.release()
        }
        surface = null
        playPosition = -1
        // false keeps isPaused and seekPosition, so a returning page picks up at the saved point.
        resetState(false)
        PlayerHolder.getPlayerInstance().removeStateListener(this)
        // Returning true tells the TextureView to release the SurfaceTexture itself.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        Logger.e("sf", "onSurfaceTextureUpdated-------------indexInPage=$pageIndex--=")
        // The first frame on the current page hides the cover. A frame arriving on any other page
        // restores the cover and clears the user pause and seek position.
        if (isCurrentPage) {
            if (ivCover?.visibility != View.GONE) {
                ivCover?.visibility = View.GONE
            }
        } else {
            resetState()
        }
    }
}
