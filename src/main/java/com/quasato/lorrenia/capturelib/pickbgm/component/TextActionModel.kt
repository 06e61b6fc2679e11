/*
 * Data class of optional text and action strings whose toString prints both under the label Model.
 */
package com.quasato.lorrenia.capturelib.pickbgm.component

data class TextActionModel(
    var text: String? = null,
    var action: String? = null
) {
    override fun toString(): String = "Model(text=$text, action=$action)"
}
