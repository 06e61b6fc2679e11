/*
 * Holds two Ints; second defaults to 0 when only first is given.
 */
package com.lorrenia.quasato.nativead.model

class IntPairEvent(val first: Int, val second: Int = 0)
