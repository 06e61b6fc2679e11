package com.lorrenia.quasato.general.event

/**
 * 文字的开关变化Event
 */
class TextFlagEvent(val text: String?, val flag: Boolean)
