/*
 * Exception holding an error code and a message; only the message reaches Exception.
 */
package com.lorrenia.quasato.purchase.activity.base.throwable

class GoogleDeviceLimitException(private val error: Int, private val msg: String) : Exception(msg)
