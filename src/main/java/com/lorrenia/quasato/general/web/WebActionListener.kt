/*
 * Declares two callbacks; JsHandlerManager keeps one in its actionListener field.
 */
package com.lorrenia.quasato.general.web

interface WebActionListener {
    fun setUpdateMethodName(methodName: String)
    fun goToAction(action: String, vararg param: String)
}
