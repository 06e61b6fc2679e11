package com.lorrenia.quasato.detail.content

import android.os.Handler
import android.view.Surface
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.player.Player

/**
 * Gets player state changes and handler messages itself, so subclasses implement both callbacks.
 */
abstract class VideoSurfacePresenter : CorePresenter(), Player.StateChangeListener, Handler.Callback {
    override fun getViewClass(): Class<*> = VideoSurfaceView::class.java
    /**
     * Returns null when the attached view is not a VideoSurfaceView.
     */
    override fun getView() = super.getView() as? VideoSurfaceView
    abstract fun setMuted(isMuted: Boolean)
    abstract fun togglePlaying()
    abstract fun seekTo(position: Int)
    abstract fun stop()
    abstract fun bindTweet(tweet: TweetBean)
    abstract fun currentPosition(): Long
    abstract fun pause()
    abstract fun play()
    abstract fun detachSurface(holder: Surface?)
    abstract fun releaseSurface()
    abstract fun attachSurface(holder: Surface?)
    abstract fun setupPlayer()

}
