package com.lorrenia.quasato.online.announcement

/**
 * Posted when the SVGA of a party feed entrance has loaded, so the feed can show it. type: 1 live,
 * 2 multi-voice, 3 ranking, 4 voice challenge entrance.
 */
class LiveEvent(val type: Int)
