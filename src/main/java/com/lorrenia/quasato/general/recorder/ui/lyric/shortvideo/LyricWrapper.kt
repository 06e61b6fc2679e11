/*
 * Maps a playback time to a line of a LyricInfo and reports it to a LyricListener. setTime stores
 * the time and finds the line with findLineIndex. It calls onLineChanged only when the index
 * differs from the last one, then calls onLineProgress with getLinePercent, which returns 1 for
 * any time. setLyricInfo does not reset currentIndex.
 */
package com.lorrenia.quasato.general.recorder.ui.lyric.shortvideo

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.general.recorder.performance.LyricInfo

class LyricWrapper {

    private var currentTime = 0L

    /**
     * -1 means no line has been chosen yet, so the first line found always counts as a change.
     */
    private var currentIndex = -1

    private var lyricInfo: LyricInfo? = null

    private var listener: LyricListener? = null

    private var skipMode: Boolean = false

    fun setListener(listener: LyricListener?) {
        this.listener = listener
    }

    fun setLyricInfo(lyricInfo: LyricInfo?) {
        this.lyricInfo = lyricInfo
    }

    fun setSkipMode(skipMode: Boolean) {
        this.skipMode = skipMode
    }

    fun setTime(time: Long) {
        AppMethodBeat.i(81756)
        currentTime = time
        // findLineIndex defaults to currentTime, which is why the time is stored first.
        val newIndex = findLineIndex()
        if (newIndex != currentIndex) {
            currentIndex = newIndex
            // A null lyric list or an index out of range sends no callback, but currentIndex still
            // moves.
            lyricInfo?.lyric?.getOrNull(currentIndex)?.let {
                listener?.onLineChanged(currentIndex, it)
            }
        }
        val getLinePercent = getLinePercent(time)
        if (getLinePercent > 0) {
            lyricInfo?.lyric?.getOrNull(currentIndex)?.let {
                listener?.onLineProgress(currentIndex, it, getLinePercent)
            }
        }
        AppMethodBeat.o(81756)
    }

    fun getLinePercent(time: Long): Float {
        return 1f
    }

    fun findLineIndex(time: Long = currentTime): Int {
        AppMethodBeat.i(81740)
        val lyricSentence = if (currentIndex >= 0) lyricInfo?.lyric?.getOrNull(currentIndex) else null
        if (lyricSentence != null && time >= lyricSentence.start && time <= lyricSentence.start + lyricSentence.length) {
            val index = currentIndex
            AppMethodBeat.o(81740)
            return index
        } else if (skipMode && lyricInfo?.lyric?.lastOrNull()?.let { time > it.start + it.length } == true) {
            // In skip mode, a time past the last line's end jumps to the last index. For example,
            // 3000 with a last line of 1500..2500 selects it even while an earlier line is
            // current.
            val index = lyricInfo?.lyric?.lastIndex ?: 0
            AppMethodBeat.o(81740)
            return index
        } else {
            lyricInfo?.lyric?.forEachIndexed { index, sentence ->
                if (time >= sentence.start && time <= sentence.start + sentence.length) {
                    // This return leaves findLineIndex itself from inside the inline
                    // forEachIndexed, so AppMethodBeat.o must come before it, as before every
                    // other return.
                    AppMethodBeat.o(81740)
                    return index
                }
            }
            val index = Math.max(currentIndex, 0)
            AppMethodBeat.o(81740)
            return index
        }
    }

    interface LyricListener {

        fun onLineChanged(index: Int, sentence: LyricInfo.LyricSentence)

        /**
         * @param index 当前的歌词行号
         * @param sentence 当前的歌词句子
         * @param percent 当前歌词的进度
         */
        fun onLineProgress(index: Int, sentence: LyricInfo.LyricSentence, percent: Float)

    }
}
