/*
 * View that shows a LyricInfo from a start position, or hides it.
 */
package com.quasato.lorrenia.capturelib.playback

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.general.recorder.performance.LyricInfo

interface LyricView : MvpView {

    fun showLyric(lyricInfo: LyricInfo, startPos:Long)

    fun hideLyric()
}
