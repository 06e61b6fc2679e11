/*
 * Common base for the two lyric views that LiveLyricPanel chooses between. The playback and
 * background hooks do nothing unless overridden, while seeking, jump handling and lyric loading
 * must be supplied by each subclass.
 */
package com.lorrenia.livelib.room.view.lyric

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.lorrenia.quasato.general.recorder.performance.LyricInfo

abstract class LyricPanelBase : FrameLayout {

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Assigned by LiveLyricPanel.setListener.
     */
    var listener: LyricPanelListener? = null

    open fun setBackgroundVisible(isShow: Boolean) {}

    open fun onPaused() {}
    open fun onResumed() {}
    open fun onReset() {}
    open fun onStopped() {}

    abstract fun onSeekJump()
    abstract fun seekTo(timeProgress: Long)
    abstract fun setLyric(lyricInfo: LyricInfo)
}
