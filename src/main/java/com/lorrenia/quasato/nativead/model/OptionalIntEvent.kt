package com.lorrenia.quasato.nativead.model

/**
 * z is not stored. value defaults to -1 and may also be null.
 */
class OptionalIntEvent(z: Boolean, val value: Int? = -1)
