/*
 * Exception carrying a numeric code alongside the usual message and cause.
 */
package com.lorrenia.quasato.general.publish

data class JobException(
    val code: Int,
    override val message: String? = null,
    override val cause: Throwable? = null
) : Exception(message, cause)
