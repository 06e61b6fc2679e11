package com.lorrenia.quasato.lofter.composer.converter

/**
 * Length of post text as the input limits count it: characters as the user sees them (Unicode
 * code points), so an emoji or other supplementary character counts once, not as two chars.
 */
object TextLengthCounter {

    @JvmStatic
    fun count(text: CharSequence?): Int {
        if (text.isNullOrEmpty()) return 0
        return Character.codePointCount(text, 0, text.length)
    }
}
