/*
 * Holds a playback position and a lyric end position; the JvmName getters avoid clashing with the
 * explicit getters.
 */
package com.lorrenia.quasato.newdetail.viewmodel

class LyricTimeInfo (
    @get:JvmName("playPositionValue") val playPosition: Long,
    @get:JvmName("endPositionValue") val endPosition: Long
) {
    fun getPlayPosition() = playPosition

    fun getEndPosition() = endPosition
}
