/*
 * Immutable count paired with an enabled flag that defaults to true.
 */
package com.lorrenia.quasato.online.model

class CountFlag(val count: Int, val enabled: Boolean = true)
