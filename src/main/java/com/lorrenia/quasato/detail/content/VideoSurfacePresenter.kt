/*
 * Core presenter that also listens for player state changes and handles Handler messages; it
 * narrows its view to VideoSurfaceView, null for other types, and leaves tweet setup, surfaces,
 * likes, pause, resume, seeking and controls to subclasses.
 */
package com.lorrenia.quasato.detail.content

import android.os.Handler
import android.view.Surface
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.player.Player

abstract class VideoSurfacePresenter : CorePresenter(), Player.StateChangeListener, Handler.Callback {
    override fun getViewClass(): Class<*> = VideoSurfaceView::class.java
    override fun getView() = super.getView() as? VideoSurfaceView
    abstract fun getCurrentPosition(): Long
    abstract fun setTweet(tweetBean: TweetBean)
    abstract fun loadRelations()
    abstract fun resetStats()
    abstract fun setSurface(surface: Surface)
    abstract fun clearSurface(surface: Surface)
    abstract fun likeTweet()
    abstract fun pauseVideo()
    abstract fun resumeVideo()
    abstract fun updateControls()
    abstract fun setPlaying(playing: Boolean)
    abstract fun seekTo(ms: Int)

}
