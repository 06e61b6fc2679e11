package com.lorrenia.quasato.nativead.model

/**
 * showRefreshView is not stored. value defaults to -1 and may also be null.
 */
class OptionalIntEvent(showRefreshView: Boolean, val value: Int? = -1)
