/*
 * Pairs a mutable integer style, defaulting to zero, with optional hint text.
 */
package com.quasato.lorrenia.capturelib.pickbgm.component

class StyledHint {

    var style: Int = 0
    var hint: CharSequence? = null

}
