/*
 * Immutable holder of a single prompt string, exposed to Java as a field.
 */
package com.lorrenia.quasato.ktv.bean

data class EmptyBean(
    @JvmField val prompt: String,
) {
}
