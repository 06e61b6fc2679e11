/*
 * An event data class carrying the new nvType; equality compares that value.
 */
package com.lorrenia.quasato.user.model

data class NvTypeChangedEvent(val nvType: Int)
