package com.lorrenia.quasato.guide.newuser

import android.view.Surface
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.player.Player

/**
 * 引导页录音播放器
 */
abstract class NewUserPlayerPresenter : BasePresenter<NewUserGuideView>() {
    /**
     * This is the playback contract for the guide page. Callbacks go to NewUserGuideView.
     */
    override fun getViewClass(): Class<*> = NewUserGuideView::class.java

    abstract fun setPlayerListener(n: Player.VideoSizeListener)

    abstract fun bindSurface(s: Surface)

    abstract fun setSurface(s: Surface)

    /**
     * s may be null, and then the player is only stopped.
     */
    abstract fun stopWithSurface(s: Surface?)

    abstract fun playRecording(r: Recordings?, willPlayImmediately: Boolean)

    abstract fun pausePlayback()

    abstract fun resumePlayback()

    abstract fun isPlaybackError(): Boolean

    abstract fun isPlaybackIdle(): Boolean

    abstract fun isPlaybackStarted(): Boolean

}
