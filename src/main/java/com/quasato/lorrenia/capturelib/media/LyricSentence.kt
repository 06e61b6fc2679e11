/*
 * Holds one lyric line's text with its start time and duration, all nullable.
 */
package com.quasato.lorrenia.capturelib.media

class LyricSentence {
    var startTime: Int? = null
    var duration: Int? = null
    var text: String? = null
}
