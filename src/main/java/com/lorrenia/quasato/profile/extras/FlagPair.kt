package com.lorrenia.quasato.profile.extras

/**
 * 包含两个标志位的state
 */
class FlagPair(var visible: Boolean, val enabled: Boolean) {
}
