/*
 * Renders the shared player onto a TextureView. Surface callbacks wrap the texture in a Surface
 * and attach it to the player, then clear it again. onStart registers for state changes and forces
 * playback, while onStop restores the player's paused flag and unregisters. Each state change
 * switches the loading and image views and keeps the screen on only while playing. Tapping the
 * video toggles play and pause, and the close button acts as back.
 */
package com.lorrenia.quasato.detail

import android.graphics.SurfaceTexture
import android.os.Bundle
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.STLoadingView
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.utils.SystemUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.general.event.IndexEvent
import com.lorrenia.quasato.player.Player
import com.lorrenia.quasato.player.PlayerHolder

class VideoActivity : SMBaseActivity(), Player.StateChangeListener, TextureView.SurfaceTextureListener {


    private val ttrVideo by bindView<TextureView>(R.id.d_7)
    private val imbClose by bindView<ImageButton>(R.id.am3)
    private val imgMedia by bindView<ImageView>(R.id.apw)
    private val csmLoading by bindView<STLoadingView>(R.id.zs)

    private var surface: Surface? = null
    private var loop = false
    /**
     * onContentChanged runs after setContentView, so the bound views can be resolved and wired
     * here.
     */
    override fun onContentChanged() {
        super.onContentChanged()
        ttrVideo.surfaceTextureListener = this
        ttrVideo.setOnClickListener(PlayPauseClickListener)
        imbClose.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.b3)
        RxEventBus.getInstance().post(IndexEvent(6))
    }

    override fun onStart() {
        super.onStart()
        PlayerHolder.getPlayerInstance().addStateListener(this)
        // The player's previous isPaused value is saved so onStop can restore it; here it is set
        // true before resume() is called.
        loop = PlayerHolder.getPlayerInstance().isPaused
        PlayerHolder.getPlayerInstance().isPaused = true
        PlayerHolder.getPlayerInstance().resume()
    }

    override fun onStateChanged(mp: Player, status: Int) {
        // Status 11 shows only the loading view, 23 shows only the image view, and any other
        // status hides both.
        when (status) {
            11 -> {
                csmLoading.visibility = View.VISIBLE
                imgMedia.visibility = View.INVISIBLE
            }
            23 -> {
                csmLoading.visibility = View.INVISIBLE
                imgMedia.visibility = View.VISIBLE
            }
            else -> {
                csmLoading.visibility = View.INVISIBLE
                imgMedia.visibility = View.INVISIBLE
            }
        }
        // Keep-screen-on is recomputed from isPlaying on every state change.
        SystemUtils.setKeepScreenOn(window, PlayerHolder.getPlayerInstance().isPlaying())
    }

    override fun onStop() {
        // The saved paused flag is put back before this screen stops listening.
        PlayerHolder.getPlayerInstance().isPaused = loop
        PlayerHolder.getPlayerInstance().removeStateListener(this)
        super.onStop()
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        // The Surface is kept in a field so it can later be cleared from the player and released.
        this.surface = Surface(surface)
        PlayerHolder.getPlayerInstance().setSurface(this.surface)
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {

    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        // The surface is detached from the player before it is released.
        PlayerHolder.getPlayerInstance().clearSurface(this.surface)
        this.surface?.release()
        this.surface = null
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

    }
}
