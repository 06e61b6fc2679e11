/*
 * Wraps one boolean; @JvmOverloads also gives Java a no-argument constructor with false.
 */
package com.lorrenia.quasato.nativead.model

class BooleanFlagEvent @JvmOverloads constructor(val flag: Boolean = false)
