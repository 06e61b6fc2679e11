/*
 * Declares what one lyric line view must support: taking a sentence to show, receiving the
 * playback time, separate size and color settings for normal and selected text, a selected text
 * style, gravity, shadow, a line limit and clearing.
 */
package com.lorrenia.quasato.general.recorder.ui.lyric.shortvideo

import androidx.annotation.ColorInt
import com.lorrenia.quasato.general.recorder.performance.LyricInfo

interface LyricTextBase {

    fun setLyricSentence(sentence: LyricInfo.LyricSentence)

    fun updateTime(time: Long)

    fun setNormalTextSize(size: Int)

    fun setSelectTextSize(size: Int)

    fun setNormalTextColor(@ColorInt color: Int)

    fun setSelectTextColor(@ColorInt color: Int)

    fun setSelectTextStyle(style: Int)

    fun setTextGravity(gravity: Int)

    fun setTextShadow(radius: Float, dx: Float, dy: Float, @ColorInt color: Int)

    fun reset()

    fun setLyricMaxLines(lyricMaxLins: Int)

}
