package com.lorrenia.quasato.profile.extras

/**
 * 贵族标志位
 */
class NobleFlagState(var active: Boolean, var nobleImage: String) {
}
