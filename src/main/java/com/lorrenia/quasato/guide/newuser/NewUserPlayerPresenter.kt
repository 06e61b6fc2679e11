/*
 * Declares the player operations the new-user guide screen calls on its presenter: attaching and
 * clearing a surface, loading a recording, pausing, resuming and querying state. getViewClass ties
 * it to NewUserGuideView.
 */
package com.lorrenia.quasato.guide.newuser

import android.view.Surface
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.player.Player

/**
 * 引导页录音播放器
 */
abstract class NewUserPlayerPresenter : BasePresenter<NewUserGuideView>() {
    override fun getViewClass(): Class<*> = NewUserGuideView::class.java

    abstract fun setPlayerListener(listener: Player.VideoSizeListener)

    abstract fun clearSurface(surface: Surface)

    abstract fun setSurface(surface: Surface)

    /**
     * surface may be null, and then the player is only stopped.
     */
    abstract fun stopWithSurface(surface: Surface?)

    /**
     * In NewUserPlayerPresenterImpl, a null recordings or a null recording inside it does nothing.
     */
    abstract fun playRecording(recordings: Recordings?, willPlayImmediately: Boolean)

    abstract fun pausePlayback()

    abstract fun resumePlayback()

    abstract fun isPlaybackError(): Boolean

    abstract fun isPlaybackIdle(): Boolean

    abstract fun isPlaybackStarted(): Boolean

}
