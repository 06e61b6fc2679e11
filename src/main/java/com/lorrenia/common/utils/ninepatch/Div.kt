package com.lorrenia.common.utils.ninepatch

/**
 * One stretchable range of a nine-patch, in bitmap pixels: start inclusive, stop exclusive.
 */
class Div(@JvmField var start: Int, @JvmField var stop: Int)
