package com.lorrenia.quasato.newdetail.viewmodel

/**
 * One tick's player position and lyric end time, the latter clamped to the lyric range.
 */
class LyricTimeInfo (
    val playPosition: Long,
    val endPosition: Long
) {
    fun getPlayPosition() = playPosition

    fun getEndPosition() = endPosition
}
