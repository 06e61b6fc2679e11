package com.lorrenia.quasato.profile.extras

/**
 * 单一标志位
 */
class SingleFlag(var visible: Boolean) {
}
